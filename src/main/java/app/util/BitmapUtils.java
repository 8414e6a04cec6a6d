/*
 * Static helpers for Android bitmaps: PNG encoding to bytes or files, rounded-corner masking,
 * reduced-size decoding of URIs and files, cropping, scaling, view capture and background setting
 * across API levels. Each method works only on its arguments and keeps no state; readUriText is
 * built from openUriStream and readBytes.
 */
package app.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * 图片处理工具
 */
public class BitmapUtils {

	public static byte[] toPngBytes(Bitmap bitmap, boolean shouldRecycle)
	{
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		// PNG is lossless, so the quality value is ignored; compression runs before the optional
		// recycle because a recycled bitmap can no longer be read.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		if(shouldRecycle)
			bitmap.recycle();
		byte[] bytes = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}
	
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) 
	{   
	     Bitmap roundCornerBitmap =  Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);   
	     Canvas canvas = new Canvas(roundCornerBitmap);   
	     Paint paint = new Paint();   
	     Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());   
	     RectF rectF = new RectF(rect);   
	     paint.setAntiAlias(true);   
	     canvas.drawARGB(0, 0, 0, 0);   
	     paint.setColor(Color.BLACK);   
	     canvas.drawRoundRect(rectF, (float)radius, (float)radius, paint);   
	     // The black rounded rectangle drawn on a transparent canvas acts as a mask: with SRC_IN
	     // the source pixels are kept only where the mask has alpha, so the corners are cut by the
	     // given radius.
	     paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));   
	     canvas.drawBitmap(bitmap, rect, rect, paint);   
	     
	     return roundCornerBitmap;
	}

	public static InputStream openUriStream(Context context, Uri uri) throws FileNotFoundException
	{
		return context.getContentResolver().openInputStream(uri);
	}
	
	
	public static byte[] readBytes(InputStream inputStream) throws IOException {
		// this dynamically extends to take the bytes you read
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
		int b;
		// Reads one byte per call until the stream reports end of data; the caller keeps ownership
		// of the stream and must close it.
		while ((b = inputStream.read()) != -1) {
			byteBuffer.write(b);
		}
		byte[] data = byteBuffer.toByteArray();
		byteBuffer.close();
		return data;
	}
	
	public static String readUriText(Context context, Uri uri)
	{
		InputStream is = null;
		try {
			is = openUriStream(context, uri);
			byte[] data = readBytes(is);
			// Bytes are decoded with the platform default charset; any open or read failure
			// returns an empty string instead of throwing.
			return new String(data);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		finally {
			if(is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static Bitmap decodeSampledUri(Context context, Uri uri, int reqWidth, int reqHeight) throws IOException
	{
		InputStream is = context.getContentResolver().openInputStream(uri);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;		//仅仅decode原始图片的尺寸, 得到了原始尺寸
		try {
			// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
			// are allocated; this pass consumes the stream, which is why the URI is opened again
			// below.
			BitmapFactory.decodeStream(is, null, options);
		} finally {
			is.close();
		}
		int inSampleSize = 0;
		while((options.outWidth >> inSampleSize) > reqWidth || (options.outHeight >> inSampleSize) > reqHeight){
			inSampleSize++;
		}
		
		//Decode bitmap with inSampleSize set
		is = context.getContentResolver().openInputStream(uri);
		// The sample size is the larger of the integer width and height ratios, e.g. a 4000x3000
		// image asked for at 800x800 gives max(5, 3) = 5, which the decoder rounds down to the
		// power of two 4, decoding at 1000x750.
		inSampleSize = (options.outWidth / reqWidth) > (options.outHeight / reqHeight)? (options.outWidth / reqWidth) : (options.outHeight / reqHeight);
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		try {
			return BitmapFactory.decodeStream(is, null, options);
		} finally {
			is.close();
		}
	}
	
	public static Bitmap decodeSampledFile(Context context, String path, int reqWidth, int reqHeight) throws IOException
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_4444;	// 使用4444模式
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Same ratio rule as decodeSampledUri; a ratio of 0 or 1 decodes at full size, since the
		// decoder treats values below 1 as 1.
		int inSampleSize = (options.outWidth / reqWidth) > (options.outHeight / reqHeight)? (options.outWidth / reqWidth) : (options.outHeight / reqHeight);
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		return bitmap;
	}
	
	@SuppressWarnings("resource")
	public static boolean saveAsPng(Bitmap bitmap, File photo) {

		FileOutputStream outStream = null;
		boolean bRet = false;
		try {
			outStream = new FileOutputStream(photo);
			// Returns what compress reports; if opening or writing throws, the exception is
			// swallowed and false is returned, and closeQuietly in finally closes a stream that is
			// still open.
			bRet = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
			outStream.close();
		} catch (Exception e) {
		} finally {
			FileUtils.closeQuietly(outStream);
		}
		return bRet;
	}
	
	public static boolean scaleAndSave(Bitmap bitmap, File file, int dstWidth, int dstHeight)
	{
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
		boolean bSuccess = false;
		if(scaled != null) {
			// createScaledBitmap returns the input itself when the size already matches, so the
			// source is recycled only when a new bitmap was made; after a resize the caller's
			// bitmap is no longer usable.
			if(scaled != bitmap)
				bitmap.recycle();
			bitmap = scaled;
			bSuccess = saveAsPng(bitmap, file);
		}
		return bSuccess;
	}
	
	public static Bitmap centerCrop(Bitmap bitmap, final int width, final int height) {
	    final int orig_w = bitmap.getWidth();
	    final int orig_h = bitmap.getHeight();
	    Bitmap dst = null;
	    if (bitmap != null && !bitmap.isRecycled()
	            && orig_w > 0 && orig_h > 0) {
	        int x, y, w, h;
	        // Each axis is handled separately: a target at least as large as the source keeps the
	        // full extent, otherwise the window is centered, e.g. a 100x80 source cropped to
	        // 60x100 gives x=20, w=60, y=0, h=80.
	        if (width >= orig_w) {
	            x = 0;
	            w = orig_w;
	        } else {
	            x = (orig_w - width) / 2;
	            w = width;
	        }
	        if (height >= orig_h) {
	            y = 0;
	            h = orig_h;
	        } else {
	            y = (orig_h - height) / 2;
	            h = height;
	        }
	        dst = Bitmap.createBitmap(bitmap, x, y, w, h);
	    }
	    return dst;
	}
	
	public static ShapeDrawable createOvalDrawable(int width, int height)
	{
		ShapeDrawable drawable = null;
		OvalShape shape = new OvalShape();
		// The shape is resized to the target size, and the intrinsic size lets layouts measure the
		// drawable as width by height.
		shape.resize(width, height);
		drawable = new ShapeDrawable(shape);
		drawable.getPaint().setStyle(Paint.Style.FILL);
		drawable.setIntrinsicWidth(width);
		drawable.setIntrinsicHeight(height);
		return drawable;
	}
	
	/**
	 * 视图转bitmap
	 * @param view
	 * @return
	 */
	public static Bitmap captureView(View view)
	{
		// The view must already be laid out, because its current width and height size the bitmap,
		// and createBitmap throws on a zero size.
		Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		return bmp;
	}
	
	public static Bitmap captureViewCache(View view)
	{
		// UNSPECIFIED specs let the view measure to its own wanted size, and the layout at the
		// origin lets a view that was never attached still build a drawing cache.
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(widthMeasureSpec, heightMeasureSpec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		return view.getDrawingCache();
	}
	
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public static void setBackground(final View view, final Drawable drawable)
	{
		// setBackground only exists from API 16; older releases have only the deprecated
		// setBackgroundDrawable, so the call is split by SDK version.
		if (Build.VERSION.SDK_INT	>= Build.VERSION_CODES.JELLY_BEAN) {
			setBackgroundApi16(view, drawable);
		} else {
			setBackgroundLegacy(view, drawable);
		}
	}
	
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public static void setBackground(final View view, final Bitmap bmp)
	{
		if (Build.VERSION.SDK_INT	>= Build.VERSION_CODES.JELLY_BEAN) {
			setBackgroundApi16(view, bmp);
		} else {
			setBackgroundLegacy(view, bmp);
		}
	}
	
	@TargetApi(16)
	public static void setBackgroundApi16(final View view, final Drawable drawable) {
		view.setBackground(drawable);
	}

	@SuppressWarnings("deprecation")
	public static void setBackgroundLegacy(final View view, final Drawable drawable) {
		view.setBackgroundDrawable(drawable);
	}
	
	@TargetApi(16)
	public static void setBackgroundApi16(final View view, final Bitmap bmp) {
		// Wrapping the bitmap with the view's Resources gives the drawable the display density, so
		// it is scaled like a resource image.
		view.setBackground(new BitmapDrawable(view.getResources(), bmp));
	}

	@SuppressWarnings("deprecation")
	public static void setBackgroundLegacy(final View view, final Bitmap bmp) {
		view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bmp));
	}
}
