/*
 * Exercises the shopping cart screen against the backend reached through ShopSteps and AppDriver.
 * Each test makes a public work and a buyer, puts sku rows into the server cart and opens
 * ShopCartActivity. It then reads the list rows, the check-out label, the total and the badge
 * count kept in UserSession. Quantity changes and deletions go to the server, so several tests
 * read Cart/List back, and ShopSteps.settle is called after such actions before the screen is
 * read. The bottom button relativeLayout1 checks out normally and deletes in edit mode.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.account.UserSession;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class ShopCartActivityTest {

	/**
	 * getChildAt indexes rows that are laid out, not adapter positions, so this only reaches rows
	 * currently on screen. Row 0 is the row added last: in the delete test, checking row 0 removes
	 * sku 1-2-3.
	 */
	private static View row(Activity cart, int i) {
		return ((ListView) cart.findViewById(R.id.listView)).getChildAt(i);
	}

	/**
	 * Reads the quantity text of the first row.
	 */
	private static String rowCount(Activity cart) {
		return ((android.widget.TextView) row(cart, 0).findViewById(R.id.tv_count)).getText().toString();
	}

	@Test
	public void userScreenCartEntryShowsTheRowsAllCheckedWithCountTotalAndBadge() {
		// Quantities 2 and 1 give 结算(3) and a badge of 3. The badge follows the sum of quantities,
		// as the later tests show with 2, then 1, then 0 after an order.
		String work = ShopSteps.publicWork();
		String me = ShopSteps.buyer();
		ShopSteps.addToCart(me, work, "1-1-2", 2);
		ShopSteps.addToCart(me, work, "1-2-3", 1);
		HomeActivity home = AppDriver.open(HomeActivity.class);
		// Reaches the cart from the home screen's personal page. idle(200) lets that page appear
		// before its rl_cart entry is clicked.
		home.findViewById(R.id.iv_personal).performClick();
		AppDriver.idle(200);
		home.findViewById(R.id.rl_cart).performClick();
		Activity cart = ShopSteps.next();
		ShopSteps.settle((ShopCartActivity) cart);

		List<String> shown = AppDriver.visibleTexts(cart);
		assertTrue(shown.toString(), shown.contains("经典圆领T恤"));
		assertTrue(shown.contains("颜色：黑色"));
		assertTrue(shown.contains("结算(3)"));
		assertTrue(shown.contains("合计：¥207.00"));
		assertEquals(3, UserSession.getInstance().getPoints());
		assertTrue(cart.findViewById(R.id.iv_choose_all).isSelected());
	}

	@Test
	public void emptyCartShowsTheEmptyViewAndGoDesignOpensTheDesignerForTheChosenType() {
		// A buyer with an empty cart: the empty layout linearLayout2 shows and the list layout
		// linearLayout1 is hidden.
		ShopSteps.buyer();
		ShopCartActivity cart = ShopSteps.cart();
		assertEquals(View.VISIBLE, cart.findViewById(R.id.linearLayout2).getVisibility());
		assertEquals(View.GONE, cart.findViewById(R.id.linearLayout1).getVisibility());

		cart.findViewById(R.id.tv_jump_design).performClick();
		AppDriver.idle(300);
		// The design-type choice is a PopupWindow, found through the application's shadow rather
		// than the activity's.
		android.widget.PopupWindow popup = shadowOf(cart.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		findText(popup.getContentView(), "T恤").performClick();
		assertEquals(DesignActivity.class.getName(),
				shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Depth-first search for the first TextView whose text equals the string exactly. Returns null
	 * when none matches, so a missing label fails with a NullPointerException at the click.
	 */
	private static View findText(View v, String text) {
		if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				View found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void uncheckingARowOrAllUpdatesCountAndTotal() {
		String work = ShopSteps.publicWork();
		String me = ShopSteps.buyer();
		ShopSteps.addToCart(me, work, "1-1-2", 2);
		ShopSteps.addToCart(me, work, "1-2-3", 1);
		ShopCartActivity cart = ShopSteps.cart();

		// Row 0 is sku 1-2-3 with quantity 1. Unchecking it leaves 2 pieces of 1-1-2; 207.00 −
		// 69.00 = 138.00, so 结算(2) and ¥138.00 show, and choose-all turns off.
		row(cart, 0).findViewById(R.id.fr_check).performClick();
		assertEquals("结算(2)", ShopSteps.text(cart, R.id.tv_check_out));
		assertTrue(AppDriver.visibleTexts(cart).contains("合计：¥138.00"));
		assertFalse(cart.findViewById(R.id.iv_choose_all).isSelected());

		// With one row unchecked, choose-all checks every row, giving 3 pieces. A second click
		// unchecks all, and the total then prints as ¥0 with no decimals.
		cart.findViewById(R.id.fr_choose_all).performClick();
		assertEquals("结算(3)", ShopSteps.text(cart, R.id.tv_check_out));
		cart.findViewById(R.id.fr_choose_all).performClick();
		assertEquals("结算(0)", ShopSteps.text(cart, R.id.tv_check_out));
		assertTrue(AppDriver.visibleTexts(cart).contains("合计：¥0"));
	}

	@Test
	public void arrowsChangeTheQuantityOnTheServerButNotBelowOne() {
		String work = ShopSteps.publicWork();
		String me = ShopSteps.buyer();
		ShopSteps.addToCart(me, work, "1-1-2", 1);
		ShopCartActivity cart = ShopSteps.cart();

		// The left arrow at quantity 1 leaves it at 1. The right arrow sends the new quantity to
		// the server, hence settle before the row reads 2 and the total 2 × 69.00 = 138.00.
		row(cart, 0).findViewById(R.id.iv_left_arrow).performClick();
		assertEquals("1", rowCount(cart));
		row(cart, 0).findViewById(R.id.iv_right_arrow).performClick();
		ShopSteps.settle(cart);
		assertEquals("2", rowCount(cart));
		assertEquals(2, UserSession.getInstance().getPoints());
		assertTrue(AppDriver.visibleTexts(cart).contains("合计：¥138.00"));
		// The server's own cart list must now report Num 2 for the row.
		assertTrue(AppDriver.post(ShopSteps.url("Cart/List"), "UserId", me).contains("\"Num\":2"));
	}

	@Test
	public void editModeShowsDoneAndDeleteAndHidesTheArrows() {
		String work = ShopSteps.publicWork();
		String me = ShopSteps.buyer();
		ShopSteps.addToCart(me, work, "1-1-2", 1);
		ShopCartActivity cart = ShopSteps.cart();

		// The top-right button toggles edit mode. It reads 完成 while editing and 编辑 otherwise, and
		// the bottom label switches between 删除 and 结算(n).
		cart.findViewById(R.id.btnTopRightBtn).performClick();
		AppDriver.idle(100);
		assertEquals("完成", ShopSteps.text(cart, R.id.btnTopRightBtn));
		assertEquals("删除", ShopSteps.text(cart, R.id.tv_check_out));
		assertEquals(View.GONE, row(cart, 0).findViewById(R.id.iv_right_arrow).getVisibility());
		// In edit mode the arrows are hidden and tv_qty shows the quantity instead.
		assertEquals(View.VISIBLE, row(cart, 0).findViewById(R.id.tv_qty).getVisibility());

		cart.findViewById(R.id.btnTopRightBtn).performClick();
		AppDriver.idle(100);
		assertEquals("编辑", ShopSteps.text(cart, R.id.btnTopRightBtn));
		assertEquals("结算(1)", ShopSteps.text(cart, R.id.tv_check_out));
	}

	@Test
	public void deletingCheckedRowsAsksThenRemovesThemOnTheServerAndNoneCheckedToasts() {
		String work = ShopSteps.publicWork();
		String me = ShopSteps.buyer();
		ShopSteps.addToCart(me, work, "1-1-2", 1);
		ShopSteps.addToCart(me, work, "1-2-3", 1);
		ShopCartActivity cart = ShopSteps.cart();
		cart.findViewById(R.id.btnTopRightBtn).performClick();

		// Every row starts checked, so this click unchecks all of them and the delete click only
		// shows the toast.
		cart.findViewById(R.id.fr_choose_all).performClick();
		cart.findViewById(R.id.relativeLayout1).performClick();
		assertEquals("请至少选择一件要删除的商品", ShopSteps.toast());

		// Checking row 0 (sku 1-2-3) and confirming the dialog deletes only that row on the
		// server. One row and one badge point remain.
		row(cart, 0).findViewById(R.id.fr_check).performClick();
		cart.findViewById(R.id.relativeLayout1).performClick();
		assertTrue(ShopSteps.dialogTexts().contains("确定将选中的商品移出购物车吗？"));
		ShopSteps.press(DialogInterface.BUTTON_POSITIVE);
		ShopSteps.settle(cart);

		assertEquals(1, cart.cartAdapter.getCount());
		assertEquals(1, UserSession.getInstance().getPoints());
		String left = AppDriver.post(ShopSteps.url("Cart/List"), "UserId", me);
		assertFalse(left.contains("\"SkuId\":\"1-2-3\""));
		assertTrue(left.contains("\"SkuId\":\"1-1-2\""));
	}

	@Test
	public void checkOutOpensTheOrderScreenWithTheCheckedRowsAndNoneCheckedToasts() {
		String work = ShopSteps.publicWork();
		String me = ShopSteps.buyer();
		ShopSteps.addToCart(me, work, "1-1-2", 2);
		ShopSteps.addToCart(me, work, "1-2-3", 1);
		// The buyer has an address here, so checkout goes to the order screen rather than the
		// address form tested below.
		ShopSteps.addAddress(me, "张三");
		ShopCartActivity cart = ShopSteps.cart();

		cart.findViewById(R.id.fr_choose_all).performClick();
		cart.findViewById(R.id.relativeLayout1).performClick();
		assertEquals("请至少选择一件商品结算", ShopSteps.toast());

		// After choose-all cleared every row, checking row 1 selects sku 1-1-2 at quantity 2
		// (white, M). The order screen then counts 2 pieces and leaves out the black L row.
		row(cart, 1).findViewById(R.id.fr_check).performClick();
		ShopOrderInfoActivity info = ShopSteps.checkOut(cart);
		List<String> shown = AppDriver.visibleTexts(info);
		assertTrue(shown.toString(), shown.contains("共2件商品"));
		assertTrue(shown.contains("颜色：白色  尺码：M"));
		assertFalse(shown.contains("颜色：黑色  尺码：L"));
		assertTrue(shown.contains("张三"));
	}

	@Test
	public void checkOutWithoutAnAddressOpensTheAddressForm() {
		String work = ShopSteps.publicWork();
		String me = ShopSteps.buyer();
		ShopSteps.addToCart(me, work, "1-1-2", 1);
		ShopCartActivity cart = ShopSteps.cart();

		// With no address on file, checkout starts AddAddressInfoCNActivity for a result with
		// request code 30.
		cart.findViewById(R.id.relativeLayout1).performClick();
		AppDriver.idle(300);
		ShopSteps.settle(cart);
		org.robolectric.shadows.ShadowActivity.IntentForResult form = shadowOf(cart).getNextStartedActivityForResult();
		assertEquals(AddAddressInfoCNActivity.class.getName(), form.intent.getComponent().getClassName());
		assertEquals(30, form.requestCode);
	}

	/**
	 * Opens the cart, order, shipping, mall and mall subject screens, then logs out from settings.
	 * Every one of those screens must be finishing afterwards.
	 */
	@Test
	public void loggingOutClosesTheShopScreens() {
		String work = ShopSteps.publicWork();
		String me = ShopSteps.buyer();
		ShopSteps.addToCart(me, work, "1-1-2", 1);
		ShopSteps.addAddress(me, "张三");
		ShopCartActivity cart = ShopSteps.cart();
		ShopOrderInfoActivity info = ShopSteps.checkOut(cart);
		info.findViewById(R.id.linearLayout2).performClick();
		Activity shipping = ShopSteps.next();
		MallActivity mall = AppDriver.open(MallActivity.class);
		// tv_4 switches the mall list; settle lets it load before the item at position 1 is
		// clicked to open a subject screen.
		mall.findViewById(R.id.tv_4).performClick();
		ShopSteps.settle(mall);
		android.widget.AdapterView<?> subjects = mall.listView.getRefreshableView();
		subjects.performItemClick(subjects.getChildAt(1), 1, 0);
		Activity subject = ShopSteps.next();

		SettingActivity settings = AppDriver.open(SettingActivity.class);
		settings.findViewById(R.id.ids_cancel).performClick();
		AppDriver.idle(200);
		for (Activity screen : new Activity[] {cart, info, shipping, mall, subject}) {
			assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
		}
	}
}
