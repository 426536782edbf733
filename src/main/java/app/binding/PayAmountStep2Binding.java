/*
 * Gives typed access to the views of fragment_pay_amount_step2. These include cancel and next
 * buttons with their containers, several card sections, disclaimer and note text, a ViewFlipper,
 * and two included sections that are wrapped in their own binding classes. inflate inflates the
 * layout, optionally attaches it by hand and calls bind. bind resolves eighteen ids in a fixed
 * order. It builds each nested binding as soon as its container is found and throws naming the
 * first id that matched nothing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomTextView;

/**
 * Every field is final and non-null once constructed, because the private constructor is reached
 * only from bind after all its checks pass.
 */
public final class PayAmountStep2Binding {
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * The buttons come from R.id.btn_cancel and R.id.btn_next. Their containers come from
     * R.id.cv_btn_cancel and R.id.cv_btn_next and are typed as RelativeLayout.
     */
    @NonNull
    public final CustomButton cancelButton;

    @NonNull
    public final CustomButton nextButton;

    @NonNull
    public final RelativeLayout cancelButtonCard;

    @NonNull
    public final RelativeLayout nextButtonCard;

    /**
     * The four section containers come from cv_card_info, cv_disclaimer, cv_note and
     * cv_verify_amount. Each must be a RelativeLayout at runtime.
     */
    @NonNull
    public final RelativeLayout cardInfoCard;

    @NonNull
    public final RelativeLayout disclaimerCard;

    @NonNull
    public final RelativeLayout noteCard;

    @NonNull
    public final RelativeLayout verifyAmountCard;

    @NonNull
    public final LinearLayout disclaimerLayout;

    @NonNull
    public final LinearLayout verifyAmountHeaderLayout;

    /**
     * Not a view but a BankPaymentDetailsBinding built over the view at R.id.rel_payamount_bank.
     * It gives access to that section's own children.
     */
    @NonNull
    public final BankPaymentDetailsBinding bankPayAmount;

    /**
     * A CardPaymentBinding built over the view at R.id.rel_payamount_card, in the same way as
     * bankPayAmount.
     */
    @NonNull
    public final CardPaymentBinding cardPayAmount;

    @NonNull
    public final CustomTextView disclaimerDetails;

    @NonNull
    public final CustomTextView disclaimerLabel;

    @NonNull
    public final CustomTextView noteText;

    /**
     * Bound from R.id.tv_read_more as a plain TextView, unlike the other text fields here, which
     * must be CustomTextView.
     */
    @NonNull
    public final TextView readMore;

    @NonNull
    public final CustomTextView verifyAmountHeader;

    /**
     * Bound from R.id.vf_pay_amount_step2. bind only resolves it and does not choose which child
     * is displayed.
     */
    @NonNull
    public final ViewFlipper flipper;

