/*
 * Shows downloadable material photos in a grid with an optional load-more footer, and tracks each
 * photo's download and selection. A cell click goes through MaterialClickListener, which posts a
 * delayed message to the handler; MaterialMessageCallback then calls handleItemTap. handleItemTap
 * starts or cancels a DownloadTask on the thread pool, or toggles the photo in PhotoPicker once it
 * is downloaded. Worker threads change MaterialItem state and post messages back to the handler,
 * which redraws rows, records the saved file and auto-selects the photo. downloadTasks is keyed by
 * LibraryId and is shared with the callback, which removes an entry when a task ends.
 */
package app.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.PhotoInfo;
import com.lanvinor.mtdesign.view.ui.activity.MaterialActivity;

import app.data.PhotoPicker;
import app.decoration.LoadMoreViewHolder;

import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

public class MaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Items are keyed by adapter position; a missing key returns null, and bind, handleItemTap and
     * the task callbacks all skip that case.
     */
    SparseArray<MaterialItem> items;

    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnFail(R.drawable.default_case_small)
            .showImageOnLoading(R.drawable.default_case_small)
            .showImageForEmptyUri(R.drawable.default_case_small)
            .build();

    private boolean hasMore;

    /**
     * The flag is inverted: passing true hides the footer, and the count drops by one.
     */
    public void setNoMore(boolean noMore){
        hasMore = !noMore;
        notifyDataSetChanged();
    }

    /**
     * Up to 10 downloads run at once and the rest wait in the queue; the cast allows remove() to
     * drop queued tasks.
     */
    ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(10);

    HashMap<String, DownloadTask> downloadTasks = new HashMap<>();

    /**
     * File names of photos already downloaded, supplied by the activity; each completed download
     * adds its name with the value 1.
     */
    HashMap<String, Integer> savedFiles;

    UnlimitedDiskCache diskCache;

    private View.OnClickListener itemClickListener = new MaterialClickListener(this);

    /**
     * These are the message codes for the handler, and the click listener and message callback use
     * the same numbers: 0 idle, 2 progress, 3 complete, 4 click.
     */
    private final int codeIdle = 0;
    private final int codeProgress = 2;
    private final int codeComplete = 3;
    private final int codeClick = 4;

    /**
     * The Handler binds to the looper of the thread that builds the adapter, so the row updates
     * posted from download threads run there.
     */
    Handler handler = new Handler(new MaterialMessageCallback(this));

    OnSelectionChangedListener selectionListener;


    private AbsListView.LayoutParams itemLayoutParams;

    private BaseImageDownloader imageDownloader;

    public MaterialAdapter(MaterialActivity activity, SparseArray<MaterialItem> items) {
        this.items = items;

        savedFiles = activity.getFileNames();
        diskCache = activity.getImageCache();

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int p = activity.getResources().getDimensionPixelOffset(R.dimen.re_item_material_img_pandding);
        // There are three columns and four gaps: a 1080 px screen with 12 px padding gives (1080 -
        // 48) / 3 = 344 px wide and round(344 * 1.42) = 488 px high.
        int w = (dm.widthPixels - p * (3 + 1)) / 3;
        int h = Math.round(w * 1.42f);
        itemLayoutParams = new AbsListView.LayoutParams(w, h);

        // Connect and read timeouts are both 20 seconds.
        imageDownloader = new BaseImageDownloader(activity, 20 * 1000, 20 * 1000);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh = null;
        // Here type 0 is the load-more footer and type 1 a photo cell, the reverse of
        // CommentAdapter.
        if (viewType == 0){
            //加载更多
            LoadMoreViewHolder loadMoreViewHolder = new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_load_more_margin_lrtb, null));
            vh = loadMoreViewHolder;
        }else if (viewType == 1){

            MaterialViewHolder vh1 = new MaterialViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_materia_grid, null));
            vh = vh1;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has nothing to bind.
        if (getItemViewType(position) == 1){
            MaterialViewHolder vh = (MaterialViewHolder)holder;
            vh.bind(position);
        }
    }

    public MaterialItem getItem(int position){
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer only while hasMore is set; every other position is a
        // photo cell.
        return hasMore && position == getItemCount() - 1 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return hasMore ? items.size() + 1 : items.size();
    }



    /**
     * Holds one photo's download state, byte progress and a one-shot flag that makes its selection
     * icon pop the next time it is bound.
     */
    public static class MaterialItem {
        public static final int STATE_NOT_DOWNLOADED = 0;
        public static final int STATE_DOWNLOADED = 1;
        public static final int STATE_DOWNLOADING = 2;

        private int progress;
        private int max;
        private int state = STATE_NOT_DOWNLOADED;
        private boolean animate = false;

        PhotoInfo photo;
        public MaterialItem(PhotoInfo photo, int state){
            this.photo = photo;
            this.state = state;
        }

        public void setState(int state){
            this.state = state;
            // Going back to not downloaded clears progress, so a restarted download's bar starts
            // from zero.
            if (state == STATE_NOT_DOWNLOADED){
                max = 0;
                progress = 0;
            }
        }

        /**
         * These are raw byte counts from the copy, used directly as the ProgressBar's max and
         * progress.
         */
        public void setProgress(int curr, int total){
            progress = curr;
            max = total;
        }

        public void setAnimate(boolean anim){
            animate = anim;
        }

        public int getProgress(){
            return progress;
        }

        public int getMax(){
            return max;
        }
        public int getState(){
            return state;
        }
    }

    class MaterialViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        ImageView selectedIcon;

        ImageView downloadIcon;

        ProgressBar progressBar;


        public MaterialViewHolder(View itemView) {
            super(itemView);
            image = (ImageView)itemView.findViewById(R.id.iv_material_img);
            selectedIcon = (ImageView)itemView.findViewById(R.id.iv_selected);
            downloadIcon = (ImageView)itemView.findViewById(R.id.iv_download);
            progressBar = (ProgressBar)itemView.findViewById(R.id.processBar);

            // Every cell shares the params computed in the constructor, so all cells get the same
            // size.
            if (itemLayoutParams != itemView.getLayoutParams()){
                itemView.setLayoutParams(itemLayoutParams);
            }
        }

        void bind(int position) {
            MaterialItem item = getItem(position);

            if (null != item) {
                //设置tag和点击事件
                itemView.setTag(R.id.iv_material_img, position);
                // The position is tagged under the image id, and MaterialClickListener reads it
                // back with that key.
                itemView.setOnClickListener(itemClickListener);
                itemView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(item.photo.MiniFileIdUrl, image, displayOptions);
                updateState(item, item.photo);
            }
        }

        /**
         * Cells are reused, so each of the three states sets the visibility of all three overlays.
         */
        public void updateState(final MaterialItem item, final PhotoInfo img){

            int state = item.getState();

            if (state == MaterialItem.STATE_NOT_DOWNLOADED){
                //未下载
                downloadIcon.setVisibility(View.VISIBLE);
                selectedIcon.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            } else if (state == MaterialItem.STATE_DOWNLOADED){
                //已下载
                downloadIcon.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

                // Selection is read from PhotoPicker each time rather than stored in the item.
                if (PhotoPicker.getInstance().isSelected(img.LibraryId)){
                    selectedIcon.setVisibility(View.VISIBLE);
                    // The flag is cleared before the animation starts, so the pop plays once and
                    // later rebinds show a still icon.
                    if (item.animate) {
                        item.setAnimate(false);

                        // The pivot is taken from the drawable's intrinsic width for both axes.
                        ViewHelper.setPivotX(selectedIcon, selectedIcon.getDrawable().getIntrinsicWidth() / 2);
                        ViewHelper.setPivotY(selectedIcon, selectedIcon.getDrawable().getIntrinsicWidth() / 2);
                        //0.8 1.3 1
                        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.3f, 1);
                        // The scale goes from 0.8 up to 1.3 and settles at 1 over 300 ms.
                        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1.3f, 1);
                        ObjectAnimator obj = ObjectAnimator.ofPropertyValuesHolder(selectedIcon, scaleX, scaleY);
                        obj.setDuration(300);
                        obj.start();

                    }

                } else {
                    selectedIcon.setVisibility(View.GONE);
                }

            } else if (state == MaterialItem.STATE_DOWNLOADING){
                //下载中
                downloadIcon.setVisibility(View.GONE);
                selectedIcon.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // Max is set before progress, since ProgressBar clamps progress to the current
                // max.
                progressBar.setMax(item.getMax());
                progressBar.setProgress(item.getProgress());
            }
        }

    }

    /**
     * This is called through the handler after the click delay, and what it does depends on the
     * item's state.
     */
    public void handleItemTap(int position){

        MaterialItem item = items.get(position);

        if (null != item){
            // Any pending pop is cleared; it is set again below only when a photo becomes
            // selected.
            item.setAnimate(false);

            if (item.getState() == MaterialItem.STATE_DOWNLOADING){
                //取消下载
                DownloadTask task = downloadTasks.get(item.photo.LibraryId);
                // The task's cancel sets its flag and also posts an idle message.
                if (null != task){
                    item.setState(MaterialItem.STATE_NOT_DOWNLOADED);
                    task.cancel(true);
                    // remove only takes the task out of the queue if it has not started; a running
                    // task stops when it sees its flag.
                    executor.remove(task);
                }

            } else if (item.getState() == MaterialItem.STATE_NOT_DOWNLOADED){
                //下载
                DownloadTask task = downloadTasks.get(item.photo.LibraryId);
                // An earlier task for the same LibraryId is cancelled and dropped before a new one
                // is made.
                if (null != task){
                    task.cancel(true);
                    downloadTasks.remove(item.photo.LibraryId);
                    executor.remove(task);
                }

                // The state is set before the task is submitted, so the redraw below already shows
                // the progress bar.
                item.setState(MaterialItem.STATE_DOWNLOADING);
                task = new DownloadTask(position, item.photo.FileIdUrl);
                downloadTasks.put(item.photo.LibraryId, task);
                //下载任务提交到executor
                executor.execute(task);

            } else if (item.getState() == MaterialItem.STATE_DOWNLOADED){
                //select or deselect
                if (PhotoPicker.getInstance().isSelected(item.photo.LibraryId)){
                    PhotoPicker.getInstance().deselectPhoto(item.photo);
                } else {
                    // At most 20 photos can be selected; at the limit the tap changes nothing, but
                    // the listener below is still called.
                    if (PhotoPicker.getInstance().getSelectedTotal() < 20){
                        PhotoPicker.getInstance().selectPhoto(item.photo);
                        item.setAnimate(true);
                    }
                }
                if (null != selectionListener){
                    selectionListener.onSelectionChanged();
                }
            }

            // The tapped cell is redrawn after any of the three cases.
            notifyItemChanged(position);
        }
    }


    /**
     * Runs on the thread pool: it downloads the full image into the disk cache and reports
     * progress and the result back through handler messages. Cancelling only sets a flag, which is
     * checked after connecting and during the copy.
     */
    public class DownloadTask implements Runnable {
        private int position;

        private String url;

        /**
         * Atomic because it is set from the thread that calls cancel and read on the download
         * thread.
         */
        private final AtomicBoolean cancelled = new AtomicBoolean();

        private DownloadTask(int pos, String u){
            position = pos;
            url = u;
        }

        @Override
        public void run() {
            boolean ok = download(url);
            onFinished(ok);
        }

        // Streams the image into the disk cache; returns whether it was saved
        private boolean download(String url){

            // Stays false on an exception or an early cancel, so onFinished reverts the item.
            boolean ret = false;
            InputStream cpStream = null;
            try{
                cpStream = imageDownloader.getStream(url, null);

                // A return here still runs the finally block, so the stream is closed.
                if (isCancelled()) {
                    return false;
                } else {
                    // The save result becomes the download's outcome; the listener can stop the
                    // copy partway through.
                    ret = diskCache.save(url, cpStream, new DownloadCopyListener(this));
                }

            }catch (Exception ex){
                // Errors are only printed; the false result sends the item back to not downloaded.
                ex.printStackTrace();
            }finally {
                if (null != cpStream){
                    IoUtils.closeSilently(cpStream);
                }
            }
            return ret;
        }

        /**
         * Called on the download thread: values[0] is the bytes copied and values[1] the total,
         * and the row is redrawn later from the progress message.
         */
        protected void publishProgress(Integer... values) {
            MaterialItem item = items.get(position);
            if (null != item){
                item.setState(MaterialItem.STATE_DOWNLOADING);
                item.setProgress(values[0], values[1]);
                Message msg = Message.obtain();
                msg.what = codeProgress;
                msg.arg1 = position;
                handler.sendMessage(msg);
            }
        }

        /**
         * Success marks the item downloaded, arms the pop and posts the complete code; failure
         * resets the item and posts the idle code.
         */
        protected void onFinished(boolean ok) {
            MaterialItem item = items.get(position);
            if (null != item){
                if (ok){
                    item.setState(MaterialItem.STATE_DOWNLOADED);
                    item.setAnimate(true);
                    Message msg = Message.obtain();
                    msg.what = codeComplete;
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                } else {
                    item.setState(MaterialItem.STATE_NOT_DOWNLOADED);
                    Message msg = Message.obtain();
                    msg.what = codeIdle;
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                }
            }
        }

        public boolean isCancelled(){
            return cancelled.get();
        }

        /**
         * The flag takes the argument's value, but the item is reset and an idle message is posted
         * in either case.
         */
        public void cancel(boolean b){
            cancelled.set(b);
            resetItem();
        }

        protected void resetItem(){
            MaterialItem item = items.get(position);
            if (null != item){
                item.setState(MaterialItem.STATE_NOT_DOWNLOADED);
                Message msg = Message.obtain();
                msg.what = codeIdle;
                msg.arg1 = position;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Called after a tap changes a selection or after a completed download selects its photo.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    public void setSelectionListener(OnSelectionChangedListener listener){
        selectionListener = listener;
    }

}
