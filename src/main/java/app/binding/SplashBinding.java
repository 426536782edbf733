/*
 * Wraps an inflated activity_splash_screen layout, whose root is a RelativeLayout, and exposes its
 * single required ImageView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sew.scm.eesl.R;

import androidx.viewbinding.ViewBindings;

/**
 * Layout binding for activity_splash_screen.xml.
 */
public final class SplashBinding {
    private final RelativeLayout rootView;

    public final ImageView splashLogo;

    private SplashBinding(final RelativeLayout rootView, final ImageView splashLogo) {
        this.rootView = rootView;
        this.splashLogo = splashLogo;
    }

    /**
     * Only one id is checked, so id can stay final; when splish_logo is absent the throw names it,
     * otherwise the root is cast and wrapped.
     */
    public static SplashBinding bind(final View view) {
        final int id = R.id.splish_logo;
        final ImageView splashLogo = ViewBindings.findChildViewById(view, id);
        if (splashLogo != null) {
            return new SplashBinding((RelativeLayout) view, splashLogo);
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static SplashBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without letting the inflater attach, adds to parent only when asked, then binds; a
     * true flag with a null parent throws NullPointerException.
     */
    public static SplashBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent) {
        final View view = inflater.inflate(R.layout.activity_splash_screen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
