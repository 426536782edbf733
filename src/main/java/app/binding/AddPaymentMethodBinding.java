/*
 * Binds the views of an inflated fragment_add_payment_method_new layout to public final fields, so
 * callers reach the add-card button, amount field, the credit-card and other layouts with their
 * labels and dividers, and the pager without their own findViewById calls. inflate builds the view
 * tree, optionally adds it to a parent, and hands it to bind. bind resolves every child id in a
 * fixed order and either builds an instance holding all of them or throws on the first id it
 * cannot find. Every field is set once in the private constructor, so a binding never changes
 * after bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Layout binding for fragment_add_payment_method_new.xml.
 */
public final class AddPaymentMethodBinding {
    /**
     * The view passed to bind, cast to LinearLayout; readable only through getRootView.
     */
    private final LinearLayout rootView;

    /**
     * Resolved from R.id.button_addCard, the first id bind checks; if it is missing, the error
     * names button_addCard and nothing else is searched.
     */
    public final Button addCardButton;

    /**
     * Resolved from R.id.et_Total_Amount; the found view must be a CustomEditText or the
     * assignment in bind throws ClassCastException.
     */
    public final CustomEditText amountEdit;

    /**
     * Resolved from R.id.ll_creditCard, looked up just before ll_other.
     */
    public final LinearLayout creditCardLayout;

    /**
     * Resolved from R.id.ll_other.
     */
    public final LinearLayout otherLayout;

    /**
     * Resolved from R.id.ll_paymentAmount.
     */
    public final LinearLayout paymentAmountLayout;

    /**
     * Resolved from R.id.tv_creditCard.
     */
    public final CustomTextView creditCardLabel;

    /**
     * Resolved from R.id.tv_other.
     */
    public final CustomTextView otherLabel;

    /**
     * Plain View resolved from R.id.v_creditCard, so no subclass is required of it.
     */
    public final View creditCardDivider;

    /**
     * Plain View resolved from R.id.v_other.
     */
    public final View otherDivider;

    /**
     * Resolved from R.id.viewpager, the last id bind checks.
     */
    public final ViewPager viewPager;

    /**
     * Private, so bind is the only caller; it passes only non-null views, which are stored as
     * given.
     */
    private AddPaymentMethodBinding(
            final LinearLayout rootView,
            final Button addCardButton,
            final CustomEditText amountEdit,
            final LinearLayout creditCardLayout,
            final LinearLayout otherLayout,
            final LinearLayout paymentAmountLayout,
            final CustomTextView creditCardLabel,
            final CustomTextView otherLabel,
            final View creditCardDivider,
            final View otherDivider,
            final ViewPager viewPager) {
        this.rootView = rootView;
        this.addCardButton = addCardButton;
        this.amountEdit = amountEdit;
        this.creditCardLayout = creditCardLayout;
        this.otherLayout = otherLayout;
        this.paymentAmountLayout = paymentAmountLayout;
        this.creditCardLabel = creditCardLabel;
        this.otherLabel = otherLabel;
        this.creditCardDivider = creditCardDivider;
        this.otherDivider = otherDivider;
        this.viewPager = viewPager;
    }

    /**
     * Descends one nested if per found view, reassigning id before each lookup, so a null result
     * falls through every closing brace to the throw with id still naming that view. For example,
     * if tv_other is missing, the six earlier ids resolve, id becomes R.id.tv_other, the check
     * fails, and the message names tv_other.
     */
    public static AddPaymentMethodBinding bind(final View view) {
        int id = R.id.button_addCard;
        final Button addCardButton = ViewBindings.findChildViewById(view, id);
        if (addCardButton != null) {
            id = R.id.et_Total_Amount;
            final CustomEditText amountEdit = ViewBindings.findChildViewById(view, id);
            if (amountEdit != null) {
                id = R.id.ll_creditCard;
                final LinearLayout creditCardLayout = ViewBindings.findChildViewById(view, id);
                if (creditCardLayout != null) {
                    id = R.id.ll_other;
                    final LinearLayout otherLayout = ViewBindings.findChildViewById(view, id);
                    if (otherLayout != null) {
                        id = R.id.ll_paymentAmount;
                        final LinearLayout paymentAmountLayout = ViewBindings.findChildViewById(view, id);
                        if (paymentAmountLayout != null) {
                            id = R.id.tv_creditCard;
                            final CustomTextView creditCardLabel = ViewBindings.findChildViewById(view, id);
                            if (creditCardLabel != null) {
                                id = R.id.tv_other;
                                final CustomTextView otherLabel = ViewBindings.findChildViewById(view, id);
                                if (otherLabel != null) {
                                    id = R.id.v_creditCard;
                                    final View creditCardDivider = ViewBindings.findChildViewById(view, id);
                                    if (creditCardDivider != null) {
                                        id = R.id.v_other;
                                        final View otherDivider = ViewBindings.findChildViewById(view, id);
                                        if (otherDivider != null) {
                                            id = R.id.viewpager;
                                            final ViewPager viewPager = ViewBindings.findChildViewById(view, id);
                                            if (viewPager != null) {
                                                // Reached only when all ten lookups succeeded; the
                                                // root is cast to LinearLayout only at this point,
                                                // after every child was found.
                                                return new AddPaymentMethodBinding(
                                                        (LinearLayout) view,
                                                        addCardButton,
                                                        amountEdit,
                                                        creditCardLayout,
                                                        otherLayout,
                                                        paymentAmountLayout,
                                                        creditCardLabel,
                                                        otherLabel,
                                                        creditCardDivider,
                                                        otherDivider,
                                                        viewPager);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its package:type/entry name, so the message names
        // the missing view instead of a number.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /**
     * There is no parent-less overload here; callers may pass a null parent only together with
     * attachToParent false, since a true flag calls parent.addView.
     */
    public static AddPaymentMethodBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent) {
        // The inflater never attaches the view; a non-null parent only supplies layout params for
        // the root.
        final View view = inflater.inflate(R.layout.fragment_add_payment_method_new, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any addView, so when a child is missing the exception leaves with the
        // view already attached to parent.
        return bind(view);
    }

    /**
     * Returns the same LinearLayout that bind received or that inflate created.
     */
    public LinearLayout getRootView() {
        return rootView;
    }
}
