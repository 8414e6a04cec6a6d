/*
 * Handles the adapter's handler messages on the handler's thread; arg1 always carries the
 * position. Code 4 runs a tap, 2 redraws a row for progress, 3 finishes a download, and 0 clears a
 * stopped task and redraws the row.
 */
package app.adapter;

import android.os.Handler;
import android.os.Message;

import app.data.PhotoPicker;

import java.io.File;

class MaterialMessageCallback implements Handler.Callback {

    final MaterialAdapter adapter;

    MaterialMessageCallback(MaterialAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        if (what == 4){
            //处理点击
            adapter.handleItemTap(msg.arg1);
        }else if (what == 2){
            //处理进度变化
            adapter.notifyItemChanged(msg.arg1);

        }else if (what == 3){
            //设置完成
            int position = msg.arg1;
            MaterialAdapter.MaterialItem item = adapter.items.get(position);

            if (null != item){
                // The finished task leaves the map and the queue, so a later tap on this photo
                // starts with no task.
                MaterialAdapter.DownloadTask task = adapter.downloadTasks.remove(item.photo.LibraryId);
                if (null != task){
                    adapter.executor.remove(task);
                }
                //从缓存获取文件块，并将路径保存到photo
                File f = adapter.diskCache.get(item.photo.FileIdUrl);
                // The cached file's path is saved on the photo, and its file name is recorded in
                // the activity's saved-file map.
                item.photo.netLocalPath = f.getPath();
                adapter.savedFiles.put(f.getName(), 1);

                //选中
                if (PhotoPicker.getInstance().getSelectedTotal() < 20){
                    // A completed download is auto-selected at the front, unless 20 photos are
                    // already selected.
                    PhotoPicker.getInstance().selectPhotoToFront(item.photo);
                }

                adapter.notifyItemChanged(position);
                if (null != adapter.selectionListener){
                    adapter.selectionListener.onSelectionChanged();
                }
            }

        }else if (what == 0){
            int index = msg.arg1;

            MaterialAdapter.MaterialItem item = adapter.getItem(index);

            if (null != item){
                // After a cancel or a failure, the task is dropped so the photo can be downloaded
                // again.
                MaterialAdapter.DownloadTask task = adapter.downloadTasks.remove(item.photo.LibraryId);
                if (null != task){
                    adapter.executor.remove(task);
                }
            }


            adapter.notifyItemChanged(index);
        }

        // Returning false lets the Handler's own handleMessage run too.
        return false;
    }
}
