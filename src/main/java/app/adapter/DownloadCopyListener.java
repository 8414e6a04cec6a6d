/*
 * Passes byte-copy progress from the disk cache to a MaterialAdapter.DownloadTask and stops the
 * copy once that task is cancelled.
 */
package app.adapter;

import com.nostra13.universalimageloader.utils.IoUtils;

class DownloadCopyListener implements IoUtils.CopyListener {

    final MaterialAdapter.DownloadTask task;

    DownloadCopyListener(MaterialAdapter.DownloadTask task){
        this.task = task;
    }

    @Override
    public boolean onBytesCopied(int current, int total) {
        boolean ret = false;
        if (!task.isCancelled()) {
            task.publishProgress(current, total);
            ret = !task.isCancelled();
        }
        return ret;
    }
}
