/*
 * Shows one profile tab, chosen by the index argument: 0 lists the user's own works and 1 the
 * collected ones, each in a two-column grid. loadPage posts a page request to that tab's URL, and
 * UserDesignCallback2 merges the reply into worksList. WorksScrollListener2 asks for page+1 near
 * the end, and WorksDeleteCallback removes deleted items and may load more. Only one list request
 * runs at a time, guarded by request. WorksClickListener records pendingPosition on a tap, so
 * onActivityResult can delete that work when the action comes back.
 */
package app.design;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Goods;
import com.lanvinor.mtdesign.http.model.GoodsType;
import com.lanvinor.mtdesign.http.model.WorksUserExt;
import com.lanvinor.mtdesign.http.model.request.IUserDesignReq;
import com.lanvinor.mtdesign.http.model.request.IWorksDeleteReq;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;
import com.lanvinor.mtdesign.http.model.response.IUserDesignRes;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.widget.GoodsTypePopupWindow;
import app.adapter.WorksAdapter;
import constant.AppConfig;
import app.data.AddressDataManager;
import app.data.ConfigManager;
import app.ui.BaseActivity;
import app.ui.BaseFragment;
import app.util.AppUtils2;

import java.util.ArrayList;

/******************************************************************************
 * 个人中心
 *******************************************************************************/
public class UserWorksFragment2 extends BaseFragment {

    /**
     * 待删除的位置索引
     */
    public int pendingPosition = -1;

    /**
     * Last page that returned data; it starts at 1. The scroll and delete handlers request page +
     * 1.
     */
    int page = 1;

    /**
     * 当前页码索引：0 - 作品， 1 - 收藏
     */
    int index;
    /**
     * 当前用户ID
     */
    private String userId;

    BaseActivity activity;
    /**
     * 作品缩略图Adapter
     */
    WorksAdapter adapter;
    /**
     * 当前请求
     */
    RequestHandle request;
    /**
     * 是否无更多作品
     */
    boolean noMoreData;

    /**
     * 同类型商品列表
     */
    ArrayList<Goods> goodsList = new ArrayList();
    /**
     * 缓存作品缩略图列表
     */
    ArrayList<WorksUserExt> worksList = new ArrayList<WorksUserExt>();

    /**
     * Views
     */
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private TextView emptyView;
    private GoodsTypePopupWindow addDesignDialog;

