/*
 * Tests for the goods-type list, the goods list it leads to and the after-sale page, each opened
 * directly. The first test follows the path type, goods, design editor by tapping the first row of
 * each list. The second checks the after-sale page's title, body text and back button.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.ListView;

import com.lanvinor.mtdesign.R;

import start.AppDriver;

/** The goods type and goods lists and the after-sale page, which nothing in the app opens: they run from their manifest entries. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTypeActivityTest {

	@Test
	public void typesListTheConfigGoodsAndAGoodsOpensTheDesigner() {
		// Sets up the shopping user before the type screen opens.
		ShopSteps.buyer();
		GoodsTypeActivity types = AppDriver.open(GoodsTypeActivity.class);
		AppDriver.idle(100);
		// The visible texts are the failure message, so a miss shows what the screen did list.
		assertTrue(AppDriver.visibleTexts(types).toString(), AppDriver.visibleTexts(types).contains("T恤"));
		assertTrue(AppDriver.visibleTexts(types).contains("卫衣"));
		ListView list = (ListView) types.findViewById(R.id.listView);
		// Taps row 0. The test then expects it to open the goods list that contains the round-neck
		// T-shirt.
		list.performItemClick(list.getChildAt(0), 0, 0);

		GoodsActivity goods = (GoodsActivity) ShopSteps.next();
		AppDriver.idle(100);
		assertTrue(AppDriver.visibleTexts(goods).toString(), AppDriver.visibleTexts(goods).contains("经典圆领T恤"));
		list = (ListView) goods.findViewById(R.id.listView);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(DesignActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void afterSalePageShowsItsTextAndBackCloses() {
		AfterSaleIntroActivity page = AppDriver.open(AfterSaleIntroActivity.class);
		assertEquals("售后说明", ShopSteps.text(page, R.id.tvTopTitle));
		assertTrue(AppDriver.visibleTexts(page).contains(page.getString(R.string.l1_after_sale_intro_text)));
		// The top-left image is the back control and finishes the page right away.
		page.findViewById(R.id.ivTopLeftImg).performClick();
		assertTrue(page.isFinishing());
	}
}
