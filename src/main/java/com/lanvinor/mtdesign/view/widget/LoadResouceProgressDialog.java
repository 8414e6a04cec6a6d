/*
 * Non-cancelable percentage progress dialog that unpacks the bundled image archive into the image
 * loader's cache directory. On first attach it starts a worker thread running
 * ResourceLoadRunnable, which clears the cache and then calls extractResources. Unzip progress
 * travels through DownloadProgressListener and the handler to updateProgress, and a final handler
 * message dismisses the dialog.
 */
package com.lanvinor.mtdesign.view.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.lanvinor.mtdesign.AppInitializer;
import com.lanvinor.mtdesign.R;

import app.util.FileUtils;

import java.io.File;
import java.io.InputStream;

public class LoadResouceProgressDialog extends ProgressDialog {
	/**
	 * Created along with the dialog, so the dialog must be constructed on a thread with a Looper;
	 * ProgressHandlerCallback runs on that thread.
	 */
	Handler handler = new Handler(new ProgressHandlerCallback(this) );
	private boolean loading;

	public LoadResouceProgressDialog(Context context) {
		super(context);
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		this.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		this.setTitle(R.string.prompt_init_res);
		// Null hides the current/max text and leaves only the percentage; a max of 100 matches
		// updateProgress.
		this.setProgressNumberFormat(null);
		this.setMax(100);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The flag keeps a re-attach from starting a second load.
		if (!loading) {
			loading = true;
			startLoading();
		}
	}

	protected void startLoading() {
		new Thread(new ResourceLoadRunnable(this)).start();
	}

	/**
	 * Runs on the worker thread.
	 */
	final void extractResources() {
		File cacheDir = StorageUtils.getIndividualCacheDirectory(getContext()
				.getApplicationContext());
		if (cacheDir == null || !cacheDir.exists()) {
			return;
		}

		InputStream in = null;
		try {
			in = getContext().getApplicationContext().getAssets()
					.open("zip/uil-images.zip");
			FileUtils.unzipTo(in, cacheDir, new DownloadProgressListener(this));
		} catch (Exception e) {
			return;
		} finally {
			// Restarts the image loader so it works with the extracted cache, then posts the
			// dismiss message 200 ms later; this also happens after an unzip failure.
			FileUtils.closeQuietly(in);
			ImageLoader.getInstance().destroy();
			AppInitializer.setupImageLoader(getContext()
					.getApplicationContext());
			handler.sendMessageDelayed(Message.obtain(handler, 1), 200);
		}
	}

	final void updateProgress(long current, long max) {
		// Converts to a percentage capped at 100: 512 of 2048 bytes gives 25.
		int progress = (int) Math.min(100, current * 100 / max);
		setProgress(progress);
	}
}
