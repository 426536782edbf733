/*
 * Binds the activity_guest_termscondition layout to typed fields. bind searches for one child,
 * li_fragmentlayout, and reuses the root itself as the content layout. Both inflate overloads
 * build the tree and then pass it through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomTextView;

public final class GuestTermsConditionBinding {
    public final CustomTextView fragmentLayoutText;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the same LinearLayout object as rootView, so a change made through either field
     * affects that one view.
     */
    @NonNull
    public final LinearLayout contentLayout;

    private GuestTermsConditionBinding(@NonNull LinearLayout rootView,
            @NonNull CustomTextView fragmentLayoutText, @NonNull LinearLayout contentLayout) {
        this.rootView = rootView;
        this.fragmentLayoutText = fragmentLayoutText;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public static GuestTermsConditionBinding bind(@NonNull View rootView) {
        // Only li_fragmentlayout can end up in the missing-view message, because the content
        // layout needs no lookup.
        int id;
        missingId: {
            id = R.id.li_fragmentlayout;
            CustomTextView fragmentLayoutText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentLayoutText == null) {
                break missingId;
            }

            // No search happens here: the root is cast, so a root that is not a LinearLayout
            // throws ClassCastException rather than the missing-view exception.
            LinearLayout contentLayout = (LinearLayout) rootView;

            return new GuestTermsConditionBinding((LinearLayout) rootView, fragmentLayoutText,
                    contentLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static GuestTermsConditionBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container for the root's layout parameters, and
        // the caller must attach the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuestTermsConditionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_guest_termscondition, parent, false);
        if (attachToParent) {
            // Runs before bind, so if bind throws, the root is already attached to the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
