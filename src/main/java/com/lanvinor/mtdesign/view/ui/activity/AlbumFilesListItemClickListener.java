/*
 * Opens the photo screen for a tapped album folder, storing the tapped position in the shared
 * ObjectSlots store before calling launchActivity with AlbumPhotoActivity.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import app.util.ObjectSlots;

class AlbumFilesListItemClickListener implements AdapterView.OnItemClickListener
{
    final AlbumFilesListActivity activity;

    AlbumFilesListItemClickListener(AlbumFilesListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Taps are ignored until the folder adapter exists and holds at least one item, so a tap
        // on an empty list stores nothing.
        if (this.activity.folderAdapter != null && this.activity.folderAdapter.getCount() != 0)
        {
            // Slot 20 gets the tapped position. In pick mode, slot 21 is also set to true and the
            // third launch argument is 21 instead of 20.
            ObjectSlots.put(20, Integer.valueOf(position));

            if (this.activity.pickMode)
            {
                ObjectSlots.put(21, Boolean.valueOf(true));
                this.activity.launchActivity(AlbumPhotoActivity.class, true, 21);
            }
            else
            {
                this.activity.launchActivity(AlbumPhotoActivity.class, true, 20);
            }
        }
    }
}
