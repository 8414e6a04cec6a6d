/*
 * Holds one named album of photos; photos stays null until a loader assigns it.
 */
package app.album;

import com.lanvinor.mtdesign.http.model.PhotoInfo;

import java.util.ArrayList;

public class AlbumBucket {

    public String name;
    public ArrayList<PhotoInfo> photos;

    public AlbumBucket(String name) {
        this.name = name;
    }
}
