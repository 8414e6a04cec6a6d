/*
 * Starts a new keyword search when the keyboard's search action fires in HomeSearchResultActivity.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.util.ToastUtils;

import com.lanvinor.mtdesign.R;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final HomeSearchResultActivity activity;

    SearchEditorActionListener(HomeSearchResultActivity act) {
        activity = act;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.keywords = activity.searchInput.getText().toString().trim();
            // Blank or whitespace-only input shows a toast and sends nothing.
            if (TextUtils.isEmpty(activity.keywords)) {
                ToastUtils.showToast(activity, R.string.no_keyword);
            } else {
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) activity.searchInput.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // The window token comes from getCurrentFocus, so a focused view is expected at
                // this point.
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The list is cleared, and the tag filter and sortOrder cursor are reset, so the
                // reply replaces the results. SearchResultHandler uses an empty sortOrder to
                // choose setItems.
                activity.adapter.clear();
                activity.tagIds = null;
                activity.sortOrder = "";
                activity.loadDesigns(true);
            }
            // Every search action is consumed, even an empty one; other actions return false so
            // the default handling runs.
            return true;
        }
        return false;
    }
}
