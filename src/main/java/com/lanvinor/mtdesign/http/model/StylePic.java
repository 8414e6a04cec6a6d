/*
 * A photo slot on a style, with its box and a mask address.
 */
package com.lanvinor.mtdesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class StylePic implements Serializable {
	@Expose public int X;
	@Expose public int Y;
	@Expose public int W;
	@Expose public int H;
	@Expose public String MaskFileUrl; 
	 
	/**
	 * Divides the box by ratio and rounds each part, then tests the point with inclusive edges.
	 * With X=100, W=50 and ratio 2, x is accepted from 50 to 75.
	 */
	public boolean isInArea(float ratio, float x, float y) {
		boolean ret = false;
		int sx = Math.round(X/ratio);
		int sy = Math.round(Y/ratio);
		int sx2 = sx+Math.round(W/ratio);
		int sy2 = sy+Math.round(H/ratio);
		if(x >= sx && x <= sx2 && y >= sy && y <= sy2) {
			ret = true;
		}
		return ret;
	}
}
