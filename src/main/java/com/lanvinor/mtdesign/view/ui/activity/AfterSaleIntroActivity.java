/*
 * Shows a static after-sale information screen. initViews sets the title and wires the back icon
 * to AfterSaleIntroBackListener; initData and handleEvent do nothing.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import app.ui.BaseActivity;

/**
 * 售후服务Activity
 */
public class AfterSaleIntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale_intro);

        initViews();
        initData();
    }

    //위젯 얻기
    @Override
    protected void initViews() {
        findViewById(R.id.ivTopLeftImg).setOnClickListener(new AfterSaleIntroBackListener(this));
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.after_sale_intro);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void handleEvent(String key, Object value) {
    }

}
