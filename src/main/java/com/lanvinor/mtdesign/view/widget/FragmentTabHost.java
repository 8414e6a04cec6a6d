package com.lanvinor.mtdesign.view.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Shows one fragment per tag in a container view. Switching tabs detaches the shown fragment and
 * attaches (or first adds) the chosen one under its tag, so findFragmentByTag(tag) finds every
 * tab that has been opened once.
 */
public class FragmentTabHost {

	static final class TabInfo {
		final String tag;
		final Class<? extends Fragment> clss;
		final Bundle args;
		Fragment fragment;

		TabInfo(String tag, Class<? extends Fragment> clss, Bundle args) {
			this.tag = tag;
			this.clss = clss;
			this.args = args;
		}
	}

	private final FragmentActivity activity;
	private final FragmentManager fragmentManager;
	private final int containerId;
	private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
	private TabInfo currentTab;

	public FragmentTabHost(FragmentActivity activity, FragmentManager manager, int containerId) {
		this.activity = activity;
		this.fragmentManager = manager;
		this.containerId = containerId;
	}

	public void addTab(String tag, Class<? extends Fragment> clss, Bundle args) {
		TabInfo info = new TabInfo(tag, clss, args);
		// After a restart the manager may still hold this tab's fragment. It is kept, but detached
		// until its tab is chosen again.
		info.fragment = fragmentManager.findFragmentByTag(tag);
		if (info.fragment != null && !info.fragment.isDetached()) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.detach(info.fragment);
			ft.commitAllowingStateLoss();
		}
		tabs.add(info);
	}

	/**
	 * An unknown tag, or the tag already shown, changes nothing.
	 */
	public void setCurrentTabByTag(String tag) {
		TabInfo newTab = null;
		for (int i = 0; i < tabs.size(); i++) {
			if (tabs.get(i).tag.equals(tag)) {
				newTab = tabs.get(i);
				break;
			}
		}
		if (newTab == null || newTab == currentTab) {
			return;
		}
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (currentTab != null && currentTab.fragment != null) {
			ft.detach(currentTab.fragment);
		}
		if (newTab.fragment == null) {
			newTab.fragment = Fragment.instantiate(activity, newTab.clss.getName(), newTab.args);
			ft.add(containerId, newTab.fragment, newTab.tag);
		} else {
			ft.attach(newTab.fragment);
		}
		currentTab = newTab;
		ft.commitAllowingStateLoss();
		fragmentManager.executePendingTransactions();
	}

	public String getCurrentTabTag() {
		return currentTab != null ? currentTab.tag : null;
	}
}
