/*
 * Sends a tap on a notification row back to its adapter. It reads the row position from the view's
 * tag and passes that item and position to the adapter's listener, if one is set.
 */
package app.adapter;

import android.view.View;

import com.lanvinor.mtdesign.R;

class NotificationClickListener implements View.OnClickListener {

    final NotificationAdapter adapter;

    NotificationClickListener(NotificationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.relativeLayout1);
        if (adapter.itemListener != null) {
            adapter.itemListener.accept(adapter.getItem(position), position);
        }
    }
}
