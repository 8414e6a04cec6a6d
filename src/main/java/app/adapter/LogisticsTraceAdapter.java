/*
 * Feeds a ListView from a list of LogisticsDetail that the caller owns. getView inflates the
 * platform two-line row only when no recycled view is offered, keeps its two text views in a
 * holder stored in the view's tag, and fills them through getDetail. A null list counts as empty.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvinor.mtdesign.http.model.LogisticsDetail;

import java.util.ArrayList;

/**
 * ListView adapter for the tracking steps of a parcel: one two-line row per step, the step's text
 * above its time.
 */
public class LogisticsTraceAdapter extends BaseAdapter {
    class TraceViewHolder {
        public TextView contextText; //物流详细内容
        public TextView timeText; //时间
    }

    /**
     * Kept by reference and not copied, so changes the caller makes to the list show up after
     * notifyDataSetChanged.
     */
    private ArrayList<LogisticsDetail> details;
    private LayoutInflater inflater;

    public LogisticsTraceAdapter(Context context, ArrayList<LogisticsDetail> details) {
        inflater = LayoutInflater.from(context);
        this.details = details;
    }

    @Override
    public int getCount() {
        return details != null ? details.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getDetail(position);
    }

    public LogisticsDetail getDetail(int position) {
        // For a null list or a position at or past the end it returns null. For example, with 3
        // details, position 3 gives null.
        return details != null && details.size() > position ? details.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Rows have no ids of their own, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TraceViewHolder vh;
        // A view offered for reuse already carries its holder in the tag, so inflating and looking
        // up the text views happen once per row view.
        if (view == null) {
            vh = new TraceViewHolder();
            view = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
            vh.contextText = (TextView) view.findViewById(android.R.id.text1);
            vh.timeText = (TextView) view.findViewById(android.R.id.text2);
            view.setTag(vh);
        } else {
            vh = (TraceViewHolder) view.getTag();
        }

        LogisticsDetail detail = getDetail(position);
        if (detail != null) {
            vh.contextText.setText(detail.Context);
            vh.timeText.setText(detail.Time);
        }
        return view;
    }
}
