/*
 * Keeps one shared store of the device's images, grouped into albums, plus a committed photo
 * selection and a working copy that is edited while the user picks. loadAlbums queries the media
 * store through queryIfChanged. It rebuilds the album list only when the row count or the newest
 * image differs from the last load. Selection works in rounds. refresh or resetSnapshot copies
 * selectedPhotos into snapshotPhotos and indexes them by LibraryId in selectedIdMap; selectPhoto
 * and deselectPhoto then edit that snapshot and map. commitSelection writes the surviving snapshot
 * entries back to selectedPhotos and empties both.
 */
package app.data;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.album.AlbumBucket;

import com.lanvinor.mtdesign.http.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhotoPicker {

    /**
     * Rebuilt by loadAlbums. When it is not empty, entry 0 is the recent-photos bucket and the
     * rest hold one bucket per parent directory name.
     */
    private ArrayList<AlbumBucket> albums = new ArrayList<AlbumBucket>();
    /**
     * Committed selection, newest first. addToRecent and promoteSelected keep it at
     * MAX_RECENT_PHOTOS or fewer, while commitSelection refills it without trimming.
     */
    private ArrayList<PhotoInfo> selectedPhotos = new ArrayList<PhotoInfo>();
    /**
     * Working selection keyed by LibraryId. isSelected, hasSelection and getSelectedTotal read
     * this map, not selectedPhotos.
     */
    private HashMap<String, PhotoInfo> selectedIdMap = new HashMap<String, PhotoInfo>();
    /**
     * Ordered working copy of the selection; selectPhoto puts the newest pick at index 0.
     */
    private ArrayList<PhotoInfo> snapshotPhotos = new ArrayList<PhotoInfo>();

    /**
     * Row count of the last full load, compared in queryIfChanged. It starts at 0, so the first
     * query that finds any images counts as changed.
     */
    private int lastMediaCount;

    public static final int MAX_RECENT_PHOTOS = 20;

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and class
     * initialization makes it one per class loader.
     */
    private static class SingletonHolder {
        static final PhotoPicker instance = new PhotoPicker();
    }

    private PhotoPicker() {
        super();
    }

    public static PhotoPicker getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns the newest image by date added, or null when there is no cursor or no row; the
     * cursor is closed in both cases.
     */
    public PhotoInfo getLastPhoto(Context context) {
        Intent intentForResult = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // getData returns the external images URI the intent was built with; the intent is only
        // used to carry that URI and is never started.
        Uri photoUrl = intentForResult.getData();
        String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
        // Sorted newest first, so the first row is the newest image.
        String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";
        Cursor cursor = context.getContentResolver().query(photoUrl, columns, null, null,
                sortOrder);

        PhotoInfo last = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String imagePath = cursor.getString(1);
                last = new PhotoInfo(id, imagePath);
            }
            cursor.close();
        }
        return last;
    }

    /**
     * Returns a cursor positioned before the first row when the media store
     * differs from the loaded albums, otherwise null.
     */
    private Cursor queryIfChanged(Context context) {
        Intent intentForResult = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Uri photoUrl = intentForResult.getData();
        String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED };
        String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";
        Cursor cursor = context.getContentResolver().query(photoUrl, columns, null, null,
                sortOrder);
        if (cursor != null) {
            boolean changed;
            // A count change alone marks a change, and the cursor is left before its first row,
            // ready for the caller's loop.
            if (lastMediaCount != cursor.getCount()) {
                changed = true;
            } else {
                if (cursor.moveToNext()) {
                    // Compared with the LibraryId of the first photo in the recent bucket. An
                    // empty album list or an empty recent bucket also counts as changed.
                    String lastImageId = "Media.DATA_" + cursor.getLong(0);
                    if (albums.size() == 0) {
                        changed = true;
                    } else {
                        AlbumBucket recentBucket = albums.get(0);
                        if (recentBucket.photos == null || recentBucket.photos.size() == 0) {
                            changed = true;
                        } else if (!recentBucket.photos.get(0).LibraryId.equals(lastImageId)) {
                            changed = true;
                        } else {
                            changed = false;
                        }
                    }
                    if (changed) {
                        // rewind so the caller reads from the first row
                        cursor.moveToPosition(-1);
                    }
                } else {
                    // An empty store with an unchanged count means there is nothing to reload.
                    changed = false;
                }
            }
            // Only a cursor that is returned stays open, and loadAlbums closes it after reading.
            if (!changed) {
                cursor.close();
            }
            return changed ? cursor : null;
        }
        return null;
    }

    public ArrayList<AlbumBucket> loadAlbums(Context context) {
        // Null means nothing changed, so the albums already loaded are returned as they are.
        Cursor cursor = queryIfChanged(context);
        if (cursor == null) {
            return albums;
        }
        // 按父目录名称分组的图片列表
        HashMap<String, ArrayList<PhotoInfo>> albumMap = new HashMap<String, ArrayList<PhotoInfo>>();
        ArrayList<PhotoInfo> recentPhotos = new ArrayList<PhotoInfo>(100);
        // Up to 100 of the newest rows that have a parent directory go into the recent list. Rows
        // without a parent are skipped entirely and don't use up this count.
        int maxRecentCount = 100;

        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            String imagePath = cursor.getString(1);
            File parentFile = new File(imagePath).getParentFile();
            // Buckets are keyed by the directory's name only, so folders with the same name at
            // different paths share one bucket.
            String bucketId = parentFile != null ? parentFile.getName() : null;
            PhotoInfo info = new PhotoInfo(id, imagePath);

            if (bucketId != null) {
                ArrayList<PhotoInfo> bucket = albumMap.get(bucketId);
                if (bucket == null) {
                    bucket = new ArrayList<PhotoInfo>();
                    bucket.add(info);
                    albumMap.put(bucketId, bucket);
                } else {
                    bucket.add(info);
                }
                if (maxRecentCount > 0) {
                    // recent list
                    recentPhotos.add(info);
                }
                maxRecentCount--;
            }
        }
        if (cursor != null) {
            // Saved for the next change check in queryIfChanged.
            lastMediaCount = cursor.getCount();
            cursor.close();
        }
        // Cleared in place, so a list returned by an earlier call changes along with it.
        albums.clear();
        if (albumMap.size() > 0) {
            if (recentPhotos.size() > 0) {
                // recent album
                AlbumBucket recentBucket = new AlbumBucket("最近照片");
                recentBucket.photos = recentPhotos;
                albums.add(recentBucket);
            }
            // Iterates a HashMap, so the directory buckets after the recent bucket follow no set
            // order.
            for (Map.Entry<String, ArrayList<PhotoInfo>> album : albumMap.entrySet()) {
                String bucketName = album.getKey();// 目录名称
                AlbumBucket alibuk = new AlbumBucket(bucketName);
                alibuk.photos = album.getValue();
                albums.add(alibuk);
            }
        }
        return albums;
    }

    public AlbumBucket getAlbum(Context context, int index) {
        ArrayList<AlbumBucket> albums = loadAlbums(context);
        // An index at or past the end returns null. The call may reload the albums first.
        return albums.size() > index ? albums.get(index) : null;
    }

    public ArrayList<PhotoInfo> getSelectedPhotos() {
        return selectedPhotos;
    }

    public int getSelectedCount() {
        return selectedPhotos.size();
    }

    /**
     * @param context
     * @return snapshot photos that are still selected, or null when the snapshot is empty
     */
    public ArrayList<PhotoInfo> getSelectedSnapshot(Context context) {
        // Keeps snapshot order and drops entries whose LibraryId has left the map. An empty
        // snapshot gives null, not an empty list.
        int snapshotSize = snapshotPhotos.size();
        ArrayList<PhotoInfo> result = null;
        if (snapshotSize > 0) {
            result = new ArrayList<PhotoInfo>(snapshotSize);
            for (int i = 0; i < snapshotSize; i++) {
                PhotoInfo photoInfo = snapshotPhotos.get(i);
                if (selectedIdMap.get(photoInfo.LibraryId) != null) {
                    result.add(photoInfo);
                }
            }
        }
        return result;
    }

    /**
     * Order matters: the map is rebuilt from selectedPhotos after the snapshot copy, which opens a
     * new editing round over the committed selection.
     */
    public void refresh(Context cx) {
        loadAlbums(cx);
        copySelectedToSnapshot();
        rebuildSelectedMap();
    }

    public void resetSnapshot() {
        copySelectedToSnapshot();
        rebuildSelectedMap();
    }

    /**
     * Copy All Selected Photo List to Temp Snapshot List
     */
    private void copySelectedToSnapshot() {
        snapshotPhotos.clear();
        snapshotPhotos.addAll(selectedPhotos);
    }

    private void rebuildSelectedMap() {
        selectedIdMap.clear();
        int recentSize = selectedPhotos.size();
        for (int i = 0; i < recentSize; i++) {
            PhotoInfo photoInfo = selectedPhotos.get(i);
            selectedIdMap.put(photoInfo.LibraryId, photoInfo);
        }
    }

    /**
     * Keeps snapshot order and drops entries whose LibraryId is no longer in the map.
     */
    private void syncSnapshotToSelected() {
        selectedPhotos.clear();
        int snapshotSize = snapshotPhotos.size();
        for (int i = 0; i < snapshotSize; i++) {
            PhotoInfo photo = snapshotPhotos.get(i);
            if (selectedIdMap.get(photo.LibraryId) != null) {
                selectedPhotos.add(photo);
            }
        }
    }

    /**
     * Moves the photo with the same LibraryId to the front, or adds it there if it is absent, and
     * returns its former index or -1. Example: [A, B, C] promoting B gives [B, A, C] and returns
     * 1.
     */
    public int promoteSelected(PhotoInfo info) {
        String libId = info.LibraryId;
        int size = selectedPhotos.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (libId.equals(selectedPhotos.get(i).LibraryId)) {
                index = i;
                selectedPhotos.remove(i);
                break;
            }
        }
        addToRecent(info);
        return index;
    }

    /**
     * Inserts at index 0 and trims from the end. With 20 entries, adding one drops the last,
     * oldest entry.
     */
    public void addToRecent(PhotoInfo info) {
        selectedPhotos.add(0, info);
        while (selectedPhotos.size() > MAX_RECENT_PHOTOS) {
            selectedPhotos.remove(selectedPhotos.size() - 1);
        }
    }

    /**
     * Afterwards the map is empty, so isSelected is false and getSelectedTotal is 0 until
     * resetSnapshot or refresh runs.
     */
    public void commitSelection() {
        syncSnapshotToSelected();
        snapshotPhotos.clear();

        selectedIdMap.clear();
    }

    public int getSelectedTotal() {
        return selectedIdMap.size();
    }

    public boolean isSelected(String libId) {
        return selectedIdMap.get(libId) != null;
    }

    public boolean hasSelection() {
        return selectedIdMap.size() > 0;
    }

    /**
     * Adds the photo to the map and puts it at index 0 of the snapshot. An entry already there
     * with the same LibraryId is moved rather than duplicated, and the stored entry is kept
     * instead of the argument.
     */
    public void selectPhoto(PhotoInfo info) {
        selectedIdMap.put(info.LibraryId, info);
        int index = indexOfSnapshot(info.LibraryId);
        if (-1 != index) {
            info = snapshotPhotos.remove(index);
            snapshotPhotos.add(0, info);
        } else {
            snapshotPhotos.add(0, info);
        }
    }

    /**
     * Runs the same steps as selectPhoto.
     */
    public void selectPhotoToFront(PhotoInfo info) {
        selectedIdMap.put(info.LibraryId, info);
        int index = indexOfSnapshot(info.LibraryId);
        if (-1 != index) {
            info = snapshotPhotos.remove(index);
            snapshotPhotos.add(0, info);
        } else {
            snapshotPhotos.add(0, info);
        }
    }

    /**
     * The map removal matches by LibraryId; the snapshot removal matches by equals on the
     * PhotoInfo object.
     */
    public void deselectPhoto(PhotoInfo info) {
        selectedIdMap.remove(info.LibraryId);
        snapshotPhotos.remove(info);
    }

    /**
     * Linear scan by LibraryId; returns -1 when the photo is absent.
     */
    private int indexOfSnapshot(String libraryId) {
        int snapshotSize = snapshotPhotos.size();
        for (int i = 0; i < snapshotSize; i++) {
            if (libraryId.equals(snapshotPhotos.get(i).LibraryId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Empties all three selection structures and leaves albums alone.
     */
    public void clearSelected() {
        selectedPhotos.clear();
        selectedIdMap.clear();
        snapshotPhotos.clear();
    }

    /**
     * Because an empty album list counts as changed, the next loadAlbums reloads whenever the
     * store holds any images.
     */
    public void resetAll() {
        clearSelected();
        albums.clear();
    }

}
