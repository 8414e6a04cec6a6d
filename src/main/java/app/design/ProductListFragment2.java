/*
 * Hosts a pager of product tabs, one ProductListFragment per entry in the fragment_design_tab
 * array, each given its index through the tab_index argument. A toggle icon switches every created
 * tab between single- and multi-column layouts. The chosen style is kept here, where
 * getColumnStyle exposes it. A page-change listener sends the user back to the second tab when the
 * third is opened without login. pauseTabs and resumeTabs forward to every tab page the adapter
 * has created.
 */
package app.design;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lanvinor.mtdesign.R;
import app.ui.BaseFragment;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.lanvinor.mtdesign.view.ui.activity.HomeActivity;

/**
 * 产品列表
 */
public class ProductListFragment2 extends BaseFragment {

    protected static final String TAB_INDEX_KEY = "tab_index";
    protected static final int FIRST_TAB = 0;
    protected static final int SECOND_TAB = 1;
    protected static final int THIRD_TAB = 2;

    /**
     * Set in bindViews. The cast requires the host to be a HomeActivity.
     */
    HomeActivity activity;

    public enum ColumnStyle {
        SINGLE_COL, MULTI_COL
    }

    private FragmentPagerItemAdapter tabAdapter;
    ImageView columnToggle;
    ViewPager viewPager;

    /**
     * Starts as single column. onActivityCreated syncs the toggle's selected state to this value.
     */
    private ColumnStyle columnStyle = ColumnStyle.SINGLE_COL;
    private View.OnClickListener toggleListener = new ColumnStyleToggleListener(
            this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product, container, false);
        return bindViews(view);
    }

    private View bindViews(View v) {
        activity = (HomeActivity) getActivity();
        //初始化
        columnToggle = (ImageView) v.findViewById(R.id.iv_change_column_style);
        columnToggle.setOnClickListener(toggleListener);
        String[] tabItems = getResources().getStringArray(R.array.fragment_design_tab);

        FragmentPagerItems.Creator tabs = FragmentPagerItems.with(activity);
        for (int i = 0; i < tabItems.length; i++) {
            Bundle arg = new Bundle();
            arg.putInt(TAB_INDEX_KEY, i);
            tabs.add(tabItems[i], ProductListFragment.class, arg);
        }

        tabAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), tabs
                .create());
        viewPager = (ViewPager) v.findViewById(R.id.view_pager);
        viewPager.setAdapter(tabAdapter);
        SmartTabLayout tabLayout = (SmartTabLayout) v
                .findViewById(R.id.tab_layout);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new ProductPageChangeListener(
                this));
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after bindViews, so columnToggle already exists. Selected means any style other
        // than SINGLE_COL.
        columnToggle.setSelected(getColumnStyle() != ColumnStyle.SINGLE_COL);
    }

    public ColumnStyle getColumnStyle() {
        return columnStyle;
    }

    /**
     * True when the pager shows the given index. For example, SECOND_TAB (1) matches after
     * DelayedTabSwitcher runs.
     */
    public boolean isTabSelected(int position) {
        return viewPager.getCurrentItem() == position;
    }

    void setColumnStyle(ColumnStyle columnStyle) {
        // Passing the current style does nothing, so tabs are not laid out again.
        if (this.columnStyle != columnStyle) {
            this.columnStyle = columnStyle;
            for (int i = 0; i < tabAdapter.getCount(); i++) {
                // Pages the adapter has not created yet come back as null here and are skipped.
                ProductListFragment tab = (ProductListFragment) tabAdapter
                        .getPage(i);
                if (tab != null) {
                    tab.setLayoutMode(columnStyle);
                }
            }
        }
    }

    public void pauseTabs() {
        // Does nothing until bindViews has built the adapter.
        if (tabAdapter != null) {
            for (int i = 0; i < tabAdapter.getCount(); i++) {
                ProductListFragment fragment = (ProductListFragment) tabAdapter.getPage(i);
                if (fragment != null) {
                    // Calls refresh on each created tab. resumeTabs below calls reset instead.
                    fragment.refresh();
                }
            }
        }
    }

    public void resumeTabs() {
        if (tabAdapter != null) {
            for (int i = 0; i < tabAdapter.getCount(); i++) {
                ProductListFragment fragment = (ProductListFragment) tabAdapter.getPage(i);
                if (fragment != null) {
                    fragment.reset();
                }
            }
        }
    }

}
