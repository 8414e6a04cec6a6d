// Stand-in for the AndroidSwipeLayout library 1.1.x (com.daimajia.swipe.implments.SwipeItemMangerImpl),
// which cannot be had. Keeps which rows of a swipe adapter are open. In Single mode at most one row
// is open: opening one closes the others.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class SwipeItemMangerImpl {

	public enum Mode {
		Single, Multiple
	}

	private final BaseSwipeAdapter adapter;
	private Mode mode = Mode.Single;
	private final Set<Integer> openPositions = new HashSet<Integer>();
	/** Row layouts on screen and the position each is bound to. */
	private final Map<SwipeLayout, Integer> boundLayouts = new WeakHashMap<SwipeLayout, Integer>();

	public SwipeItemMangerImpl(BaseSwipeAdapter adapter) {
		this.adapter = adapter;
	}

	public Mode getMode() {
		return mode;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
		openPositions.clear();
		for (SwipeLayout layout : boundLayouts.keySet()) {
			layout.close(false);
		}
	}

	/** Ties a row view to its position and shows it open or closed as remembered. */
	public void bind(View rowView, int position) {
		View found = rowView.findViewById(adapter.getSwipeLayoutResourceId(position));
		if (!(found instanceof SwipeLayout)) {
			return;
		}
		final SwipeLayout layout = (SwipeLayout) found;
		boundLayouts.put(layout, position);
		// Set to null first, so restoring the state does not count as the user opening or closing.
		layout.setSwipeListener(null);
		if (openPositions.contains(position)) {
			layout.open(false);
		} else {
			layout.close(false);
		}
		layout.setSwipeListener(new SwipeLayout.SwipeListener() {
			@Override
			public void onOpen(SwipeLayout opened) {
				Integer pos = boundLayouts.get(opened);
				if (pos == null) {
					return;
				}
				if (mode == Mode.Single) {
					closeAllExcept(opened);
				}
				openPositions.add(pos);
			}

			@Override
			public void onClose(SwipeLayout closed) {
				Integer pos = boundLayouts.get(closed);
				if (pos != null) {
					openPositions.remove(pos);
				}
			}
		});
	}

	public void openItem(int position) {
		if (mode == Mode.Single) {
			closeAllExcept(null);
		}
		openPositions.add(position);
		for (Map.Entry<SwipeLayout, Integer> entry : boundLayouts.entrySet()) {
			if (entry.getValue() == position) {
				entry.getKey().open();
			}
		}
	}

	public void closeItem(int position) {
		openPositions.remove(position);
		for (Map.Entry<SwipeLayout, Integer> entry : boundLayouts.entrySet()) {
			if (entry.getValue() == position) {
				entry.getKey().close();
			}
		}
	}

	public void closeAllExcept(SwipeLayout keep) {
		openPositions.clear();
		for (SwipeLayout layout : boundLayouts.keySet()) {
			if (layout != keep && layout.isOpened()) {
				layout.close();
			}
		}
	}

	public Set<Integer> getOpenItems() {
		return new HashSet<Integer>(openPositions);
	}

	public boolean isOpen(int position) {
		return openPositions.contains(position);
	}
}
