/*
 * Routes taps in a product tab's list. Each clickable view carries its list position as a tag,
 * keyed by that view's own id. The position is looked up in the current adapter to open a user
 * profile, a design detail screen or a web page. The design id goes to the detail screen through
 * slot 90 of ObjectSlots, not through intent extras.
 */
package app.design;

import android.os.Bundle;
import android.view.View;

import com.lanvinor.mtdesign.R;
import app.util.ObjectSlots;
import app.util.AppUtils2;
import com.lanvinor.mtdesign.http.model.Design;
import com.lanvinor.mtdesign.http.model.response.ITopListRes;
import com.lanvinor.mtdesign.view.ui.activity.DesignerProductDetailActivity;
import com.lanvinor.mtdesign.view.ui.activity.WebViewActivity;

/**
 * 点击事件监听器
 */
class ProductClickListener implements View.OnClickListener {
    final ProductListFragment productTab;

    ProductClickListener(ProductListFragment productTab) {
        this.productTab = productTab;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivIcon0:
                // Needs an Integer tag under this key. Unboxing a missing tag throws
                // NullPointerException.
                int index0 = (Integer) v.getTag(R.id.ivIcon0);
                ITopListRes.Top top = productTab.currentAdapter().getTop(index0);
                if (top != null) {
                    // Type 1 opens a profile with the designer flag set to true. Type 2 opens a
                    // design. Type 3 opens a web page with Url passed as TargetUrl. Any other type
                    // does nothing.
                    if (top.Type == 1){//用户
                        AppUtils2.openUserProfile(productTab.activity,top.EntityId,true);
                    }else if (top.Type == 2){//作品
                        ObjectSlots.put(90, top.EntityId);
                        productTab.launchActivity(DesignerProductDetailActivity.class);
                    }else if (top.Type == 3){//WebView类型
                        Bundle bundle = new Bundle();
                        bundle.putString("TargetUrl",top.Url);
                        productTab.launchActivity(WebViewActivity.class,bundle,false);
                    }
                }
                break;
            case R.id.iv_product:
                int index = (Integer) v.getTag(R.id.iv_product);
                Design design = productTab.currentAdapter().getDesign(index);
                if (design != null) {
                    ObjectSlots.put(90, design.DesignId);
                    productTab.launchActivity(DesignerProductDetailActivity.class);
                }
                break;
            case R.id.iv_designer_avatar:
                int index2 = (Integer) v.getTag(R.id.iv_designer_avatar);
                Design userInfo = productTab.currentAdapter().getDesign(index2);
                if (userInfo != null) {
                    // Passes the design's own designer flag, unlike the type 1 branch above, which
                    // passes true.
                    AppUtils2.openUserProfile(productTab.activity,userInfo.UserId,userInfo.isDesigner());
                }
                break;
        }
    }
}
