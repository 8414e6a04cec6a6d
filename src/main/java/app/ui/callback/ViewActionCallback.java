/*
 * Callback with one method that takes the acted-on view and one without.
 */
package app.ui.callback;

import android.view.View;

public interface ViewActionCallback {
	void onViewAction(View v);
	void onAction();
}
