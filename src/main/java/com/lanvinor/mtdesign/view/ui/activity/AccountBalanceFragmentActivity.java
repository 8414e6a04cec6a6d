/*
 * Hosts a two-tab pager: the first tab holds AccountBalanceFragment and the second CouponFragment,
 * with tab titles read from a string array resource. SmartTabLayout is bound to the ViewPager, so
 * tab taps and swipes stay in step. isSelectedPage lets callers ask which tab is showing by
 * comparing against TAB_FIRST or TAB_SECOND.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lanvinor.mtdesign.R;

import app.design.AccountBalanceFragment;
import app.design.CouponFragment;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import app.ui.BaseActivity;

public class AccountBalanceFragmentActivity extends BaseActivity {

    /**
     * Positions of the two pages in the adapter, also used as indexes into the balance_tab title
     * array.
     */
    public static final int TAB_FIRST = 0;
    public static final int TAB_SECOND = 1;
    private ViewPager viewPager;
    private View.OnClickListener clickListener = new AccountBalanceBackClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_balance);

        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.describe_balance);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // The array must hold at least two entries; index 1 is read for the second tab, so a
        // shorter array throws ArrayIndexOutOfBoundsException.
        String[] tabArray = getResources().getStringArray(R.array.balance_tab);
        FragmentPagerItemAdapter adapter =
                new FragmentPagerItemAdapter(getSupportFragmentManager(),
                        FragmentPagerItems.with(this).add(tabArray[TAB_FIRST], AccountBalanceFragment.class)
                                .add(tabArray[TAB_SECOND], CouponFragment.class). create());
        viewPager.setAdapter(adapter);
        ((SmartTabLayout)findViewById(R.id.tab_layout)).setViewPager(viewPager);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void handleEvent(String s, Object o) {

    }

    /**
     * True when the given page index is the one on screen; for example, isSelectedPage(TAB_SECOND)
     * is true only while the coupon tab is showing. Calling it before initViews would hit a null
     * viewPager.
     */
    public boolean isSelectedPage(int index) {
        return viewPager.getCurrentItem() == index;
    }
}
