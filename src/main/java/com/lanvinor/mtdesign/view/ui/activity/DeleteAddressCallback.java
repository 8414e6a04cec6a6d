/*
 * Finishes an address delete request for one list row. The position fixed at construction must
 * still match that row when the reply arrives, because it is removed from AddressDataManager and
 * the same adapter item is closed. Codes 9991 and 9993 only show a toast.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;

import app.data.AddressDataManager;
import app.http.JsonResponseHandler;
import app.util.ToastUtils;

class DeleteAddressCallback extends JsonResponseHandler<BaseResponse>
{
    final AddressManagerActivity activity;
    /**
     * Index of the row being deleted, used for both the shared address data and the adapter item.
     */
    final int position;

    DeleteAddressCallback(AddressManagerActivity activity, Class responseClass, int position)
    {
        super(responseClass);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResult(int code, BaseResponse response, String message)
    {
        // The loading indicator is dismissed first, so it goes away on every code, including codes
        // the switch ignores.
        this.activity.dismissLoading();

        switch (code)
        {
            case 9990:
                if (response != null && response.isSuccess())
                {
                    // The data is removed before closeItem and refreshEmptyState, so the
                    // empty-state check sees the shortened list.
                    AddressDataManager.getInstance().removeAddressAt(this.position);
                    this.activity.addressAdapter.closeItem(this.position);
                    this.activity.refreshEmptyState();
                    ToastUtils.showToast(this.activity, R.string.delete_item_succeed);
                    // Marks that the address list was modified while this screen was open.
                    this.activity.changed = true;
                }
                else
                {
                    if (response != null)
                    {
                        ToastUtils.showToast(this.activity, response.ErrorSimple);
                    }
                    else
                    {
                        ToastUtils.showToast(this.activity, message);
                    }
                }

                break;

            case 9991:
                ToastUtils.showToast(this.activity, message);
                break;

            case 9993:
                // Code 9993 shows a fixed network-connection string instead of the handler's
                // message.
                ToastUtils.showToast(this.activity, R.string.network_connect_faild);
        }
    }
}
