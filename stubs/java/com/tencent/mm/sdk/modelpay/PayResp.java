// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelpay.PayResp), which cannot be had.
// The answer to a PayReq: errCode 0 = paid, ERR_USER_CANCEL (-2) = not paid.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

	public String prepayId;

	@Override
	public int getType() {
		return ConstantsAPI.COMMAND_PAY_BY_WX;
	}
}
