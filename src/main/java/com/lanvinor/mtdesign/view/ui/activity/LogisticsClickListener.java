/*
 * Routes clicks on the logistics screen. The top-left image goes back, and the load and pack-up
 * buttons each post a runnable that expands or collapses the detail list after a 200 ms delay.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Handler;
import android.view.View;

import com.lanvinor.mtdesign.R;

class LogisticsClickListener implements View.OnClickListener {

    final OrderLogisticsActivity activity;


    LogisticsClickListener(OrderLogisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;
            case R.id.tv_load:  //加载
                // new Handler() binds to the looper of the calling thread, which here is the UI
                // thread that delivers clicks.
                new Handler().postDelayed(new LogisticsLoadRunnable(this), 200);
                break;
            case R.id.tv_pack_up://收起
                new Handler().postDelayed(new LogisticsPackUpRunnable(this), 200);
                break;
        }
    }
}
