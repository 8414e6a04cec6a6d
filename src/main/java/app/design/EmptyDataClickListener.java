/*
 * Acts on a tap on the empty-list view of UserWorksFragment by toggling its share dialog.
 */
package app.design;

import android.view.View;

/**
 * 列表为空时的点击事件监听器
 */
class EmptyDataClickListener implements View.OnClickListener {
    final UserWorksFragment fragment;

    EmptyDataClickListener(UserWorksFragment context) {
        fragment = context;
    }

    @Override
    public void onClick(View v) {
        // The dialog only opens for tab 0, and only once the last page is known and nothing was
        // returned, which is exactly when updateEmptyView shows this view.
        if (fragment.tabIndex == 0 && fragment.lastPage && fragment.worksList.size() == 0) {    //空白状态(去设计)
            fragment.toggleShareDialog();
        }
    }
}
