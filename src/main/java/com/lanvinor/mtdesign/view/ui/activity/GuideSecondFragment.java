package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvinor.mtdesign.R;

/**
 * The second page of the GuideActivity pager: a single guide picture.
 */
public class GuideSecondFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_guide_second, container, false);
	}
}
