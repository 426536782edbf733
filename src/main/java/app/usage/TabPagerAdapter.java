/*
 * Feeds a ViewPager from a list of TabItem objects, using each item's title as the page title and
 * keeping the page fragment on the item itself.
 */
package app.usage;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Raw list; every element is cast to TabItem, so any other element type fails with a
     * ClassCastException.
     */
    private ArrayList items;

    public TabPagerAdapter(ArrayList items, FragmentManager fm) {
        super(fm);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((TabItem) items.get(position)).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        // Reuse the fragment cached on the tab, creating it on first access
        Fragment item = ((TabItem) items.get(position)).getFragment();
        if(item==null)
            item = UsageFragment.newInstance((TabItem) items.get(position));
        ((TabItem) items.get(position)).setFragment(item);
        return item;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment the FragmentManager already holds instead of
        // calling getItem, so storing the result keeps each TabItem pointing at the fragment
        // actually on screen.
        Fragment item = (Fragment) super.instantiateItem(container, position);
        ((TabItem) items.get(position)).setFragment(item);
        return item;
    }
}
