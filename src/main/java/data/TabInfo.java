/*
 * Describes one pager page. Type, title and data are fixed at construction, while the fragment is
 * null until setFragment attaches the one made for the page. Data is an untyped Object, so readers
 * cast it according to type.
 */
package data;

import androidx.fragment.app.Fragment;

/**
 * One page of the modern dashboard's pager: its type (1 usage, 2 settings), title, data and the
 * fragment made for it.
 */
public class TabInfo {

    private final int type;
    private final String title;
    private final Object data;
    private Fragment fragment;

    public TabInfo(int type, String title, Object data) {
        this.type = type;
        this.title = title;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public Object getData() {
        return data;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
