/*
 * Handles clicks inside UserWorksFragment's list: opening a work, and the add-design card.
 */
package app.design;

import android.view.View;

import app.data.ConfigManager;
import app.util.ObjectSlots;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Goods;
import com.lanvinor.mtdesign.http.model.TempGoodsTrans;
import com.lanvinor.mtdesign.http.model.WorksUserExt;
import com.lanvinor.mtdesign.view.ui.activity.DesignDescActivity;
import com.lanvinor.mtdesign.view.ui.activity.DesignerProductDetailActivity;

import java.util.ArrayList;

/**
 * 列表项(合并监听器)
 */
class WorksItemClickListener implements View.OnClickListener {
    final UserWorksFragment fragment;

    WorksItemClickListener(UserWorksFragment context) {
        fragment = context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_product: {
                // The adapter stores the item position as a tag keyed by this same id.
                int pos = (int) v.getTag(R.id.iv_product);
                WorksUserExt work = fragment.adapter.getWork(pos);
                if (null != work) {
                    // Type-0 works open the design screen and need a resolved sku; any other type
                    // opens the detail screen by WorksId through slot 90.
                    if (work.WorkType == 0) {    //作品类型0(DesignDescActivity)
                        if (null != work.sku) {
                            ArrayList<Goods> allGoods = ConfigManager.getInstance().getGoods(fragment.getActivity());
                            // fillGoods must run first, because the builder below reads
                            // fragment.goodsList.
                            fragment.fillGoods(work, allGoods);
                            Goods goods = ConfigManager.getInstance().findGoods(fragment.getActivity(), work.GoodsId);
                            if (goods != null) {
                                int skuIndex = goods.getSkuIndex(work.sku.SkuId);
                                int sizeIndex = goods.getSizeIndex(work.SizeId);
                                TempGoodsTrans temp = TempGoodsTrans.Builder.create(fragment.goodsList, goods).setWorksUserExt(work).setSkuIndex(skuIndex).setJumpFlag(1).setSizeIndex(sizeIndex).builder(fragment.getActivity());
                                // The screen opens only when the built transfer object has both
                                // goods and SKU; the object is passed in slot 10.
                                if (temp.isHavaGoods() && temp.isHavaGoodsSku()) {
                                    ObjectSlots.put(10, temp);
                                    fragment.launchActivity(DesignDescActivity.class);
                                }
                            }
                            // The analytics event is sent whenever the work has a sku, even if no
                            // screen was opened.
                            MobclickAgent.onEvent(fragment.getActivity(), "200006");
                        }
                    } else {          //其他类型(DesignerProductDetailActivity)
                        ObjectSlots.put(90, work.WorksId);
                        fragment.launchActivity(DesignerProductDetailActivity.class);
                    }
                }
                break;
            }
            case R.id.cv_add_design: {
                // The add-design card toggles the same share dialog as the empty view.
                fragment.toggleShareDialog();
                break;
            }
        }
    }
}
