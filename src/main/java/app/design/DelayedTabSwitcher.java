/*
 * Moves the product pager back to the second tab (index 1). ProductPageChangeListener posts it
 * with a delay when the third tab is opened without login.
 */
package app.design;

/**
 * TAB切换
 */
class DelayedTabSwitcher implements Runnable {

	final ProductPageChangeListener pageListener;

	DelayedTabSwitcher(ProductPageChangeListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	public void run() {
		pageListener.productFragment.viewPager.setCurrentItem(ProductListFragment2.SECOND_TAB);
	}
}
