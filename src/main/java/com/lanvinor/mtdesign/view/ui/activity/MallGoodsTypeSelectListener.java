/*
 * Applies a goods-type choice from the drop-down. It updates the label and selected row, stores
 * the type's TabsId, and restarts the hot-sale grid at page 1 with the current order type.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lanvinor.mtdesign.http.model.request.IMallHotSaleReq;
import com.lanvinor.mtdesign.view.widget.design.MyDropDownList;

class MallGoodsTypeSelectListener implements MyDropDownList.OnDropDownItemClickListener {

    final MallActivity activity;

    MallGoodsTypeSelectListener(MallActivity act) {
        activity = act;
    }

    @Override
    public void onDropDownItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.typeDropDown.getTextView().setText(activity.goodsTypes.get(position).Name);
        activity.typeAdapter.setSelectedPosition(position);
        activity.typeId = activity.goodsTypes.get(position).TabsId;
        // page is reset before the request is built, so MallHotSaleHandler treats the reply as a
        // first page and replaces the grid.
        activity.page = 1;
        IMallHotSaleReq req = new IMallHotSaleReq(activity.typeId, activity.orderType, activity.page);
        activity.loadHotSale(req, true);
    }
}
