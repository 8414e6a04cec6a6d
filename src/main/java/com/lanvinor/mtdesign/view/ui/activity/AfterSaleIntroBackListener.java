/*
 * Treats a click on any view it is attached to as a back press on the after-sale intro activity.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

class AfterSaleIntroBackListener implements View.OnClickListener
{
    final AfterSaleIntroActivity activity;

    AfterSaleIntroBackListener(AfterSaleIntroActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        this.activity.onBackPressed();
    }
}
