package com.lanvinor.mtdesign.view.ui.activity;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import start.AppDriver;

/**
 * Test data for the community screens, made through the backend's own endpoints as other users of the shop
 * would make it (not a test).
 */
public final class Community {

	private Community() {
	}

	private static String url(String path) {
		return AppDriver.backend().baseUrl() + path;
	}

	/** A registered user (password 123456) with this nickname; returns its id. */
	public static String user(String nick) {
		return AppDriver.field(AppDriver.post(url("User/Register"), "LoginName", AppDriver.uniqueName("u"), "NickName", nick,
				"Pwd", "123456", "Mail", AppDriver.uniqueName("m") + "@example.com"), "UserId");
	}

	/** A user that became a designer, with an introduction; returns its id. */
	public static String designer(String nick, String intro) {
		String id = user(nick);
		AppDriver.post(url("Designer/Register"), "UserId", id, "DName", nick, "mail", "d@example.com", "phoneNumber", "13800000000");
		AppDriver.post(url("User/EditUserIntroduction"), "UserId", id, "userIntroduction", intro);
		return id;
	}

	/** A public work (front and back print) of goods 1 in white; returns its id. */
	public static String work(String userId) {
		String work = AppDriver.field(AppDriver.post(url("Works/Add"), "UserId", userId, "GoodsId", "1", "color", "1", "build", "1",
				"posTypes[0]", "1", "posTypes[1]", "2"), "WorksId");
		AppDriver.post(url("Works/SetWorkOpen"), "UserId", userId, "workId", work, "isOpen", "1");
		return work;
	}

	public static void like(String userId, String workId) {
		AppDriver.post(url("Designer/Zan"), "UserId", userId, "designId", workId, "isZan", "true");
	}

	public static void comment(String userId, String workId, String text) {
		AppDriver.post(url("Designer/DesignComment"), "UserId", userId, "designId", workId, "content", text);
	}

	public static void follow(String userId, String otherId) {
		AppDriver.post(url("User/UserFollow"), "UserId", userId, "followUserId", otherId, "isFollow", "true");
	}

	/** The user bought a work n times, and each order was paid (each payment sends the user a notice). */
	public static void paidOrders(String userId, String workId, int n) {
		String address = AppDriver.field(AppDriver.post(url("Address/Add"), "UserId", userId, "countryId", "44", "FirstName", "收货人",
				"Address1", "长安街1号", "Phone", "13800001111"), "AddressId");
		for (int i = 0; i < n; i++) {
			AppDriver.backend().markPaid(AppDriver.field(AppDriver.post(url("Order/GeneratePrimary"), "UserId", userId, "payCurrencyId", "1",
					"addressId", address, "logisticsConfgId", "1", "SkuId", "1-1-2", "WorksId", workId), "PrimaryId"));
		}
	}

	/** The list is brought back to its top, then a finger pulls it down and lets go, as for a refresh. */
	public static void pullDown(android.view.ViewGroup swipe) {
		for (int i = 0; i < swipe.getChildCount(); i++) {
			if (swipe.getChildAt(i) instanceof RecyclerView) {
				((RecyclerView) swipe.getChildAt(i)).scrollToPosition(0);
			}
		}
		AppDriver.idle(200);
		long t = SystemClock.uptimeMillis();
		float x = swipe.getWidth() / 2f;
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		for (int i = 1; i <= 10; i++) {
			swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, 10 + i * 80, 0));
		}
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 810, 0));
		// The spinner then settles in an animation whose end (a drawn frame, which Robolectric does not
		// draw) notifies the screen's refresh listener: notify it as that end does.
		try {
			java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
			listener.setAccessible(true);
			if (((android.support.v4.widget.SwipeRefreshLayout) swipe).isRefreshing()) {
				((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		AppDriver.idle(300);
	}

	/** A finger scrolls the list far down (the screens page on the scroll). */
	public static void scrollDown(RecyclerView list) {
		AppDriver.idle(200);
		list.scrollBy(0, 100000);
	}

	/** The row view at this adapter position (laid out). */
	public static View row(RecyclerView list, int position) {
		AppDriver.idle(100);
		list.scrollToPosition(position);
		AppDriver.idle(100);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}
}
