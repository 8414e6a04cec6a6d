/*
 * Routes clicks on the about-us detail screen. A click on the top-left image view runs the
 * activity's back handling, and clicks from any other view id are ignored.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;

class AboutUsDetailClickListener implements View.OnClickListener
{
    final AboutUsDetaiActivity activity;

    AboutUsDetailClickListener(AboutUsDetaiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ivTopLeftImg:
                this.activity.onBackPressed();
                break;
        }
    }
}
