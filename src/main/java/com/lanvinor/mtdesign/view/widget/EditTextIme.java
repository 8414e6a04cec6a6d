/*
 * Text field that takes the Back key before the soft keyboard sees it, so pressing Back leaves the
 * whole screen instead of only hiding the keyboard.
 */
package com.lanvinor.mtdesign.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import app.data.AddressDataManager;
import app.util.ActivityNavigator;

public class EditTextIme extends EditText {
	public EditTextIme(Context context) {
		super(context);
	}

	public EditTextIme(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditTextIme(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// On key down it forwards Back to the activity, cancels AddressDataManager requests
			// tied to it, finishes it and notifies ActivityNavigator. The host context must be an
			// Activity for these casts.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				((Activity) getContext()).onKeyDown(KeyEvent.KEYCODE_BACK, event);
				AddressDataManager.getInstance().cancelRequests2((Activity) getContext());
				((Activity) getContext()).finish();
				ActivityNavigator.onActivityFinished((Activity) getContext(), (byte) 1);
			}
			// Both down and up are consumed, so the keyboard never receives Back from this field.
			return true;
		} else {
			return super.dispatchKeyEventPreIme(event);
		}
	}
}
