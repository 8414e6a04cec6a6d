/*
 * Shows one page of a material library: a header with the material's name, description and
 * portrait, then a three-column grid of photos the user can select. Loading has two stages:
 * loadMaterials fetches the first page and MaterialCallback replaces the item cache, then
 * MaterialScrollListener calls loadSubMaterials near the end of the grid and MaterialSubCallback
 * appends more items. The request and subRequest fields guard against duplicate requests; they are
 * set here and cleared by the callbacks. nextPage and isLastPage are state those callbacks update.
 */
package app.design;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.IMateria;
import com.lanvinor.mtdesign.http.model.PhotoInfo;
import com.lanvinor.mtdesign.http.model.request.IMaterial2Req;
import com.lanvinor.mtdesign.http.model.request.IMaterial2SubReq;
import com.lanvinor.mtdesign.http.model.response.IMateriaRes;
import com.lanvinor.mtdesign.http.model.response.IMateriaSubRes;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.ui.activity.MaterialActivity;
import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;
import app.adapter.MaterialAdapter;
import constant.AppConfig;
import app.data.AddressDataManager;
import app.data.PhotoPicker;
import app.decoration.GridSpacingDecoration;
import app.ui.BaseFragment;
import app.ui.callback.ObjectCallback;

import java.io.File;
import java.util.ArrayList;

/**
 * 详情内容页
 */
public class MaterialFragment extends BaseFragment implements ObjectCallback {
    /**
     * Bundle key for the page index; the fragment must be created with arguments holding it,
     * because onCreate reads it unconditionally.
     */
    public static final String PAGE_ARG = "fragment.page";

    MaterialActivity activity;
    private ImageView portraitImage;
    private TextView nameText;
    private TextView infoText;
    private TextView completeText;
    BSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    //素材列表适配器
    MaterialAdapter adapter;
    /**
     * Position-keyed item store, handed to the adapter; appendItems continues the keys from its
     * current size.
     */
    private SparseArray<MaterialAdapter.MaterialItem> itemCache = new SparseArray<>();
    public IMateria material;
    int page;        //Fragment页面序号
    /**
     * Next page number for loadSubMaterials. It starts at 1, which loadSubMaterials and the scroll
     * listener both treat as no further page yet, and MaterialCallback raises it only when
     * LibraryNum exceeds 15.
     */
    int nextPage = 1;
    boolean isLastPage;
    /**
     * Non-null while the first-page request is out; MaterialCallback sets it back to null.
     */
    IMaterial2Req request;
    IMaterial2SubReq subRequest;

    //按钮事件
    private View.OnClickListener clickListener = new MaterialClickListener(this);

    public MaterialFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt(PAGE_ARG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_material, container, false);
        return initViews(view);
    }

    private View initViews(View view) {
        activity = (MaterialActivity) getActivity();
        // Registers this fragment as the activity's select listener; accept is empty here.
        activity.setSelectListener(this);
        portraitImage = (ImageView) view.findViewById(R.id.iv_portrait);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        infoText = (TextView) view.findViewById(R.id.tv_info);
        completeText = (TextView) view.findViewById(R.id.tv_complete);
        completeText.setOnClickListener(clickListener);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new MaterialSpanSizeLookup(this);
        // Span sizes are cached per position, which holds only while the view type at a position
        // does not change.
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new GridSpacingDecoration());
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout = (BSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        recyclerView.addOnScrollListener(new MaterialScrollListener(this));
        refreshLayout.setOnRefreshListener(new MaterialRefreshListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built after the view exists and over the same itemCache, so items cached before a view
        // recreation show up again.
        adapter = new MaterialAdapter(activity, itemCache);
        adapter.setSelectionListener(new MaterialAdapterListener(this));
        recyclerView.setAdapter(adapter);

        //加载数据
        if (material == null) {
            loadMaterials(page, activity.isCurrentPage(page));
        } else {
            adapter.setNoMore(isLastPage);
        }
        bindMaterialInfo();
        updateCompleteButton();
    }

    final void bindMaterialInfo() {
        if (material == null)
            return;
        nameText.setText(material.Name);
        infoText.setText(material.Descriptions);
        ImageLoader.getInstance().displayImage(material.FileIdUrl, portraitImage, UserSession.avatarDisplayOptions);
    }

    final void updateCompleteButton() {
        int total = PhotoPicker.getInstance().getSelectedTotal();
        // Fills the lib_ok string with the selected total and 20; for example, 3 selected photos
        // give the string filled with 3 and 20.
        completeText.setText(getString(R.string.lib_ok, total, 20));
    }

    @Override
    public void accept(Object obj) {
    }

    /**
     * 加载素材列表
     */
    final void loadMaterials(int position, boolean showLoading) {
        // Skipped entirely while a first-page request is out, so a second refresh cannot start a
        // parallel load.
        if (request == null) {
            if (showLoading)
                showDefaultLoading();
            // Built from position + 1 and 15; the 15 matches the LibraryNum threshold
            // MaterialCallback uses to decide whether more pages exist.
            request = new IMaterial2Req(position + 1, 15);
            MaterialCallback handler = new MaterialCallback(this, IMateriaRes.class);
            AddressDataManager.getInstance().getHttpClient().post(activity, AppConfig.materiaUrl, request, handler);
        }
    }

    /**
     * 加载子素材列表
     */
    void loadSubMaterials(int position) {
        // Needs no sub-request in flight, a loaded material for its TypesId, and a page other than
        // 1, the value nextPage holds before any first-page response has raised it.
        if (subRequest == null && position != 1 && material != null) {
            subRequest = new IMaterial2SubReq(position, material.TypesId);
            MaterialSubCallback handler = new MaterialSubCallback(this, IMateriaSubRes.class);
            AddressDataManager.getInstance().getHttpClient().post(activity, AppConfig.libraryPageUrl, subRequest, handler);
        }
    }

    /**
     * 重置缓存项
     */
    public void resetItems(ArrayList<PhotoInfo> items) {
        // Clearing first makes appendItems number the new items from 0.
        itemCache.clear();
        appendItems(items);
    }

    /**
     * 追加缓存项
     */
    public void appendItems(ArrayList<PhotoInfo> items) {
        if (items == null || items.size() == 0) {
            return;
        }

        // New keys follow the existing ones: with 15 cached and 15 added, the new items go to keys
        // 15 through 29.
        int addPosition = itemCache.size();
        int addCount = items.size();
        for (int i = addPosition; i < addPosition + addCount; i++) {
            PhotoInfo photo = items.get(i - addPosition);
            // Looks up the cached file for the photo URL; its file name decides whether the photo
            // already exists locally.
            File file = activity.getImageCache().get(photo.FileIdUrl);
            MaterialAdapter.MaterialItem item;
            // Names the activity does not know give state 0; known names give state 1 and record
            // the local file path on the photo.
            if (activity.getFileNames().get(file.getName()) == null) {
                item = new MaterialAdapter.MaterialItem(photo, 0);
            } else {
                photo.netLocalPath = file.getPath();
                item = new MaterialAdapter.MaterialItem(photo, 1);
                itemCache.put(i, item);
            }
            itemCache.put(i, item);
        }
    }
}
