/*
 * Shrinks bitmaps for PhotoAdapter's tiles: a bitmap wider or taller than thumbSize is cropped and
 * scaled by ThumbnailUtils to a thumbSize square, while null or already small bitmaps pass through
 * unchanged.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

class ThumbnailProcessor implements BitmapProcessor {
 	final PhotoAdapter owner;
 	
 	ThumbnailProcessor(PhotoAdapter owner) {
 		this.owner = owner;
 	}
 	
     public Bitmap process(Bitmap bitmap) {
         return bitmap != null &&
         		(bitmap.getWidth() > owner.thumbSize || bitmap.getHeight() > owner.thumbSize) ? 
         				ThumbnailUtils.extractThumbnail(bitmap, owner.thumbSize, owner.thumbSize, 2): bitmap;
     }
 }
