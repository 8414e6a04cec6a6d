/*
 * Shows designs as full-width product cards under DesignListAdapter's optional banner header and
 * above its load-more footer. onCreateViewHolder wraps the shared banner view for type 0, inflates
 * a load-more row for type 1 and a product card for type 2. onBindViewHolder binds only the banner
 * and product rows. Each card shows the price with the currency symbol, the designer name, the
 * title with a comment count, a designer badge, the avatar and the product picture. The picture
 * and avatar carry their adapter position as a tag and share one click listener, so the listener
 * can recover the row and pass it to getDesign.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import app.data.ConfigManager;
import app.decoration.LoadMoreViewHolder;
import app.util.AppUtils2;

import java.util.ArrayList;

public class SingleProductAdapter extends DesignListAdapter {
    private String pricePrefix;
    private RelativeLayout.LayoutParams imageLayoutParams;

    public SingleProductAdapter(Context context, BannerFrameLayout banner, ArrayList<Design> designs,
                                ArrayList<ITopListRes.Top> tops, View.OnClickListener clickListener) {
        super(context, banner, designs, tops, clickListener);
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The product image is a square as wide as the screen, and every card shares this one
        // LayoutParams object.
        int imageSize = metrics.widthPixels;
        imageLayoutParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
        // Looked up once; every card reuses the same prefix.
        pricePrefix = ConfigManager.getInstance().getCurrencySymbol(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            // The header reuses the banner view passed to the constructor instead of inflating a
            // layout.
            holder = new BannerViewHolder(banner);
        } else if (viewType == 1) {
            holder = new LoadMoreViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_load_more_margin_lrtb, null));
        } else if (viewType == 2) {
            holder = new ProductViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tab_product_single, null));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows (type 1) need no binding.
        int viewType = getItemViewType(position);
        if (viewType == 2) {
            ((ProductViewHolder)holder).bind(position);
        } else if (viewType == 0) {
            ((BannerViewHolder)holder).bindBanner();
        }
    }

    private class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView productImage;
        ImageView avatarImage;
        ImageView vipImage;
        TextView priceText;
        TextView designerNameText;
        TextView designerDescText;

        ProductViewHolder(View itemView) {
            super(itemView);
            productImage = (ImageView)itemView.findViewById(R.id.iv_product);
            // Applying the square params at creation makes the card reserve its full height before
            // the picture arrives.
            productImage.setLayoutParams(imageLayoutParams);
            avatarImage = (ImageView)itemView.findViewById(R.id.iv_designer_avatar);
            vipImage = (ImageView)itemView.findViewById(R.id.iv_vip);
            priceText = (TextView)itemView.findViewById(R.id.tv_price);
            priceText.setTypeface(AppUtils2.getTypeface(context));
            designerNameText = (TextView)itemView.findViewById(R.id.tv_designer_name);
            designerDescText = (TextView)itemView.findViewById(R.id.tv_designer_desc);
        }

        public void bind(int position) {
            // getDesign skips the header row, so the adapter position maps to the right design. A
            // null design sets nothing on the card.
            Design design = getDesign(position);
            if (design != null) {
                priceText.setText(pricePrefix + design.getTotalPrice());
                designerNameText.setText(design.UserNickName);
                designerDescText.setText(design.Title + " . "
                        + context.getString(R.string.how_many_comment, design.CommentCount));

                vipImage.setVisibility(design.isDesigner() ? View.VISIBLE : View.GONE);

                // The avatar uses the session's avatar options. The product picture uses the
                // inherited options and the placeholder listener, which clears the old picture
                // while the new one loads.
                ImageLoader.getInstance().displayImage(design.UserAvatar, avatarImage, UserSession.avatarDisplayOptions);
                // The promotional image takes precedence; ImgSource is used only when
                // PropagandaUrl is null or empty.
                if (!TextUtils.isEmpty(design.PropagandaUrl)) {
                    ImageLoader.getInstance().displayImage(design.PropagandaUrl, productImage, imageOptions, imageLoadingListener);
                } else {
                    ImageLoader.getInstance().displayImage(design.ImgSource, productImage, imageOptions, imageLoadingListener);
                }


                // 设置监听
                productImage.setTag(R.id.iv_product, position);
                // Each tag is keyed by its view's own id, so one listener can tell which view was
                // tapped. The tag holds the adapter position, header included, not the designs
                // index.
                productImage.setOnClickListener(clickListener);
                avatarImage.setTag(R.id.iv_designer_avatar, position);
                avatarImage.setOnClickListener(clickListener);
            }
        }
    }
}
