/*
 * Shows the payment-finished screen for an order whose id and record come from object slots 89 and
 * 41. The screen closes at once if either slot is empty. Otherwise the back button and three
 * layouts are wired to one shared click listener that holds this activity.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.BJson;
import app.ui.BaseActivity;
import app.util.ObjectSlots;

public class OrderPaymentFinishActivity extends BaseActivity {
  String orderId;
  BJson order;
    private View.OnClickListener clickListener=new PaymentFinishClickListener(this);
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_payment_finish);

    // Slot 41 is read only when slot 89 gave an id; each return after finish keeps initViews from
    // running.
    orderId = (String)ObjectSlots.take(89);
    if (orderId == null) {
      finish();
      return;
    } else {
      order = (BJson)ObjectSlots.take(41);
      if (order == null) {
        finish();
        return;
      }
      initViews();
    }
  }
@Override
  protected void initViews() {
    findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
    findViewById(R.id.linearLayout1).setOnClickListener(clickListener);
    findViewById(R.id.linearLayout2).setOnClickListener(clickListener);
    findViewById(R.id.linearLayout3).setOnClickListener(clickListener);
  }

  @Override
  public void onBackPressed(){
    // Result 999 tells the caller (request 41) to close its screen of the now paid order. The
    // account-exit event takes the same path.
    setResult(999);
    super.onBackPressed();
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void handleEvent(String event, Object params) {
    // event must be non-null, since equals is called on it.
    if (event.equals("global_account_exit")) {
      onBackPressed();
    }
  }
}
