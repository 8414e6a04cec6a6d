/*
 * Draws the layout's first child into a new ARGB_8888 bitmap sized to the SKU region scaled by
 * marginScale, then hands it to a SaveDiskCacheTask run in parallel.
 */
package com.lanvinor.mtdesign.view.widget.design;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.os.AsyncTaskCompat;
import android.view.View;

class SnapshotRunnable implements Runnable {
    final TSPrintFrameLayout layout;

    SnapshotRunnable(final TSPrintFrameLayout layout) {
        super();
        this.layout = layout;
    }

    public void run() {
    	final View panel = layout.getChildAt(0);
        if (panel != null && layout.skuRegion != null) {
        	// For example, marginScale 2 with W 300 and H 400 gives a 600 by 800 bitmap.
        	final Bitmap bitmap = TSPrintFrameLayout.createBitmapSafely(layout.marginScale * layout.skuRegion.W, layout.marginScale * layout.skuRegion.H, Bitmap.Config.ARGB_8888);
            // If no bitmap could be made, the loading dialog is hidden and nothing is saved.
            if (null == bitmap) {
            	layout.activity.dismissLoading();
            	return;
            }
            Canvas canvas = new Canvas(bitmap);
            panel.draw(canvas);
            if (null != bitmap) {
            	AsyncTaskCompat.executeParallel(new SaveDiskCacheTask(this, bitmap));
            }
        }
    }
}
