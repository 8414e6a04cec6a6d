package com.lanvinor.mtdesign.view.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.data.ConfigManager;

import com.alipay.sdk.app.PayTask;
import app.ui.BaseActivity;

import com.lanvinor.mtdesign.R;

import start.AppDriver;

/** Steps the shop tests share (not a test): the shop's data made on the backend, and reading dialogs. */
final class ShopSteps {

	private ShopSteps() {
	}

	static String url(String path) {
		return AppDriver.backend().baseUrl() + path;
	}

	/** A designer publishes a T-shirt work, as another user of the shop would; returns the work id. */
	static String publicWork() {
		return publicWork(AppDriver.uniqueName("designer"));
	}

	/** The designer with this login name registers and publishes a T-shirt work; returns the work id. */
	static String publicWork(String designerName) {
		return publicWork(designerName, "1");
	}

	/** The designer with this login name registers and publishes a work of this goods (1 T-shirt, 2 hoodie). */
	static String publicWork(String designerName, String goodsId) {
		String designer = AppDriver.registerUser(designerName, "123456");
		AppDriver.post(url("Designer/Register"), "UserId", designer, "DName", "林设计", "mail", "d@example.com",
				"phoneNumber", "13800000000");
		String work = AppDriver.field(AppDriver.post(url("Works/Add"), "UserId", designer, "GoodsId", goodsId, "color", "1",
				"build", "1", "posTypes[0]", "1"), "WorksId");
		AppDriver.post(url("Works/SetWorkOpen"), "UserId", designer, "workId", work, "isOpen", "1");
		return work;
	}

	/**
	 * A new buyer, logged in through the app after the app's own exit (so no other user's data is
	 * cached), with the shop config that the home screen syncs; returns the user id.
	 */
	static String buyer() {
		String name = AppDriver.uniqueName("buyer");
		AppDriver.registerUser(name, "123456");
		return loginAs(name);
	}

	/** Logs this user in through the app after the app's own exit, then the home screen syncs the config. */
	static String loginAs(String name) {
		AppDriver.resetApp();
		AppDriver.login(name, "123456");
		home();
		return com.lanvinor.mtdesign.view.account.UserSession.getInstance().getUserId();
	}

	/** The app's own exit, then the app starts at its home screen, which syncs the shop config; no one is logged in. */
	static void loggedOut() {
		AppDriver.resetApp();
		home();
	}

