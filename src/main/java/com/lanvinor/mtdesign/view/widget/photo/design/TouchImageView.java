package com.lanvinor.mtdesign.view.widget.photo.design;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.IPhotoView;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Pinch- and double-tap-zoomable image of the full-screen work viewer. PhotoView does the zooming;
 * this adds cleanup(), which releases the zoom attacher once the viewer closes.
 */
public class TouchImageView extends PhotoView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void cleanup() {
        IPhotoView attacher = getIPhotoViewImplementation();
        if (attacher instanceof PhotoViewAttacher) {
            ((PhotoViewAttacher) attacher).cleanup();
        }
    }
}
