/*
 * Holds one tab's id and title plus the fragment shown for it, which is null until TabPagerAdapter
 * stores one through setFragment.
 */
package app.usage;

import androidx.fragment.app.Fragment;

public class TabItem {

    private String title;
    private String id;
    private Fragment fragment;

    public TabItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

}
