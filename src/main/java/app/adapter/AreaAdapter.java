/*
 * Lists AreaNode entries in a list widget, one text row per entry showing its Name, with row views
 * reused through a holder stored in the view tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.AreaNode;

import java.util.ArrayList;

public class AreaAdapter extends BaseAdapter {
    private ArrayList<AreaNode> areas;
    private LayoutInflater inflater;

    public AreaAdapter(ArrayList<AreaNode> areas, Context context){
        this.areas = areas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position when no areas
        // were given.
        return areas != null ? areas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the AreaNode at the position, or null when no list was given.
        return areas != null ? areas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new AreaViewHolder();
            convertView = inflater.inflate(R.layout.item_area, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder = (AreaViewHolder) convertView.getTag();
        }
        // Reads the list directly; this is only reached for positions below getCount, which
        // reports rows only when the list is non-null.
        viewHolder.nameView.setText(areas.get(position).Name);
        return convertView;
    }

    class AreaViewHolder{
        public TextView nameView;
    }
}
