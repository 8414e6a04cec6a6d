/*
 * Grid view that measures to the full height of all its rows instead of scrolling, so it can sit
 * inside a scrolling parent.
 */
package com.lanvinor.mtdesign.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandedGridView extends GridView {
	public ExpandedGridView(Context context, AttributeSet attrs) {

		//通过构造函数实例化自定义控件
		super(context, attrs);

	}

	public ExpandedGridView(Context context) {

		//通过构造函数实例化自定义控件
		super(context);

	}
	
	public ExpandedGridView(Context context, AttributeSet attrs, int defStyle) {

		//通过构造函数实例化自定义控件
		super(context, attrs, defStyle);

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


		//对自定义控件的高度方法进行控制，以达到控件高度 Wrap_content
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,

		MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, expandSpec);

	}

}
