/*
 * Exercises the work detail screen end to end under Robolectric. setUp touches the backend, resets
 * the app, and opens home until the goods config is present; it then seeds a designer and one
 * work, and every test reads their ids. openDetail hands the work id over through ObjectSlots slot
 * 90, opens the screen, waits for the detail to arrive with no like request pending, and then
 * idles briefly. Tests click through likes, comments, print sides, colour and size picking, cart,
 * buy and share. They check texts, badge counts, toasts, broadcasts, and which screen starts next;
 * next() reads that last item from the application shadow.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Pay;
import com.lanvinor.mtdesign.view.account.UserSession;

import app.data.ConfigManager;
import app.util.ObjectSlots;
import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class DesignerProductDetailActivityTest {

	private String designer;
	private String work;

	@Before
	public void setUp() {
		AppDriver.backend();
		AppDriver.resetApp();
		// Home is opened only so the goods config gets loaded. The wait is not asserted, so a slow
		// load shows up later as failing detail checks.
		AppDriver.open(HomeActivity.class);
		AppDriver.waitFor(() -> ConfigManager.getInstance().getGoods(RuntimeEnvironment.getApplication()) != null, 5000);
		designer = Community.designer("详情设计师", "喜欢画猫");
		work = Community.work(designer);
	}

	static DesignerProductDetailActivity openDetail(String workId) {
		ObjectSlots.put(90, workId);
		final DesignerProductDetailActivity page = AppDriver.open(DesignerProductDetailActivity.class);
		// Loaded means designDetail is set and zanRequest has cleared. The result is ignored here
		// as well, and the 200 ms idle that follows lets posted view updates run.
		AppDriver.waitFor(() -> page.designDetail != null && page.zanRequest == null, 30000);
		AppDriver.idle(200);
		return page;
	}

	private static String next() {
		// Reads and removes the next activity started anywhere in the app, returning its class
		// name, or null when nothing was started.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void detailShowsDesignerPriceStylesPrintAndLatestComment() {
		// One seeded comment should give the "1条评论" count, plus the commenter's name and text as
		// the latest comment.
		Community.comment(Community.user("路人甲"), work, "配色真好看");
		DesignerProductDetailActivity page = openDetail(work);
		List<String> texts = AppDriver.visibleTexts(page);
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("详情设计师", "作品：1  |  粉丝：0", "喜欢画猫",
				"¥69.0", "经典圆领T恤", "1条评论", "路人甲", "配色真好看")));
		// Two children, one per print side; switchButtonFlipsToTheOtherPrintSide flips between
		// child 0 and child 1.
		assertEquals(2, ((android.view.ViewGroup) page.findViewById(R.id.all_edit_frameLayout)).getChildCount());
	}

	@Test
	public void emptyWorksIdClosesTheScreen() {
		ObjectSlots.take(90);
		// created only: a screen that finishes in onCreate is never resumed
		assertTrue(org.robolectric.Robolectric.buildActivity(DesignerProductDetailActivity.class).create().get().isFinishing());
	}

	@Test
	public void likersStripShowsCountSixAvatarsAndMore() {
		for (int i = 0; i < 8; i++) {
			// Eight likers, two more than the six avatars the strip is expected to show.
			Community.like(Community.user("赞" + i), work);
		}
		DesignerProductDetailActivity page = openDetail(work);
		assertEquals("8", ((TextView) page.findViewById(R.id.tv_like_man_count)).getText().toString());
		// 7 spacers, 6 avatars and the "more" icon
		assertEquals(14, ((LinearLayout) page.findViewById(R.id.ln_praise_man)).getChildCount());
	}

	@Test
	public void likeAndUnlikeToggleIconsCountAndOwnAvatar() {
		AppDriver.loginNewUser("liker");
		final DesignerProductDetailActivity page = openDetail(work);
		page.findViewById(R.id.iv_zan).performClick();
		assertTrue(AppDriver.waitFor(() -> page.findViewById(R.id.iv_like_this_product_icon).isSelected(), 5000));
		assertEquals("1", ((TextView) page.findViewById(R.id.tv_like_man_count)).getText().toString());
		// With a single liker, the strip holds two views instead of fourteen.
		assertEquals(2, ((LinearLayout) page.findViewById(R.id.ln_praise_man)).getChildCount());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Only the last broadcast is checked, so any broadcast sent after the like would break
		// this assertion.
		assertEquals("refresh_user_product_and_collect_list", sent.get(sent.size() - 1).getAction());
		// Unliking goes through the other icon. The small and large icons must both follow the
		// same like state.
		page.findViewById(R.id.iv_like_this_product_icon).performClick();
		assertTrue(AppDriver.waitFor(() -> !page.findViewById(R.id.iv_zan).isSelected(), 5000));
		assertEquals("0", ((TextView) page.findViewById(R.id.tv_like_man_count)).getText().toString());
	}

	@Test
	public void likersRowOpensTheLikersList() {
		DesignerProductDetailActivity page = openDetail(work);
		page.findViewById(R.id.rel_fans_list).performClick();
		assertEquals(FavoritePeopleActivity.class.getName(), next());
		assertEquals(work, ObjectSlots.take(90));
	}

	@Test
	public void commentIconAndSeeAllOpenTheCommentList() {
		DesignerProductDetailActivity page = openDetail(work);
		page.findViewById(R.id.iv_comment_icon).performClick();
		assertEquals(ProductCommentListActivity.class.getName(), next());
		assertEquals(work, ObjectSlots.take(90));
		// take emptied slot 90 above, so this second click must put the id there again.
		page.findViewById(R.id.tv_see_all_comment).performClick();
		assertEquals(ProductCommentListActivity.class.getName(), next());
		assertEquals(work, ObjectSlots.take(90));
	}

	@Test
	public void writtenCommentIsPostedAndShownOnTheDetail() {
		AppDriver.loginNewUser("writer");
		DesignerProductDetailActivity page = openDetail(work);
		page.findViewById(R.id.tv_add_comment).performClick();
		final AddCommentActivity add = (AddCommentActivity) AppDriver.openNext();
		// The surrounding spaces are expected to be trimmed, since the shown comment is checked
		// without them.
		add.commentEdit.setText("  想买一件  ");
		add.findViewById(R.id.iv_submit).performClick();
		assertTrue(AppDriver.waitFor(() -> add.isFinishing(), 5000));
		assertEquals(page.getString(R.string.comment_success), ShadowToast.getTextOfLatestToast());
		assertEquals(999, shadowOf(add).getResultCode());
		// The add-comment result is handed to the detail by hand, using the intent the detail
		// started for a result. Only after that are the comment text and the new count checked.
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, 999, shadowOf(add).getResultIntent());
		List<String> texts = AppDriver.visibleTexts(page);
		assertTrue(texts.toString(), texts.contains("想买一件") && texts.contains("1条评论"));
		// Reopening confirms that the comment is read back from the server, not only drawn
		// locally.
		assertTrue(AppDriver.visibleTexts(openDetail(work)).contains("想买一件"));
	}

	@Test
	public void commentErrorsBlankNetworkAndLoggedOut() {
		AppDriver.leaveLogin();
		DesignerProductDetailActivity page = openDetail(work);
		page.findViewById(R.id.tv_add_comment).performClick();
		// While logged out, the add-comment link opens login rather than the comment screen.
		assertEquals(UserLoginActivity.class.getName(), next());
		AppDriver.loginNewUser("writer");
		page.findViewById(R.id.tv_add_comment).performClick();
		final AddCommentActivity add = (AddCommentActivity) AppDriver.openNext();
		// Blank input must give the prompt toast rather than a post.
		add.commentEdit.setText("   ");
		add.findViewById(R.id.iv_submit).performClick();
		AppDriver.idle(100);
		assertEquals(page.getString(R.string.prompt_enter_comment), ShadowToast.getTextOfLatestToast());
		String url = constant.AppConfig.designCommentUrl;
		// Points the static comment URL at a local port that refuses connections, forcing a
		// network failure. The finally restores it so that later tests reach the backend.
		constant.AppConfig.designCommentUrl = "http://127.0.0.1:1/Designer/DesignComment";
		try {
			add.commentEdit.setText("断网时的评论");
			add.findViewById(R.id.iv_submit).performClick();
			AppDriver.waitFor(() -> add.getString(R.string.network_connect_faild).equals(ShadowToast.getTextOfLatestToast()), 5000);
		} finally {
			constant.AppConfig.designCommentUrl = url;
		}
		assertEquals(add.getString(R.string.network_connect_faild), ShadowToast.getTextOfLatestToast());
		// After a failed post the comment screen stays open, so the text can be sent again.
		assertFalse(add.isFinishing());
	}

	@Test
	public void closingTheCommentScreenChangesNothing() {
		AppDriver.loginNewUser("writer");
		DesignerProductDetailActivity page = openDetail(work);
		page.findViewById(R.id.tv_add_comment).performClick();
		AddCommentActivity add = (AddCommentActivity) AppDriver.openNext();
		add.commentEdit.setText("算了");
		add.findViewById(R.id.iv_close).performClick();
		assertTrue(add.isFinishing());
		// Closing sets RESULT_CANCELED, and the reopened detail still shows 0 comments.
		assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(add).getResultCode());
		assertTrue(AppDriver.visibleTexts(openDetail(work)).contains("0条评论"));
	}

	@Test
	public void avatarsOpenDesignerAndCommenterProfiles() {
		String reader = Community.user("评论者");
		Community.comment(reader, work, "不错");
		DesignerProductDetailActivity page = openDetail(work);
		page.findViewById(R.id.iv_designer_avatar).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DesignerInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(designer, next.getStringExtra("USER_ID"));
		// The latest comment's avatar must open that commenter's profile, carrying their id as
		// USER_ID.
		page.findViewById(R.id.iv_reviewer_avator).performClick();
		next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OtherUserActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(reader, next.getStringExtra("USER_ID"));
	}

	@Test
	public void switchButtonFlipsToTheOtherPrintSide() {
		final DesignerProductDetailActivity page = openDetail(work);
		assertEquals(View.VISIBLE, page.findViewById(R.id.iv_switch_neg).getVisibility());
		final View back = ((android.view.ViewGroup) page.findViewById(R.id.all_edit_frameLayout)).getChildAt(1);
		page.findViewById(R.id.iv_switch_neg).performClick();
		// After the flip, child 1 becomes currentPlanLayout and firstLoad is true.
		// selectedRegionType is then expected to be 2, with the switch button selected.
		assertTrue(AppDriver.waitFor(() -> page.currentPlanLayout == back && back.getVisibility() == View.VISIBLE && page.firstLoad, 30000));
		assertEquals(2, page.selectedRegionType);
		assertTrue(page.findViewById(R.id.iv_switch_neg).isSelected());
		final View front = ((android.view.ViewGroup) page.findViewById(R.id.all_edit_frameLayout)).getChildAt(0);
		page.findViewById(R.id.iv_switch_neg).performClick();
		// The second click returns to child 0 and hides the back side again, and the button is
		// deselected.
		assertTrue(AppDriver.waitFor(() -> page.currentPlanLayout == front && front.getVisibility() == View.VISIBLE
				&& back.getVisibility() == View.GONE, 30000));
		assertFalse(page.findViewById(R.id.iv_switch_neg).isSelected());
	}

	@Test
	public void colourCellAndPickerChangeColourAndSize() {
		AppDriver.loginNewUser("chooser");
		final DesignerProductDetailActivity page = openDetail(work);
		String before = page.tempGoods.getColorName();
		// A click on the colour cell alone switches to a different colour, and the picker opened
		// next must show it selected.
		page.findViewById(R.id.fl_color).performClick();
		String after = page.tempGoods.getColorName();
		assertFalse(before.equals(after));
		page.findViewById(R.id.tv_add_to_cart).performClick();
		View popup = page.pickerDialog.getContentView();
		assertTrue(DesignSteps.findText(popup, after).isSelected());
		DesignSteps.findText(popup, "XL").performClick();
		assertEquals("XL", page.tempGoods.getSizeName());
		assertTrue(DesignSteps.findText(popup, "XL").isSelected());
		// Going back to the first colour keeps XL. For quantity 1 the page price and the popup
		// total both stay ¥69.0.
		DesignSteps.findText(popup, before).performClick();
		assertEquals(before, page.tempGoods.getColorName());
		assertEquals("¥69.0", ((TextView) page.findViewById(R.id.tv_money)).getText().toString());
		assertEquals("总价：¥69.0", ((TextView) popup.findViewById(R.id.tv_price_total)).getText().toString());
	}

	@Test
	public void addToCartThroughThePickerRaisesTheBadge() {
		AppDriver.loginNewUser("buyer");
		final DesignerProductDetailActivity page = openDetail(work);
		page.findViewById(R.id.tv_add_to_cart).performClick();
		View popup = page.pickerDialog.getContentView();
		// One tap on iv_add raises the quantity from 1 to 2, so the badge and the session points
		// both read 2.
		popup.findViewById(R.id.iv_add).performClick();
		popup.findViewById(R.id.tv_confirm).performClick();
		assertTrue(AppDriver.waitFor(() -> "2".equals(((TextView) page.findViewById(R.id.tvCount)).getText().toString()) && page.cartAddRequest == null && page.findViewById(R.id.tvCount).getVisibility() == View.VISIBLE, 5000));
		assertFalse(page.pickerDialog.isShowing());
		assertEquals(2, UserSession.getInstance().getPoints());
	}

	@Test
	public void aCartAddThatTheServerRefusesLeavesTheBadge() {
		AppDriver.loginNewUser("buyer");
		final DesignerProductDetailActivity page = openDetail(work);
		// The designer closes the work before the click, which the test expects to make the cart
		// add fail, so the points stay 0.
		AppDriver.post(AppDriver.backend().baseUrl() + "Works/SetWorkOpen", "UserId", designer, "workId", work, "isOpen", "0");
		page.findViewById(R.id.tv_add_to_cart).performClick();
		page.pickerDialog.getContentView().findViewById(R.id.tv_confirm).performClick();
		AppDriver.idle(600);
		assertTrue(AppDriver.waitFor(() -> page.cartAddRequest == null && page.findViewById(R.id.tvCount).getVisibility() == View.VISIBLE, 5000));
		assertEquals(0, UserSession.getInstance().getPoints());
	}

	@Test
	public void buyNowGoesToAddAddressThenToTheOrder() {
		String buyer = AppDriver.loginNewUser("buyer");
		final DesignerProductDetailActivity page = openDetail(work);
		page.findViewById(R.id.tv_pay_for_now).performClick();
		page.pickerDialog.getContentView().findViewById(R.id.tv_confirm).performClick();
		// With no address on file, buy now first starts the address entry screen.
		AppDriver.waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null, 5000);
		assertEquals(AddAddressInfoCNActivity.class.getName(), shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// The address is added directly on the backend, so the second buy attempt reaches the
		// order screen.
		AppDriver.post(AppDriver.backend().baseUrl() + "Address/Add", "UserId", buyer, "countryId", "44", "FirstName", "张三",
				"Address1", "人民路1号", "Phone", "13800000000");
		page.findViewById(R.id.tv_pay_for_now).performClick();
		page.pickerDialog.getContentView().findViewById(R.id.tv_confirm).performClick();
		AppDriver.waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null, 5000);
		Intent order = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(ShopOrderInfoActivity.class.getName(), order.getComponent().getClassName());
		// The order screen reads its Pay from slot 81. take empties that slot, so the Pay is put
		// back before opening the screen with the captured intent.
		Pay pay = (Pay) ObjectSlots.take(81);
		assertEquals(work, pay.getWorksId());
		ObjectSlots.put(81, pay);
		List<String> texts = AppDriver.visibleTexts(AppDriver.open(ShopOrderInfoActivity.class, order));
		// The order shows the price with two decimals and a quantity of 1.
		assertTrue(texts.toString(), texts.contains("经典圆领T恤") && texts.contains("¥69.00") && texts.contains("数量：1"));
	}

	@Test
	public void cartIconOpensTheCartAndShowsTheBadge() {
		AppDriver.loginNewUser("buyer");
		// Points set before opening must show as the badge count 3.
		UserSession.getInstance().setPoints(3);
		DesignerProductDetailActivity page = openDetail(work);
		assertEquals("3", ((TextView) page.findViewById(R.id.tvCount)).getText().toString());
		page.findViewById(R.id.rl_cart).performClick();
		assertEquals(ShopCartActivity.class.getName(), next());
	}

	@Test
	public void shareOpensTheShareScreenWithTheWorkLink() {
		DesignerProductDetailActivity page = openDetail(work);
		page.findViewById(R.id.ivTopRightImg).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(work, next.getStringExtra("share_work_id"));
		// The share carries the sku id of the currently chosen goods, not a fixed value.
		assertEquals(page.tempGoods.getSizeSkuId(), next.getStringExtra("share_sku_id"));
		assertEquals(page.getString(R.string.share_begin), next.getStringExtra("share_content"));
		assertTrue(new java.io.File(next.getStringExtra("share_image_path")).length() > 0);
	}

	@Test
	public void likeCartAndBuyWhenLoggedOutOpenLogin() {
		DesignerProductDetailActivity page = openDetail(work);
		for (int id : new int[] {R.id.iv_zan, R.id.rl_cart, R.id.tv_add_to_cart, R.id.tv_pay_for_now}) {
			// Login is left before each click, so every one of the four actions meets a logged-out
			// user.
			AppDriver.leaveLogin();
			shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
			page.findViewById(id).performClick();
			assertEquals(UserLoginActivity.class.getName(), next());
		}
		// None of the logged-out clicks may leave the size picker showing.
		assertFalse(page.pickerDialog.isShowing());
	}
}
