/*
 * Robolectric tests that drive the design detail screen against a test backend. Each test gets a
 * freshly registered user with one saved work from setUp, and most tests then call open() to log
 * in and reach that work. They press buttons, send touches, sample drawn pixels and read the
 * intents the screen starts. Results are checked on the screen's fields, in its popups and result
 * intent, and on the server lists fetched with AppDriver.post. The last test opens someone else's
 * public work from the mall, logged out, instead of calling open().
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static com.lanvinor.mtdesign.view.ui.activity.DesignSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.widget.GoodsTypePopupWindow;
import com.lanvinor.mtdesign.view.widget.photo.design.TouchImageView;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesignDescActivityTest {

	/**
	 * name is the login name; user is what registration returned, sent to the server as UserId or
	 * uid.
	 */
	String name, user;
	/**
	 * work[0] is checked as the work id on the server and in the share intent; work[1] is checked
	 * as the first image handed to the zoom screen.
	 */
	String[] work;
	Activity home;
	/**
	 * Set only by open(); home is the screen the work was opened from and receives the delete
	 * result.
	 */
	DesignDescActivity saved;

	@Before
	public void setUp() throws Exception {
		AppDriver.backend();
		AppDriver.resetApp();
		// A unique name per test means the works and cart lists read later hold only this test's
		// data.
		name = AppDriver.uniqueName("owner");
		user = AppDriver.registerUser(name, "123456");
		work = savedWork(user);
	}

	/** The user's own work, opened from the works list of the personal tab. */
	void open() {
		AppDriver.login(name, "123456");
		// Index 0 is the personal works list screen and index 1 is the opened detail screen.
		Activity[] screens = openOwnWork();
		home = screens[0];
		saved = (DesignDescActivity) screens[1];
	}

	String base() {
		return AppDriver.backend().baseUrl();
	}

	/** How many pixels of the page, drawn as the screen draws it, are close to the colour. */
	static int pixelsNear(View page, java.awt.Color colour) {
		// The page must already be laid out; a zero width or height makes createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
		page.draw(new Canvas(shot));
		int n = 0;
		// Only every second column and row is sampled, so the count is about a quarter of the
		// matching pixels: a 200x200 page gives 100x100 = 10000 samples at most.
		for (int y = 0; y < shot.getHeight(); y += 2) {
			for (int x = 0; x < shot.getWidth(); x += 2) {
				n += near(shot.getPixel(x, y), colour) ? 1 : 0;
			}
		}
		return n;
	}

	static PopupWindow popup() {
		// Null when the app has shown no popup yet, which the logged-out test allows for.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static Intent started() {
		return AppDriver.lastStarted();
	}

	@Test
	public void pagesShowTheUploadedDesignOfEachSide() {
		open();
		// One page per side of the garment, front at index 0.
		assertEquals(2, saved.viewPager.getAdapter().getCount());
		assertEquals(2, saved.planLayouts.size());
		// The design image loads asynchronously, so the front is polled for up to 5 s until more
		// than 100 sampled pixels are red; the back must show none.
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return pixelsNear(saved.planLayouts.get(0), java.awt.Color.RED) > 100;
			}
		}, 5000));
		assertEquals(0, pixelsNear(saved.planLayouts.get(1), java.awt.Color.RED));
		// Viewing one's own work shows the delete button and hides the personal centre entry.
		assertEquals(View.VISIBLE, saved.findViewById(R.id.ids_delete).getVisibility());
		assertEquals(View.GONE, saved.findViewById(R.id.fl_personal_center).getVisibility());
	}

	@Test
	public void doubleTapOpensTheZoomableImageAndATapClosesIt() {
		open();
		View page = saved.planLayouts.get(0);
		// Two tap pairs 50 ms apart make the double tap that starts the zoom screen.
		for (int i = 0; i < 2; i++) {
			page.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_DOWN, 50, 50));
			page.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_UP, 50, 50));
			AppDriver.idle(50);
		}
		Intent zoom = started();
		assertEquals(DesignTouchImageViewActivity.class.getName(), zoom.getComponent().getClassName());
		ArrayList<?> images = (ArrayList<?>) zoom.getSerializableExtra(DesignTouchImageViewActivity.EXTRA_IMAGES);
		assertEquals(work[1], images.get(0));
		assertEquals(0, zoom.getIntExtra(DesignTouchImageViewActivity.EXTRA_POSITION, -1));
		final DesignTouchImageViewActivity viewer = AppDriver.open(DesignTouchImageViewActivity.class, zoom);
		// The zoom screen's image view is found by type.
		final TouchImageView image = (TouchImageView) findTagless(viewer.getWindow().getDecorView());
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return image.getDrawable() != null;
			}
		}, 5000));
		// A double tap on the loaded image zooms it past scale 2 and keeps the viewer open; the
		// single tap afterwards closes it.
		for (int i = 0; i < 2; i++) {
			image.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_DOWN, 100, 100));
			image.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_UP, 100, 100));
			AppDriver.idle(50);
		}
		AppDriver.idle(500);
		assertTrue(image.getScale() > 2);
		assertFalse(viewer.isFinishing());
		image.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_DOWN, 100, 100));
		image.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_UP, 100, 100));
		AppDriver.idle(500);
		assertTrue(viewer.isFinishing());
	}

	/** The first TouchImageView in the screen. */
	static View findTagless(View root) {
		// Depth-first and in child order. Only the candidate's own visibility is checked, not its
		// parents'. The result is null when no visible TouchImageView exists.
		if (root instanceof TouchImageView && root.getVisibility() == View.VISIBLE) {
			return root;
		}
		if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				View found = findTagless(((android.view.ViewGroup) root).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void shareSavesTheFrontPageAsAnImageAndOpensTheShareScreen() throws Exception {
		open();
		// Sharing only after the front is drawn red ensures the saved picture holds the design.
		assertTrue(AppDriver.waitFor(() -> pixelsNear(saved.planLayouts.get(0), java.awt.Color.RED) > 100, 30000));
		saved.findViewById(R.id.btnTopRightBtn).performClick();
		Intent share = started();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(work[0], share.getStringExtra("share_work_id"));
		assertEquals("1-1-1", share.getStringExtra("share_sku_id"));
		File image = new File(share.getStringExtra("share_image_path"));
		assertEquals("DesignSharePhoto.png", image.getName());
		// The file is read with the desktop ImageIO on the test JVM, not through Android.
		java.awt.image.BufferedImage png = javax.imageio.ImageIO.read(image);
		assertEquals(300, png.getWidth());
		assertEquals(300, png.getHeight());
		int red = 0;
		// Every third pixel of 300x300 gives 100x100 = 10000 samples, of which more than 50 must
		// be red.
		for (int y = 0; y < 300; y += 3) {
			for (int x = 0; x < 300; x += 3) {
				red += near(png.getRGB(x, y), java.awt.Color.RED) ? 1 : 0;
			}
		}
		assertTrue(red > 50);
	}

	@Test
	public void publicSwitchOpensTheWorkAndBackReportsIt() {
		open();
		CompoundButton open = (CompoundButton) saved.findViewById(R.id.sb_hide_design_switch);
		// The work starts private, so the switch starts unchecked.
		assertFalse(open.isChecked());
		open.performClick();
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The server's works list for this uid is polled until it includes the work, which
				// proves the open request arrived.
				return AppDriver.post(base() + "Works/List", "uid", user).contains(work[0]);
			}
		}, 30000));
		assertTrue(AppDriver.waitFor(() -> saved.designOpenResult == 1, 30000));
		assertTrue(open.isChecked());
		saved.findViewById(R.id.ivTopLeftImg).performClick();
		// Going back reports the change: result code 999, action 3 and isDesignOpen 1.
		assertEquals(999, shadowOf(saved).getResultCode());
		assertEquals(3, shadowOf(saved).getResultIntent().getIntExtra("params.opt.action", -1));
		assertEquals(1, shadowOf(saved).getResultIntent().getIntExtra("isDesignOpen", -1));
	}

	@Test
	public void publicSwitchGoesBackWhenTheServerRefuses() {
		open();
		// With the work deleted on the server first, the open request is refused.
		AppDriver.post(base() + "Works/Delete", "UserId", user, "worksId", work[0]);
		CompoundButton open = (CompoundButton) saved.findViewById(R.id.sb_hide_design_switch);
		open.performClick();
		// The switch flips at once and then returns to unchecked once the refusal arrives; with
		// nothing changed, back gives RESULT_CANCELED.
		assertTrue(open.isChecked());
		assertTrue(AppDriver.waitFor(() -> !open.isChecked(), 30000));
		saved.findViewById(R.id.ivTopLeftImg).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(saved).getResultCode());
	}

	@Test
	public void anotherColourAndSizeRebuildThePagesAndTheName() {
		open();
		saved.findViewById(R.id.ll_style).performClick();
		View menu = popup().getContentView();
		// The style popup hides the quantity row that the cart and buy popups show.
		assertEquals(View.GONE, menu.findViewById(R.id.rl_bottom_amount).getVisibility());
		findText(menu, "黑色").performClick();
		findText(menu, "L").performClick();
		assertEquals("经典圆领T恤黑色L", ((TextView) saved.findViewById(R.id.tv_style_name)).getText().toString());
		assertEquals("¥59.0", ((TextView) saved.findViewById(R.id.tv_money)).getText().toString());
		// Choosing the second colour and third size gives sku 1-2-3, price ¥59.0 and a name built
		// from the style, colour and size.
		assertEquals("1-2-3", saved.goodsTrans.getSizeSkuId());
		assertEquals(2, saved.viewPager.getAdapter().getCount());
	}

	@Test
	public void addToCartSendsTheChosenQuantityAndCountsIt() {
		open();
		saved.findViewById(R.id.rl_add_shop_cart).performClick();
		View menu = popup().getContentView();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.rl_bottom_amount).getVisibility());
		// The quantity goes from 1 to 2.
		menu.findViewById(R.id.iv_add).performClick();
		assertEquals("2", ((TextView) menu.findViewById(R.id.tv_number)).getText().toString());
		menu.findViewById(R.id.tv_confirm).performClick();
		assertFalse(popup().isShowing());
		final TextView count = (TextView) saved.findViewById(R.id.tvCount);
		// The cart badge becomes visible with 2, and the server cart holds this work with Num 2.
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "2".equals(count.getText().toString()) && count.getVisibility() == View.VISIBLE;
			}
		}, 5000));
		String cart = AppDriver.post(base() + "Cart/List", "UserId", user);
		assertTrue(cart.contains(work[0]));
		assertTrue(cart.contains("\"Num\":2"));
	}

	@Test
	public void buyNowAsksForAnAddressFirstThenOpensTheOrder() {
		open();
		saved.findViewById(R.id.rl_pay_now).performClick();
		popup().getContentView().findViewById(R.id.tv_confirm).performClick();
		// With no address stored, confirming opens the add-address screen first.
		Intent add = nextScreen(3000);
		assertEquals(AddAddressInfoCNActivity.class.getName(), add.getComponent().getClassName());
		// The address is added on the server directly; the faked return with code 999 then lets
		// the screen go on to the order.
		AppDriver.post(base() + "Address/Add", "UserId", user, "countryId", "44", "FirstName", "收货人", "Address1", "长安街1号",
				"Phone", "13800001111");
		shadowOf(saved).receiveResult(add, 999, null);
		Intent order = nextScreen(5000);
		assertEquals(ShopOrderInfoActivity.class.getName(), order.getComponent().getClassName());
		Activity orderScreen = AppDriver.open(ShopOrderInfoActivity.class, order);
		assertTrue(AppDriver.waitFor(() -> AppDriver.visibleTexts(orderScreen).toString().contains("经典圆领T恤"), 30000));
	}

	@Test
	public void deleteConfirmedRemovesTheWorkFromTheList() {
		open();
		saved.findViewById(R.id.ids_delete).performClick();
		ShadowAlertDialog ask = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Delete asks first, with the prompt_del_works message.
		assertEquals(saved.getString(R.string.prompt_del_works), ask.getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle(50);
		assertTrue(saved.isFinishing());
		// After the confirm, the screen finishes with action 2. Handing that result to home is
		// followed by the work leaving the server list.
		assertEquals(2, shadowOf(saved).getResultIntent().getIntExtra("params.opt.action", -1));
		AppDriver.returnResult(home, saved);
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !AppDriver.post(base() + "Works/List", "UserId", user, "uid", user).contains(work[0]);
			}
		}, 5000));
	}

	@Test
	public void cartPersonalCentreAndNewDesignButtonsLeadOn() {
		open();
		saved.findViewById(R.id.rl_shop_cart).performClick();
		// Each of the three buttons is checked in turn: cart screen, goods type popup, then the
		// size page in a web view.
		assertEquals(ShopCartActivity.class.getName(), started().getComponent().getClassName());
		saved.findViewById(R.id.fl_to_design).performClick();
		assertTrue(popup() instanceof GoodsTypePopupWindow);
		assertTrue(popup().isShowing());
		saved.findViewById(R.id.iv_about_size).performClick();
		Intent page = started();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(saved.getString(R.string.size_intro), page.getStringExtra("topTitle"));
		assertTrue(page.getStringExtra("TargetUrl").endsWith("AboutSize.html"));
	}

	@Test
	public void withoutLoginCartAndBuyAskForLoginFirst() {
		// The work is made public so it appears in the logged-out mall grid.
		AppDriver.post(base() + "Works/SetWorkOpen", "UserId", user, "workId", work[0], "isOpen", "1");
		AppDriver.leaveLogin();
		openHome();
		final MallActivity mall = AppDriver.open(MallActivity.class);
		final AdapterView<?> grid = (AdapterView<?>) mall.gridView.getRefreshableView();
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return mall.gridAdapter.getCount() > 1 && grid.getChildCount() > 1;
			}
		}, 5000));
		// Header rows fill whole rows of the grid, so the first item sits at header count times
		// columns: one header in 2 columns gives position 2.
		int first = mall.gridView.getRefreshableView().getHeaderViewCount() * mall.gridView.getRefreshableView().getNumColumnsCompatible();
		grid.performItemClick(grid.getChildAt(first), first, 0);
		DesignDescActivity shown = (DesignDescActivity) AppDriver.openNext();
		// For someone else's work, the personal centre's container is hidden.
		assertEquals(View.GONE, ((View) shown.findViewById(R.id.fl_personal_center).getParent()).getVisibility());
		// Logged out, cart, buy now and cart list each start the login screen instead, and no
		// quantity popup is shown.
		shown.findViewById(R.id.rl_add_shop_cart).performClick();
		assertEquals(UserLoginActivity.class.getName(), started().getComponent().getClassName());
		assertFalse(popup() != null && popup().isShowing());
		AppDriver.leaveLogin();
		shown.findViewById(R.id.rl_pay_now).performClick();
		assertEquals(UserLoginActivity.class.getName(), started().getComponent().getClassName());
		AppDriver.leaveLogin();
		shown.findViewById(R.id.rl_shop_cart).performClick();
		assertEquals(UserLoginActivity.class.getName(), started().getComponent().getClassName());
	}
}
