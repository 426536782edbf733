/*
 * Holds typed references to the views of an add-bank-account form, taken from a view tree that
 * already exists. The static bind method is the only way to build an instance. It looks up
 * twenty-three child views one after another and stops at the first id that matches nothing, then
 * throws with that id's resource name. Only when every lookup succeeds does it call the private
 * constructor. The root must be a RelativeLayout, because bind casts it to that class. After that,
 * callers read the public final fields directly.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.CustomButton;
import com.solsavo.scm_mobile.utilities.CustomEditText;
import com.solsavo.scm_mobile.utilities.CustomTextView;

/**
 * Every field is final. The constructor is private and is reached only from bind after all of
 * bind's null checks, so every field is non-null once an instance exists.
 */
public final class AddBankBinding {
    /**
     * The view handed to bind, stored under its RelativeLayout type because bind casts the root to
     * that class before constructing.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Bound from R.id.btn_add_bank. This is the first id bind tries, so a layout without it fails
     * before any other lookup runs.
     */
    @NonNull
    public final CustomButton addBankButton;

    /**
     * Bound from R.id.cv_bankaccount. The view at that id must be a RelativeLayout or a subclass;
     * otherwise bind fails with a ClassCastException, not the missing-view error.
     */
    @NonNull
    public final RelativeLayout bankAccountCard;

    /**
     * The four edit fields come from R.id.et_actholdername, et_bankactnumber, et_bankname and
     * et_routingnumber, and bind looks them up in that same order.
     */
    @NonNull
    public final CustomEditText accountHolderName;

    @NonNull
    public final CustomEditText bankAccountNumber;

    @NonNull
    public final CustomEditText bankNameEdit;

    @NonNull
    public final CustomEditText routingNumberEdit;

    /**
     * Bound from R.id.iv_validate. Any ImageView subclass at that id is accepted.
     */
    @NonNull
    public final ImageView validateIcon;

    /**
     * Bound from R.id.li_makeprimary. Only the runtime class of the view at that id has to match
     * the declared RelativeLayout type; the id's prefix plays no part.
     */
    @NonNull
    public final RelativeLayout makePrimaryLayout;

    /**
     * Bound from R.id.li_switchmakeprimary. Like every field, it is searched for from the root, so
     * bind does not care where it sits among the other views.
     */
    @NonNull
    public final LinearLayout makePrimarySwitchLayout;

    /**
     * Bound from R.id.li_switchotu.
     */
    @NonNull
    public final LinearLayout otuSwitchLayout;

    /**
     * Bound from R.id.ll_addbank_button, and declared as a RelativeLayout even though the id has
     * an ll prefix.
     */
    @NonNull
    public final RelativeLayout addBankLayout;

    /**
     * Bound from R.id.ll_bankname.
     */
    @NonNull
    public final LinearLayout bankNameLayout;

    /**
     * Bound from R.id.rel_bankotu.
     */
    @NonNull
    public final RelativeLayout otuLayout;

    /**
     * Bound from R.id.rel_routingno.
     */
    @NonNull
    public final RelativeLayout routingNumberLayout;

    /**
     * The two switches come from R.id.sw_bankcard_makeprimary and R.id.sw_bankcard_otu. Both views
     * must be CustomSwitchButton instances.
     */
    @NonNull
    public final CustomSwitchButton makePrimarySwitch;

    @NonNull
    public final CustomSwitchButton otuSwitch;

    /**
     * Bound from R.id.tv_account_holer_name. The code uses the id exactly as it is spelled in the
     * resources, so renaming only one side breaks compilation.
     */
    @NonNull
    public final CustomTextView accountHolderLabel;

    /**
     * The remaining labels come from R.id.tv_bank_account_number, tv_bank_name, tv_makeprimary,
     * tv_otu and tv_routing_number.
     */
    @NonNull
    public final CustomTextView bankAccountLabel;

    @NonNull
    public final CustomTextView bankNameLabel;

    @NonNull
    public final CustomTextView makePrimaryLabel;

    @NonNull
    public final CustomTextView otuLabel;

    @NonNull
    public final CustomTextView routingNumberLabel;

    /**
     * Bound from R.id.view_bankname and typed as plain View, so any view class at that id is
     * accepted. It is the last lookup bind performs.
     */
    @NonNull
    public final View bankNameDivider;

