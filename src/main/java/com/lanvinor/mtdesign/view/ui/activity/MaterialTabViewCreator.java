/*
 * Supplies SmartTabLayout with custom tab views for MaterialActivity, each labelled with its
 * one-based position number instead of a page title.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lanvinor.mtdesign.R;

class MaterialTabViewCreator implements SmartTabLayout.TabProvider {

	final MaterialActivity activity;
	final LayoutInflater inflater;
	final FrameLayout.LayoutParams params;

	MaterialTabViewCreator(MaterialActivity act, LayoutInflater it, FrameLayout.LayoutParams al) {
		activity = act;
		inflater = it;
		params = al;
	}

	@Override
	public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        // Inflated with attachToRoot false, so the tab layout adds the view itself.
        View tabView = inflater.inflate(R.layout.smartstablayout_custom_material_text, container, false);
        TextView customText = (TextView) tabView.findViewById(R.id.smartstablayout_custom_text);

		// Position 0 reads 1 and position 4 reads 5; the adapter's titles are never read.
		customText.setText(String.valueOf(position + 1));
		// The same LayoutParams instance from the constructor is set on every tab's text view.
		customText.setLayoutParams(params);

		return tabView;
	}

}
