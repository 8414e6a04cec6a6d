/*
 * A clickable header showing centred text with an arrow image to its right. A click opens a
 * PopupWindow holding a ListView and dims the whole host window to the value given to setAlpha.
 * init(Activity) must run before any other use: it creates the children, the list and the click
 * wiring, and stores the activity whose window is dimmed. Picking an item closes the popup,
 * restores the down arrow and full window opacity, then calls the item listener.
 */
package com.lanvinor.mtdesign.view.widget.design;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DensityUtils;

import com.lanvinor.mtdesign.R;

public class MyDropDownList extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener{
	private TextView headText;
	private OnDropDownItemClickListener itemClickListener;
	private OnDropDownClickListener clickListener;
	private ListView listView;
	private PopupWindow popupWindow;
	private Activity activity;
	private int screenHeight;
	/**
	 * Arrow image for the closed state; upResId is shown while the popup is open. Both are set by
	 * setArrowResources, which needs init to have created arrowView.
	 */
	int downResId;
	private int upResId;
	ImageView arrowView;
	private float alpha = 1f; 
	private Context context;
	
	/**
	 * Overrides View.setAlpha without calling super, so this view's own opacity never changes. The
	 * value is kept only as the window alpha used when the popup opens.
	 */
	@Override
	public void setAlpha(float alpha){
		this.alpha = alpha;
	}
	/**
	 * An overload, not View.setOnClickListener: the view's click listener stays this object, and
	 * the listener given here is called from onClick after the popup is shown.
	 */
	public void setOnClickListener(OnDropDownClickListener listener){
		clickListener = listener;
	}
	public void setOnItemClickListener(OnDropDownItemClickListener listener){
		itemClickListener = listener;
	}
	
	public int getDownResID(){
		return downResId;
	}
	
	public int getUpResID(){
		return upResId;
	}
	
	public TextView getTextView(){
		return headText;
	}
	
	public ImageView getImageView(){
		return arrowView;
	}
	
	public ListView getListView(){
		return listView;
	}
	
	public PopupWindow getPopupWindow(){
		return popupWindow;
	}
	
	public MyDropDownList(Context context) {
		super(context);
		this.context = context;
	}

	public MyDropDownList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@SuppressLint("NewApi")
	public MyDropDownList(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	
	public void init(Activity activity){
		this.activity = activity;
		// Captured once, so the popup height and the above-or-below choice use the screen height
		// at init time.
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		RelativeLayout.LayoutParams textParams = 
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The text is centred in the header, and the arrow is laid out relative to it by its id,
		// so the text id must be set before the arrow rule resolves.
		textParams.addRule(CENTER_IN_PARENT);
		headText = new TextView(context);
		headText.setId(R.id.drop_down_head_text);
		headText.setLayoutParams(textParams);
		addView(headText);
		
		RelativeLayout.LayoutParams arrowParams = 
				new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
		arrowParams.addRule(RelativeLayout.RIGHT_OF, R.id.drop_down_head_text);
		arrowParams.leftMargin = DensityUtils.dip2px(context, 10);
		arrowView = new ImageView(context);
		arrowView.setLayoutParams(arrowParams);
		addView(arrowView);
		
		RelativeLayout.LayoutParams lParams = 
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		listView = new ListView(context);
		listView.setLayoutParams(lParams);
		listView.setVerticalScrollBarEnabled(false);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setBackgroundColor(Color.WHITE);
		
		this.setOnClickListener(this);
		
		listView.setOnItemClickListener(this);
	}
	
	public void setArrowResources(int normal, int clicked){
		downResId = normal;
		upResId = clicked;
		
		arrowView.setImageResource(normal);
	}
	
	@Override
	public void onClick(View v) {
		if(popupWindow == null){
			// Created on the first click with the header's width at that moment and half the
			// screen height; later clicks reuse it at that size. The transparent background
			// drawable lets outside touches dismiss it.
			popupWindow = new PopupWindow(listView, this.getWidth(), screenHeight / 2);
			popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
			popupWindow.setTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
		}
		int[] location = new int[2];
		getLocationOnScreen(location);
		// If the header's top is in the upper half of the screen, the list opens 1 pixel below it.
		// Otherwise it opens above: with screen 1920, header top 1200 and height 100, the offset
		// is -(960 + 100). That puts the popup from 240 to 1200, ending at the header's top.
		if(location[1] < screenHeight / 2){
			popupWindow.showAsDropDown(this, 0, 1);
		} else {
			int heightTotal = (screenHeight / 2 + this.getHeight());
			popupWindow.showAsDropDown(this, 0, -heightTotal);
		}
		
		arrowView.setImageResource(upResId);
		
		// A new dismiss listener is attached on every click, replacing the previous one.
		popupWindow.setOnDismissListener(new DropDownDismissListener(this));
		
		if(clickListener != null){
			clickListener.onDropDownClick(v);
		}
		setActivityTrans(alpha);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dismissPopup();
		arrowView.setImageResource(downResId);
		if(itemClickListener != null){
			itemClickListener.onDropDownItemClick(parent, view, position, id);
		}
		setActivityTrans(1);
	}
	
	private void dismissPopup(){
		if(popupWindow != null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}
	
	/**
	 * Changes the alpha of the whole activity window, not of this view; activity is set only by
	 * init.
	 */
	final void setActivityTrans(float alpha){
		Window window = activity.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = alpha;
		window.setAttributes(params);
	}
	
	public interface OnDropDownClickListener{
		public void onDropDownClick(View v);
	}
	
	public interface OnDropDownItemClickListener{
		public void onDropDownItemClick(AdapterView<?> parent, View view, int position, long id);
	}
}
