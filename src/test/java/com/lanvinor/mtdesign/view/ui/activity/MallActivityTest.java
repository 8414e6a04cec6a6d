/*
 * Tests for the mall screen, its hot-sale grid, the subjects tab, the subject page and the cart
 * icon. Works and a buyer are set up through ShopSteps before the mall opens, and ShopSteps.settle
 * waits for each screen to load. choose picks a drop-down entry by position, and goodsOf turns the
 * grid into a string of goods ids so filters and sort order can be checked with one string test.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.widget.design.MyDropDownList;

import constant.AppConfig;
import start.AppDriver;

/** The mall, which nothing in the app opens: it runs from its manifest entry. */
@RunWith(RobolectricTestRunner.class)
public class MallActivityTest {

	/**
	 * Opens the drop-down and clicks the row at position with a null view, then waits for the mall
	 * to reload.
	 */
	private static void choose(MallActivity mall, MyDropDownList dropDown, int position) {
		dropDown.performClick();
		ListView items = dropDown.getListView();
		items.performItemClick(null, position, position);
		ShopSteps.settle(mall);
	}

	/** The goods ids of the works in the grid, in order. */
	private static String goodsOf(MallActivity mall) {
		// Reads positions 0 to count-2, leaving out the adapter's last position. Works with goods
		// 1, 2, 2 give "122".
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < mall.gridAdapter.getCount() - 1; i++) {
			out.append(mall.gridAdapter.getWork(i).GoodsId);
		}
		return out.toString();
	}

	@Test
	public void hotSaleGridFiltersByTypeSortsByPriceAndOpensADesign() {
		// Publishes one work on goods "2" and one on the default goods, so the grid holds both
		// ids.
		ShopSteps.publicWork(AppDriver.uniqueName("designer"), "2");
		ShopSteps.publicWork();
		ShopSteps.buyer();
		MallActivity mall = AppDriver.open(MallActivity.class);
		ShopSteps.settle(mall);
		assertTrue(goodsOf(mall).contains("1") && goodsOf(mall).contains("2"));

		choose(mall, mall.typeDropDown, 2);
		assertEquals("卫衣", mall.typeDropDown.getTextView().getText().toString());
		// Type position 2 is "卫衣", and after picking it only goods 2 remain, e.g. "22".
		assertTrue(goodsOf(mall), goodsOf(mall).matches("2+"));
		choose(mall, mall.typeDropDown, 0);
		choose(mall, mall.orderDropDown, 2);
		// Order positions 2 and 3 sort by price in opposite directions, so goods 1 leads in one
		// and goods 2 in the other.
		assertTrue(goodsOf(mall), goodsOf(mall).startsWith("1"));
		choose(mall, mall.orderDropDown, 3);
		assertTrue(goodsOf(mall), goodsOf(mall).startsWith("2"));

		AdapterView<?> grid = mall.gridView.getRefreshableView();
		int first = mall.gridView.getRefreshableView().getNumColumnsCompatible();
		// Taps the grid position equal to the column count, e.g. position 2 with two columns.
		grid.performItemClick(grid.getChildAt(first), first, 0);
		assertEquals(DesignDescActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void subjectsTabListsSubjectsAndASubjectShowsItsDesigns() {
		String work = ShopSteps.publicWork();
		ShopSteps.buyer();
		MallActivity mall = AppDriver.open(MallActivity.class);
		ShopSteps.settle(mall);
		mall.findViewById(R.id.tv_4).performClick();
		ShopSteps.settle(mall);
		assertTrue(AppDriver.visibleTexts(mall).contains("夏日T恤专题"));
		assertTrue(AppDriver.visibleTexts(mall).contains("秋冬卫衣专题"));

		AdapterView<?> list = mall.listView.getRefreshableView();
		// Position 1 of the subjects list is the summer T-shirt subject.
		list.performItemClick(list.getChildAt(1), 1, 0);
		SubjectActivity subject = (SubjectActivity) ShopSteps.next();
		ShopSteps.settle(subject);
		assertEquals("夏日T恤专题", ShopSteps.text(subject, R.id.tvTopTitle));
		boolean listed = false;
		for (int i = 0; i < subject.adapter.getCount() - 1; i++) {
			listed |= subject.adapter.getWork(i).WorksId.equals(work);
		}
		assertTrue(listed);

		AdapterView<?> grid = subject.gridView.getRefreshableView();
		int first = subject.gridView.getRefreshableView().getNumColumnsCompatible();
		grid.performItemClick(grid.getChildAt(first), first, 0);
		assertEquals(DesignDescActivity.class.getName(), shadowOf(subject).getNextStartedActivity().getComponent().getClassName());
		subject.findViewById(R.id.iv_cart).performClick();
		assertEquals(ShopCartActivity.class.getName(), shadowOf(subject).getNextStartedActivity().getComponent().getClassName());

		String url = AppConfig.subjectByDesignPageUrl;
		AppConfig.subjectByDesignPageUrl = url + "Gone";
		// With hasMore false and the subject URL broken, a load-more attempt fails. The page
		// counter must then stay at 1.
		subject.hasMore = false;
		new SubjectLoadMoreListener(subject).onLastItemVisible();
		assertTrue(AppDriver.waitFor(() -> subject.request == null, 5000));
		AppConfig.subjectByDesignPageUrl = url;
		assertEquals(1, subject.page);
	}

	@Test
	public void cartIconShowsTheBadgeAndOpensTheCart() {
		String work = ShopSteps.publicWork();
		String me = ShopSteps.buyer();
		ShopSteps.addToCart(me, work, "1-1-2", 3);
		// Leaving the cart returns before the mall opens. The session already holds the count 3,
		// and the mall badge shows it.
		ShopSteps.cart().onBackPressed();
		assertEquals(3, UserSession.getInstance().getPoints());
		MallActivity mall = AppDriver.open(MallActivity.class);
		assertEquals("3", ShopSteps.text(mall, R.id.tvCount));
		mall.findViewById(R.id.iv_cart).performClick();
		assertEquals(ShopCartActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cartIconWhenLoggedOutAsksToLogInOnlyTheFirstTime() throws Exception {
		ShopSteps.loggedOut();
		// loginPrompted is a static field on BaseActivity, so it is reset through reflection.
		// Otherwise an earlier test could already have used up the one login prompt.
		java.lang.reflect.Field prompted = app.ui.BaseActivity.class.getDeclaredField("loginPrompted");
		prompted.setAccessible(true);
		prompted.set(null, false);
		MallActivity mall = AppDriver.open(MallActivity.class);
		mall.findViewById(R.id.iv_cart).performClick();
		assertEquals(UserLoginActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
		mall.findViewById(R.id.iv_cart).performClick();
		// The second tap starts nothing, because the login prompt is shown only once.
		assertEquals(null, shadowOf(mall).getNextStartedActivity());
	}
}
