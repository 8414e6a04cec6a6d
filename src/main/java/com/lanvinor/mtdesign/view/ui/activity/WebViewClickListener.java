/*
 * Both the top-right button and the top-left image leave the page through onBackPressed, and taps
 * on any other view are ignored.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;

class WebViewClickListener implements View.OnClickListener {

    private final WebViewActivity activity;

    WebViewClickListener(WebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTopRightBtn:
                activity.onBackPressed();
                break;
            
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;
        }
    }

}
