/*
 * Dialog key listener that consumes the BACK key when built non-cancelable and lets every other
 * key pass through to the dialog.
 */
package app.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    final boolean cancelable;
    
    BackKeyListener(boolean _cancelable) {
    	cancelable = _cancelable;
    }

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return !cancelable && keyCode == KeyEvent.KEYCODE_BACK;
	}
}
