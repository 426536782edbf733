/*
 * Wraps a layout whose root is itself the only bound view, so the binding performs no child lookup
 * and simply reuses the inflated root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sew.scm.eesl.R;

public final class ListItemLineBinding {

    public final View lineView;

    private final View rootView;

    private ListItemLineBinding(View rootView, View lineView) {
        this.rootView = rootView;
        this.lineView = lineView;
    }

    public View getRootView() {
        return rootView;
    }

    public static ListItemLineBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // Both slots get the same object because lineView is the root. There is no id to report,
        // and the only failure case is a null argument.
        return new ListItemLineBinding(/* rootView= */ view, /* lineView= */ view);
    }

    public static ListItemLineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, /* parent= */ null, /* attachToParent= */ false);
    }

    public static ListItemLineBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
