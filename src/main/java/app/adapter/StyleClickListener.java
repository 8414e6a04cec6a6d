/*
 * Routes taps in the style list by view id: the intro icon opens an explanation page, and a style
 * image selects that style and asks the activity to refresh it.
 */
package app.adapter;

import android.view.View;

import com.lanvinor.mtdesign.R;

import constant.AppConfig;

class StyleClickListener implements View.OnClickListener {
 	final StyleAdapter owner;
 	
 	StyleClickListener(StyleAdapter owner) {
 		this.owner = owner;
 	}
 	
     public void onClick(View v) {
         switch(v.getId()) {
             case R.id.iv_mask_intro:
                 // 使用说明
                 owner.activity.openWebPage(AppConfig.maskExplainUrl, R.string.mask_intro);
                 break;
             case R.id.ivIcon0:
                 int position = ((Integer) v.getTag(R.id.ivIcon0)).intValue();
                 // This check keeps a tap on the already selected style from triggering
                 // refreshStyle.
                 if (owner.selectedPosition != position) {
                 	owner.setSelectedPosition(position);
                 	owner.activity.refreshStyle();
                 }
                 break;
         }

     }
 }
