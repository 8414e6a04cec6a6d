/*
 * Lists the addresses held by AddressDataManager in a swipeable list, switching to an empty layout
 * when there are none. Deleting, setting a default address and requesting logistics each show a
 * loading indicator and post a request through the shared HTTP client. The callbacks, click
 * listeners and handler callback all receive this activity. When a screen started with request
 * code 30 or 31 returns 999, the list is reloaded and `changed` is set, so going back reports 999
 * to this screen's own caller.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.implments.SwipeItemMangerImpl;
import com.lanvinor.mtdesign.R;
import app.adapter.AddressAdapter;
import app.data.AddressDataManager;
import app.ui.BaseActivity;
import app.util.ObjectSlots;
import constant.AppConfig;
import com.lanvinor.mtdesign.http.model.AddressInfo;
import com.lanvinor.mtdesign.http.model.request.BaseRequest;
import com.lanvinor.mtdesign.http.model.request.IAddressDefaultReq;
import com.lanvinor.mtdesign.http.model.request.IDeleteAddressReq;
import com.lanvinor.mtdesign.http.model.request.IShippingReq;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;
import com.lanvinor.mtdesign.http.model.response.IAddressListRes;
import com.lanvinor.mtdesign.http.model.response.ILogisticsRes;

/**
 *地址管理의 Activity
 */
public class AddressManagerActivity extends BaseActivity {

    /**
     * Message codes for the handler. populateList sends messageTypeOne, and only when the store
     * holds no addresses.
     */
    private final int messageTypeOne = 1;
    private final int messageTypeTwo = 2;
    private final int messageTypeThree = 3;

    //변경 있는가
    boolean changed = false;

    /**
     * Only one of the list and the empty layout is visible at a time; refreshEmptyState picks
     * which one from the store's address count.
     */
    private ListView addressListView;
    private RelativeLayout emptyLayout;

    //사용 mode
    int requestMode;

    /**
     * Built from the store's current list and refilled through setAddresses whenever the store may
     * have changed.
     */
    AddressAdapter addressAdapter;

    //클릭이벤트
    private View.OnClickListener clickListener = new AddressManagerClickListener(this);

    /**
     * Messages sent to this handler are passed to AddressManagerHandlerCallback, which holds a
     * reference to this activity.
     */
    Handler handler = new Handler(new AddressManagerHandlerCallback(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);

        // If slot 32 is empty, requestMode stays 0. It must be read before initData, because the
        // adapter receives it in its constructor.
        Object data = ObjectSlots.take(32);
        if (data != null)
            requestMode = (int) data;
        // initViews must run first: initData attaches the adapter to addressListView, which
        // initViews looks up.
        initViews();
        initData();
    }

    //위젯얻기
    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.address_management);
        addressListView = (ListView) findViewById(R.id.listView);
        addressListView.setOnItemClickListener(new AddressManagerItemClickListener(this));
        emptyLayout = (RelativeLayout) findViewById(R.id.linearLayout1);

        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        findViewById(R.id.ids_add).setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {
        // The adapter gets the same click listener as the top bar, so taps inside a row go to
        // AddressManagerClickListener too.
        addressAdapter = new AddressAdapter(this, AddressDataManager.getInstance().getAddresses(), clickListener,
                requestMode);
        // Single mode lets only one row be swiped open at a time.
        addressAdapter.setMode(SwipeItemMangerImpl.Mode.Single);
        addressListView.setAdapter(addressAdapter);

        populateList();
    }

    @Override
    protected void handleEvent(String key, Object value) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result 999 from request code 30 or 31 counts. Any other result leaves the list and
        // `changed` as they are.
        if (resultCode == 999) {
            if (requestCode == 30 || requestCode == 31) {
                if (addressAdapter != null) {
                    addressAdapter.setAddresses(AddressDataManager.getInstance().getAddresses());
                }
                refreshEmptyState();
                changed = true;
            }
        }
    }

    //Override the effect of the back key.
    @Override
    public void onBackPressed() {
        // setResult must come before super.onBackPressed(), which finishes the activity and
        // delivers whatever result is set at that point.
        if (changed) {
            setResult(999);
        }
        super.onBackPressed();
    }

    //HTTP request
    public void initReceiver() {
        // Sends an empty BaseRequest; AddressManagerListCallback handles the returned address
        // list.
        AddressDataManager.getInstance().getHttpClient()
                .post(this, AppConfig.addressListUrl, new BaseRequest(),
                        new AddressManagerListCallback(this, IAddressListRes.class));
    }

    //기정주소 설정
    final void setDefaultAddress(int position) {
        // Reads the id from the store at this position. The position is also given to the
        // callback, so the response can be matched to its row.
        final String id = AddressDataManager.getInstance().getAddress(position).AddressId;
        // HTTP request
        showLoadingCancelable(false);
        AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.isDefaultUrl, new IAddressDefaultReq(id),
                new AddressManagerDeleteCallback(this, BaseResponse.class, position));
    }

    //根据国际ID请求物流信息
    public void requestLogistics(String shippingCountryId) {
        // The country id is passed both in the request and to the callback, so the callback knows
        // which country the response is for.
        showLoadingCancelable(false);
        AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.logisticsUrl,
                new IShippingReq(shippingCountryId),
                new AddressManagerLogisticsCallback(this, ILogisticsRes.class, shippingCountryId));
    }

    private void populateList() {
        // With no addresses, the loading indicator stays up and messageTypeOne goes to the
        // handler. Otherwise the adapter is refilled and the indicator is dismissed here.
        showLoadingCancelable(false);
        if (AddressDataManager.getInstance().getAddressCount() == 0) {
            handler.sendEmptyMessage(messageTypeOne);
        } else {
            addressAdapter.setAddresses(AddressDataManager.getInstance().getAddresses());
            dismissLoading();
        }
    }

    public void deleteAddress(int position) {
        // If there is no address at this position, nothing is sent and no loading indicator is
        // shown.
        final AddressInfo address = AddressDataManager.getInstance().getAddress(position);
        if (address != null) {
            showLoadingCancelable(false);
            AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.addressDeleteUrl,
                    new IDeleteAddressReq(address.AddressId),
                    new DeleteAddressCallback(this, BaseResponse.class, position));
        }
    }

    /**
     * 비업데이트 및 업데이트 데이터의 인터페이스 표시
     */
    final void refreshEmptyState() {
        // The indicator is dismissed first, so code that showed loading before a request can end
        // with this call.
        dismissLoading();
        // For example, a count of 0 hides the list and shows the empty layout; a count of 3 does
        // the opposite.
        if (AddressDataManager.getInstance().getAddressCount() == 0) {
            addressListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            addressListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 삭제하는가 재차 확인
     */
    final void confirmDelete(final int position) {
        // Confirm passes the position to DeleteAddressConfirmListener. Cancel only goes to
        // AddressDialogDismissListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.delete_address_item);
        builder.setPositiveButton(R.string.confirm, new DeleteAddressConfirmListener(this, position));
        builder.setNegativeButton(R.string.cancel, new AddressDialogDismissListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
