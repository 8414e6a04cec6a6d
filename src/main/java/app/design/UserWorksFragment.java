/*
 * Lists a user's works (tab 0) or collected works (tab 1) in a two-column grid, paged by page
 * number. onActivityCreated builds the adapter and loads page 1. WorksScrollListener advances
 * pageNo, and UserDesignCallback fills worksList and sets lastPage. WorksItemClickListener calls
 * fillGoods to build goodsList before opening a work, and the empty view and the add-design button
 * both open the share dialog. These fields stay package-visible for those helper classes.
 */
package app.design;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.WorksAdapter;
import android.support.annotation.Nullable;
import constant.AppConfig;
import app.data.ConfigManager;
import app.data.AddressDataManager;
import app.ui.BaseFragment;
import app.util.AppUtils2;

import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Goods;
import com.lanvinor.mtdesign.http.model.GoodsSku;
import com.lanvinor.mtdesign.http.model.GoodsType;
import com.lanvinor.mtdesign.http.model.WorksUserExt;
import com.lanvinor.mtdesign.http.model.request.IUserDesignReq;
import com.lanvinor.mtdesign.http.model.response.IUserDesignRes;
import com.lanvinor.mtdesign.view.ui.activity.OtherUserActivity;
import com.lanvinor.mtdesign.view.widget.GoodsTypePopupWindow;

import java.util.ArrayList;

/**
 * 用户作品列表界面
 */
public class UserWorksFragment extends BaseFragment {
    OtherUserActivity activity;
    private RecyclerView recycler;
    private GridLayoutManager layoutManager;
    private TextView emptyView;
    RequestHandle request;
    int tabIndex;
    /**
     * The last page requested; the scroll listener increments it and the callback sets it to the
     * page that came back.
     */
    int pageNo = 1;
    private String userId;
    WorksAdapter adapter;
    boolean lastPage;
    /**
     * Rebuilt by fillGoods on each click and read immediately afterwards by
     * WorksItemClickListener.
     */
    ArrayList<Goods> goodsList = new ArrayList<>();
    ArrayList<WorksUserExt> worksList = new ArrayList<>();
    /**
     * Created on first use and reused afterwards.
     */
    private GoodsTypePopupWindow shareDialog;
    private View.OnClickListener itemClickListener = new WorksItemClickListener(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return bindViews(inflater.inflate(R.layout.fragment_user_sub, container, false));
    }

    private View bindViews(View v) {
        activity = (OtherUserActivity) getActivity();
        emptyView = (TextView) v.findViewById(R.id.empty_data);
        emptyView.setOnClickListener(new EmptyDataClickListener(this));
        // Two columns; WorksSpanSizeLookup lets view type 0 fill the whole row.
        layoutManager = new GridLayoutManager(activity, 2);
        GridLayoutManager.SpanSizeLookup sizeLookup = new WorksSpanSizeLookup(this);
        sizeLookup.setSpanIndexCacheEnabled(true);
        layoutManager.setSpanSizeLookup(sizeLookup);

        recycler = (RecyclerView) v.findViewById(R.id.recyclerView);
        recycler.setLayoutManager(layoutManager);
        recycler.addOnScrollListener(new WorksScrollListener(this));
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        // The fragment must be created with an "index" argument.
        tabIndex = bundle.getInt("index");

        userId = activity.userId;
        // The adapter is built here instead of in bindViews because it needs the activity's userId
        // and the tab.
        adapter = new WorksAdapter(activity, tabIndex, userId, worksList);
        adapter.setClickListener(itemClickListener);
        recycler.setAdapter(adapter);

        // When data is already held from before the view was recreated, only the footer and empty
        // view are restored, with no request.
        if (lastPage || worksList.size() > 0) {
            adapter.setShowFooter(!lastPage);
            updateEmptyView();
        } else {    //首次加载(需显示loading)
            loadWorks(1, true);
        }
    }

    public void toggleShareDialog() {
        // Lazily built, so the dialog exists only after the first tap.
        if (shareDialog == null) {
            shareDialog = AppUtils2.createView(activity);
        }
        if (shareDialog.isShowing()) {
            shareDialog.dismiss();
        } else {
            shareDialog.show(activity.getWindow().getDecorView());
        }
    }

    /**
     * 查找作品商品所在类别的商品ID列表
     */
    private ArrayList<String> findGoodsColors(WorksUserExt work) {
        // Scans each goods type's id list and returns the first list that contains the work's
        // GoodsId. For example, with types [a,b] and [c,d] and a GoodsId of d, it returns [c,d].
        // It returns null when there is no match or no types.
        ArrayList<GoodsType> typeList = ConfigManager.getInstance().getGoodsTabs(activity);
        if (null != typeList && typeList.size() > 0) {
            int pSize = typeList.size();
            for (int i = 0; i < pSize; i++) {
                int size = typeList.get(i).List.size();
                GoodsType type = typeList.get(i);
                for (int j = 0; j < size; j++) {
                    String goodsId = type.List.get(j);
                    if (work.GoodsId.equals(goodsId)) {
                        return typeList.get(i).List;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 按类别的商品ID顺序填充同类商品
     */
    void fillGoods(WorksUserExt work, ArrayList<Goods> goods) {
        // Orders the matching Goods by the id list of the work's type, taking the first Goods for
        // each id and skipping ids with none. For example, ids [c,d] over goods [d1, c1] give [c1,
        // d1]. When no type matches, goodsList keeps its previous contents.
        ArrayList<String> tempColors = findGoodsColors(work);
        if (null != tempColors && tempColors.size() > 0) {
            goodsList.clear();
            int n = tempColors.size();
            int size = goods.size();
            for (int i = 0; i < n; i++) {
                String colorId = tempColors.get(i);
                for (int j = 0; j < size; j++) {
                    Goods g = goods.get(j);
                    if (colorId.equals(g.GoodsId)) {
                        goodsList.add(g);
                        break;
                    }
                }
            }
            if (goodsList.size() == 0) {
            }
        }
    }

    public void loadWorks(int page, boolean loading) {
        // Calls are dropped while a request is pending.
        if (request == null) {
            if (loading) showDefaultLoading();
            IUserDesignReq reqData = new IUserDesignReq(userId, page);
            String url = "";
            // Tab 0 loads the user's own works and tab 1 the collected ones.
            if (tabIndex == 0) {
                url = AppConfig.worksListUrl;
            } else if (tabIndex == 1) {
                url = AppConfig.collectListUrl;
            }
            // The page is passed to the callback so it can tell a fresh load (page 1) from an
            // appended one.
            request = AddressDataManager.getInstance().getHttpClient().post(activity, url, reqData, new UserDesignCallback(this, IUserDesignRes.class, page));
        }
    }

    ArrayList<WorksUserExt> attachSkus(ArrayList<WorksUserExt> arr) {
        int n = arr.size();
        for (int i = 0; i < n; i++) {
            WorksUserExt work = arr.get(i);
            // The SKU may be null when no match exists, and WorksItemClickListener skips type-0
            // works whose sku is null.
            GoodsSku goodsSku = ConfigManager.getInstance().findSkuByColor(activity, work.GoodsId, work.Color);
            work.sku = goodsSku;
        }
        return arr;
    }

    final void updateEmptyView() {
        // Shown only when paging has finished with nothing loaded; tab 0 adds a top drawable, and
        // other tabs clear it.
        if (lastPage && worksList.size() == 0) {
            if (tabIndex == 0) {
                emptyView.setText(R.string.no_design_product);
                emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.design_shirt, 0, 0);
            } else {
                emptyView.setText(R.string.no_collect_product);
                emptyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }
}
