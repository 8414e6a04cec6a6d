/*
 * Receives clicks on coupon rows with the tapped coupon and its position; accept does nothing with
 * either, so a tap has no effect.
 */
package app.design;

import com.lanvinor.mtdesign.http.model.response.ICouponListRes;
import app.decoration.IndexedCallback;

/******************************************************************************
 * 条目点击监听
 *******************************************************************************/
class CouponItemListener implements IndexedCallback<ICouponListRes.CouponInfo> {
    final CouponFragment fragment;

    CouponItemListener(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(ICouponListRes.CouponInfo couponInfo, int index) {

    }
}
