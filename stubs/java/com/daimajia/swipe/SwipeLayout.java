// Stand-in for the AndroidSwipeLayout library (com.daimajia.swipe.SwipeLayout), which cannot be had.
// A FrameLayout whose last child is the surface and whose other children are the bottom views (put
// them at the right edge, e.g. layout_gravity="right"). Dragging the surface to the left reveals the
// bottom views; on release it settles open (surface moved left by the widest bottom view) or closed.
// BaseSwipeAdapter uses open/close and the listener to keep the open rows of a list.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

	public interface SwipeListener {
		void onOpen(SwipeLayout layout);

		void onClose(SwipeLayout layout);
	}

	private final int touchSlop;
	private SwipeListener swipeListener;
	private boolean opened;
	private boolean dragging;
	private float downX;
	private float downY;
	private float downTranslation;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeListener(SwipeListener listener) {
		swipeListener = listener;
	}

	public View getSurfaceView() {
		return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
	}

	/** How far the surface moves when open: the width of the widest bottom view. */
	int getDragDistance() {
		int distance = 0;
		for (int i = 0; i < getChildCount() - 1; i++) {
			distance = Math.max(distance, getChildAt(i).getWidth());
		}
		return distance;
	}

	public boolean isOpened() {
		return opened;
	}

	public void open() {
		open(true);
	}

	public void open(boolean smooth) {
		moveSurface(-getDragDistance(), smooth);
		setOpened(true);
	}

	public void close() {
		close(true);
	}

	public void close(boolean smooth) {
		moveSurface(0, smooth);
		setOpened(false);
	}

	private void setOpened(boolean open) {
		if (opened == open) {
			return;
		}
		opened = open;
		if (swipeListener != null) {
			if (open) {
				swipeListener.onOpen(this);
			} else {
				swipeListener.onClose(this);
			}
		}
	}

	private void moveSurface(float translation, boolean smooth) {
		View surface = getSurfaceView();
		if (surface == null) {
			return;
		}
		surface.animate().cancel();
		if (smooth && isShown()) {
			surface.animate().translationX(translation).setDuration(200).start();
		} else {
			surface.setTranslationX(translation);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Keeps an open row open after it is laid out again (the bottom width may only be known now).
		View surface = getSurfaceView();
		if (surface != null && !dragging) {
			surface.setTranslationX(opened ? -getDragDistance() : 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			return false;
		case MotionEvent.ACTION_MOVE:
			return checkDragStart(ev);
		default:
			return dragging;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View surface = getSurfaceView();
		if (surface == null || getChildCount() < 2) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && !checkDragStart(ev)) {
				return true;
			}
			float translation = downTranslation + ev.getX() - downX;
			surface.setTranslationX(Math.max(-getDragDistance(), Math.min(0, translation)));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				if (surface.getTranslationX() < -getDragDistance() / 2f) {
					open();
				} else {
					close();
				}
			}
			return true;
		default:
			return true;
		}
	}

	private void startTouch(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		View surface = getSurfaceView();
		downTranslation = surface == null ? 0 : surface.getTranslationX();
		dragging = false;
	}

	private boolean checkDragStart(MotionEvent ev) {
		if (getChildCount() < 2) {
			return false;
		}
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
			dragging = true;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		return dragging;
	}
}
