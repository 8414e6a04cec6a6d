/*
 * Turns a tap on a coupon row into a call to the adapter's item callback, passing the coupon at
 * the tagged position and that position; with no callback set, taps are ignored.
 */
package app.adapter;

import android.view.View;

import com.lanvinor.mtdesign.R;

class CouponClickListener implements View.OnClickListener {

    final CouponAdapter adapter;

    CouponClickListener(CouponAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer)v.getTag(R.id.icon);
        if(adapter.onItemClickListener != null){
            adapter.onItemClickListener.accept(adapter.getCoupon(index), index);
        }
    }
}
