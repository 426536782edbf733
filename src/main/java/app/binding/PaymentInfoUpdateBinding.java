/*
 * Holds typed references into one inflated layout: a ViewFlipper and a nested binding for a top
 * bar view. inflate builds the tree and passes its root to bind, which looks up both children by
 * id, wraps the top bar with AddBankBinding.bind and throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.sew.scm.eesl.R;

import androidx.viewbinding.ViewBindings;

public final class PaymentInfoUpdateBinding {
    private final LinearLayout rootView;

    public final ViewFlipper paymentInfoViewFlipper;

    /**
     * Nested binding over the view found at rel_topbar; views inside the top bar are reached
     * through it rather than through fields of this class.
     */
    public final AddBankBinding topBar;

    private PaymentInfoUpdateBinding(LinearLayout rootView, ViewFlipper paymentInfoViewFlipper,
            AddBankBinding topBar) {
        this.rootView = rootView;
        this.paymentInfoViewFlipper = paymentInfoViewFlipper;
        this.topBar = topBar;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static PaymentInfoUpdateBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.paymentinfo_update_cardorbank_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PaymentInfoUpdateBinding bind(View rootView) {
        // Stops at the first required view that is missing and reports its resource name.
        int id;
        missingId: {
            id = R.id.paymentinfoviewflipper;
            ViewFlipper paymentInfoViewFlipper = ViewBindings.findChildViewById(rootView, id);
            if (paymentInfoViewFlipper == null) {
                break missingId;
            }

            id = R.id.rel_topbar;
            View topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }
            // Runs only once the rel_topbar view is known to be present, so AddBankBinding.bind
            // never receives null from this method.
            AddBankBinding binding_topBar = AddBankBinding.bind(topBar);

            return new PaymentInfoUpdateBinding((LinearLayout) rootView, paymentInfoViewFlipper,
                    binding_topBar);
        }
        // Reached only by a break; id then names the first absent view, for example rel_topbar
        // when only the flipper was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
