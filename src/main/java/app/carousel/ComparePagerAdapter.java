/*
 * Feeds the compare ViewPager from a list of UsageItem: the page count and titles come straight
 * from the list, and every fragment the pager makes or restores is written back onto its item.
 * getItem reuses a fragment already stored on the item or makes a new UsageCompareFragment for the
 * item's type. instantiateItem records whatever the FragmentManager returns, which after a state
 * restore can be a fragment getItem never built.
 */
package app.carousel;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the modern compare screen, one UsageCompareFragment per usage type. The fragment is
 * kept on its UsageItem, where ActModernCompare finds it to load the page's data.
 */
public class ComparePagerAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list itself, read by position, so its order is the page order and its size the
     * page count.
     */
    private final ArrayList<UsageItem> items;

    public ComparePagerAdapter(ArrayList<UsageItem> items, FragmentManager fm) {
        super(fm);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getLabel();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment item = items.get(position).getFragment();
        if (item == null) {
            item = UsageCompareFragment.newInstance(items.get(position).getType());
        }
        items.get(position).setFragment(item);
        return item;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super can hand back a fragment already held by the FragmentManager without calling
        // getItem, so the item is updated here as well.
        Fragment item = (Fragment) super.instantiateItem(container, position);
        items.get(position).setFragment(item);
        return item;
    }
}
