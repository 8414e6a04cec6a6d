/*
 * Counts image download results on the handler's thread and shows running totals. A message whose
 * what is 0 counts as a success, and any other value counts as a failure; each kind updates its
 * own text view.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Handler;
import android.os.Message;

class DownloadCountHandler extends Handler {

    final ResourceMapActivity activity;



    DownloadCountHandler(ResourceMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0){
            activity.successCount++;
            activity.countView.setText("  已下载"+activity.successCount+"张图片");
        }else{
            activity.failCount++;
            activity.failCountView.setText("  下载失败"+activity.failCount+"张图片");
        }
    }
}
