/*
 * Holds typed references to the views of one inflated list-row layout: an acknowledgement check
 * box, a help icon view, an inner RelativeLayout and a label. inflate builds the view tree from
 * its layout resource and hands the result to bind, while callers holding an already inflated view
 * call bind directly. bind resolves each child by id and creates the holder only when all four
 * exist, so every public field is non-null once an instance exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.utilities.CustomCheckBox;
import com.solsavo.scm_mobile.utilities.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ListItemRequiredAckBinding {
    /**
     * Set from the view given to bind, but cast to RelativeLayout only after all four children are
     * found, so a missing child is reported before a wrong root type can cause a
     * ClassCastException.
     */
    private final RelativeLayout rootView;

    public final CustomCheckBox cbAck;

    public final TextAwesome ivHelpIcon;

    public final RelativeLayout rl;

    public final CustomTextView tvLabel;

    private ListItemRequiredAckBinding(RelativeLayout rootView, CustomCheckBox cbAck,
            TextAwesome ivHelpIcon, RelativeLayout rl, CustomTextView tvLabel) {
        this.rootView = rootView;
        this.cbAck = cbAck;
        this.ivHelpIcon = ivHelpIcon;
        this.rl = rl;
        this.tvLabel = tvLabel;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ListItemRequiredAckBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListItemRequiredAckBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root, not parent; parent
        // must be non-null whenever attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.list_item_required_ack, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemRequiredAckBinding bind(View rootView) {
        // Stops at the first required view that is missing and reports its resource name.
        int id;
        missingId: {
            id = R.id.cbAck;
            CustomCheckBox cbAck = ViewBindings.findChildViewById(rootView, id);
            if (cbAck == null) {
                break missingId;
            }

            id = R.id.iv_helpicon;
            TextAwesome ivHelpIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivHelpIcon == null) {
                break missingId;
            }

            id = R.id.rl;
            RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
            if (rl == null) {
                break missingId;
            }

            id = R.id.tv_label;
            CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            return new ListItemRequiredAckBinding((RelativeLayout) rootView, cbAck, ivHelpIcon, rl, tvLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
