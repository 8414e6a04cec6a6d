/*
 * Applies a sort-order choice from the order drop-down and restarts the hot-sale grid at page 1,
 * keeping the current goods type.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lanvinor.mtdesign.http.model.request.IMallHotSaleReq;
import com.lanvinor.mtdesign.view.widget.design.MyDropDownList;

class MallTypeSelectListener implements MyDropDownList.OnDropDownItemClickListener {

    final MallActivity activity;

    MallTypeSelectListener(MallActivity act) {
        activity = act;
    }

    @Override
    public void onDropDownItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.orderDropDown.getTextView().setText(activity.orderItems.get(position));
        activity.orderAdapter.setSelectedPosition(position);
        // orderType comes from dropDownIcons at the same position as the label from orderItems, so
        // that array must be at least as long as orderItems. This value is what the request sends
        // as the order.
        activity.orderType = activity.dropDownIcons[position];
        activity.page = 1;
        IMallHotSaleReq req = new IMallHotSaleReq(activity.typeId, activity.orderType, activity.page);
        activity.loadHotSale(req, true);
    }
}
