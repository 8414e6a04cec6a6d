/*
 * Feeds a list widget with one row per AlbumBucket, each showing a cover image and a caption made
 * of the bucket name and its photo count. setAlbums hands in the list, and getView reads it on
 * every call. Rows are reused through a holder kept in the view tag. Covers load asynchronously
 * through the shared ImageLoader singleton using displayOptions.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.lanvinor.mtdesign.R;

import app.album.AlbumBucket;

import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter {
    private ArrayList<AlbumBucket> albums;
    private LayoutInflater inflater;
    /**
     * Shows the small default drawable while a cover loads, the same drawable used when an album
     * has no photos.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_case_small)
            .displayer(new SimpleBitmapDisplayer()).build();

    public AlbumAdapter(Context context){
        inflater = LayoutInflater.from(context);
    }

    public void setAlbums(ArrayList<AlbumBucket> albums) {
        this.albums = albums;
    }

    public ArrayList<AlbumBucket> getAlbums() {
        return albums;
    }

    @Override
    public int getCount() {
        // A missing list counts as empty, so the widget asks for no rows before setAlbums supplies
        // one.
        return albums == null ? 0 : albums.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder viewHolder;
        // A fresh row is inflated only when the widget has none to recycle; a recycled row brings
        // its holder back through getTag.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_album_file, null);
            viewHolder = new AlbumViewHolder();
            viewHolder.cover = (ImageView) convertView.findViewById(R.id.ivAvatar);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder = (AlbumViewHolder) convertView.getTag();
        }
        if(albums != null && albums.size() > position){
            AlbumBucket album = albums.get(position);
            if(album != null){
                int size = 0;
                if(album.photos != null){
                    size = album.photos.size();
                    if(size > 0){
                        // The first photo of the bucket serves as the cover.
                        ImageLoader.getInstance().displayImage(album.photos.get(0).toPath(),
                                viewHolder.cover, displayOptions);
                    }
                }
                if(size == 0){
                    // Cancelling first stops an image still loading for the album this recycled
                    // row showed before from replacing the placeholder.
                    ImageLoader.getInstance().cancelDisplayTask(viewHolder.cover);
                    viewHolder.cover.setImageResource(R.drawable.default_case_small);
                }
                // For a bucket named Camera with 12 photos the caption reads Camera(12); a null or
                // empty photo list gives Camera(0).
                viewHolder.nameView.setText(new StringBuffer(album.name).
                        append('(').append(size).append(')'));
            }
        }
        return convertView;
    }

    class AlbumViewHolder{
        public ImageView cover;
        public TextView nameView;
    }
}
