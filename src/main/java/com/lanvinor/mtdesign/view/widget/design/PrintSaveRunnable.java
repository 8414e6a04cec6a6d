/*
 * Shows the upload progress dialog and uploads one rendered page, sending its bytes as Base64 with
 * '+', '/' and '=' replaced by '-', '_' and a space.
 */
package com.lanvinor.mtdesign.view.widget.design;

import android.util.Base64;

class PrintSaveRunnable implements Runnable {
    final SaveDiskCacheTask owner;
    final String path;
    final byte[] data;

    PrintSaveRunnable(SaveDiskCacheTask owner, String path, byte[] data) {
        this.owner = owner;
        this.path = path;
        this.data = data;
    }

    @Override
    public void run() {
        owner.parent.layout.showProgressDialog(); // 显示上传进度
        owner.parent.layout.uploadImage(path, Base64.encodeToString(data, Base64.DEFAULT).replace('+', '-').replace('/', '_').replace('=', ' '));
    }
}
