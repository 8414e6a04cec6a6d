/*
 * Shows one tab of designs as a paginated list with a banner header, laid out as a single column
 * or a two-column grid. The column style is read from the fragment in tab 0. onActivityCreated
 * builds the adapter and starts the banner and first-page requests. ProductScrollListener asks for
 * further pages keyed by the last DesignId, and the two callbacks fill designs and topList, set
 * lastPage and topLoaded, and null the request handles. Those fields stay package-visible so the
 * helper classes can share them, and tab 2 also gets refresh and reset for login changes.
 */
package app.design;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.DesignListAdapter;
import app.adapter.ProductAdapter;
import app.adapter.SingleProductAdapter;
import android.support.annotation.Nullable;
import constant.AppConfig;
import app.data.ConfigManager;
import app.data.AddressDataManager;
import app.decoration.SpacingDecoration;
import app.ui.BaseFragment;

import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Design;
import com.lanvinor.mtdesign.http.model.GoodsSku;
import com.lanvinor.mtdesign.http.model.request.IDesigneListReq;
import com.lanvinor.mtdesign.http.model.request.IDesignerCarouselsReq;
import com.lanvinor.mtdesign.http.model.response.IDesignListRes;
import com.lanvinor.mtdesign.http.model.response.ITopListRes;
import com.lanvinor.mtdesign.view.ui.activity.HomeActivity;
import com.lanvinor.mtdesign.view.widget.BannerFrameLayout;
import com.lanvinor.mtdesign.view.widget.swiperefresh.b.ClashBSwipeToRefresh;

import java.util.ArrayList;

/**
 * 各类设计列表
 */