    private View.OnClickListener itemClickListener = new WorksClickListener(this);

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_sub, container, false);
        return initViews(view);
    }

    private View initViews(View view) {
        activity = (BaseActivity) getActivity();

        emptyView = (TextView) view.findViewById(R.id.empty_data);
        emptyView.setOnClickListener(new EmptyViewClickListener(this));

        // Two spans per row. WorksSpanSizeLookup2 lets view type 0 items fill both spans, and span
        // index results are cached.
        layoutManager = new GridLayoutManager(activity, 2);

        GridLayoutManager.SpanSizeLookup spanSizeLookup = new WorksSpanSizeLookup2(this);
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        layoutManager.setSpanSizeLookup(spanSizeLookup);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new WorksScrollListener2(this));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // index must be present in the arguments; it selects the endpoint, the adapter's layout
        // and the empty-view text. userId is read here, so onActivityCreated must run before
        // loadPage.
        index = getArguments().getInt("index");
        userId = UserSession.getInstance().getUserId();

        adapter = new WorksAdapter(activity, index, userId, worksList);
        adapter.setClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);

        // Cached data or a finished load is reused when the view is recreated; only an empty,
        // unfinished list triggers page 1 with the loading indicator.
        if (noMoreData || worksList.size() > 0) {
            adapter.setShowFooter(!noMoreData);
            updateEmptyView();
        } else
            loadPage(1, true);
    }


    public void refresh() {
        loadPage(1, true);
    }

    /**
     * Empties the list and reopens paging without sending a request; the null checks allow calling
     * it before the views exist.
     */
    public void resetWorks() {
        worksList.clear();
        noMoreData = false;
        if (adapter != null)
            adapter.setShowFooter(!noMoreData);
        if (emptyView != null)
            updateEmptyView();
    }


    /**
     * 显示定制商品列表,代表可以添加设计
     */
    public void showAddDesignDialog() {
        if (addDesignDialog == null) {
            addDesignDialog = AppUtils2.createView(activity);
        }

        // Each call toggles the popup: a visible one is dismissed; otherwise it is shown on the
        // activity's decor view.
        if (addDesignDialog.isShowing())
            addDesignDialog.dismiss();
        else
            addDesignDialog.show(activity.getWindow().getDecorView());
    }

    /**
     * 找出和选中定制商品相同类型的商品IDS
     *
     * @param worksUserExt 选中个人作品
     */
    private ArrayList<String> findSameTypeGoodsIds(WorksUserExt worksUserExt) {
        // Scans each goods tab for one whose ID list contains the work's GoodsId and returns that
        // tab's whole list. It returns null when there are no tabs or none matches. GoodsId must
        // be non-null for equals.
        ArrayList<GoodsType> tabs = ConfigManager.getInstance().getGoodsTabs(activity);
        if (tabs != null && tabs.size() > 0) {
            int tabCount = tabs.size();
            for (int i = 0; i < tabCount; i++) {
                int ids = tabs.get(i).List.size();
                GoodsType goodsType = tabs.get(i);
                for (int ii = 0; ii < ids; ii++) {
                    String goodsId = goodsType.List.get(ii);
                    if (worksUserExt.GoodsId.equals(goodsId))
                        return tabs.get(i).List;
                }
            }
        }
        return null;
    }

    /**
     * Rebuilds goodsList from the _goodsList entries whose IDs are in the work's tab, in the tab's
     * ID order, skipping IDs with no goods entry. When no tab matches, goodsList keeps its
     * previous contents.
     */
    void collectGoods(WorksUserExt worksUserExt, ArrayList<Goods> _goodsList) {
        ArrayList<String> _so = findSameTypeGoodsIds(worksUserExt);
        if (_so != null && _so.size() > 0) {
            goodsList.clear();

            int size = _so.size();
            int sizeOfGoods = _goodsList.size();
            for (int i = 0; i < size; i++) {
                String goodsId = _so.get(i);
                for (int j = 0; j < sizeOfGoods; j++) {
                    Goods _g = _goodsList.get(j);
                    if (goodsId.equals(_g.GoodsId)) {
                        goodsList.add(_g);
                        break;
                    }
                }
            }
            if (goodsList.size() == 0) {
            }
        }
    }


    /**
     * 加载数据
     *
     * @param p              页码
     * @param showLoadingNow 是否显示加载框，false-无动画，一般指加载更多；true-若当前没有动画，显示一个动画
     */
    public void loadPage(int p, boolean showLoadingNow) {
        // While a request is pending, this returns at once, so scrolls, refreshes and deletes
        // cannot stack requests.
        if (request != null) return;
        if (showLoadingNow) showDefaultLoading();

        IUserDesignReq iUserDesignReq = new IUserDesignReq(userId, p);
        String uri = "";
        if (index == 0)
            uri = AppConfig.worksListUrl;
        else if (index == 1)
            uri = AppConfig.collectListUrl;

        request = AddressDataManager.getInstance().getHttpClient().post(activity, uri, iUserDesignReq, new UserDesignCallback2(this, IUserDesignRes.class, p));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Deletion needs result code 999 for request code 10, the code WorksClickListener launches
        // with, plus action 2. pendingPosition is reset on every result, so a stale position is
        // never reused.
        if (resultCode == 999 && requestCode == 10) {
            int optAction = data.getIntExtra("params.opt.action", -1);
            if (pendingPosition >= 0) {
                // 删除设计
                if (optAction == 2)
                    deleteWork(pendingPosition);
            }
        }
        pendingPosition = -1;
    }


    /**
     * 删除作品
     *
     * @param pendingPosition 选中位置索引
     */
    private void deleteWork(int pendingPosition) {
        // The work is looked up through the adapter at the saved position. The same position is
        // passed to WorksDeleteCallback, which removes that index from worksList.
        WorksUserExt worksUserExt = adapter.getWork(pendingPosition);
        showLoadingCancelable(false);

        IWorksDeleteReq req = new IWorksDeleteReq(worksUserExt.WorksId);
        AddressDataManager.getInstance().getHttpClient().post(AppConfig.worksDeleteUrl, req, new WorksDeleteCallback(this, BaseResponse.class, pendingPosition));
    }

    /**
     * 为作品填充对应的SKU信息
     *
     * @param worksList 返回的列表
     */
    ArrayList<WorksUserExt> fillSkuInfo(ArrayList<WorksUserExt> worksList) {
        int size = worksList.size();
        for (int i = 0; i < size; i++) {
            WorksUserExt worksItem = worksList.get(i);
            worksItem.sku = ConfigManager.getInstance().findSkuByColor(activity, worksItem.GoodsId, worksItem.Color);
        }
        return worksList;
    }


    /**
     * The placeholder shows only when paging has ended with no items. The works tab also gets a
     * shirt icon above the text; the collection tab gets none.
     */
    final void updateEmptyView() {
        if (noMoreData && worksList.size() == 0) {
            if (index == 0) {
                emptyView.setText(R.string.no_design_product);
                emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.design_shirt, 0, 0);
            } else {
                emptyView.setText(R.string.no_collect_product);
                emptyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            emptyView.setVisibility(View.VISIBLE);
        } else
            emptyView.setVisibility(View.GONE);

    }


}
