/*
 * Supplies dashboard tab fragments from a list of TabInfo entries, with titles taken from each
 * entry. getItem reuses a fragment already stored in the entry or builds one by tab type, then
 * stores it back so later calls return the same instance.
 */
package app.dashboard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import data.DashboardData2;
import data.TabInfo;

import java.util.ArrayList;

public class DashboardPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList tabs;

    public DashboardPagerAdapter(ArrayList tabs, FragmentManager fm) {
        super(fm);
        this.tabs = tabs;
    }

    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ((TabInfo) (tabs.get(position))).getTitle();
    }

    /**
     * Type 1 builds a UsageTabsFragment from the entry's DashboardData2, and type 2 builds a
     * SettingsFragment; any other type returns whatever fragment the entry already holds, which
     * may be null.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment frm = ((TabInfo)tabs.get(position)).getFragment();
        if(((TabInfo)tabs.get(position)).getType() == 1) {
            if(frm == null)
                frm = UsageTabsFragment.newInstance((DashboardData2) ((TabInfo) tabs.get(position)).getData());
        }else if(((TabInfo)tabs.get(position)).getType() == 2) {
            if(frm == null)
                frm = new SettingsFragment();
        }
        ((TabInfo)tabs.get(position)).setFragment(frm);
        return frm;
    }
}
