/*
 * Turns the fragment_change_theme layout into an object with typed fields for its views. inflate
 * builds the view tree without attaching it, attaches it to the parent if asked, and passes it to
 * bind. bind looks up each required child by id and throws as soon as one is not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;

public final class ChangeThemeBinding {
    public final LinearLayout llChangeTheme;

    public final ListView lvChangeTheme;

    @NonNull
    private final LinearLayout rootView;

    private ChangeThemeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llChangeTheme,
            @NonNull ListView lvChangeTheme) {
        this.rootView = rootView;
        this.llChangeTheme = llChangeTheme;
        this.lvChangeTheme = lvChangeTheme;
    }

    @NonNull
    public static ChangeThemeBinding bind(@NonNull View rootView) {
        // id always holds the last id searched for, so after a break it names the view that was
        // not found and feeds the exception message below.
        int id;
        missingId: {
            id = R.id.ll_changetheme;
            LinearLayout llChangeTheme = ViewBindings.findChildViewById(rootView, id);
            if (llChangeTheme == null) {
                break missingId;
            }

            id = R.id.lv_changetheme;
            ListView lvChangeTheme = ViewBindings.findChildViewById(rootView, id);
            if (lvChangeTheme == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout; any other root type fails here with a
            // ClassCastException, not with the missing-view exception.
            return new ChangeThemeBinding((LinearLayout) rootView, llChangeTheme, lvChangeTheme);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ChangeThemeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets a non-null parent supply layout params while leaving the attach to
        // the addView below; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_change_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
