/*
 * Reacts to taps on a grid of album photos in one of two modes. In pick mode, the tapped PhotoInfo
 * goes back to the caller in an intent under "PhotoInfo" with result 999, and the screen closes.
 * Otherwise the tap toggles the photo in the shared PhotoPicker selection and shows or hides the
 * item's ivIcon1 marker to match.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.PhotoInfo;

import app.data.PhotoPicker;
import app.util.ToastUtils;

class AlbumPhotoItemClickListener implements AdapterView.OnItemClickListener
{
    final AlbumPhotoActivity activity;

    AlbumPhotoItemClickListener(AlbumPhotoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position must lie inside the adapter's range and album.photos must be non-null
        // before the position indexes the photo list. For example, position 5 on a 5-item adapter
        // is rejected.
        if (this.activity.photoAdapter != null && this.activity.photoAdapter.getCount() != 0 && position >= 0 && position < this.activity.photoAdapter.getCount() && this.activity.album.photos != null)
        {
            PhotoInfo info = this.activity.album.photos.get(position);

            if (this.activity.pickMode)
            {
                Intent intent = new Intent();
                intent.putExtra("PhotoInfo", info);
                this.activity.setResult(999, intent);
                this.activity.finish();
            }
            else if (PhotoPicker.getInstance().isSelected(info.LibraryId))
            {
                PhotoPicker.getInstance().deselectPhoto(info);
                view.findViewById(R.id.ivIcon1).setVisibility(View.GONE);
            }
            else if (PhotoPicker.getInstance().getSelectedTotal() >= 20)
            {
                ToastUtils.showToast(this.activity, this.activity.getString(R.string.format_selected_photo_amount, Integer.valueOf(20)));
            }
            else
            {
                PhotoPicker.getInstance().selectPhoto(info);
                view.findViewById(R.id.ivIcon1).setVisibility(View.VISIBLE);
            }
        }
    }
}
