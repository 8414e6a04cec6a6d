// Stand-in for the android-wheel library (kankan.wheel.widget.OnWheelScrollListener), which cannot be had.
package kankan.wheel.widget;

/**
 * Told when the user starts scrolling a wheel and when it has settled on an item.
 */
public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