    /**
     * Called only from bind. The nested bindings arrive already built, and the remaining arguments
     * are the raw views found by id.
     */
    private PayAmountStep2Binding(@NonNull final LinearLayout rootView,
                                  @NonNull final CustomButton cancelButton,
                                  @NonNull final CustomButton nextButton,
                                  @NonNull final RelativeLayout cancelButtonCard,
                                  @NonNull final RelativeLayout nextButtonCard,
                                  @NonNull final RelativeLayout cardInfoCard,
                                  @NonNull final RelativeLayout disclaimerCard,
                                  @NonNull final RelativeLayout noteCard,
                                  @NonNull final RelativeLayout verifyAmountCard,
                                  @NonNull final LinearLayout disclaimerLayout,
                                  @NonNull final LinearLayout verifyAmountHeaderLayout,
                                  @NonNull final BankPaymentDetailsBinding bankPayAmount,
                                  @NonNull final CardPaymentBinding cardPayAmount,
                                  @NonNull final CustomTextView disclaimerDetails,
                                  @NonNull final CustomTextView disclaimerLabel,
                                  @NonNull final CustomTextView noteText,
                                  @NonNull final TextView readMore,
                                  @NonNull final CustomTextView verifyAmountHeader,
                                  @NonNull final ViewFlipper flipper) {
        this.rootLayout = rootView;
        this.cancelButton = cancelButton;
        this.nextButton = nextButton;
        this.cancelButtonCard = cancelButtonCard;
        this.nextButtonCard = nextButtonCard;
        this.cardInfoCard = cardInfoCard;
        this.disclaimerCard = disclaimerCard;
        this.noteCard = noteCard;
        this.verifyAmountCard = verifyAmountCard;
        this.disclaimerLayout = disclaimerLayout;
        this.verifyAmountHeaderLayout = verifyAmountHeaderLayout;
        this.bankPayAmount = bankPayAmount;
        this.cardPayAmount = cardPayAmount;
        this.disclaimerDetails = disclaimerDetails;
        this.disclaimerLabel = disclaimerLabel;
        this.noteText = noteText;
        this.readMore = readMore;
        this.verifyAmountHeader = verifyAmountHeader;
        this.flipper = flipper;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PayAmountStep2Binding inflate(@NonNull final LayoutInflater inflater,
                                                @Nullable final ViewGroup parent, final boolean attachToParent) {
        // With attachToRoot false, a non-null parent only supplies layout params for the root.
        // Attaching happens below, so bind receives the layout's own root.
        final View root = inflater.inflate(R.layout.fragment_pay_amount_step2, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run in the order the fields are declared. With both btn_next and tv_note
     * missing, for example, the message names only btn_next.
     */
    @NonNull
    public static PayAmountStep2Binding bind(@NonNull final View rootView) {
        int id;
        missingId:
        {
            id = R.id.btn_cancel;
            final CustomButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton != null) {
                id = R.id.btn_next;
                final CustomButton nextButton = ViewBindings.findChildViewById(rootView, id);
                if (nextButton != null) {
                    id = R.id.cv_btn_cancel;
                    final RelativeLayout cancelButtonCard = ViewBindings.findChildViewById(rootView, id);
                    if (cancelButtonCard != null) {
                        id = R.id.cv_btn_next;
                        final RelativeLayout nextButtonCard = ViewBindings.findChildViewById(rootView, id);
                        if (nextButtonCard != null) {
                            id = R.id.cv_card_info;
                            final RelativeLayout cardInfoCard = ViewBindings.findChildViewById(rootView, id);
                            if (cardInfoCard != null) {
                                id = R.id.cv_disclaimer;
                                final RelativeLayout disclaimerCard = ViewBindings.findChildViewById(rootView, id);
                                if (disclaimerCard != null) {
                                    id = R.id.cv_note;
                                    final RelativeLayout noteCard = ViewBindings.findChildViewById(rootView, id);
                                    if (noteCard != null) {
                                        id = R.id.cv_verify_amount;
                                        final RelativeLayout verifyAmountCard = ViewBindings.findChildViewById(rootView, id);
                                        if (verifyAmountCard != null) {
                                            id = R.id.ll_disclaimer;
                                            final LinearLayout disclaimerLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (disclaimerLayout != null) {
                                                id = R.id.ll_verify_payment_amount_header;
                                                final LinearLayout verifyAmountHeaderLayout = ViewBindings.findChildViewById(rootView, id);
                                                if (verifyAmountHeaderLayout != null) {
                                                    id = R.id.rel_payamount_bank;
                                                    // The container is fetched as a plain View because
                                                    // only its subtree matters. Its children are
                                                    // resolved by the nested binding class.
                                                    final View bankPayAmountView = ViewBindings.findChildViewById(rootView, id);
                                                    if (bankPayAmountView != null) {
                                                        // The nested bind runs before the card container is
                                                        // looked up, and nothing here catches what it
                                                        // throws. In this method, id still holds
                                                        // rel_payamount_bank at this point.
                                                        final BankPaymentDetailsBinding bankPayAmount = BankPaymentDetailsBinding.bind(bankPayAmountView);
                                                        id = R.id.rel_payamount_card;
                                                        final View cardPayAmountView = ViewBindings.findChildViewById(rootView, id);
                                                        if (cardPayAmountView != null) {
                                                            // Same pattern as the bank section. The card
                                                            // container is resolved, then wrapped by
                                                            // CardPaymentBinding.bind before the disclaimer text
                                                            // is searched for.
                                                            final CardPaymentBinding cardPayAmount = CardPaymentBinding.bind(cardPayAmountView);
                                                            id = R.id.tv_disclaimer_details;
                                                            final CustomTextView disclaimerDetails = ViewBindings.findChildViewById(rootView, id);
                                                            if (disclaimerDetails != null) {
                                                                id = R.id.tv_disclaimer_label;
                                                                final CustomTextView disclaimerLabel = ViewBindings.findChildViewById(rootView, id);
                                                                if (disclaimerLabel != null) {
                                                                    id = R.id.tv_note;
                                                                    final CustomTextView noteText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (noteText != null) {
                                                                        id = R.id.tv_read_more;
                                                                        final TextView readMore = ViewBindings.findChildViewById(rootView, id);
                                                                        if (readMore != null) {
                                                                            id = R.id.tv_verify_payment_amount_header;
                                                                            final CustomTextView verifyAmountHeader = ViewBindings.findChildViewById(rootView, id);
                                                                            if (verifyAmountHeader != null) {
                                                                                id = R.id.vf_pay_amount_step2;
                                                                                final ViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
                                                                                if (flipper != null) {
                                                                                    // Reached only after all eighteen lookups and both
                                                                                    // nested binds have succeeded. The root must be a
                                                                                    // LinearLayout for the cast to pass.
                                                                                    return new PayAmountStep2Binding((LinearLayout) rootView, cancelButton, nextButton, cancelButtonCard, nextButtonCard, cardInfoCard, disclaimerCard, noteCard, verifyAmountCard, disclaimerLayout, verifyAmountHeaderLayout, bankPayAmount, cardPayAmount, disclaimerDetails, disclaimerLabel, noteText, readMore, verifyAmountHeader, flipper);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Every failed null check leads here, with id holding the value that found no view.
            break missingId;
        }
        // getResourceName turns the numeric id into its package:type/entry name, which keeps the
        // error message readable.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
