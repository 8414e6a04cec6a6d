/*
 * Turns a grid cell click into a delayed tap message for the adapter's handler, and drops any tap
 * still pending.
 */
package app.adapter;

import android.os.Message;
import android.view.View;

import com.lanvinor.mtdesign.R;

class MaterialClickListener implements View.OnClickListener {

    final MaterialAdapter adapter;
    MaterialClickListener(MaterialAdapter adp){
        adapter = adp;
    }

    @Override
    public void onClick(View v) {
        int position = (int)v.getTag(R.id.iv_material_img);
        // Removing pending code-4 messages means clicks within 150 ms of each other lead to one
        // handleItemTap call, for the last click's position.
        adapter.handler.removeMessages(4);
        Message msg = Message.obtain();
        msg.what = 4;
        msg.arg1 = position;
        adapter.handler.sendMessageDelayed(msg, 150);
    }
}
