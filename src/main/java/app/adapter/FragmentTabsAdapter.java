/*
 * Serves a fixed list of fragments as pager pages, with optional titles set separately through
 * setTitles.
 */
package app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabsAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<Fragment>();
    private List<String> titles = new ArrayList<String>();

    public FragmentTabsAdapter(FragmentManager fm,
                               List<Fragment> fragments) {
        super(fm);
        // The given list replaces the empty default, so it must not be null, as getCount reads its
        // size.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {

        return position < fragments.size() ? fragments.get(position) : null;
    }


    @Override
    public CharSequence getPageTitle(int position) {

        // Pages beyond the title list get a null title, so there may be fewer titles than pages.
        return position < titles.size() ? titles.get(position) : null;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }
}
