/*
 * Handles a filter tap by acting only on a new position: it stores it, rebinds every row to move
 * the highlight, then tells the activity to apply that filter.
 */
package app.adapter;

import android.view.View;

import com.lanvinor.mtdesign.R;

class FilterClickListener implements View.OnClickListener {

    final FilterAdapter adapter;

    FilterClickListener(FilterAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer)v.getTag(R.id.iv_filter);
        if(adapter.selectedPosition != position){
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
            adapter.activity.applyColor(position);
        }
    }
}
