/*
 * Fills the product detail screen from the detail reply. A successful reply with a Value is kept
 * in designDetail and copied into the designer, count, comment, intro and like views. The style
 * layout is then built, and when tempGoods exists, the SKU regions, color icon, price and picker
 * dialog are refreshed. For every code, productDetailRequest is cleared and loading is dismissed.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;
import app.http.JsonResponseHandler;
import app.util.AppUtils2;
import app.util.DensityUtils;
import app.util.ToastUtils;
import com.lanvinor.mtdesign.http.model.response.IProductDetailRes;

class ProductDetailCallback extends JsonResponseHandler<IProductDetailRes> {

    final DesignerProductDetailActivity productActivity;

    ProductDetailCallback(DesignerProductDetailActivity productActivity, Class<IProductDetailRes> clazz) {
        super(clazz);
        this.productActivity = productActivity;
    }

    @Override
    public void onResult(int code, IProductDetailRes temp, String errorMsg) {
        switch(code) {
            case 9990:
                if (temp != null &&  temp.isSuccess() && temp.Value != null) {
                    productActivity.designDetail = temp.Value;

                    //设置作者名
                    productActivity.designerNameText.setText(productActivity.designDetail.DesignerUserNickname);
                    //设置作者头像
                    productActivity.designerAvatar.setHeadImage((int) DensityUtils.dpToPx(productActivity, 91f),
                            productActivity.designDetail.DesignerAvatar, productActivity.designDetail.IsDesigner);
                    //设置作品数和粉丝数
                    int count = String.valueOf(productActivity.designDetail.DesCount).length();
                    // count is the number of digits in DesCount, so the two values passed to
                    // styledString shift with it. DesCount 128 gives 3, which passes 8 and 9.
                    productActivity.productAndFansText.setText(AppUtils2.styledString(productActivity,
                            R.string.product_num_and_fans_num, count + 5, count + 6, R.color.sixColor
                            , String.valueOf(productActivity.designDetail.DesCount)
                            , String.valueOf(productActivity.designDetail.FansNum)));

                    //设置评论数
                    productActivity.commentCountText.setText(productActivity.
                            getString(R.string.how_many_comment, productActivity.designDetail.CommentCount));

                    //作品是否是我喜欢的
                    productActivity.zanIcon.setSelected(productActivity.designDetail.IsZan);
                    // Both icons start from IsZan, and ProductCollectCallback later flips them
                    // together.
                    productActivity.likeIcon.setSelected(productActivity.designDetail.IsZan);

                    //作品介绍
                    if (productActivity.designDetail.DesIntroduction == null) {
                        // A null intro hides both the intro text and its divider. Otherwise the
                        // divider is shown.
                        productActivity.introText.setVisibility(View.GONE);
                        productActivity.dividerView.setVisibility(View.GONE);
                    } else {
                        productActivity.introText.setText(productActivity.designDetail.DesIntroduction + "");
                        productActivity.dividerView.setVisibility(View.VISIBLE);
                    }

                    //作者介绍
                    productActivity.designerDescText.setText(productActivity.designDetail.UserIntroduction + "");
                    //评论人
                    if (productActivity.designDetail.CommentUserId != null) {
                        // Without a CommentUserId, the comment block and its text are hidden, so
                        // no empty reviewer row is shown.
                        productActivity.reviewerAvatar.setHeadImage(productActivity.getResources()
                                .getDimensionPixelOffset(R.dimen.avatar_wh4),
                                productActivity.designDetail.CommentUserAvatar, productActivity.designDetail.CommentUserIsDesigner);
                        productActivity.reviewerNameText.setText(productActivity.designDetail.CommentUserNickname);
                        productActivity.commentContentText.setText(productActivity.designDetail.Comment);
                    } else {
                        //隐藏掉评论的数据
                        productActivity.commentLayout.setVisibility(View.GONE);
                        productActivity.commentContentText.setVisibility(View.GONE);
                    }

                    //控制布局显示的是哪个面
                    if (productActivity.designDetail.Images != null && productActivity.designDetail.Images.size() > 0) {
                        // With no images, selectedRegionType keeps its previous value.
                        productActivity.selectedRegionType  = productActivity.designDetail.Images.get(0).PosType;
                    }

                    //组织款式列表
                    productActivity.buildStyleLayout(productActivity.designDetail.GoodsIdList);
                    // break only leaves the switch. Without tempGoods, the SKU, color, price and
                    // picker steps are skipped, but the cleanup after the switch still runs.
                    if (productActivity.tempGoods == null) break;
                    productActivity.refreshSkuRegions();
                    productActivity.loadColorIcon();
                    productActivity.refreshPrice();
                    productActivity.showPickerDialog(productActivity.designDetail.Price);
                }
                break;
            case 9991:
                ToastUtils.showToast(productActivity, errorMsg);
                break;
        }
        productActivity.productDetailRequest = null;
        productActivity.dismissLoading();
    }
}
