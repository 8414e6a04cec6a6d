/*
 * Tapping the empty placeholder opens the add-design dialog, but only on the works tab (index 0)
 * after paging has ended with no works. On the collection tab the tap does nothing.
 */
package app.design;

import android.view.View;

/******************************************************************************
 * 定制产品缺省界面
 *******************************************************************************/
class EmptyViewClickListener implements View.OnClickListener {
    final UserWorksFragment2 fragment;

    EmptyViewClickListener(UserWorksFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.index == 0 && fragment.noMoreData && fragment.worksList.size() == 0)
            fragment.showAddDesignDialog();
    }
}
