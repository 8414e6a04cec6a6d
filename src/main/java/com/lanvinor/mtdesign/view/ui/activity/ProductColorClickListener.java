/*
 * Switches the product picker to the color whose Goods is tagged on the clicked view. It skips the
 * color already shown and any Goods that tempGoods cannot index.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Goods;

class ProductColorClickListener implements View.OnClickListener {
    final DesignerProductDetailActivity activity;

    ProductColorClickListener(DesignerProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Goods colorGoods = (Goods) v.getTag(R.layout.item_product_detail_image);

        // The comparison is by reference, so only the identical Goods object counts as current. An
        // index of -1 from getGoodsIndex is ignored.
        if (colorGoods != activity.tempGoods.getGoods()) {
            int position = activity.tempGoods.getGoodsIndex(colorGoods);

            if (-1 != position) {
                activity.pickerDialog.selectStyle(position);
            }
        }
    }
}
