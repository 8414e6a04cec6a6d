package app.ui;

import android.view.View;

/**
 * Calls onBackPressed() of the activity when clicked
 */
class BackClickListener implements View.OnClickListener {

    /**
     * Holds the activity for as long as the clicked view keeps this listener.
     */
    final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
