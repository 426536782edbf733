/*
 * Shows a form for inviting a guest user to one of the signed-in user's accounts, or for editing,
 * revoking or re-sending an existing invitation. When the view is built, the user's accounts are
 * requested, and the account result triggers a request for roles. The role result then picks
 * invite or edit mode from a serialized GuestUser in the arguments, fills the fields and shows
 * buttons according to permissions. Submit validates the form and sends an invite or an update.
 * Each request is tagged, and onServiceResult dispatches on that tag. The dropdown dialog, its
 * adapter and the date picker write the user's choices back into this fragment's fields.
 */
package com.solsavo.scm_mobile.myaccount.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.network.ServiceResponse;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.base.BaseRecyclerAdapter;
import com.solsavo.scm_mobile.myaccount.mvp.model.AccountItem;
import com.solsavo.scm_mobile.myaccount.mvp.model.GuestUser;
import com.solsavo.scm_mobile.myaccount.mvp.model.RoleItem;
import com.solsavo.scm_mobile.myaccount.mvp.dialog.AccountSelectDialog;
import com.solsavo.scm_mobile.myaccount.mvp.presenter.AccountPresenter;
import com.solsavo.scm_mobile.myaccount.mvp.repository.AccountRepository;
import com.solsavo.scm_mobile.utilities.AppHelper;
import com.solsavo.scm_mobile.utilities.GlobalAccess;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * Service replies come back through ServiceCallback, with the request tag passed as executedUrl;
 * the tags used here are the string literals given to the presenter.
 */
public class MyAccount_Invite_GuestUser extends BaseFragment implements ServiceCallback {

    public Button btnSubmit;
    /**
     * Static so that the static DatePickerFragment can write the picked date into it. It therefore
     * holds the view of whichever instance of this fragment last built its layout.
     */
    static TextView tvSelectPeriod;
    private ArrayList<String> accountNumbers;
    private TextView tvAccountNo, tvRegistrationStatus, tvInvitationDate;
    private CheckBox cbTerms;
    private EditText etName, etEmail;
    /**
     * Role id sent with both invite and update. It is set either when a role row is tapped in the
     * dropdown or from the loaded GuestUser in populateFields.
     */
    private String roleId;

    private LinearLayout llAccountNo, llAccessPeriod, llResend;
    private ArrayList<RoleItem> roleItems;
    private ArrayList<String> roleNames;
    private LinearLayout llRole;
    private Dialog dropdownDialog;
    private AccountPresenter presenter;
    private TextView tvRole, tvRevoke, tvTerms;
    /**
     * guestUserId being null means invite mode and non-null means edit mode; updateStatusViews
     * sets it. userToken starts as an empty string and is replaced from preferences when the view
     * is built.
     */
    private String guestUserId, userToken = "";
    private TextAwesome accNoArrow, roleArrow;
    private LinearLayout llInvitationDate, llRegistrationStatus;
    private View divInvitationDate, divRegistrationStatus;
    /**
     * Read from the arguments while the view is built and used only for the first
     * updateStatusViews call, before roles have loaded.
     */
    GuestUser initialGuest = null;
    /**
     * Set only when roles load in edit mode. The revoke listener checks it, so revoke does nothing
     * until then.
     */
    private GuestUser guestUser;

    /**
     * Builds the layout, wires every listener and starts the accounts-then-roles request chain.
     * The final button labels and visibility are decided later, in onServiceResult, once roles
     * arrive.
     */
    @Override
    public View b(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.fragment_invite_guestuser, container, false);
        // Found through w() rather than root_view, so this control sits outside the fragment's own
        // layout. It starts hidden and is shown only in edit mode with the revoke permission.
        tvRevoke = (TextView) w().findViewById(R.id.btn_Plus);
        tvRevoke.setText(d_(R.string.scm_notification_trash));
        tvRevoke.setVisibility(View.GONE);

