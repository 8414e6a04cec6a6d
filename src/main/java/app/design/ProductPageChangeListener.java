/*
 * Watches product tab changes. If the third tab is opened while ensureLoggedIn returns false, it
 * posts a DelayedTabSwitcher on the pager to run 500 ms later, which returns to the second tab.
 */
package app.design;

import android.support.v4.view.ViewPager;

/**
 * 页面切换监听器
 */
class ProductPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final ProductListFragment2 productFragment;

	ProductPageChangeListener(ProductListFragment2 productFragment) {
		this.productFragment = productFragment;
	}

	@Override
	public void onPageSelected(int index) {
		if (index == ProductListFragment2.THIRD_TAB && !productFragment.activity.ensureLoggedIn()) {
			productFragment.viewPager.postDelayed(new DelayedTabSwitcher(this),
					500);
		}
	}

}
