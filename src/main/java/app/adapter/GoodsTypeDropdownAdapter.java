/*
 * Shows GoodsType names as dropdown rows and puts a check icon only on the row whose index equals
 * selectedPosition. Recycled rows are reused through a holder kept in the view tag.
 * selectedPosition starts at 0, so the first row is checked until it is set.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.GoodsType;

import java.util.List;

public class GoodsTypeDropdownAdapter extends ListBaseAdapter<GoodsType> {

    class GoodsTypeViewHolder{
        TextView text;
        ImageView check;
    }
    private int selectedPosition;
    public GoodsTypeDropdownAdapter(Context ctx, List<GoodsType> data) {
        super(ctx, data);

    }

    /**
     * Only the index is stored; rows are not redrawn, so the check moves when the views are next
     * built.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GoodsTypeViewHolder vh;
        // A row is inflated and its children are looked up only when nothing is recycled;
        // otherwise the cached holder is reused.
        if (null == convertView){
            vh = new GoodsTypeViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_dropdown_item, null);
            vh.text = (TextView)convertView.findViewById(R.id.txt_dropdown_item);
            vh.check = (ImageView)convertView.findViewById(R.id.iv_dropdown_item);
            convertView.setTag(vh);
        } else {
            vh = (GoodsTypeViewHolder) convertView.getTag();
        }

        GoodsType item = items.get(position);
        vh.text.setText(item.Name);

        // Both branches set visibility, because a recycled row may still show the check from
        // another position.
        if (selectedPosition == position){
            vh.check.setVisibility(View.VISIBLE);
        } else {
            vh.check.setVisibility(View.GONE);
        }

        return convertView;
    }
}
