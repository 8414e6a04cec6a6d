/*
 * Handles taps in the works grid. The add card opens the add-design dialog, and a product image
 * opens a screen for the work at the position stored in the view's tag. For WorkType 0, it builds
 * a TempGoodsTrans from the work's goods, SKU, size and same-type goods, puts it in slot 10 and
 * opens the design description screen with request code 10. Other work types put WorksId in slot
 * 90 and open the designer product page.
 */
package app.design;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Goods;
import com.lanvinor.mtdesign.http.model.TempGoodsTrans;
import com.lanvinor.mtdesign.http.model.WorksUserExt;
import com.lanvinor.mtdesign.view.ui.activity.DesignDescActivity;
import com.lanvinor.mtdesign.view.ui.activity.DesignerProductDetailActivity;
import app.util.ObjectSlots;
import app.data.ConfigManager;

import java.util.ArrayList;

class WorksClickListener implements View.OnClickListener {
    final UserWorksFragment2 fragment;

    WorksClickListener(UserWorksFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_add_design:
                fragment.showAddDesignDialog();
                break;
            case R.id.iv_product:
                // The position comes from the tag keyed by R.id.iv_product; the cast needs an
                // Integer tag there.
                int position = (int) v.getTag(R.id.iv_product);
                WorksUserExt worksUserExt = fragment.adapter.getWork(position);
                if (worksUserExt == null) return;

                if (worksUserExt.WorkType == 0) {
                    // Works without a resolved SKU are ignored, since the SKU ID is needed for the
                    // colour index below.
                    if (worksUserExt.sku == null)
                        return;

                    ArrayList<Goods> glist = ConfigManager.getInstance().getGoods(fragment.getActivity());
                    fragment.collectGoods(worksUserExt, glist);

                    // 选出色板信息
                    Goods goods = ConfigManager.getInstance().findGoods(fragment.getActivity(), worksUserExt.GoodsId);
                    if (goods != null) {
                        int skuIndex = goods.getSkuIndex(worksUserExt.sku.SkuId);
                        int sizeIndex = goods.getSizeIndex(worksUserExt.SizeId);

                        TempGoodsTrans tempGoodsTrans = TempGoodsTrans.Builder.create(fragment.goodsList, goods)
                                .setWorksUserExt(worksUserExt)
                                .setSkuIndex(skuIndex)
                                .setJumpFlag(1)                     // 标注为个人中心作品跳转
                                .setSizeIndex(sizeIndex).builder(fragment.getActivity());

                        // 判断是否有商品
                        if (tempGoodsTrans.isHavaGoods() && tempGoodsTrans.isHavaGoodsSku()) {
                            // 放入暂存数据
                            ObjectSlots.put(10, tempGoodsTrans);

                            // The launch goes through the parent UserFragment when one exists.
                            // pendingPosition is set only when a screen actually opens, so
                            // onActivityResult acts on the right work.
                            if (fragment.getParentFragment() != null) {
                                ((UserFragment) fragment.getParentFragment()).launchActivity(DesignDescActivity.class, true, 10);

                            } else fragment.launchActivity(DesignDescActivity.class, true, 10);
                            fragment.pendingPosition = position;
                        }
                    }

                    // This analytics event is sent for each WorkType 0 tap that passes the SKU
                    // check, even when no screen opens.
                    MobclickAgent.onEvent(fragment.getActivity(), "200006");
                } else {
                    // 赋值存储
                    ObjectSlots.put(90, worksUserExt.WorksId);
                    fragment.launchActivity(DesignerProductDetailActivity.class);
                }
                break;
            default:
                break;
        }
    }
}
