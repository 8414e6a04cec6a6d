/*
 * Shows a paged designer list with pull-to-refresh inside HomeActivity. The fragment holds the
 * state its helper classes share: the designer list, the next page number, endReached,
 * pendingRequest and the adapter. The scroll and refresh listeners call loadDesigners,
 * DesignerListCallback fills the list and clears pendingRequest, and the click listener opens
 * screens or calls toggleFollow, whose FollowCallback updates the designer's follow flag.
 * pendingRequest keeps at most one list request in flight.
 */
package app.design;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Designer;
import com.lanvinor.mtdesign.http.model.request.IDesignerListReq;
import com.lanvinor.mtdesign.http.model.request.IFoucusOnReq;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;
import com.lanvinor.mtdesign.http.model.response.IDesignerListRes;
import com.lanvinor.mtdesign.view.ui.activity.HomeActivity;
import com.lanvinor.mtdesign.view.widget.swiperefresh.b.BSwipeRefreshLayout;

import java.util.ArrayList;

import app.adapter.DesignerListAdapter;
import app.data.AddressDataManager;
import app.ui.BaseFragment;
import constant.AppConfig;

public class DesignerListFragment extends BaseFragment {

	HomeActivity homeActivity;
    private RecyclerView recyclerView;
    BSwipeRefreshLayout refreshLayout;
	DesignerListAdapter adapter;
	/**
	 * The next page to ask for once the first page is in; stays 1 until a first page reports more
	 * pages, and goes back to 1 on a first-page reload.
	 */
	int page = 1;
	/**
	 * Set once the server returns an empty page or no further pages; it stops scroll paging and
	 * hides the load-more footer.
	 */
	boolean endReached;
	/**
	 * Non-null while a list request is in flight; set by loadDesigners and cleared by
	 * DesignerListCallback.
	 */
	RequestHandle pendingRequest;
	/**
	 * The adapter is given this list when it is built, and the callbacks change it in place rather
	 * than assigning a new list.
	 */
	ArrayList<Designer> designers = new ArrayList<Designer>();
		
	
	private View.OnClickListener clickListener = new DesignerListClickListener(
			DesignerListFragment.this);
	
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		return initViews(inflater.inflate(R.layout.fragment_designer_list, container, false));
	}
	
	
	private View initViews(View view){
		homeActivity = (HomeActivity)getActivity();
		final TextView topTitlte = (TextView)view.findViewById(R.id.tvTopTitle);
		topTitlte.setText(R.string.designer);
		this.refreshLayout = (BSwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
		this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		this.recyclerView.setLayoutManager(new LinearLayoutManager(homeActivity));
		this.recyclerView.addOnScrollListener(new DesignerListScrollListener(
				DesignerListFragment.this));
		refreshLayout.setOnRefreshListener(new DesignerListRefreshListener(
				DesignerListFragment.this));
		adapter = new DesignerListAdapter(homeActivity, designers, clickListener);
		recyclerView.setAdapter(adapter);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		homeActivity = (HomeActivity)getActivity();
		// Loads page 1 only when nothing has been loaded and paging has not ended; when the view
		// is rebuilt and the fields still hold data, it only restores the footer. The loading
		// dialog shows only if tab 1 is the selected tab.
		if(!endReached && designers.size() <= 0){
			loadDesigners(1, homeActivity.isTabSelected(1));
		}else{
			adapter.setLoadMoreEnabled(!endReached);
		}
	}
	
/**
 * Does nothing while a request is pending. The page is passed to the callback so it can decide
 * between replacing and appending.
 */
final void loadDesigners(final int page, final boolean showLoading) {
		
		if (pendingRequest == null) {
			if (showLoading) showDefaultLoading();
			final IDesignerListReq req = new IDesignerListReq(page);
			pendingRequest = AddressDataManager.getInstance().getHttpClient().post(AppConfig.designerListUrl,
						req, new DesignerListCallback(DesignerListFragment.this, IDesignerListRes.class, page));
		}
	}

	/**
	 * Asks for the opposite of the current Subscribe flag; the flag itself changes only after
	 * FollowCallback sees success. Repeated taps before then each send the same target state.
	 */
	void toggleFollow(final int pos, final Designer designer) {
		final boolean targetState = !designer.Subscribe;
		final IFoucusOnReq req = new IFoucusOnReq(designer.DesignerUserId, targetState);
		AddressDataManager.getInstance().getHttpClient().post(AppConfig.followUserUrl, req, new FollowCallback(DesignerListFragment.this, BaseResponse.class, designer, targetState, pos));
	}

}
