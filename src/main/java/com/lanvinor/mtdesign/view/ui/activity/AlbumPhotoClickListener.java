/*
 * Handles the photo screen's top bar. The right button commits the PhotoPicker selection, sets
 * result code 999 and finishes; the left image acts as back.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;

import app.data.PhotoPicker;

class AlbumPhotoClickListener implements View.OnClickListener
{
    final AlbumPhotoActivity activity;

    AlbumPhotoClickListener(AlbumPhotoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btnTopRightBtn:
                // The commit runs before setResult and finish, so the selection is already stored
                // when the screen closes with 999.
                PhotoPicker.getInstance().commitSelection();
                this.activity.setResult(999);
                this.activity.finish();
                break;

            case R.id.ivTopLeftImg:
                this.activity.onBackPressed();
                break;
        }
    }
}
