/*
 * Holds one text element's content, font size, italic, underline and bold flags, alignment code
 * and box position and size. The @Expose fields carry the text's data, while colour, typeface
 * index, degree and flagServer hold on-screen state. Static helpers convert between Android
 * Gravity values and the 1/2/3 alignment codes, and copyScaleObject produces a rescaled copy.
 */
package com.lanvinor.mtdesign.http.model;

import android.view.Gravity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class StyleTxt implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public static final int NSTextAlignmentCenter = 1;
	public static final int NSTextAlignmentLeft = 2;
	public static final int NSTextAlignmentRight = 3;

	@Expose
	public String ContentTxt;
	@Expose
	public float FontSize;
	@Expose
	public int IsItalics;  //是否斜体
	@Expose
	public int IsUnderline;  //是否下划线
	@Expose
	public int IsBlob;  //是否粗体
	@Expose
	public int Alignment;   //1 居中 2 居左 3 居右

	@Expose
	public int W;
	@Expose
	public int H;
	@Expose
	public int X;
	@Expose
	public int Y;
	
	//-----以下是界面交互部分变量
	public int mTextColor;
	public int mTypefaceIndex;
	public int degree;
	public int flagServer;
	
	public StyleTxt() {
		
	}

	public void setTextColor(int textColor){
		mTextColor = textColor;
	}
	
	public void setTypefaceIndex(int index){
		mTypefaceIndex = index;
	}
	
	/**
	 * Only these three exact Gravity combinations are recognised. Any other value, for example
	 * Gravity.LEFT without CENTER_VERTICAL, falls back to centre (1).
	 */
	public static int transGravity2Align(int align){
		switch(align){
		case Gravity.CENTER:
			return StyleTxt.NSTextAlignmentCenter;
		case Gravity.LEFT|Gravity.CENTER_VERTICAL:
			return StyleTxt.NSTextAlignmentLeft;
		case Gravity.RIGHT|Gravity.CENTER_VERTICAL:
			return StyleTxt.NSTextAlignmentRight;
		default:
			return StyleTxt.NSTextAlignmentCenter;
		}
	}
	
	/**
	 * Inverse of transGravity2Align. An unknown code such as 0 yields Gravity.CENTER, so
	 * converting any of the three codes there and back returns the same code.
	 */
	public static int transAlign2Gravity(int align){
		switch(align){
		case NSTextAlignmentCenter :
			return Gravity.CENTER;
		case NSTextAlignmentLeft:
			return Gravity.LEFT|Gravity.CENTER_VERTICAL;
		case NSTextAlignmentRight:
			return Gravity.RIGHT|Gravity.CENTER_VERTICAL;
		default:
			return Gravity.CENTER;
		}
	}
	
	/**
	 * The copy gets flagServer set to 1 and each box value divided by scale and rounded: W=300
	 * with scale 1.5 gives 200, and X=5 with scale 2 gives round(2.5)=3. Text colour, typeface
	 * index and degree are not carried over and stay 0.
	 */
	public StyleTxt copyScaleObject(float scale){
		StyleTxt obj = new StyleTxt();
		obj.flagServer = 1;
		obj.ContentTxt = this.ContentTxt;
		obj.FontSize = this.FontSize;
		obj.IsBlob = this.IsBlob;
		obj.IsItalics = this.IsItalics;
		obj.IsUnderline = this.IsUnderline;
		obj.Alignment = this.Alignment;
		obj.W = Math.round(this.W / scale);
		obj.H = Math.round(this.H / scale);
		obj.X = Math.round(this.X / scale);
		obj.Y = Math.round(this.Y / scale);
		return obj;
	}
}
