/*
 * Inflates the faq_div root or wraps one that already exists, keeping it as a plain View.
 * Inflating goes through bind, and the single-argument inflate means no parent and no attachment.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sew.scm.eesl.R;

/**
 * Layout binding for faq_div.xml (an included layout with no views looked up by id).
 */
public final class FaqDivBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private FaqDivBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FaqDivBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FaqDivBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so the root is added to parent exactly once,
        // below. A true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.faq_div, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FaqDivBinding bind(@NonNull View rootView) {
        // The check runs at runtime because the annotation by itself does not stop a null
        // argument.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FaqDivBinding(rootView);
    }
}