	private static void home() {
		AppDriver.open(HomeActivity.class);
		AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !ConfigManager.getInstance().getGoods(RuntimeEnvironment.getApplication()).isEmpty();
			}
		}, 30000);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** The buyer put a work into the cart earlier (sku "goods-colour-size"). */
	static void addToCart(String user, String work, String sku, int num) {
		AppDriver.post(url("Cart/Add"), "UserId", user, "skuId", sku, "worksId", work, "num", String.valueOf(num));
	}

	/** The buyer saved a Chinese address earlier; returns its id. */
	static String addAddress(String user, String name) {
		return AppDriver.field(AppDriver.post(url("Address/Add"), "UserId", user, "countryId", "44", "FirstName", name,
				"LastName", "", "Address1", "长安街1号", "Phone", "13800001111", "zipCode", "100000", "Area", "北京市",
				"City", "北京市", "Villages", "东城区"), "AddressId");
	}

	/** The buyer ordered one piece of a work earlier (unpaid, carrier 顺丰速运); returns the order id. */
	static String placeOrder(String user, String address, String work) {
		String reply = AppDriver.post(url("Order/GeneratePrimary"), "UserId", user, "payCurrencyId", "1", "addressId", address,
				"logisticsConfgId", "1", "SkuId", "1-1-2", "WorksId", work);
		return AppDriver.field(reply, "PrimaryId");
	}

	/** The serial number of an order, as the backend lists it. */
	static String serial(String user, String orderId) {
		String detail = AppDriver.post(url("Order/Detailed"), "UserId", user, "primaryId", orderId);
		return AppDriver.field(detail, "Serial");
	}

	/** The row views of a screen's recycler list, laid out. */
	static android.support.v7.widget.RecyclerView recycler(Activity screen) {
		android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) screen
				.findViewById(R.id.recycler_view);
		AppDriver.idle(50);
		return list;
	}

	/** The user scrolls the list down to its end. */
	static void scrollDown(android.support.v7.widget.RecyclerView list) {
		for (int i = 0; i < 10; i++) {
			list.scrollBy(0, 2000);
			AppDriver.idle(50);
		}
	}

	/**
	 * The user pulls the list down to refresh it: the layout shows its spinner and calls the listener
	 * the screen registered (its own call comes at the end of a spinner animation, which runs only
	 * when the screen is drawn on a device).
	 */
	static void pullToRefresh(android.support.v4.widget.SwipeRefreshLayout layout) {
		try {
			java.lang.reflect.Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
			f.setAccessible(true);
			layout.setRefreshing(true);
			((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		AppDriver.idle(100);
	}

	/** A buyer ordered three different pieces through the app's check-out; returns the order id (unpaid). */
	static String orderOfThree() {
		String work = publicWork();
		String me = buyer();
		addToCart(me, work, "1-1-2", 1);
		addToCart(me, work, "1-2-3", 1);
		addToCart(me, work, "1-3-4", 1);
		addAddress(me, "张三");
		ShopOrderInfoActivity info = checkOut(cart());
		placeOrder(info);
		return info.orderInfo.Primary.PrimaryId;
	}

	/** How often a text is shown on the screen. */
	static int countOf(Activity screen, String text) {
		int n = 0;
		for (String t : AppDriver.visibleTexts(screen)) {
			n += t.equals(text) ? 1 : 0;
		}
		return n;
	}

	/** The buyer's orders screen, loaded, with its first row's order opened by a tap on its goods. */
	static Activity openFirstOrder() {
		ShopOrdersListActivity orders = AppDriver.open(ShopOrdersListActivity.class);
		settle(orders);
		View row = recycler(orders).getLayoutManager().findViewByPosition(0);
		View goods = row.findViewById(R.id.rl_goods_info);
		if (goods.getVisibility() != View.VISIBLE) {
			goods = ((ViewGroup) row.findViewById(R.id.hlv_custom_list)).getChildAt(0).findViewById(R.id.frameLayout1);
		}
		goods.performClick();
		Activity order = next();
		settle((BaseActivity) order);
		return order;
	}

	/** Waits until a screen was started, then opens it. */
	static Activity next() {
		AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		}, 30000);
		return AppDriver.openNext();
	}

	/** Waits until the screen's loading dialog is gone. */
	static void settle(final BaseActivity screen) {
		AppDriver.idle(100);
		AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !screen.isLoadingShowing();
			}
		}, 30000);
	}

	/** The cart screen, opened as the user screen's cart entry opens it, with its list loaded. */
	static ShopCartActivity cart() {
		ShopCartActivity cart = AppDriver.open(ShopCartActivity.class);
		settle(cart);
		return cart;
	}

	/** Checks the cart out and opens the order screen it starts, loaded. */
	static ShopOrderInfoActivity checkOut(ShopCartActivity cart) {
		cart.findViewById(R.id.relativeLayout1).performClick();
		ShopOrderInfoActivity info = (ShopOrderInfoActivity) next();
		settle(info);
		return info;
	}

	/** A buyer with one work twice in the cart (¥138) and a saved address, at the order screen of its check-out. */
	static ShopOrderInfoActivity orderScreen() {
		String work = publicWork();
		String me = buyer();
		addToCart(me, work, "1-1-2", 2);
		addAddress(me, "张三");
		return checkOut(cart());
	}

	/** Places the order on the order screen and returns the pay-mode dialog it shows. */
	static Dialog placeOrder(Activity screen) {
		screen.findViewById(R.id.tv_check_out).performClick();
		return payModes();
	}

	/** Waits for the pay-mode dialog and returns it. */
	static Dialog payModes() {
		AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return dialog() instanceof com.lanvinor.mtdesign.view.widget.CSDialogPayMode;
			}
		}, 30000);
		return dialog();
	}

	/** Picks the pay mode with this name in the pay-mode dialog and confirms it. */
	static void pay(Dialog payModes, String name) {
		ViewGroup rows = (ViewGroup) payModes.findViewById(R.id.linearLayout1);
		for (int i = 0; i < rows.getChildCount(); i++) {
			List<String> texts = new ArrayList<String>();
			collect(rows.getChildAt(i), texts);
			if (texts.contains(name)) {
				rows.getChildAt(i).performClick();
			}
		}
		payModes.findViewById(R.id.ids_confirm).performClick();
	}

	/**
	 * Pays with Alipay and Alipay takes the money: the stand-in answers paid, and once the app has
	 * handed it the order (the looper runs one task at a time until then), the backend marks the
	 * order paid, as Alipay's notice to the shop would, before the app asks whether it is paid.
	 */
	static void payPaidByAlipay(Dialog payModes, String orderId) {
		PayTask.reset();
		PayTask.setNextResultPaid();
		pay(payModes, "支付宝");
		org.robolectric.shadows.ShadowLooper looper = shadowOf(android.os.Looper.getMainLooper());
		for (int i = 0; i < 1000 && PayTask.getLastOrderInfo() == null; i++) {
			if (looper.isIdle()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			} else {
				looper.runOneTask();
			}
		}
		AppDriver.backend().markPaid(orderId);
	}

	/** The phone has this app (e.g. Alipay "com.eg.android.AlipayGphone", WeChat "com.tencent.mm"). */
	static void install(String packageName) {
		android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** The user leaves the child screen with back; the parent gets its result, as Android delivers it. */
	static void back(Activity parent, Activity child) {
		child.onBackPressed();
		returnTo(parent, child);
	}

	/** The child screen has finished; the parent gets its result. */
	static void returnTo(Activity parent, Activity child) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		AppDriver.idle(100);
	}

	/** Presses a button of the alert dialog shown last (its click and dismissal are posted to the looper). */
	static void press(int which) {
		((android.app.AlertDialog) dialog()).getButton(which).performClick();
		AppDriver.idle(50);
	}

	/** The dialog shown last, if it is still showing. */
	static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** The texts of the dialog shown last (empty if none shows). */
	static List<String> dialogTexts() {
		List<String> out = new ArrayList<String>();
		Dialog d = dialog();
		if (d != null) {
			collect(d.getWindow().getDecorView(), out);
		}
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** The toast shown last (the app posts its toasts to the main looper). */
	static String toast() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
