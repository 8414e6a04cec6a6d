/*
 * Fetches further material pages while the user scrolls down. This happens only after the first
 * page has loaded and raised nextPage above 1, while the last page has not been reached, and only
 * when the last item is on screen.
 */
package app.design;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class MaterialScrollListener extends RecyclerView.OnScrollListener {
    final MaterialFragment fragment;

    MaterialScrollListener(MaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 添加底部加载项
        if (fragment.material != null && fragment.nextPage != 1 && !fragment.isLastPage && dy > 0 && fragment.adapter != null) {
            // 页面总和项
            int currentTotal = recyclerView.getLayoutManager().getChildCount();
            int itemTotal = recyclerView.getLayoutManager().getItemCount();

            // 获取最后可视项的位置
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

            // 判断是否滚到页面最后
            if (itemTotal - 1 == lastVisibleItemPosition && itemTotal > currentTotal) {
                fragment.loadSubMaterials(fragment.nextPage);
            }
        }
    }
}
