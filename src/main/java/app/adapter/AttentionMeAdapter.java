/*
 * Builds each row by inflating the item_attention_me layout afresh, ignoring both the position and
 * any view offered for reuse, so every row looks the same.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvinor.mtdesign.R;

import java.util.List;

public class AttentionMeAdapter extends ListBaseAdapter {
    public AttentionMeAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_attention_me, null);
    }
}
