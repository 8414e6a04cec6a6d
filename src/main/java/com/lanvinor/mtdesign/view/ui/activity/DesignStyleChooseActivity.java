/*
 * Style-choice screen that loads its layout and then runs initViews before initData. Its one
 * helper joins four resource-formatted names into a single shared SpannableStringBuilder. The
 * names are laid out three on one line and the fourth below. It then applies highlightSpan to a
 * range computed from the name lengths.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.GridView;

import app.http.JsonResponseHandler;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Goods;
import com.lanvinor.mtdesign.http.model.TempGoodsTrans;
import com.lanvinor.mtdesign.http.model.response.ICartShopAddRes;

import java.util.ArrayList;

import app.adapter.HighlightSpan;
import app.adapter.StyleAdapter;
import app.adapter.StyleGridAdapter;
import app.ui.BaseActivity;

public class DesignStyleChooseActivity extends BaseActivity {

	private GridView styleGrid1, styleGrid2, styleGrid3;
	private StyleAdapter styleAdapter1, styleAdapter2;
	private StyleGridAdapter styleAdapter3;
	private JsonResponseHandler<ICartShopAddRes> addCartHandler;
	
	private String selectedStyle;
	private ArrayList<Goods> goodsList;
	private TempGoodsTrans tempGoods;
	
	/**
	 * Reused by every buildStyledText call. Each call clears it first, so a result returned
	 * earlier changes when the method runs again.
	 */
	private SpannableStringBuilder styledText = new SpannableStringBuilder();
	private HighlightSpan highlightSpan;
	private View.OnClickListener clickListener = new StyleChooseClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_design_style_choose);
		initViews();
		initData();
	}

	@Override
	protected void initViews() {
	}
	
	@Override
	protected void initData() {
	}

	@Override
	protected void handleEvent(String message, Object data) {
	}
	
	/**
	 * Each name is formatted through getString(styleId, name), as the format argument of the same
	 * string resource. The span starts at the first two lengths plus four and runs for the third
	 * and fourth lengths minus one. With lengths 2, 3, 4 and 5 it starts at 9 and ends at 17, the
	 * end excluded.
	 */
	private SpannableStringBuilder buildStyledText(int styleId, String name1, String name2, String name3, String name4) {
		styledText.clear();
		
		String tempName1 = getString(styleId, name1);
		styledText.append(tempName1).append(" ");
		
		String tempName2 = getString(styleId, name2);
		styledText.append(tempName2).append(" ");
		
		String tempName3 = getString(styleId, name3);
		styledText.append(tempName3).append("\n");
		
		String tempName4 = getString(styleId, name4);
		styledText.append(tempName4);
		
		int begin = tempName1.length() + tempName2.length() + 4;
		styledText.setSpan(highlightSpan, begin, begin + tempName3.length() + tempName4.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		
		return styledText;
	}
	
	private void onStyleSelected(int position) {
	}
}
