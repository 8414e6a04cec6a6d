/*
 * Converts between dp and pixels using the display density from a Context's resources, and reports
 * screen size in pixels; the Context overloads only fetch the density and delegate to the float
 * overloads.
 */
package app.util;

import android.content.Context;

/**
 * dp/px conversions based on the display density
 */
public class DensityUtils {
	
	public static float dpToPx(final Context context, final float dp) {  
	    return dipToPx(dp, context.getResources().getDisplayMetrics().density);
	}
	
	public static float dipToPx(final float dp, final float density) {  
	    // The 0.5 offset makes the int casts in dip2px and dp2px round to nearest, e.g. 3.3 dp at
	    // density 1.5 gives 4.95 + 0.5 = 5.45, cast to 5.
	    return (dp * density + 0.5f);  
	} 

	public static float pxToDp(final Context context, final float px) {
		 return pxToDp(px, context.getResources().getDisplayMetrics().density);
	}
	
	public static float pxToDp(final float px, final float density) {  
	   return (px / density + 0.5f);  
	}  


	public static float pxToDpAlt(final Context context, final float px) {
		 return pxToDpAlt(px, context.getResources().getDisplayMetrics().density);
	}
	
	public static float pxToDpAlt(final float px, final float density) {  
	   return pxToDp(px, density);  
	}  

	public static int dip2px(final Context context, final int dp) {
		return (int) dpToPx(context, dp);
	}

	public static int dp2px(final Context context, final float dp) {
		return (int) dpToPx(context, dp);
	}

	public static int getScreenWidth(final Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(final Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
