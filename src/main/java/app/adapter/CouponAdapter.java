/*
 * Lists coupons in a RecyclerView, each row showing a discount text with enlarged parts, a type
 * title, a usage description and a validity range, with an optional load-more footer after the
 * last coupon. Rows report taps through one CouponClickListener, which reads the row position from
 * the view tag and calls onItemClickListener.
 */
package app.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.ICouponListRes;

import app.decoration.IndexedCallback;
import app.decoration.LoadMoreViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private ArrayList<ICouponListRes.CouponInfo> coupons;
    /**
     * When true, one extra footer row is counted after the coupons.
     */
    private boolean loadMore = false;
    /**
     * One builder is shared by every row, and each range gets its own copy of this span. The size is 40 in dip units.
     */
    private AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(40, true);
    /**
     * Formats both ends of the validity range as year.month.day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
    private SpannableStringBuilder builder = new SpannableStringBuilder();
    private View.OnClickListener itemClickListener = new CouponClickListener(this);
    IndexedCallback<ICouponListRes.CouponInfo> onItemClickListener;

    public CouponAdapter(ArrayList<ICouponListRes.CouponInfo> coupons){
        this.coupons = coupons;
    }

    public void setLoadMore(boolean value){
        this.loadMore = value;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 builds a coupon row and type 1 the load-more footer; getItemViewType returns no
        // other value.
        return viewType == 0 ? new CouponViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_coupon, null)) :
                viewType == 1 ? new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_load_more_margin_lrtb, null)) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == 0){
            ((CouponViewHolder)holder).bind(position);
        }
    }

    public ICouponListRes.CouponInfo getCoupon(int index){
        return coupons.size() > index ? coupons.get(index) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 coupons and loadMore on, the count is 6 and only position 5 is the footer.
        return loadMore && position == getItemCount() - 1 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return loadMore ? coupons.size() + 1 : coupons.size();
    }

    class CouponViewHolder extends RecyclerView.ViewHolder{
        TextView discountView;
        TextView typeView;
        TextView timeView;
        TextView descView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            discountView = (TextView)itemView.findViewById(R.id.tv_details_discount);
            typeView = (TextView)itemView.findViewById(R.id.tv_coupon_type);
            descView = (TextView)itemView.findViewById(R.id.tv_coupon_desc);
            timeView = (TextView)itemView.findViewById(R.id.tv_valid_time);
        }

        public void bind(int position){
            ICouponListRes.CouponInfo coupon = getCoupon(position);
            if(coupon != null){
                discountView.setText(buildFormattedText(coupon.ReductionFormat, coupon.ReductionPositions));
                typeView.setText(coupon.TypeTitle);
                descView.setText(coupon.ConsumptionFormat);
                // Shows the creation time and the end time joined by a hyphen.
                timeView.setText(new StringBuilder(dateFormat.format(coupon.CreatedTime)).append("-")
                    .append(dateFormat.format(coupon.EndTime)));
                // The position is stored under the R.id.icon key, which is the key
                // CouponClickListener reads.
                itemView.setTag(R.id.icon, position);
                itemView.setOnClickListener(itemClickListener);
            }
        }
    }

    /**
     * Returns null for null text. Otherwise the shared builder is cleared and refilled, so each
     * call overwrites what the previous one returned. For the text 20 off with one index at 0 of
     * length 2, the characters 20 are drawn at 40 dip.
     */
    private SpannableStringBuilder buildFormattedText(String value, ArrayList<ICouponListRes.FormatIndex> indexes){
        if(value == null)
            return null;
        builder.clear();
        builder.append(value);
        if(indexes != null){
            for(int i = 0; i < indexes.size(); i++){
                ICouponListRes.FormatIndex format = indexes.get(i);
                // Index and Index plus Length must fall within the text, or setSpan throws;
                // inclusive-exclusive means text inserted at the range's start would take the size
                // too.
                builder.setSpan(new AbsoluteSizeSpan(sizeSpan.getSize(), sizeSpan.getDip()), format.Index, format.Index + format.Length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    public void setOnItemClickListener(IndexedCallback<ICouponListRes.CouponInfo> listener){
        this.onItemClickListener = listener;
    }
}
