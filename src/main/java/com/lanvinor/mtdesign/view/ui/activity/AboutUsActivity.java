/*
 * Shows the about screen: it sets the title and the installed version name, then hands taps on the
 * back icon and seven rows to one shared click listener. The public string keys below are the
 * topic identifiers that AboutUsDetaiActivity compares against when it picks which title and text
 * to show.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;

import app.ui.BaseActivity;
import app.util.AppUtils2;

public class AboutUsActivity extends BaseActivity {

    /**
     * These are topic keys. AboutUsDetaiActivity matches the value it takes from slot 85 against
     * these six constants with equals, so any value changed here must match whatever stores the
     * key in that slot.
     */
    public static final String ABOUT_MEIKE_KEY = "about_meike";
    public static final String LOGISTICS_AFTERSALE_KEY = "logistics_and_aftersale";
    public static final String DELIVER_GOODS_KEY = "deliver_goods";
    public static final String CHECK_LOGISTICS_KEY = "check_logistics";
    public static final String EXCHANGE_LOGISTICS_KEY = "exchange_logistics";
    public static final String EXTRA_PRIVILEGE_KEY = "extra_privilege";
    /**
     * Created during field initialization, so the listener already holds this activity before
     * onCreate runs; one instance serves every clickable view.
     */
    private View.OnClickListener clickListener = new AboutUsClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.about_us);
        ((TextView) findViewById(R.id.tv_version_name)).setText(AppUtils2.getVersionName(this));
        // The back icon and rows view_1 through view_7 share one listener, so it can only tell
        // them apart by the clicked view.
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        findViewById(R.id.view_1).setOnClickListener(clickListener);
        findViewById(R.id.view_2).setOnClickListener(clickListener);
        findViewById(R.id.view_3).setOnClickListener(clickListener);
        findViewById(R.id.view_4).setOnClickListener(clickListener);
        findViewById(R.id.view_5).setOnClickListener(clickListener);
        findViewById(R.id.view_6).setOnClickListener(clickListener);
        findViewById(R.id.view_7).setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void handleEvent(String eventKey, Object val) {

    }
}
