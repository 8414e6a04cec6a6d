/*
 * Shows one about topic. It reads the topic key left in ObjectSlots slot 85, then fills a title
 * and a detail text view with the matching string resources. initViews must run before initData,
 * because initData writes into the two text views that initViews looks up. A missing key closes
 * the screen through onBackPressed; an unknown key leaves both views with their layout text.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;

import app.ui.BaseActivity;
import app.util.ObjectSlots;

public class AboutUsDetaiActivity extends BaseActivity {

    private TextView titleView;
    private TextView detailView;
    /**
     * Handles the back icon; it is created with the field, so it exists before initViews attaches
     * it.
     */
    private View.OnClickListener clickListener = new AboutUsDetailClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_detail);

        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.about_us);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        // view_1 and view_2 are cast to TextView here, so the layout must declare them as text
        // views or the cast fails at runtime.
        titleView = (TextView) findViewById(R.id.view_1);
        detailView = (TextView) findViewById(R.id.view_2);
    }

    @Override
    protected void initData() {
        // Slot 85 holds the topic key chosen on the about screen
        String key = (String) ObjectSlots.take(85);
        // A null key means no topic was stored; backing out avoids showing an empty page.
        if(key == null) {
            onBackPressed();
        } else {
            // Keys are compared with the constants from AboutUsActivity, and each match sets a
            // title resource and its _detail counterpart. A key outside these six, such as a
            // misspelled one, matches no branch, and no text is changed.
            if(key.equals(AboutUsActivity.ABOUT_MEIKE_KEY)){
                titleView.setText(R.string.about_mei_t);
                detailView.setText(R.string.about_mei_t_detail);
            } else if(key.equals(AboutUsActivity.LOGISTICS_AFTERSALE_KEY)) {
                titleView.setText(R.string.logistics_and_afterSale);
                detailView.setText(R.string.logistics_and_afterSale_detail);
            } else if(key.equals(AboutUsActivity.DELIVER_GOODS_KEY)) {
                titleView.setText(R.string.how_long_deliver_goods);
                detailView.setText(R.string.how_long_deliver_goods_detail);
            } else if(key.equals(AboutUsActivity.CHECK_LOGISTICS_KEY)) {
                titleView.setText(R.string.how_to_check_logistics);
                detailView.setText(R.string.how_to_check_logistics_detail);
            } else if(key.equals(AboutUsActivity.EXCHANGE_LOGISTICS_KEY)) {
                titleView.setText(R.string.how_to_exchange_logistics);
                detailView.setText(R.string.how_to_exchange_logistics_detail);
            } else if(key.equals(AboutUsActivity.EXTRA_PRIVILEGE_KEY)) {
                titleView.setText(R.string.extra_privilege);
                detailView.setText(R.string.extra_privilege_detail);
            }
        }
    }

    @Override
    protected void handleEvent(String s, Object o) {

    }
}
