/*
 * Ties a pager page to its meter type code and title, and holds the fragment ComparePagerAdapter
 * records for it so the screen can reach that page's fragment.
 */
package app.carousel;

import androidx.fragment.app.Fragment;

/**
 * One page of the modern compare screen: the meter type code sent to CompareMe ("E", "W" or "G"),
 * the tab label, and the page's fragment once the pager has made it.
 */
public class UsageItem {
    private final String type;
    private final String label;
    /**
     * Null until the pager's getItem or instantiateItem sets it; each later call replaces it.
     */
    private Fragment fragment;

    public UsageItem(String type, String label) {
        this.type = type;
        this.label = label;
    }

    public static String powerType() {
        return "E";
    }

    public static String waterType() {
        return "W";
    }

    public static String gasType() {
        return "G";
    }

    public String getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
