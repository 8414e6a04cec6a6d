/*
 * Stacks two ImageViews in a FrameLayout: the avatar, then a badge added after it so it draws on
 * top. setHeadImage is the only way to size them and must be called before the avatar has layout
 * params. The badge is a third of the side, anchored bottom-right, and shown or hidden per call.
 * The avatar is fetched by ImageLoader with UserSession's shared options. The int overloads treat
 * only the value 1 as VIP.
 */
package com.lanvinor.mtdesign.view.widget.design;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.BitmapUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.account.UserSession;

/**
 * 可显示VIP用户状态的「头像」组合控件。
 * 用户VIP状态在头像右下角显示一个标志覆盖在头像上，可配置是否显示，
 * 头像通过ImageLoader加载外部图片。
 */
public class HeadPortraitLayout extends FrameLayout {
	private ImageView imageHead;
	private ImageView vipBadge;
	/**
	 * In pixels, because setPadding takes raw pixels; it is applied only in the circular mode.
	 */
	private static final int padding = 5;
	public ImageView getImageHead() {
		return imageHead;
	}
	
	public HeadPortraitLayout(Context context) {
		super(context);
		initViews(context);
	}

	public HeadPortraitLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public HeadPortraitLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		// Runs from every constructor, so any children inflated or added before are discarded and
		// the child order is always avatar then badge.
		this.removeAllViews();
		imageHead = new ImageView(context);
		vipBadge = new ImageView(context);
		vipBadge.setImageResource(R.drawable.vip);
		vipBadge.setVisibility(View.INVISIBLE);
		addView(imageHead);
		addView(vipBadge);
	}
	
	/**
	 * 设置头像图片。
	 * @param length 头像图片的边框长度，必须指定
	 * @param imageUrl 头像图片的外部URL
	 * @param isVip VIP用户（显示VIP标志），或普通用户（不显示VIP标志）
	 * @param isCircle 是否使用圆形背景并留出内边距
	 */
	public void setHeadImage(int length, String imageUrl, boolean isVip, boolean isCircle) {
		LayoutParams lp = (LayoutParams) imageHead.getLayoutParams();
		if (lp == null) {
			lp = new LayoutParams(length ,length);
			imageHead.setLayoutParams(lp);
		} else {
			// Layout params are set again only when the size changes, so repeated calls with the
			// same length request no new layout.
			if (lp.width != length || lp.height != length) {
				lp.height = length;
				lp.width = length;
				imageHead.setLayoutParams(lp);
			}
		}
		
		// For example, length 90 gives a 30-pixel badge with 1-pixel right and bottom margins (90
		// / 60). A length under 60 gives zero margins.
		int badgeLength = Math.round(length / 3f);
		lp = (LayoutParams) vipBadge.getLayoutParams();
		if (lp == null) {
			lp = new LayoutParams(badgeLength, badgeLength);
			lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			lp.rightMargin = length / 60;
			lp.bottomMargin = length / 60;
			vipBadge.setLayoutParams(lp);
		} else {
			// In this branch gravity and margins are refreshed only when the size changes;
			// otherwise the params set earlier stay as they are.
			if (lp.width != badgeLength || lp.height != badgeLength) {
				lp.height = badgeLength;
				lp.width = badgeLength;
				lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
				lp.rightMargin = length / 60;
				lp.bottomMargin = length / 60;
				vipBadge.setLayoutParams(lp);
			}
		}
		
		vipBadge.setVisibility(isVip? View.VISIBLE : View.INVISIBLE);
		ImageLoader.getInstance().displayImage(imageUrl, imageHead, UserSession.avatarDisplayOptions);
        if (isCircle) {
        	setBackgroundResource(R.drawable.oval_solid_onecolor);
        	setPadding(padding, padding, padding, padding);
        } else {
        	// Clears an oval and padding left by an earlier call with isCircle true.
        	BitmapUtils.setBackground(this, (Bitmap) null);
        	setPadding(0, 0, 0, 0);
        }
	}
	
	/**
	 * 设置头像图片。
	 * @param length 头像图片的边框长度，必须指定
	 * @param imageUrl 头像图片的外部URL
	 * @param isVip VIP用户（显示VIP标志），或普通用户（不显示VIP标志）
	 */
	public void setHeadImage(int length, String imageUrl, boolean isVip) {
		setHeadImage(length, imageUrl, isVip, false);
	}
	
	/**
	 * Only 1 marks a VIP; 0, 2 or any other value hides the badge.
	 */
	public void setHeadImage(int length, String imageUrl, int isVip) {
		setHeadImage(length, imageUrl, 1 == isVip);
	}

	public void setHeadImage(int length, String imageUrl, int isVip, boolean isCircle) {
		setHeadImage(length, imageUrl, 1 == isVip, isCircle);
	}
}