    /**
     * Called only from bind, with the cast root followed by each looked-up view in field order. It
     * stores each reference as given and runs no checks of its own; it relies on bind's null
     * tests.
     */
    private AddBankBinding(@NonNull final RelativeLayout rootView,
                           @NonNull final CustomButton addBankButton,
                           @NonNull final RelativeLayout bankAccountCard,
                           @NonNull final CustomEditText accountHolderName,
                           @NonNull final CustomEditText bankAccountNumber,
                           @NonNull final CustomEditText bankNameEdit,
                           @NonNull final CustomEditText routingNumberEdit,
                           @NonNull final ImageView validateIcon,
                           @NonNull final RelativeLayout makePrimaryLayout,
                           @NonNull final LinearLayout makePrimarySwitchLayout,
                           @NonNull final LinearLayout otuSwitchLayout,
                           @NonNull final RelativeLayout addBankLayout,
                           @NonNull final LinearLayout bankNameLayout,
                           @NonNull final RelativeLayout otuLayout,
                           @NonNull final RelativeLayout routingNumberLayout,
                           @NonNull final CustomSwitchButton makePrimarySwitch,
                           @NonNull final CustomSwitchButton otuSwitch,
                           @NonNull final CustomTextView accountHolderLabel,
                           @NonNull final CustomTextView bankAccountLabel,
                           @NonNull final CustomTextView bankNameLabel,
                           @NonNull final CustomTextView makePrimaryLabel,
                           @NonNull final CustomTextView otuLabel,
                           @NonNull final CustomTextView routingNumberLabel,
                           @NonNull final View bankNameDivider) {
        this.rootLayout = rootView;
        this.addBankButton = addBankButton;
        this.bankAccountCard = bankAccountCard;
        this.accountHolderName = accountHolderName;
        this.bankAccountNumber = bankAccountNumber;
        this.bankNameEdit = bankNameEdit;
        this.routingNumberEdit = routingNumberEdit;
        this.validateIcon = validateIcon;
        this.makePrimaryLayout = makePrimaryLayout;
        this.makePrimarySwitchLayout = makePrimarySwitchLayout;
        this.otuSwitchLayout = otuSwitchLayout;
        this.addBankLayout = addBankLayout;
        this.bankNameLayout = bankNameLayout;
        this.otuLayout = otuLayout;
        this.routingNumberLayout = routingNumberLayout;
        this.makePrimarySwitch = makePrimarySwitch;
        this.otuSwitch = otuSwitch;
        this.accountHolderLabel = accountHolderLabel;
        this.bankAccountLabel = bankAccountLabel;
        this.bankNameLabel = bankNameLabel;
        this.makePrimaryLabel = makePrimaryLabel;
        this.otuLabel = otuLabel;
        this.routingNumberLabel = routingNumberLabel;
        this.bankNameDivider = bankNameDivider;
    }

