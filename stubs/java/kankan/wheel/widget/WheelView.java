// Stand-in for the android-wheel library (kankan.wheel.widget.WheelView), which cannot be had.
// A vertical picker: shows a few items of its adapter (the current one in the middle, between two
// lines), scrolls with a vertical drag or fling and always settles on one item. Scrolling listeners hear
// when a drag starts and when the wheel has settled.
package kankan.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Unlike android-wheel, this stub has no cyclic mode, no setVisibleItems (it always shows five
 * rows) and no changing listeners, so only scrolling listeners hear anything.
 */
public class WheelView extends View {

	/** Items shown at once; odd, so that the current one is in the middle. */
	private static final int VISIBLE_ITEMS = 5;
	private static final int DEFAULT_ITEM_HEIGHT_DP = 36;
	private static final int SETTLE_DURATION = 300;

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	/** Pixels scrolled past the current item (positive: towards later items); |offset| <= itemHeight / 2. */
	private int offset;
	private int itemHeight;

	private boolean scrolling;
	private boolean dragging;
	private float lastTouchY;
	private int lastScrollerY;
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;
	private final Paint linePaint = new Paint();

	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private SparseArray<View> shownViews = new SparseArray<View>();
	private final List<View> spareViews = new ArrayList<View>();

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			refreshItems();
		}

		@Override
		public void onInvalidated() {
			refreshItems();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		shownViews.clear();
		spareViews.clear();
		refreshItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Shows item index in the middle at once; an index outside the items is moved to the nearest one.
	 */
	public void setCurrentItem(int index) {
		// Unlike android-wheel, which leaves a non-cyclic wheel as it is when the index lies
		// outside the items, this stub clamps the index; it also has no animated form of this
		// call.
		scroller.forceFinished(true);
		offset = 0;
		currentItem = clampItem(index);
		invalidate();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private int clampItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return 0;
		}
		return Math.max(0, Math.min(count - 1, index));
	}

	/** The items changed: keeps the current item in range and draws again. */
	private void refreshItems() {
		currentItem = clampItem(currentItem);
		offset = 0;
		itemHeight = 0;
		requestLayout();
		invalidate();
	}

	// ---- measuring and drawing ----

	/** The view of item index, reusing the view it had in reuse, or else a spare one. */
	private View obtainItemView(int index, SparseArray<View> reuse) {
		View convertView = reuse.get(index);
		if (convertView != null) {
			reuse.remove(index);
		} else if (!spareViews.isEmpty()) {
			convertView = spareViews.remove(spareViews.size() - 1);
		}
		View view = viewAdapter.getItem(index, convertView, null);
		if (view != null && view.getLayoutParams() == null) {
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return view;
	}

	private void measureItem(View view, int width) {
		int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

	private int getItemHeight(int width) {
		if (itemHeight > 0) {
			return itemHeight;
		}
		int height = 0;
		if (getItemsCount() > 0) {
			View view = obtainItemView(0, shownViews);
			if (view != null) {
				measureItem(view, width);
				height = view.getMeasuredHeight();
				spareViews.add(view);
			}
		}
		if (height <= 0) {
			height = (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
		}
		itemHeight = height;
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (widthMode != MeasureSpec.EXACTLY) {
			int wanted = 0;
			if (getItemsCount() > 0) {
				View view = obtainItemView(0, shownViews);
				if (view != null) {
					measureItem(view, 0);
					wanted = view.getMeasuredWidth();
					spareViews.add(view);
				}
			}
			wanted += getPaddingLeft() + getPaddingRight();
			width = widthMode == MeasureSpec.AT_MOST ? Math.min(wanted, width) : wanted;
		}
		int wantedHeight = getItemHeight(width - getPaddingLeft() - getPaddingRight()) * VISIBLE_ITEMS
				+ getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(wantedHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getItemHeight(width);
		float centerTop = (getHeight() - h) / 2f;

		SparseArray<View> previous = shownViews;
		SparseArray<View> drawn = new SparseArray<View>();
		int count = getItemsCount();
		int half = VISIBLE_ITEMS / 2 + 1;
		// Positions before the first item or after the last are left blank here, whereas
		// android-wheel asks the adapter's getEmptyItem for them; this stub never calls
		// getEmptyItem.
		for (int i = Math.max(0, currentItem - half); i < Math.min(count, currentItem + half + 1); i++) {
			View view = obtainItemView(i, previous);
			if (view == null) {
				continue;
			}
			measureItem(view, width);
			view.layout(0, 0, width, h);
			int save = canvas.save();
			canvas.translate(getPaddingLeft(), centerTop + (i - currentItem) * h - offset);
			canvas.clipRect(0, 0, width, h);
			view.draw(canvas);
			canvas.restoreToCount(save);
			drawn.put(i, view);
		}
		for (int i = 0; i < previous.size(); i++) {
			spareViews.add(previous.valueAt(i));
		}
		shownViews = drawn;

		// Only two thin lines mark the middle row; android-wheel instead draws a centre drawable
		// and fading shadows at the top and bottom.
		canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
		canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
	}

	// ---- scrolling ----

	/**
	 * Moves the wheel by distance pixels (positive: towards later items), stopping at the ends.
	 * @return false when an end stopped it
	 */
	private boolean moveBy(int distance) {
		int count = getItemsCount();
		int h = itemHeight > 0 ? itemHeight : getItemHeight(getWidth() - getPaddingLeft() - getPaddingRight());
		if (count == 0) {
			offset = 0;
			return false;
		}
		offset += distance;
		while (offset > h / 2 && currentItem < count - 1) {
			currentItem++;
			offset -= h;
		}
		while (offset < -h / 2 && currentItem > 0) {
			currentItem--;
			offset += h;
		}
		boolean moved = true;
		if (currentItem == 0 && offset < 0) {
			offset = 0;
			moved = false;
		}
		if (currentItem == count - 1 && offset > 0) {
			offset = 0;
			moved = false;
		}
		invalidate();
		return moved;
	}

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (scrolling) {
			scrolling = false;
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				listener.onScrollingFinished(this);
			}
		}
	}

	/** Brings the nearest item to the middle, then reports the end of scrolling. */
	private void settle() {
		if (offset != 0) {
			lastScrollerY = 0;
			scroller.startScroll(0, 0, 0, -offset, SETTLE_DURATION);
			invalidate();
		} else {
			finishScrolling();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			boolean moved = moveBy(y - lastScrollerY);
			lastScrollerY = y;
			if (!moved) {
				scroller.forceFinished(true);
			}
			if (scroller.isFinished()) {
				settle();
			} else {
				postInvalidate();
			}
		} else if (scrolling && !dragging && scroller.isFinished()) {
			settle();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastTouchY = event.getY();
			dragging = true;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int distance = (int) (lastTouchY - event.getY());
			if (distance != 0) {
				startScrolling();
				moveBy(distance);
				lastTouchY -= distance;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			if (scrolling && Math.abs(velocity) > minFlingVelocity) {
				lastScrollerY = 0;
				scroller.fling(0, 0, 0, -velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				invalidate();
			} else if (scrolling) {
				settle();
			}
			break;
		default:
			break;
		}
		return true;
	}
}