        init();
        // Must be read before the accounts request below, which sends it as the user identifier.
        userToken = getPrefs().getString(AppHelper.Companion.getUserIdKey());
        accNoArrow = (TextAwesome) root_view.findViewById(R.id.acc_no_arrow);
        roleArrow = (TextAwesome) root_view.findViewById(R.id.role_arrow);

        Bundle bundle = q();
        // A present Bundle is treated as edit mode here. The account arrow is hidden because
        // populateFields later makes the account row non-clickable.
        if (bundle != null) {
            initialGuest = (GuestUser) bundle.getSerializable("GuestUser");
            accNoArrow.setVisibility(View.GONE);
        } else {
            accNoArrow.setVisibility(View.VISIBLE);
        }

        // Set before the getLabelText calls below, which read localized hint texts through this
        // helper.
        setDbHelper(ScmDBHelper.getInstance(w()));

        llAccountNo = (LinearLayout) root_view.findViewById(R.id.ll_account_no);
        llAccessPeriod = (LinearLayout) root_view.findViewById(R.id.ll_accessPeriod);
        tvAccountNo = (TextView) root_view.findViewById(R.id.tv_account_no);
        cbTerms = (CheckBox) root_view.findViewById(R.id.cb_termsCondition);
        tvAccountNo.setHint(getDbHelper().getLabelText("ML_SERVICE_Place_Mandatory", getSessionToken()));
        btnSubmit = (Button) root_view.findViewById(R.id.btn_Submit);
        tvSelectPeriod = (TextView) root_view.findViewById(R.id.tv_select_period);
        tvSelectPeriod.setHint(getDbHelper().getLabelText("ML_SERVICE_Place_Optional", getSessionToken()));
        tvRole = (TextView) root_view.findViewById(R.id.tv_selecterole);

        tvRole.setHint(getDbHelper().getLabelText("ML_SERVICE_Place_Mandatory", getSessionToken()));
        etName = (EditText) root_view.findViewById(R.id.et_Name);
        etName.setHint(getDbHelper().getLabelText("ML_SERVICE_Place_Mandatory", getSessionToken()));
        etEmail = (EditText) root_view.findViewById(R.id.et_Email_ID);
        etEmail.setHint(getDbHelper().getLabelText("ML_SERVICE_Place_Mandatory", getSessionToken()));

        llRole = (LinearLayout) root_view.findViewById(R.id.ll_RoleLayout);
        llInvitationDate = (LinearLayout) root_view.findViewById(R.id.ll_invitationdate);
        llRegistrationStatus = (LinearLayout) root_view.findViewById(R.id.ll_registration_status);
        divInvitationDate = (View) root_view.findViewById(R.id.div_invitationDate);
        divRegistrationStatus = (View) root_view.findViewById(R.id.div_registrationstatus);
        tvInvitationDate = (TextView) root_view.findViewById(R.id.tv_invitationdate_txt);
        tvRegistrationStatus = (TextView) root_view.findViewById(R.id.tv_registration_status);

        tvTerms = (TextView) root_view.findViewById(R.id.tv_termsCondition);

        llResend = (LinearLayout) root_view.findViewById(R.id.ll_resend);

        tvTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                w().startActivity(new Intent(w(), GuestUserTermsAndCondition.class));
            }
        });

        // The progress indicator shown next stays up through both the accounts and roles requests.
        // The roles result is what hides it.
        presenter = new AccountPresenter(new AccountRepository(), this);
        ((NavigationHost) w()).showProgress();
        // On success, onServiceResult stores the account list and then requests roles, so the two
        // lists load one after the other.
        presenter.getUserAccounts("GET_USER_ACCOUNT_TAG", userToken);

        llAccountNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropdown(w(), "Account");
            }
        });

        llRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropdown(w(), "Role");
            }
        });

        llAccessPeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePickerFragment writes its result into the static tvSelectPeriod, not into
                // this instance directly.
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.a(w().o(), "datePicker");
            }
        });

        // Restricts name input to letters, digits, underscore and space.
        etName.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Empty input, such as a deletion, passes through unchanged.
                        if (source.toString().equals("") || source.length() == 0)
                            return source;

                        // When the inserted text has any other character, its last character is
                        // dropped. For example, typing "@" alone gives substring(0, 0), an empty
                        // string, so nothing is inserted; pasting "ab#" inserts "ab".
                        if (!source.toString().matches("[A-Za-z0-9_ ]+")) {
                            source = source.toString().substring(0, source.toString().length() - 1);
                        }
                        return source;
                    }
                }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Enters the error branch if any required field is blank or the terms box is
                // unchecked.
                if (tvAccountNo.getText().toString().isEmpty() || etName.getText().toString().isEmpty() ||
                        tvRole.getText().toString().isEmpty() || etEmail.getText().toString().isEmpty() || !cbTerms.isChecked()) {

                    // Counts the problems. For example, with name and email blank the count is 2,
                    // so one generic message is shown; with only email blank the count is 1, so
                    // the email-specific message is shown and email gets focus.
                    Integer jumpNo = 0;
                    if (tvAccountNo.getText().toString().isEmpty())
                        jumpNo = jumpNo + 1;
                    if (etName.getText().toString().isEmpty())
                        jumpNo = jumpNo + 1;
                    if (tvRole.getText().toString().isEmpty())
                        jumpNo = jumpNo + 1;
                    if (etEmail.getText().toString().isEmpty())
                        jumpNo = jumpNo + 1;
                    if (!cbTerms.isChecked())
                        jumpNo = jumpNo + 1;

                    if (jumpNo > 1) {
                        AppHelper.Companion.showAlertDialog(w(), getDbHelper().getLabelText(c(R.string.Common_All_Blank_Message), getSessionToken()));
                    } else if (tvAccountNo.getText().toString().isEmpty()) {
                        tvAccountNo.requestFocus();
                        showMessage(getDbHelper().getLabelText(c(R.string.MyAccount_AccountNumberBlank), getSessionToken()));
                    } else if (etName.getText().toString().isEmpty()) {
                        etName.requestFocus();
                        showMessage(getDbHelper().getMessageText(c(R.string.MyAccount_NameBlank), getSessionToken()));
                    } else if (tvRole.getText().toString().isEmpty()) {
                        tvRole.requestFocus();
                        showMessage(getDbHelper().getMessageText(c(R.string.Role_Blank), getSessionToken()));
                    } else if (etEmail.getText().toString().isEmpty()) {
                        etEmail.requestFocus();
                        showMessage(getDbHelper().getMessageText(c(R.string.Reg_BlankEmail), getSessionToken()));
                    } else if (!cbTerms.isChecked()) {
                        cbTerms.requestFocus();
                        showMessage(getDbHelper().getMessageText(c(R.string.ConnectMe_Term_Condition), getSessionToken()));
                    }
                } else {
                    // Format is checked only after every required field is non-empty. An invalid
                    // address reuses the blank-email message.
                    if (!DialogUtils.isValidEmail(etEmail.getText().toString())) {
                        etEmail.requestFocus();
                        showMessage(getDbHelper().getMessageText(c(R.string.Reg_BlankEmail), getSessionToken()));
                    } else {
                        ((NavigationHost) w()).showProgress();
                        // A null guestUserId sends a new invite, and otherwise an update for that
                        // guest. Both use the same tag, so one result branch shows the reply and
                        // navigates back.
                        if (guestUserId == null) {
                            presenter.inviteGuestUser("INVIVE_GUEST_USER_TAG",
                                    tvAccountNo.getText().toString(),
                                    etName.getText().toString(),
                                    roleId,
                                    etEmail.getText().toString(),
                                    tvSelectPeriod.getText().toString(),
                                    userToken,
                                    getSessionToken(),
                                    getPrefs().getString(AppHelper.Companion.getInvitePreferenceKey())
                            );
                        } else {
                            presenter.updateGuestUser("INVIVE_GUEST_USER_TAG",
                                    tvAccountNo.getText().toString(),
                                    etName.getText().toString(),
                                    roleId,
                                    etEmail.getText().toString(),
                                    tvSelectPeriod.getText().toString(),
                                    userToken,
                                    getSessionToken(),
                                    guestUserId,
                                    getPrefs().getString(AppHelper.Companion.getInvitePreferenceKey()));
                        }


                    }
                }
            }

        });

        // Taps before roles load in edit mode do nothing, because guestUser is still null then.
        tvRevoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guestUser != null) {
                    showRevokeDialog(w());
                }
            }
        });

        // Shows or hides the status rows from the arguments right away. The role result repeats
        // this call with the loaded guest.
        updateStatusViews(initialGuest);
        getViewHelper().applyStyle((ViewGroup) root_view);
        return root_view;
    }

    /**
     * Asks for confirmation in a dialog that cannot be dismissed by tapping outside it. Yes shows
     * progress and requests revocation by guest id. The REVOKE_GUEST_ACCESS_TAG result then shows
     * an OK dialog whose button navigates back.
     */
    public void showRevokeDialog(Context cntx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cntx);
        builder.setTitle(getDbHelper().getLabelText(w().getResources().getString(R.string.Setting_TCPA_Confirmation), getSessionToken()));
        builder.setMessage(getDbHelper().getLabelText(w().getResources().getString(R.string.ML_revokeaccess), getSessionToken()))
                .setCancelable(false)
                .setPositiveButton(getDbHelper().getLabelText(w().getResources().getString(R.string.Common_Yes), getSessionToken()), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        ((NavigationHost) w()).showProgress();
                        // The id is turned into a String by concatenation with an empty string
                        // before it is sent.
                        presenter.revokeGuestAccess("REVOKE_GUEST_ACCESS_TAG", "" + guestUser.getGuestUserId(), getSessionToken());
                    }
                });
        builder.setNegativeButton(getDbHelper().getLabelText(w().getResources().getString(R.string.Common_No), getSessionToken()), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Fills the form from an existing guest for edit mode. Email and account cannot be changed
     * afterwards.
     */
    private void populateFields(GuestUser guestUser) {
        etName.setText(guestUser.getName());
        tvAccountNo.setText(guestUser.getAccountNumber());
        etEmail.setText(guestUser.getEmail());
        // Whatever getRoleId returns becomes a String by concatenation. For example, 3 becomes
        // "3", so it matches the String roleId that the dropdown sets.
        roleId = guestUser.getRoleId() + "";
        etEmail.setEnabled(false);
        // Runs from the role result, after setOnClickListener on this row (which makes a view
        // clickable), so the non-clickable state holds.
        llAccountNo.setClickable(false);
        tvSelectPeriod.setText(guestUser.getAccessPeriod());
        tvRole.setText(this.guestUser.getRoleName());
    }

    /**
     * With a null guest it hides the invitation-date and registration-status rows and their
     * dividers, and clears guestUserId so submit sends a new invite. With a guest it shows those
     * rows and stores the guest's id, which switches submit to update.
     */
    private void updateStatusViews(GuestUser guestUser) {
        if (guestUser == null) {
            llInvitationDate.setVisibility(View.GONE);
            llRegistrationStatus.setVisibility(View.GONE);
            divInvitationDate.setVisibility(View.GONE);
            divRegistrationStatus.setVisibility(View.GONE);
            guestUserId = null;
        } else {
            // edit mode
            llInvitationDate.setVisibility(View.VISIBLE);
            llRegistrationStatus.setVisibility(View.VISIBLE);
            divInvitationDate.setVisibility(View.VISIBLE);
            divRegistrationStatus.setVisibility(View.VISIBLE);
            tvInvitationDate.setText(guestUser.getInvitationDate());
            tvRegistrationStatus.setText(guestUser.getRegistrationStatus());
            guestUserId = String.valueOf(guestUser.getGuestUserId());
            // Resend is offered only when status is "2". The permission check after it can still
            // hide it.
            if (guestUser.getStatus().equalsIgnoreCase("2")) {
                llResend.setVisibility(View.VISIBLE);
            } else {
                llResend.setVisibility(View.GONE);
            }
            if (!GlobalAccess.getInstance().hasPermission("MyAccount.GuestUser.ResendButton.EditOnly")) {
                llResend.setVisibility(View.GONE);
            }
            // Registered again on each call with a non-null guest. The newest listener replaces
            // the earlier one, so resend uses the guest from the latest call.
            llResend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NavigationHost) w()).showProgress();
                    if (tvAccountNo.getText().toString() == null || etName.getText().toString() == null ||
                            tvRole.getText().toString() == null || etEmail.getText().toString() == null) {
                    } else {
                        // Resend sends only the guest id and session token, not the form contents.
                        // The RESEND_GUEST_USER_TAG result shows an OK dialog that navigates back.
                        presenter.resendInvitation("RESEND_GUEST_USER_TAG", "" + guestUser.getGuestUserId(), getSessionToken());
                    }
                }
            });
        }
    }

    /**
     * Calls super first, then hides tvRevoke. That control lives outside this fragment's layout,
     * so this fragment has to hide it itself.
     */
    @Override
    public void k() {
        super.k();
        tvRevoke.setVisibility(View.GONE);
    }

    /**
     * Handles replies by tag. A null response and a null tag each hide progress and show an alert;
     * a reply that is not successful shows its error message.
     */
    @Override
    public void onServiceResult(ServiceResponse serviceResponse, String executedUrl) {

        if (serviceResponse == null) {
            ((NavigationHost) w()).hideProgress();
            DialogUtils.showAlert(w(), getDbHelper().getLabelText(c(R.string.Common_Service_Unavailable), getSessionToken()));

        } else {
            if (executedUrl != null) {

                if (serviceResponse.isSuccess()) {
                    switch (executedUrl) {
                        // The account list is needed by the account dropdown. Progress stays
                        // visible because the roles request follows at once.
                        case "GET_USER_ACCOUNT_TAG":
                            accountNumbers = (ArrayList<String>) serviceResponse.getData();
                            presenter.getUserRoles("GET_USER_ROLE_TAG", getSessionToken());
                            break;
                        case "GET_USER_ROLE_TAG":
                            // Roles feed the role dropdown. Edit mode needs a Bundle that contains
                            // a "GuestUser" entry; both other cases (no Bundle, or a Bundle
                            // without it) fall into the same invite-mode setup.
                            roleItems = (ArrayList<RoleItem>) serviceResponse.getData();
                            if (q() != null) {
                                if (q().getSerializable("GuestUser") != null) {
                                    //edit mode
                                    guestUser = (GuestUser) q().getSerializable("GuestUser");
                                    populateFields(guestUser);
                                    // Revoke is shown only with the revoke permission. Submit
                                    // becomes an update button, shown only with the edit
                                    // permission.
                                    if(!GlobalAccess.getInstance().hasPermission("MyAccount.GuestUser.RevokeButton.EditOnly")){
                                        tvRevoke.setVisibility(View.GONE);
                                    }else{
                                        tvRevoke.setVisibility(View.VISIBLE);
                                    }
                                    btnSubmit.setText(getDbHelper().getLabelText("ML_ACCOUNT_Button_Update", getSessionToken()));
                                    // Called again, now with the loaded guest, so guestUserId and
                                    // the resend row reflect it.
                                    updateStatusViews(guestUser);
                                    if(!GlobalAccess.getInstance().hasPermission("MyAccount.GuestUser.EditButton.EditOnly")){
                                        btnSubmit.setVisibility(View.GONE);
                                    }else{
                                        btnSubmit.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // Invite mode shows Submit only with the invite permission and
                                    // keeps revoke hidden.
                                    if(!GlobalAccess.getInstance().hasPermission("MyAccount.GuestUser.InviteUserButton.EditOnly")){
                                        btnSubmit.setVisibility(View.GONE);
                                    }else{
                                        btnSubmit.setVisibility(View.VISIBLE);
                                    }
                                    tvRevoke.setVisibility(View.GONE);
                                    btnSubmit.setText(getDbHelper().getLabelText("ML_OTP_Btn_Submit", getSessionToken()));
                                }
                            } else {
                                if(!GlobalAccess.getInstance().hasPermission("MyAccount.GuestUser.InviteUserButton.EditOnly")){
                                    btnSubmit.setVisibility(View.GONE);
                                }else{
                                    btnSubmit.setVisibility(View.VISIBLE);
                                }
                                tvRevoke.setVisibility(View.GONE);
                                btnSubmit.setText(getDbHelper().getLabelText("ML_OTP_Btn_Submit", getSessionToken()));
                            }
                            ((NavigationHost) w()).hideProgress();
                            break;
                        // Invite and update share this tag. The server message is shown, and
                        // tapping OK navigates back.
                        case "INVIVE_GUEST_USER_TAG":
                            ((NavigationHost) w()).hideProgress();
                            showOkDialog(w(), serviceResponse.getMessage());
                            break;
                        case "RESEND_GUEST_USER_TAG":
                            ((NavigationHost) w()).hideProgress();
                            showOkDialog(w(), serviceResponse.getMessage());
                            break;
                        case "REVOKE_GUEST_ACCESS_TAG":
                            ((NavigationHost) w()).hideProgress();
                            showOkDialog(w(), serviceResponse.getMessage());
                            break;
                        // With more than one AccountItem, the user picks one and the invite is
                        // sent with that item's user id. A null pick hides progress and sends
                        // nothing. With zero or one item, the invite is sent with this user's own
                        // token.
                        case "MYACCOUNT_CHECK_MULTIPLE_EMAILADDRESS":
                            ArrayList<AccountItem> accountEmails = (ArrayList<AccountItem>) serviceResponse.getData();

                            if (accountEmails != null && accountEmails.size() > 1) {
                                new AccountSelectDialog(w())
                                        .show(accountEmails, new AccountSelectDialog.AccountSelectListener() {
                                            @Override
                                            public void onAccountSelected(AccountItem item) {
                                                if (item == null) {
                                                    ((NavigationHost) w()).hideProgress();
                                                } else {
                                                    sendInvite(item.getUserId());
                                                }
                                            }
                                        });
                            } else {
                                sendInvite(userToken);
                            }
                            break;
                    }
                } else {
                    ((NavigationHost) w()).hideProgress();
                    DialogUtils.showAlert(w(), serviceResponse.getErrorMessage());
                }
            } else {
                ((NavigationHost) w()).hideProgress();
                DialogUtils.showAlert(w(), serviceResponse.getErrorMessage());
            }
        }
    }

    @Override
    public void onNotice(String s, String s1) {

    }

    @Override
    public void onJsonError(JSONException e, String s) {

    }

    /**
     * Hides progress first. If the error equals SESSION_EXPIRED, ignoring case, the host's
     * session-expired handling runs; otherwise the error text is shown.
     */
    @Override
    public void onServiceError(String error, String executedUrl, int arg) {

        ((NavigationHost) w()).hideProgress();


        if (error.equalsIgnoreCase(AppConstants.SESSION_EXPIRED)) {

            ((NavigationHost) w()).onSessionExpired((Context) w());
        } else {
            DialogUtils.showErrorMessage(w(), error);
        }
    }


    /**
     * Serves both dropdowns. The role constructor sets roleItems and leaves filterMode empty; the
     * account constructor sets accountNumbers and the mode string "Account Number", which bindItem
     * and the click listener test.
     */
    public class DropdownAdapter extends BaseRecyclerAdapter {

        String filterMode = "";

        ArrayList<RoleItem> roleItems;
        ArrayList<String> accountNumbers;

        /**
         * Both a overrides delegate to the typed helpers below, casting the holder to ItemHolder.
         */
        @Override
        public RecyclerView.ViewHolder a(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void a(RecyclerView.ViewHolder holder, int pos) {
            bindItem((ItemHolder) holder, pos);
        }

        public DropdownAdapter(Activity act, ArrayList<RoleItem> roleItems) {
            super(act);
            this.roleItems = roleItems;
        }

        public DropdownAdapter(Activity act, ArrayList<String> accountNumbers, String mode) {
            super(act);
            this.accountNumbers = accountNumbers;
            filterMode = mode;
        }

        public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View itemView = layoutInflater.inflate(R.layout.list_item, parent, false);
            return new ItemHolder(itemView);
        }

        /**
         * Takes the title from roleItems when that list is set, and otherwise from accountNumbers,
         * so exactly one list must be non-null for a given adapter.
         */
        public void bindItem(final ItemHolder row, final int pos) {

            String title = "";
            if (roleItems != null)
                title = roleItems.get(pos).getRoleName();
            else
                title = accountNumbers.get(pos);

            row.title.setText(title);
            // The position stored as the tag is read back in the click listener to find the chosen
            // role.
            row.row.setTag(pos);
            final CheckedTextView checkBox = row.checkBox;

            // The check mark is compared with the current field value only when the field already
            // has text. For example, if tvAccountNo reads "A1", only the row whose number equals
            // "A1", ignoring case and after trimming, is checked.
            if (filterMode.equalsIgnoreCase("Account Number")) {
                if (!tvAccountNo.getText().toString().isEmpty()) {
                    if (tvAccountNo.getText().toString().trim().equalsIgnoreCase(accountNumbers.get(pos))) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                }

            } else {

                if (!tvRole.getText().toString().isEmpty()) {

                    // The role name is read from the fragment's roleItems, the same list that
                    // showDropdown passes into this adapter.
                    if (MyAccount_Invite_GuestUser.this.roleItems.get(pos).getRoleName().
                            equalsIgnoreCase(tvRole.getText().toString().trim())) {
                        AppLogger.log("MyAccount_Invite_GuestUser", "set Checked true");
                        checkBox.setChecked(true);
                    } else {
                        AppLogger.log("MyAccount_Invite_GuestUser", "set Checked false");
                        checkBox.setChecked(false);
                    }
                }
            }

            final String text = title;

            // A tap marks the row checked and writes the choice into the account or role field.
            // For a role it also sets roleId. It then closes the dialog through the fragment's
            // dropdownDialog field.
            row.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    checkBox.setChecked(true);

                    if (filterMode.equalsIgnoreCase("Account Number")) {
                        tvAccountNo.setText(text);
                    } else {
                        roleId = roleItems.get(pos).getRoleId();
                        tvRole.setText(text);
                    }

                    dropdownDialog.cancel();
                }
            });
            row.row.setTag(pos);
        }

        /**
         * The account list is counted first, then the role list, and 0 if neither is set.
         */
        @Override
        public int b() {
            if (accountNumbers != null)
                return accountNumbers.size();
            if (roleItems != null) {
                return roleItems.size();
            }
            return 0;
        }

        /**
         * Holds the row view, its title text and the CheckedTextView used as the selection mark.
         */
        public class ItemHolder extends RecyclerView.ViewHolder {

            TextView title;
            View row;
            CheckedTextView checkBox;

            public ItemHolder(View view) {
                super(view);
                row = view;
                title = (TextView) view.findViewById(R.id.tv_title);
                checkBox = (CheckedTextView) view.findViewById(R.id.cv_title);
            }
        }
    }

    /**
     * Creates a new dialog on each call and stores it in dropdownDialog, so adapter row taps and
     * the back control can close it. The key "Account" shows the account list and "Role" shows the
     * roles.
     */
    public void showDropdown(final Context cntx, String key) {
        dropdownDialog = new Dialog(cntx, android.R.style.Theme_DeviceDefault_DialogWhenLarge);
        dropdownDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dropdownDialog.setContentView(R.layout.invite_user_dropdown);
        RecyclerView recyclerView = (RecyclerView) dropdownDialog.findViewById(R.id.recycler_view);
        TextView tvTitle = (TextView) dropdownDialog.findViewById(R.id.tv_language);
        TextView tvBack = (TextView) dropdownDialog.findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dropdownDialog.cancel();
            }
        });

        // Only the account branch uses adapterData. The role branch passes roleItems straight to
        // the adapter.
        Object adapterData = new ArrayList<>();
        if (key.equalsIgnoreCase("Account")) {
            tvTitle.setText(getDbHelper().getLabelText("ML_Billing_lbl_AccNum", getSessionToken()));
            adapterData = accountNumbers;
        } else {
            tvTitle.setText(getDbHelper().getLabelText("ML_Role", getSessionToken()));
            adapterData = roleNames;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(w()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (key.equalsIgnoreCase("Role")) {
            recyclerView.setAdapter(new DropdownAdapter(w(), roleItems));
        } else {
            // The mode string must equal the one bindItem and the click listener test, ignoring
            // case, or account rows would be treated as roles.
            recyclerView.setAdapter(new DropdownAdapter(w(), (ArrayList) adapterData, "Account Number"));
        }

        dropdownDialog.setCancelable(true);
        dropdownDialog.show();
    }

    /**
     * Shows a cancellable message with an OK button. Any exception while building or showing the
     * dialog is printed instead of thrown.
     */
    public void showMessage(final String message) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(w());
            builder.setTitle(getDbHelper().getLabelText(c(R.string.Common_Message), getSessionToken()));
            builder.setMessage(message + "")
                    .setCancelable(true)
                    .setPositiveButton(getDbHelper().getLabelText(c(R.string.Common_OK), getSessionToken()), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showOkDialog(final Context context, String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            // Falls back to "Ok" when the localized label is empty.
            String ok = getDbHelper().getLabelText(context.getString(R.string.Common_OK), getSessionToken());
            ok = ok.isEmpty() ? "Ok" : ok;

            builder.setTitle("Message");
            builder.setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                        // Cancels the dialog and navigates back through the host, cast to
                        // Myaccount_Screen. If the cast or navigation throws, the exception is
                        // printed and the screen stays.
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                dialog.cancel();
                                Myaccount_Screen rootActivity = (Myaccount_Screen) w();
                                rootActivity.navigateBack();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            AlertDialog alert = builder.create();
            if (!alert.isShowing()) {
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same fields as a normal invite, but with the given user token in place of the
     * field. The multiple-email branch passes either the picked account's user id or this user's
     * own token.
     */
    private void sendInvite(String userToken) {
        presenter.inviteGuestUser("INVIVE_GUEST_USER_TAG",
                tvAccountNo.getText().toString(),
                etName.getText().toString(),
                roleId,
                etEmail.getText().toString(),
                tvSelectPeriod.getText().toString(),
                userToken,
                getSessionToken(),
                getPrefs().getString(AppHelper.Companion.getInvitePreferenceKey())
        );
    }

    /**
     * Static, so it keeps no reference to the fragment. It writes its result into the static
     * tvSelectPeriod.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog a(Bundle savedInstanceState) {

            DatePickerDialog d = null;
            try {
                final Calendar c = Calendar.getInstance();
                // The initial date is set 24 hours before the current moment by subtracting one
                // day's milliseconds from the calendar time.
                c.setTimeInMillis(c.getTimeInMillis() - TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS));
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                d = new DatePickerDialog(w(), this, year, month, day);
                DatePicker datePicker = d.getDatePicker();
                try {
                    // The earliest selectable date is set to the current time. A failure here is
                    // printed, and the dialog is still returned.
                    datePicker.setMinDate(System.currentTimeMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                datePicker.setCalendarViewShown(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns null if building the dialog threw before d was assigned.
            return d;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                // DatePicker months count from 0, so 1 is added. For example, month 2 and day 7
                // give "3/7/" plus the year, which formatting turns into "03/07/" plus the year.
                Date d = sdf.parse(((month + 1) + "/" + day + "/" + year));
                tvSelectPeriod.setText("" + sdf.format(d));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
