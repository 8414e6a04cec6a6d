/*
 * Lists account transactions in a RecyclerView, each row showing a title, a time and a signed
 * amount, plus an optional load-more footer counted after the last transaction. When loadMore is
 * set, one extra row is counted and that last row gets view type 1.
 */
package app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.IAccountDealDetailsRes;

import app.decoration.LoadMoreViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class DealDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<IAccountDealDetailsRes.DealDetails> deals;
    private boolean loadMore = false;
    /**
     * Times are shown as year-month-day with a 24-hour clock and seconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public DealDetailAdapter(ArrayList<IAccountDealDetailsRes.DealDetails> deals) {
        this.deals = deals;
    }

    public void setLoadMore(boolean value) {
        this.loadMore = value;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates a transaction row and type 1 the footer; no other type is produced.
        return viewType == 0 ? new DealViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_item_deal_info, null)) :
                viewType == 1 ? new LoadMoreViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recyclerview_load_more_margin_lrtb, null)) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            ((DealViewHolder) holder).bind(position);
        }
    }

    public IAccountDealDetailsRes.DealDetails getDeal(int index) {
        return deals.size() > index ? deals.get(index) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 deals and loadMore on, positions 0 to 9 are transactions and 10 is the footer.
        return loadMore && position == getItemCount() - 1 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return loadMore ? deals.size() + 1 : deals.size();
    }

    class DealViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView timeView;
        TextView priceView;

        public DealViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_deal_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_deal_time);
            priceView = (TextView) itemView.findViewById(R.id.tv_deal_price);
        }

        public void bind(int index) {
            // getDeal returns null past the end, and a null deal leaves the row unbound.
            IAccountDealDetailsRes.DealDetails deal = getDeal(index);
            if (deal != null) {
                nameView.setText(deal.Title);
                timeView.setText(dateFormat.format(deal.CreateTime));
                // Zero and positive amounts get an explicit plus sign and the sixColor colour. A
                // negative amount already carries its minus sign from String.valueOf and takes
                // threeColor.
                if (deal.Fee >= 0) {
                    priceView.setText(new StringBuilder("+").append(deal.Fee));
                    priceView.setTextColor(priceView.getResources().getColor(R.color.sixColor));
                } else {
                    priceView.setText(String.valueOf(deal.Fee));
                    priceView.setTextColor(priceView.getResources().getColor(R.color.threeColor));
                }
            }
        }
    }
}
