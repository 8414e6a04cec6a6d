/*
 * Shows plain strings as dropdown rows and puts a check icon only on the row at selectedPosition,
 * which starts at 0. A holder kept in each row's tag avoids searching for the child views again
 * when a row is recycled.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;

import java.util.List;

public class StringDropdownAdapter extends ListBaseAdapter<String> {

    class StringViewHolder{
        TextView text;
        ImageView check;
    }

    private int selectedPosition;

    public StringDropdownAdapter(Context ctx, List<String> data) {
        super(ctx, data);

    }

    /**
     * This stores the index only; the check changes when rows are next rebuilt.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StringViewHolder vh;
        // A new row is inflated only when no recycled view is given.
        if (null == convertView){
            vh = new StringViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_dropdown_item, null);
            vh.text = (TextView)convertView.findViewById(R.id.txt_dropdown_item);
            vh.check = (ImageView)convertView.findViewById(R.id.iv_dropdown_item);
            convertView.setTag(vh);
        } else {
            vh = (StringViewHolder) convertView.getTag();
        }

        String item = items.get(position);
        vh.text.setText(item);

        // Both branches set visibility, so a reused row does not keep a check from another
        // position.
        if (selectedPosition == position){
            vh.check.setVisibility(View.VISIBLE);
        } else {
            vh.check.setVisibility(View.GONE);
        }

        return convertView;
    }
}
