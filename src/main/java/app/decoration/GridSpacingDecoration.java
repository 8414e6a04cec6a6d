package app.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvinor.mtdesign.R;

/**
 * Even spacing for a grid: every cell has the gap re_item_material_img_pandding on its left and
 * right edge and above it, so n columns have n + 1 gaps, as the adapters size their images.
 * Rows that span the whole width (headers, the load-more row) get no spacing.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)
                || !(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            return;
        }
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (params.getSpanSize() >= spanCount || params.getSpanIndex() < 0) {
            return;
        }
        int spacing = parent.getResources().getDimensionPixelOffset(R.dimen.re_item_material_img_pandding);
        int column = params.getSpanIndex();
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        outRect.top = spacing;
    }
}
