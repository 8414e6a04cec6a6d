/*
 * Shows a banner plus a two-column grid of design cards, with a load-more footer, on top of
 * `DesignListAdapter`. The parent's `getItemViewType` chooses among banner (0), footer (1) and
 * product card (2). This class only creates and binds the matching holders. Product images use one
 * square size computed at construction, so two cards and three padding gaps fill the screen width.
 * Clickable views carry the row position as tags and share the `clickListener` passed in.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Design;
import com.lanvinor.mtdesign.http.model.response.ITopListRes;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.widget.BannerFrameLayout;

import app.decoration.LoadMoreViewHolder;

import java.util.ArrayList;

public class ProductAdapter extends DesignListAdapter {
    private RelativeLayout.LayoutParams imageLayoutParams;

    public ProductAdapter(Context context, BannerFrameLayout banner,
                          ArrayList<Design> designs, ArrayList<ITopListRes.Top> tops, View.OnClickListener clickListener) {
        super(context, banner, designs, tops, clickListener);
        Resources res = context.getResources();
        int dimen = res.getDimensionPixelOffset(R.dimen.re_item_material_img_pandding);
        // Screen width minus three padding gaps, split in two and rounded; e.g. a 1080-pixel width
        // with 12-pixel padding gives (1080 − 36) / 2 = 522.
        int size = Math.round((res.getDisplayMetrics().widthPixels - dimen * 3) / 2.0f);
        // One LayoutParams instance is shared by every product image, making each image a square
        // of that size.
        imageLayoutParams = new RelativeLayout.LayoutParams(size, size);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // The banner view passed to the constructor becomes this holder's item view instead of
            // being inflated.
            return new BannerViewHolder(banner);
        } else if (viewType == 1) {
            // Any type other than 0, 1 or 2 gets no holder and returns null.
            return new LoadMoreViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_load_more_margin_lrtb, null));
        } else if (viewType == 2) {
            return new ProductViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tab_product_multi, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The footer is never bound; only product cards and the banner get data.
        if (viewType == 2) {
            ((ProductViewHolder) holder).bind(position);
        } else if (viewType == 0) {
            ((BannerViewHolder) holder).bindBanner();
        }
    }

    private class ProductViewHolder extends RecyclerView.ViewHolder {

        ImageView productImage, designerAvatar, vipView;
        TextView designerName, designerDesc, designerReply;

        ProductViewHolder(View itemView) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.iv_product);
            productImage.setLayoutParams(imageLayoutParams);
            designerAvatar = (ImageView) itemView.findViewById(R.id.iv_designer_avatar);
            vipView = (ImageView) itemView.findViewById(R.id.iv_vip);
            designerName = (TextView) itemView.findViewById(R.id.tv_designer_name);
            designerDesc = (TextView) itemView.findViewById(R.id.tv_designer_desc);
            designerReply = (TextView) itemView.findViewById(R.id.tv_designer_reply);
        }

        public void bind(int position) {
            Design design = getDesign(position);
            if (design != null) {
                // The avatar is tagged with the same position under two keys, here and again
                // below, so a listener can read it with either id.
                designerAvatar.setTag(R.id.ivAvatar, position);
                designerAvatar.setOnClickListener(clickListener);
                designerName.setText(design.UserNickName);
                designerDesc.setText(design.Title);
                // The comment count is shown as a plain integer.
                designerReply.setText(Integer.toString(design.CommentCount));
                vipView.setVisibility(design.isDesigner() ? View.VISIBLE : View.GONE);
                ImageLoader.getInstance().displayImage(design.UserAvatar, designerAvatar,
                        UserSession.avatarDisplayOptions);
                // The promotion image is preferred when its URL is non-empty; otherwise the
                // design's source image is shown.
                if (!TextUtils.isEmpty(design.PropagandaUrl)) {
                    ImageLoader.getInstance().displayImage(design.PropagandaUrl,
                            productImage, imageOptions, imageLoadingListener);
                } else {
                    ImageLoader.getInstance().displayImage(design.ImgSource,
                            productImage, imageOptions, imageLoadingListener);
                }
                // The product image is tagged with its own id, so the shared listener can tell an
                // image tap from an avatar tap.
                productImage.setTag(R.id.iv_product, position);
                productImage.setOnClickListener(clickListener);
                designerAvatar.setTag(R.id.iv_designer_avatar, position);
                designerAvatar.setOnClickListener(clickListener);
            }
        }
    }
}
