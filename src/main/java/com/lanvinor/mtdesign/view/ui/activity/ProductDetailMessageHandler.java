/*
 * Dispatches messages for DesignerProductDetailActivity by what. 1 calls initReceiver, 2 loads
 * logistics for the key carried in obj, which must be a String, and 3 dismisses loading.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Handler;
import android.os.Message;

class ProductDetailMessageHandler implements Handler.Callback {

    final DesignerProductDetailActivity activity;

    ProductDetailMessageHandler(DesignerProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                activity.initReceiver();
                break;
            case 2:
                activity.loadLogistics((String) msg.obj);
                break;
            case 3:
                activity.dismissLoading();
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
