package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The child-view lookup of the binding classes that do not call ViewBindings directly: each name
 * finds the view with the given id below rootView, or returns null.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static <T extends View> T findView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findChildView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
