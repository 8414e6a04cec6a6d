/*
 * Tests for the search results screen, opened by intent with a "keywords" extra. Before each test
 * home is opened and the goods config has synced, because tag filtering depends on that config.
 * The lists helper scans the adapter for a design id, and pickTag opens the filter popup from the
 * search box and taps the named tag. The tests cover keyword and tag search, refusal of a blank
 * keyword, and the column and view toggles.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;

import app.data.ConfigManager;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Design;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class HomeSearchResultActivityTest {

	@After
	public void settle() {
		AppDriver.settle();
	}

	/** The screen has no launcher; it is opened from its manifest entry once the app has started (Home synced the goods). */
	@Before
	public void appStarted() {
		HomeActivityTest.openHome();
		assertTrue(AppDriver.waitFor(() -> ConfigManager.getInstance().getGoods(RuntimeEnvironment.getApplication()) != null, 5000));
	}

	/**
	 * Linear scan of the adapter items, comparing DesignId with the given id.
	 */
	private static boolean lists(HomeSearchResultActivity screen, String designId) {
		for (Design d : screen.adapter.getItems()) {
			if (designId.equals(d.DesignId)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void searchByKeywordAndByTagFillsTheGrid() {
		String first = AppDriver.uniqueName("甲");
		String second = AppDriver.uniqueName("乙");
		// publishWork returns the user id at index 0 and the work's design id at index 1, as used
		// below.
		String[] a = AppDriver.publishWork(first);
		String[] b = AppDriver.publishWork(second);
		// Gives the second user an intro containing "简约", so the "简约" tag below still matches b's
		// work.
		AppDriver.post(AppDriver.backend().baseUrl() + "User/EditUserIntroduction", "UserId", b[0], "userIntroduction", "简约风格");
		HomeSearchResultActivity screen = AppDriver.open(HomeSearchResultActivity.class, new Intent().putExtra("keywords", first));
		assertTrue(AppDriver.waitFor(() -> lists(screen, a[1]), 5000));
		AppDriver.idle(50);
		assertTrue(AppDriver.visibleTexts(screen).contains(screen.adapter.getItem(0).Title));
		screen.searchInput.setText(second);
		screen.searchInput.requestFocus();
		shadowOf(screen).setCurrentFocus(screen.searchInput); // Robolectric keeps its own current focus
		screen.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Searching for the second keyword replaces the grid: b's work is listed and a's is gone.
		assertTrue(AppDriver.waitFor(() -> lists(screen, b[1]) && !lists(screen, a[1]), 5000));
		PopupWindow filter = pickTag(screen, "简约");
		assertTrue(AppDriver.waitFor(() -> screen.pendingRequest == null && lists(screen, b[1]), 5000));
		assertTrue(!filter.isShowing());
		pickTag(screen, "卫衣");
		// No work in this test matches the "卫衣" tag, so the grid ends up empty.
		assertTrue(AppDriver.waitFor(() -> screen.pendingRequest == null && screen.adapter.getItems().isEmpty(), 5000));
	}

	/**
	 * Clicking the search box opens the filter popup, and its tag rows fill in after loading,
	 * hence the wait for the text. The found text view is a child, so the loop climbs the parents
	 * to the enclosing ll_main view and taps that.
	 */
	private static PopupWindow pickTag(HomeSearchResultActivity screen, String name) {
		screen.searchInput.performClick();
		PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(AppDriver.waitFor(() -> DesignSteps.findText(filter.getContentView(), name) != null, 5000));
		View tag = DesignSteps.findText(filter.getContentView(), name);
		while (tag.getId() != R.id.ll_main) {
			tag = (View) tag.getParent();
		}
		tag.performClick();
		return filter;
	}

	@Test
	public void emptyKeywordIsRefused() {
		HomeSearchResultActivity screen = AppDriver.open(HomeSearchResultActivity.class, new Intent().putExtra("keywords", "x"));
		AppDriver.waitFor(() -> screen.pendingRequest == null, 5000);
		// Whitespace-only input counts as no keyword. A toast is shown and no request starts.
		screen.searchInput.setText("  ");
		screen.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppDriver.idle(50);
		assertEquals(screen.getString(R.string.no_keyword), ShadowToast.getTextOfLatestToast());
		assertEquals(null, screen.pendingRequest);
	}

	@Test
	public void viewAndColumnButtonsSwitchTheGrid() {
		AppDriver.publishWork("切换设计师");
		HomeSearchResultActivity screen = AppDriver.open(HomeSearchResultActivity.class, new Intent().putExtra("keywords", "切换设计师"));
		AppDriver.waitFor(() -> screen.adapter.getItems().size() > 0, 5000);
		screen.findViewById(R.id.iv_change_column_style).performClick();
		AppDriver.idle(50);
		// The first tap on the column button sets the grid to 2 spans, and the second sets it back
		// to 1.
		assertEquals(2, ((GridLayoutManager) ((RecyclerView) screen.findViewById(R.id.recyclerView)).getLayoutManager()).getSpanCount());
		screen.findViewById(R.id.iv_change_column_style).performClick();
		assertEquals(1, ((GridLayoutManager) ((RecyclerView) screen.findViewById(R.id.recyclerView)).getLayoutManager()).getSpanCount());
		screen.findViewById(R.id.iv_change_view).performClick();
		// The view button toggles currentPage between 1 and 0.
		assertEquals(1, screen.currentPage);
		screen.findViewById(R.id.iv_change_view).performClick();
		assertEquals(0, screen.currentPage);
	}
}
