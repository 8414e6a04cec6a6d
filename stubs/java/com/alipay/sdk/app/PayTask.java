// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), which cannot be had. No payment is made.
// pay(orderInfo) answers in the Alipay result format resultStatus={..};memo={..};result={..}
// (parsed by the app's pay.PayResult). Default answer: resultStatus 6001 (user cancelled, unpaid).
// Test hooks (static, the test's own calls):
//   PayTask.setNextResultPaid()           the next pay() answers resultStatus 9000 (paid).
//   PayTask.setNextResultStatus(status)   the next pay() answers the given status (e.g. "4000" failed).
//   PayTask.getLastOrderInfo()            the order text the app last passed to pay().
//   PayTask.reset()
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public static final String STATUS_PAID = "9000";
	public static final String STATUS_CANCELLED = "6001";

	private static String nextStatus;
	private static String lastOrderInfo;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Called off the main thread by the app; answers at once.
	 */
	public String pay(String orderInfo) {
		String status;
		synchronized (PayTask.class) {
			lastOrderInfo = orderInfo;
			status = nextStatus != null ? nextStatus : STATUS_CANCELLED;
			nextStatus = null;
		}
		String memo;
		String result;
		if (STATUS_PAID.equals(status)) {
			memo = "";
			result = orderInfo + "&success=\"true\"";
		} else if (STATUS_CANCELLED.equals(status)) {
			memo = "\u7528\u6237\u4e2d\u9014\u53d6\u6d88";
			result = "";
		} else {
			memo = "\u8ba2\u5355\u652f\u4ed8\u5931\u8d25";
			result = "";
		}
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
	}

	// ---- test hooks ----

	public static synchronized void setNextResultPaid() {
		nextStatus = STATUS_PAID;
	}

	public static synchronized void setNextResultStatus(String status) {
		nextStatus = status;
	}

	public static synchronized String getLastOrderInfo() {
		return lastOrderInfo;
	}

	public static synchronized void reset() {
		nextStatus = null;
		lastOrderInfo = null;
	}
}
