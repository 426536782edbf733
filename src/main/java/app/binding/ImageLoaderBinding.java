/*
 * Holds the two required children of an image-loader layout, an ImageView and a CustomProgressBar,
 * under a RelativeLayout root. The constructor is private, so bind is the only factory, and
 * RebatesDetailsBinding.bind calls it on its imageLayout child.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomProgressBar;

public final class ImageLoaderBinding {
    private final RelativeLayout root;
    public final ImageView ivEficon;
    public final CustomProgressBar prgImageLoader;

    private ImageLoaderBinding(RelativeLayout root, ImageView ivEficon, CustomProgressBar prgImageLoader) {
        this.root = root;
        this.ivEficon = ivEficon;
        this.prgImageLoader = prgImageLoader;
    }

    public static ImageLoaderBinding bind(View view) {
        int id = R.id.iv_eficon;
        ImageView ivEficon = ViewBindings.findChildViewById(view, id);
        if (ivEficon != null) {
            id = R.id.prgImageLoader;
            CustomProgressBar prgImageLoader = ViewBindings.findChildViewById(view, id);
            if (prgImageLoader != null) {
                return new ImageLoaderBinding((RelativeLayout) view, ivEficon, prgImageLoader);
            }
        }
        // Reached with id still iv_eficon when the image view is absent, or with prgImageLoader
        // when only the progress bar is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
