/*
 * Closes the fragment's help activity on the first finger-down; returning false leaves the touch
 * for the view to handle as well.
 */
package app.design;

import android.view.MotionEvent;
import android.view.View;

class HelpTabOneTouchListener implements View.OnTouchListener {

    final DesignHelpFragment fragment;
	
	HelpTabOneTouchListener(DesignHelpFragment fragment) {
        this.fragment = fragment;				
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.activity.finish();
		}
		return false;
	}

}
