/*
 * Shows an order's logistics. The order record is taken from object slot 80, its first two detail
 * entries are listed, and a footer offers the rest. A trace request for the record's primary id is
 * posted to AppConfig.orderLogisticsUrl. initViews must run before initData, because only
 * initViews sets primaryId from the taken record. The back button and both footer labels share one
 * click listener holding this activity, and the trace response goes to a callback holding it too.
 * The single request field keeps only one trace request in flight.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.BJson;
import com.lanvinor.mtdesign.http.model.request.ILogisticsCheckReq;
import com.lanvinor.mtdesign.http.model.response.ILogisticsCheckRes;
import com.lanvinor.mtdesign.view.widget.inner.LogisticsOrderListView;
import com.lanvinor.mtdesign.view.widget.inner.LogisticsTraceListView;
import app.adapter.LogisticsTraceAdapter;
import app.adapter.OrderInfoAdapter;
import app.data.AddressDataManager;
import app.ui.BaseActivity;
import app.util.ObjectSlots;
import android.support.v4.content.ContextCompat;
import constant.AppConfig;

public class OrderLogisticsActivity extends BaseActivity{
    public final String courierFedexIntl = "FedEx-国际";

    public final String courierDhl = "DHL";

    public final String courierUps = "UPS";

    public final String courierEms = "EMS";

    public final String courierEPacket = "E邮宝";

    public final String courierChinaPost = "邮政小包";

    public final String courierYundaExpress = "韵达快运";

    public final String courierShunfeng = "顺丰速运";

    public final String courierShentong = "申通快递";

    public final String courierZhongtong = "中通速递";

    public final String courierYuantong = "圆通速递";

    public final String courierEmsIntl = "EMS-国际";

    public final String courierEmsEnglish = "EMS-英文";
    private LogisticsOrderListView orderListView;
    /**
     * Created in initViews before the first buildHighlightText call, which applies it.
     */
    private ForegroundColorSpan highlightSpan;
    OrderInfoAdapter orderAdapter;
    TextView noLogisticsView;
    ImageView companyIconView;
    TextView noLogisticsContentView;
    TextView logisticsNameView;
    LogisticsTraceListView traceListView;
    LogisticsTraceAdapter traceAdapter;
    /**
     * Order record from slot 80; stays null when the slot is empty or holds another type, and both
     * lists are then left without entries.
     */
    BJson logisticsData;
    RequestHandle request;
    public String primaryId;
    TextView loadMoreView;
    TextView packUpView;
    TextView logisticsOrderNumView;
    /**
     * One builder reused by every buildHighlightText call.
     */
    private SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
private View.OnClickListener clickListener=new LogisticsClickListener(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_logistics);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.examine_Logistics);
        logisticsNameView = (TextView) findViewById(R.id.iv_log_name);
        logisticsOrderNumView = (TextView) findViewById(R.id.iv_log_order_num);
        noLogisticsView = (TextView) findViewById(R.id.tv_no_logistics);
        noLogisticsContentView = (TextView) findViewById(R.id.tv_no_logistics_content);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        companyIconView = (ImageView) findViewById(R.id.iv_company_icon);
            // Loaded from slot 80 only when not already set; primaryId is assigned nowhere else.
            if (logisticsData == null) {
                Object obj = ObjectSlots.take(80);
                // A value of any other type is ignored and logisticsData stays null.
                if (obj != null && obj instanceof BJson) {
                    logisticsData = (BJson) obj;
                    primaryId = logisticsData.Primary.PrimaryId;
                }
            }
            // Number of detail entries beyond the two listed, e.g. 5 entries give 3. It stays 0
            // without data, and 1 or 2 entries give -1 or 0.
            int logisClick = 0;
            // Footer holding the load-more and pack-up labels; pack-up starts INVISIBLE, so it
            // keeps its space in the layout.
            View layout = getLayoutInflater().inflate(R.layout.item_logistics_footview, null);
            loadMoreView = (TextView) layout.findViewById(R.id.tv_load);
            packUpView = (TextView) layout.findViewById(R.id.tv_pack_up);
            loadMoreView.setVisibility(View.VISIBLE);
            packUpView.setVisibility(View.INVISIBLE);
      if(logisticsData!=null&&logisticsData.Detailed!=null&&logisticsData.Detailed.size()>0){
      logisClick = logisticsData.Detailed.size() - 2;
  }
            orderListView = (LogisticsOrderListView) findViewById(R.id.ls_log_order);
            // The footer is added first and removed again below when no entries are hidden.
            orderListView.addFooterView(layout);
      highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(this,R.color.oneColor));
            // With 5 entries the label shows the load-more string with 3, in the highlight color.
            // With 2 or fewer entries the footer is removed.
            if (logisClick > 0) {
                loadMoreView.setVisibility(View.VISIBLE);
                loadMoreView.setText(buildHighlightText(R.string.logistics_loadmore, logisClick + ""));
            } else {
                orderListView.removeFooterView(layout);
            }
            loadMoreView.setOnClickListener(clickListener);
        packUpView.setOnClickListener(clickListener);
            traceListView = (LogisticsTraceListView) findViewById(R.id.ls_log_trace);

      // The adapter gets at most two entries: a size of 1 gives 1, and any larger size gives 2.
      // Without data, orderAdapter stays null and the list is given no adapter.
      if(logisticsData!=null&&logisticsData.Detailed!=null&&logisticsData.Detailed.size()>0) {
          if(logisticsData.Detailed.size()<2){
              orderAdapter = new OrderInfoAdapter(this);
              orderAdapter.setDetails(logisticsData.Detailed, logisticsData.Detailed.size());
          }else{
              orderAdapter = new OrderInfoAdapter(this);
              orderAdapter.setDetails(logisticsData.Detailed, 2);
          }
      }
            orderListView.setAdapter(orderAdapter);
        // The goods count shows the full number of detail entries, not just the two listed.
        if (logisticsData != null && logisticsData.Detailed != null) {
            ((TextView) findViewById(R.id.tv_goods_count)).setText(getString(R.string.goods_count, logisticsData.Detailed.size()));
        }
      }

    @Override
    protected void initData() {
        requestLogistics(true);
    }

    @Override
    protected void handleEvent(String event, Object params) {
    }

    private SpannableStringBuilder buildHighlightText(int stringId, String args) {
        // Clearing first drops the text and span of the previous call, so each call returns the
        // same object with new content.
        spanBuilder.clear();
        String text = getString(stringId,args);
        spanBuilder.append(text);
        // The span covers the whole formatted text. With SPAN_INCLUSIVE_EXCLUSIVE, text inserted
        // at its start would take the color and text appended at its end would not.
        spanBuilder.setSpan(highlightSpan,0,text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanBuilder;
    }

    private void requestLogistics(boolean showLoading) {
        // Skipped while a request is held, so repeated calls start at most one trace request at a
        // time.
        if (request == null) {
            if (showLoading) {
                showDefaultLoading();
            }
            // primaryId is still null here when slot 80 gave no record, and the request is sent
            // with it as is.
            request = AddressDataManager.getInstance().getHttpClient().post(this,AppConfig.orderLogisticsUrl,new ILogisticsCheckReq(primaryId),new LogisticsCheckCallback(this,ILogisticsCheckRes.class));
        }
    }
}