    /**
     * Returns a fully populated binding, or throws NullPointerException naming the first id that
     * found no view. The lookups run in a fixed order, so if both btn_add_bank and iv_validate are
     * missing, the message names only btn_add_bank.
     */
    @NonNull
    public static AddBankBinding bind(@NonNull final View rootView) {
        // Set before every search to the id being searched for. When a search fails, the error
        // path after the block reports exactly that id.
        int id;
        // Labeled block used as a jump target. A failed null check leads to the break at the
        // block's end and then to the throw. The success path leaves earlier, through the return.
        missingId:
        {
            id = R.id.btn_add_bank;
            // ViewBindings.findChildViewById searches the subtrees of rootView's children, not
            // rootView itself, and yields null when no view has the id. The assignment's implicit
            // cast throws ClassCastException if a view of another class holds the id.
            final CustomButton addBankButton = ViewBindings.findChildViewById(rootView, id);
            // Each nested if guards the next lookup, so no view after a missing one is ever
            // searched for.
            if (addBankButton != null) {
                id = R.id.cv_bankaccount;
                final RelativeLayout bankAccountCard = ViewBindings.findChildViewById(rootView, id);
                if (bankAccountCard != null) {
                    id = R.id.et_actholdername;
                    final CustomEditText accountHolderName = ViewBindings.findChildViewById(rootView, id);
                    if (accountHolderName != null) {
                        id = R.id.et_bankactnumber;
                        final CustomEditText bankAccountNumber = ViewBindings.findChildViewById(rootView, id);
                        if (bankAccountNumber != null) {
                            id = R.id.et_bankname;
                            final CustomEditText bankNameEdit = ViewBindings.findChildViewById(rootView, id);
                            if (bankNameEdit != null) {
                                id = R.id.et_routingnumber;
                                final CustomEditText routingNumberEdit = ViewBindings.findChildViewById(rootView, id);
                                if (routingNumberEdit != null) {
                                    id = R.id.iv_validate;
                                    final ImageView validateIcon = ViewBindings.findChildViewById(rootView, id);
                                    if (validateIcon != null) {
                                        id = R.id.li_makeprimary;
                                        final RelativeLayout makePrimaryLayout = ViewBindings.findChildViewById(rootView, id);
                                        if (makePrimaryLayout != null) {
                                            id = R.id.li_switchmakeprimary;
                                            final LinearLayout makePrimarySwitchLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (makePrimarySwitchLayout != null) {
                                                id = R.id.li_switchotu;
                                                final LinearLayout otuSwitchLayout = ViewBindings.findChildViewById(rootView, id);
                                                if (otuSwitchLayout != null) {
                                                    id = R.id.ll_addbank_button;
                                                    final RelativeLayout addBankLayout = ViewBindings.findChildViewById(rootView, id);
                                                    if (addBankLayout != null) {
                                                        id = R.id.ll_bankname;
                                                        final LinearLayout bankNameLayout = ViewBindings.findChildViewById(rootView, id);
                                                        if (bankNameLayout != null) {
                                                            id = R.id.rel_bankotu;
                                                            final RelativeLayout otuLayout = ViewBindings.findChildViewById(rootView, id);
                                                            if (otuLayout != null) {
                                                                id = R.id.rel_routingno;
                                                                final RelativeLayout routingNumberLayout = ViewBindings.findChildViewById(rootView, id);
                                                                if (routingNumberLayout != null) {
                                                                    id = R.id.sw_bankcard_makeprimary;
                                                                    final CustomSwitchButton makePrimarySwitch = ViewBindings.findChildViewById(rootView, id);
                                                                    if (makePrimarySwitch != null) {
                                                                        id = R.id.sw_bankcard_otu;
                                                                        final CustomSwitchButton otuSwitch = ViewBindings.findChildViewById(rootView, id);
                                                                        // From here the lookups turn to the labels. A label
                                                                        // missing from the layout is reported the same way
                                                                        // as a missing input.
                                                                        if (otuSwitch != null) {
                                                                            id = R.id.tv_account_holer_name;
                                                                            final CustomTextView accountHolderLabel = ViewBindings.findChildViewById(rootView, id);
                                                                            if (accountHolderLabel != null) {
                                                                                id = R.id.tv_bank_account_number;
                                                                                final CustomTextView bankAccountLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                if (bankAccountLabel != null) {
                                                                                    id = R.id.tv_bank_name;
                                                                                    final CustomTextView bankNameLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (bankNameLabel != null) {
                                                                                        id = R.id.tv_makeprimary;
                                                                                        final CustomTextView makePrimaryLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (makePrimaryLabel != null) {
                                                                                            id = R.id.tv_otu;
                                                                                            final CustomTextView otuLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (otuLabel != null) {
                                                                                                id = R.id.tv_routing_number;
                                                                                                final CustomTextView routingNumberLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (routingNumberLabel != null) {
                                                                                                    id = R.id.view_bankname;
                                                                                                    // Because the type is plain View, only absence can
                                                                                                    // fail this last lookup, never the view's class.
                                                                                                    final View bankNameDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (bankNameDivider != null) {
                                                                                                        // Reached only when all twenty-three lookups
                                                                                                        // returned views. The root cast happens here, after
                                                                                                        // every child lookup, so a root that is not a
                                                                                                        // RelativeLayout throws ClassCastException at this
                                                                                                        // point.
                                                                                                        return new AddBankBinding((RelativeLayout) rootView, addBankButton, bankAccountCard, accountHolderName, bankAccountNumber, bankNameEdit, routingNumberEdit, validateIcon, makePrimaryLayout, makePrimarySwitchLayout, otuSwitchLayout, addBankLayout, bankNameLayout, otuLayout, routingNumberLayout, makePrimarySwitch, otuSwitch, accountHolderLabel, bankAccountLabel, bankNameLabel, makePrimaryLabel, otuLabel, routingNumberLabel, bankNameDivider);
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
                            }
                        }
                    }
                }
            }
            // Every failed check ends up here, with id still holding the value whose lookup
            // returned null.
            break missingId;
        }
        // getResourceName turns the numeric id into its package:type/entry form. For example, a
        // missing routing-number label yields a name ending in "id/tv_routing_number", which makes
        // the message readable.
        final String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps bind's @NonNull promise on every path that
        // returns.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