public class ProductListFragment extends BaseFragment {
    HomeActivity activity;
    /**
     * The list the callbacks fill and both adapters are built from; it lives on the fragment, so
     * it survives the view being recreated.
     */
    ArrayList<Design> designs = new ArrayList<>();
    ArrayList<ITopListRes.Top> topList = new ArrayList<>();
    private ProductListFragment2.ColumnStyle layoutMode;
    private RecyclerView recycler;
    private SpacingDecoration spacingDecoration = new SpacingDecoration();
    ProductAdapter gridAdapter;
    private SingleProductAdapter singleColAdapter;
    private TextView emptyView;
    ClashBSwipeToRefresh swipeRefresh;
    BannerFrameLayout bannerView;
    int tabIndex;
    /**
     * Non-null while a list request is pending; loadDesigns drops new calls until
     * DesignListCallback sets it back to null.
     */
    RequestHandle request;      //请求句柄
    /**
     * Same guard for the banner request, cleared by TopListCallback whatever the response code.
     */
    RequestHandle carouselRequest;
    private View.OnClickListener itemClickListener = new ProductClickListener(this);
    /**
     * lastPage stops paging and hides the footer; topLoaded stops the banner data from being
     * fetched again.
     */
    boolean lastPage, topLoaded;       //是否末页,是否加载过TOP-N数据

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with a "tab_index" argument, since getArguments() is
        // dereferenced here.
        tabIndex = getArguments().getInt("tab_index");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return bindViews(inflater.inflate(R.layout.fragment_product_sub, container, false));
    }

    private View bindViews(View v) {
        activity = (HomeActivity) getActivity();
        emptyView = (TextView) v.findViewById(R.id.empty_data);
        emptyView.setText(getEmptyText(activity));
        swipeRefresh = (ClashBSwipeToRefresh) v.findViewById(R.id.swipe_refresh_layout);
        recycler = (RecyclerView) v.findViewById(R.id.recycler_view);
        // Placeholder layout manager; updateLayout replaces it with the one matching the column
        // style.
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.addOnScrollListener(new ProductScrollListener(this));
        swipeRefresh.setOnRefreshListener(new ProductSwipeRefreshListener(this));
        return v;
    }

    private String getEmptyText(Context context){
        String emptyText;
        // Tabs 0 and 1 share one empty message, and every other tab index gets the alternative
        // text.
        if(tabIndex!=0 && tabIndex!=1) {
            emptyText = context.getString(R.string.describe_attention_designer_unpublished_works);
        }else{
            emptyText = context.getString(R.string.describe_designer_unpublished_works);
        }
        return emptyText;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (HomeActivity) getActivity();
        // The column style comes from the tab-0 fragment; if that fragment is absent, no layout is
        // built and nothing is loaded.
        ProductListFragment2 fragment = (ProductListFragment2) activity.getTabFragment(0);
        if (fragment != null) {
            layoutMode = fragment.getColumnStyle();
            // The banner is inflated without a parent and handed to whichever adapter is built,
            // which places it as the list header.
            bannerView = (BannerFrameLayout) LayoutInflater.from(activity).inflate(R.layout.recyclerview_item_product_banner, null);
            bannerView.setOnPageClickListener(itemClickListener);
            // Tab 2 without a login is cleared instead of loaded, so it sends no request.
            if (tabIndex == 2 && !activity.isLoggedIn()) {    //未登录
                reset();
            } else {
                updateLayout();
                if (!topLoaded) {    //加载TOP-N数据
                    loadCarousels(tabIndex);
                }
                // When the view is recreated over data already held, only the footer is restored;
                // a request goes out only when nothing has been loaded yet.
                if (lastPage || designs.size() > 0) {
                    currentAdapter().setHasFooter(!lastPage);
                } else {
                    // An empty lastId asks for the first page; the blocking loader is shown only
                    // if this tab is the selected one.
                    loadDesigns("", fragment.isTabSelected(tabIndex));
                }
                updateEmptyView();
            }
        }
    }

    /**
     * 加载轮播数据
     */
    public void loadCarousels(int type) {
        // Ignored while a banner request is pending.
        if (carouselRequest == null) {
            IDesignerCarouselsReq reqData = new IDesignerCarouselsReq(type);
            carouselRequest = AddressDataManager.getInstance().getHttpClient().post(AppConfig.designerCarouselsUrl, reqData, new TopListCallback(this, ITopListRes.class));
        }
    }

    /**
     * 加载设计列表数据
     *
     * @param lastId  最后一序列号(分页加载)
     * @param loading 是(显示加载框)
     */
    final void loadDesigns(String lastId, boolean loading) {
        // Also drops the scroll listener's page requests while one is in flight, so at most one
        // list request runs at a time.
        if (request == null) {
            if (loading) showDefaultLoading();
            IDesigneListReq reqData = new IDesigneListReq(tabIndex, lastId);
            request = AddressDataManager.getInstance().getHttpClient().post(AppConfig.designListUrl, reqData, new DesignListCallback(this, IDesignListRes.class, lastId));
        }
    }

    final void updateEmptyView() {
        // The empty view appears only after the last page is known, so it stays hidden during the
        // first load.
        if (lastPage && designs.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 关联商品价格数据信息
     *
     * @param arr 待关联的列表数据
     */
    ArrayList<Design> attachSkus(ArrayList<Design> arr) {
        // Looks up the SKU for each design's default goods and colour and updates its total price;
        // designs without a match keep their price. The same list is changed in place and
        // returned.
        int n = arr.size();
        for (int i = 0; i < n; i++) {
            Design design = arr.get(i);
            GoodsSku sku = ConfigManager.getInstance().findSkuByColor(activity, design.DefaultGoodsId, design.DefaultColorId);
            if (sku != null) {
                design.updateTotalPrice(sku.Price);
            }
        }
        return arr;
    }

    public void setLayoutMode(ProductListFragment2.ColumnStyle style) {
        // Adapters are rebuilt only when the style really changes.
        if (style != layoutMode) {
            layoutMode = style;
            updateLayout();
        }
    }

    /**
     * Builds a fresh adapter for the current style over the same designs and topList, then swaps
     * the layout manager and attaches it.
     */
    private void updateLayout() {
        if (layoutMode == ProductListFragment2.ColumnStyle.SINGLE_COL) {
            singleColAdapter = new SingleProductAdapter(getContext(), bannerView, designs, topList, itemClickListener);
            // The spacing decoration belongs to the grid only, so single-column mode drops it.
            recycler.removeItemDecoration(spacingDecoration);
            recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            gridAdapter = new ProductAdapter(getContext(), bannerView, designs, topList, itemClickListener);
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
            // The lookup reads gridAdapter, which has just been assigned above, so the two must
            // stay in this order.
            GridLayoutManager.SpanSizeLookup sizeLookup = new ProductSpanSizeLookup(this, layoutManager);
            sizeLookup.setSpanIndexCacheEnabled(true);
            layoutManager.setSpanSizeLookup(sizeLookup);
            // Removing before adding keeps the decoration from stacking when the grid is rebuilt
            // more than once.
            recycler.removeItemDecoration(spacingDecoration);
            recycler.addItemDecoration(spacingDecoration);
            recycler.setLayoutManager(layoutManager);
        }
        recycler.setAdapter(currentAdapter());
    }

    /**
     * Returns null for a style whose adapter has not been built yet, which is why the scroll
     * listener checks it.
     */
    final DesignListAdapter currentAdapter() {
        return layoutMode == ProductListFragment2.ColumnStyle.SINGLE_COL ? singleColAdapter : gridAdapter;
    }

    public void refresh() {
        // Only tab 2 reacts; it repeats the banner and first-page logic of onActivityCreated
        // without rebuilding the layout.
        if (tabIndex == 2) {
            ProductListFragment2 fragment;
            if (topLoaded) {
                // With banner data already held, only the header is redrawn instead of fetching
                // again.
                currentAdapter().updateHeader();
            } else {
                loadCarousels(tabIndex);
            }
            if (lastPage || designs.size() > 0) {
                currentAdapter().setHasFooter(!lastPage);
            } else {
                fragment = (ProductListFragment2) activity.getTabFragment(0);
                if (fragment != null) {
                    loadDesigns("", fragment.isTabSelected(tabIndex));
                }
            }
            updateEmptyView();
        }
    }

    public void reset() {
        // Clears tab 2 back to its unloaded state. lastPage is set to false, so the footer shows
        // and updateEmptyView hides the empty view.
        if (tabIndex == 2) {
            topList.clear();
            designs.clear();
            topLoaded = false;
            lastPage = false;
            updateLayout();
            currentAdapter().updateHeader();
            currentAdapter().setHasFooter(!lastPage);
            updateEmptyView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bannerView != null) {
            // Releases the banner when its view goes away; the view is inflated again in
            // onActivityCreated.
            bannerView.release();
        }
    }
}
