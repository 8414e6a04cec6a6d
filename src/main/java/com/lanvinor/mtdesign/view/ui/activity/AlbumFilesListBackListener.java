/*
 * Handles clicks for the album folder list. Only the top-left image view's id triggers the
 * activity's back handling; any other id falls through the switch and does nothing.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;

class AlbumFilesListBackListener implements View.OnClickListener
{
    final AlbumFilesListActivity activity;

    AlbumFilesListBackListener(AlbumFilesListActivity activity)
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
