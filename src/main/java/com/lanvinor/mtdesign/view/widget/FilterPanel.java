package com.lanvinor.mtdesign.view.widget;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.BaseRequest;
import com.lanvinor.mtdesign.http.model.response.IHomeSearchRes;
import com.lanvinor.mtdesign.view.ui.activity.HomeSearchResultActivity;

import app.adapter.TagSearchAdapter;
import app.data.AddressDataManager;
import constant.AppConfig;

import java.util.List;

/**
 * Search filter dropped under the search bar (popwin_home_search): the search tags from
 * Designer/GetSearchInfo in a grid (recycler_view). Picking a tag is handled by the click listener
 * the screen sets; a tap beside the tags closes the panel.
 */
public class FilterPanel extends PopupWindow {

	/**
	 * Puts loaded tags into the panel's grid.
	 */
	public static class TagHolder {
		final TagSearchAdapter adapter;

		TagHolder(TagSearchAdapter adapter) {
			this.adapter = adapter;
		}

		public void setTags(List<IHomeSearchRes.SearchJson.Tag> tags) {
			adapter.setItems(tags);
		}
	}

	final HomeSearchResultActivity activity;
	private final TagSearchAdapter adapter;
	final TagHolder tagHolder;
	/**
	 * Shown while the tags load; SearchTagsCallback dismisses it.
	 */
	Dialog loading;

	public FilterPanel(HomeSearchResultActivity activity, View contentView, int width, int height) {
		super(contentView, width, height, true);
		this.activity = activity;
		setBackgroundDrawable(new ColorDrawable(0xe0000000));
		setTouchable(true);
		setOutsideTouchable(true);
		adapter = new TagSearchAdapter(activity);
		tagHolder = new TagHolder(adapter);
		RecyclerView tagList = (RecyclerView) contentView.findViewById(R.id.recycler_view);
		tagList.setLayoutManager(new GridLayoutManager(activity, 4));
		tagList.setAdapter(adapter);
		contentView.setOnClickListener(new FilterPanelDismissListener(this));
	}

	/**
	 * Loads the tags, with the loading dialog up until the reply.
	 */
	public void init() {
		loading = activity.showDefaultLoading();
		AddressDataManager.getInstance().getHttpClient().post(activity, AppConfig.searchInfoUrl,
				new BaseRequest(), new SearchTagsCallback(this, IHomeSearchRes.class));
	}

	public void setClickListener(View.OnClickListener listener) {
		adapter.setOnItemClickListener(listener);
	}

	public TagSearchAdapter getAdapter() {
		return adapter;
	}
}
