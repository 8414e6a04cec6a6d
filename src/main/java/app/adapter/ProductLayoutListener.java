/*
 * Fills a product row's plan layout once, after that view's next global layout. It first
 * unregisters itself; then, only when the adapter has goodsTrans, it lays out SKU region 0 at the
 * adapter's current itemSize and loads the design's image into the plan.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.lanvinor.mtdesign.http.model.Design;

class ProductLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener { 
    
    final ProductGridAdapter adapter;
    final ProductGridAdapter.ProductViewHolder holder;
    final Design design;
    
    ProductLayoutListener(ProductGridAdapter a, ProductGridAdapter.ProductViewHolder h, Design d) {
        adapter = a;
        holder = h;
        design = d;
    }
    
    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        // The remove method was renamed in API 16, so older devices use the earlier name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            holder.planLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            holder.planLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        if (adapter.goodsTrans != null) {
            holder.planLayout.layoutSkuRegion( adapter.itemSize,
                    adapter.itemSize, adapter.goodsTrans.getSkuRegion(0));
            holder.planLayout.loadImages( design.ImgSource);
        }
    }
}
