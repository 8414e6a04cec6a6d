/*
 * Offers a fixed list of filter thumbnails with names for DesignActivity and highlights the
 * selected one. The constructor loads icons and names once, and they are matched by index. Taps go
 * to FilterClickListener, which updates selectedPosition, rebinds the list and asks the activity
 * to apply the chosen filter.
 */
package app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.ui.activity.DesignActivity;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private ArrayList<Integer> filterIcons = new ArrayList<Integer>();
    private View.OnClickListener itemClickListener = new FilterClickListener(this);
    /**
     * Index of the highlighted filter; it starts at 0, so the first filter is highlighted before
     * any tap.
     */
    int selectedPosition;
    DesignActivity activity;
    private String[] filterNames;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FilterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public FilterAdapter(DesignActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        loadFilters();
    }

    /**
     * Thirteen icons are added in a fixed order; that order gives each filter its position, which
     * is the number passed to applyColor.
     */
    private void loadFilters() {
        filterIcons.clear();
        filterIcons.add(R.drawable.image0);
        filterIcons.add(R.drawable.image8);
        filterIcons.add(R.drawable.image23);
        filterIcons.add(R.drawable.image32);
        filterIcons.add(R.drawable.image10);
        filterIcons.add(R.drawable.image46);
        filterIcons.add(R.drawable.image51);
        filterIcons.add(R.drawable.image53);
        filterIcons.add(R.drawable.image61);
        filterIcons.add(R.drawable.image68);
        filterIcons.add(R.drawable.image69);
        filterIcons.add(R.drawable.image71);
        filterIcons.add(R.drawable.image79);

        // The filter_name array must hold at least as many entries as there are icons, since
        // bindItem indexes it by the same position.
        filterNames = activity.getResources().getStringArray(R.array.filter_name);
    }

    public ArrayList<Integer> getFilterIcons() {
        return filterIcons;
    }

    @Override
    public int getItemCount() {
        return filterIcons.size();
    }

    public void bindItem(FilterViewHolder holder, int position) {
        if (getItemCount() > position) {
            holder.imageView.setImageResource(filterIcons.get(position));
            // Only the selected row gets the selected corner background, so a change of selection
            // needs both the old and new rows rebound.
            holder.imageView.setBackgroundResource(position == selectedPosition ? R.drawable.filter_corner_select : R.drawable.filter_corner);
            holder.nameView.setText(filterNames[position]);
            // The position is tagged under the iv_filter id, the key FilterClickListener reads.
            holder.itemView.setTag(R.id.iv_filter, position);
            holder.itemView.setOnClickListener(itemClickListener);
        }
    }

    public FilterViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(inflater.inflate(R.layout.item_effect_photo_filter, null));
    }

    /**
     * Empties the icon list that getItemCount reads, so the list shows no rows after its next
     * refresh.
     */
    public void clearFilters() {
        this.filterIcons.clear();
    }

    static class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_filter);
            nameView = (TextView) itemView.findViewById(R.id.tv_filter_name);
        }
    }
}
