/*
 * Static builders for DynamicMenuPopup. Each createMenu overload turns resource ids into a title
 * and an item array and passes them to buildMenu, which inflates the menu layout, constructs the
 * popup and fills it. Any exception during that setup makes the result null, so callers must check
 * for null.
 */
package com.lanvinor.mtdesign.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvinor.mtdesign.R;

/**
 * Menu factory
 * 
 */
public class MenuFactory {

	/**
	 * Create from string array resource.
	 */
	public static DynamicMenuPopup createMenu(Context context,
			DynamicMenuPopup.OnItemClickListener itemListener, int mItemsRes) {
		// An items id of 0 or less means no items, passed on as null.
		String[] mItems = mItemsRes > 0 ? context.getResources()
				.getStringArray(mItemsRes) : null;
		return buildMenu(context, itemListener, null, mItems);
	}

	/**
	 * Create from string array resource.
	 */
	public static DynamicMenuPopup createMenu(Context context,
			DynamicMenuPopup.OnItemClickListener itemListener, String mTitle, int mItemsRes) {
		String[] mItems = mItemsRes > 0 ? context.getResources()
				.getStringArray(mItemsRes) : null;
		return buildMenu(context, itemListener, mTitle, mItems);
	}

	/**
	 * Create from string array resource.
	 */
	public static DynamicMenuPopup createMenu(Context context,
			DynamicMenuPopup.OnItemClickListener itemListener, int mTitleRes, int mItemsRes) {
		// The title id is resolved unconditionally and outside buildMenu's try, so it must name an
		// existing string or the lookup throws to the caller.
		String mTitle = context.getString(mTitleRes);
		String[] mItems = mItemsRes > 0 ? context.getResources()
				.getStringArray(mItemsRes) : null;
		return buildMenu(context, itemListener, mTitle, mItems);
	}

	private static DynamicMenuPopup buildMenu(Context context,
			DynamicMenuPopup.OnItemClickListener itemListener, String mTitle, String[] mItems) {
		DynamicMenuPopup menu = null;
		try {
			View contentView = LayoutInflater.from(context).inflate(
					R.layout.pop_cs_dyna_menu, null);
			menu = new DynamicMenuPopup(context, contentView);
			menu.setItems(mTitle, mItems, itemListener);
		} catch (Exception e) {
			// a menu that failed to set up is not returned
			menu = null;
		}
		return menu;
	}
}
