/*
 * Worker-thread body of the resource load: it clears the image cache directory if it exists, then
 * calls the dialog's extractResources, which unpacks the archive and schedules the dismissal.
 */
package com.lanvinor.mtdesign.view.widget;

import app.util.FileUtils;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

class ResourceLoadRunnable implements Runnable {
	final LoadResouceProgressDialog dialog;

	ResourceLoadRunnable(LoadResouceProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		File cacheDir = StorageUtils.getIndividualCacheDirectory(dialog
				.getContext().getApplicationContext());
		// Only an existing directory is cleared; extractResources checks for the directory again
		// before unzipping.
		if (cacheDir != null && cacheDir.exists()) {
			FileUtils.clearCacheDir(dialog.getContext().getApplicationContext(), cacheDir.getName());
		}
		dialog.extractResources();
	}
}
