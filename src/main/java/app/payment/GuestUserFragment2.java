/*
 * Drives a form for inviting a guest user to an account, or for editing an existing guest's
 * invitation, and offers resend and revoke for that guest. onCreateView wires the views, shows the
 * loading indicator and asks the presenter for accounts. The account reply in onSuccess starts the
 * role request, and the role reply chooses edit mode when a GuestUser argument is present and
 * invite mode when it is not. Every server reply comes back through onSuccess, onError or
 * onFailure and is told apart by its string request tag. The guestUserId field is what the submit
 * button reads: null sends an invite, anything else sends an update. A static date-picker dialog
 * writes into the static periodView, and a list dialog backed by SelectionAdapter fills the
 * account and role fields.
 */
package app.payment;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.myaccount.controller.GuestUserTermsAndCondition;
import com.solsavo.scm_mobile.myaccount.controller.Myaccount_Screen;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;

import app.adapters.ActivityRecyclerAdapter;
import app.base.BaseActivity;
import app.binding.InviteGuestUserBinding;
import app.binding.InviteUserDropdownBinding;
import app.binding.ListItemBinding;
import constants.ApiConstants;
import app.dialogs.AccountChooserDialog;
import app.model.AccountItem;
import model.GuestUser;
import app.model.OptionItem;
import presenter.AccountPresenter;
import repository.AccountRepository;
import app.utils.AppUtils;
import app.utils.DebugLog;
import api.response.ServiceResponse;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * Acts as the presenter's ResponseListener, so every request started here reports back to this
 * same fragment instance.
 */
public class GuestUserFragment2 extends BaseFragment implements ResponseListener {
    /**
     * Recreated on every showSelectionDialog call; the adapter's row click cancels whichever
     * dialog is stored here.
     */
    private Dialog selectionDialog;
    /**
     * Role options from the GET_USER_ROLE_TAG reply, each read as an OptionItem; both the role
     * adapter and its checked-state test index into this list.
     */
    private ArrayList roleList;
    private ArrayList roleOptions;
    /**
     * Account numbers as plain strings from the GET_USER_ACCOUNT_TAG reply; it stays null until
     * that reply arrives, and until then the account dialog shows no rows.
     */
    private ArrayList accountList;
    private InviteUserDropdownBinding selectionBinding;
    private TextView accountNoView;
    private EditText emailField;
    private TextView roleView;
    /**
     * Static so the static DatePickerFragment can write the picked date into it; it holds the view
     * of the most recently created fragment instance.
     */
    static TextView periodView;
    private EditText nameField;
    public Button submitButton;
    private LinearLayout accountLayout;
    private LinearLayout accessPeriodLayout;
    /**
     * Empty until onCreateView reads the stored account key from shared preferences. It is used to
     * fetch accounts and is sent as the primary account with invites and updates.
     */
    private String userAccountKey = "";
    private TextView revokeView;
    /**
     * Assigned only in the role-reply branch of onSuccess, from the GuestUser argument; the revoke
     * click and onResume use it to tell whether a guest is loaded.
     */
    private GuestUser guestUser;
    private TextAwesome accountArrow;
    private TextAwesome roleArrow;
    /**
     * Sent with every invite and update. fillForm sets it from the loaded guest, and a pick in the
     * role dialog sets it from that option's code; it stays null if neither has happened.
     */
    private String accessPeriodCode;
    private TextView invitationDateText, registrationStatusText;
    private TextView termsView;
    private InviteGuestUserBinding layoutBinding;
    private CheckBox termsCheckBox;
    /**
     * Read from the arguments in onCreateView so the invitation details appear at once, before the
     * role reply sets guestUser.
     */
    GuestUser initialGuestUser = null;
    private LinearLayout invitationDateLayout;
    private LinearLayout registrationStatusLayout;
    private View invitationDateDivider;
    private View registrationStatusDivider;
    private LinearLayout resendLayout;
    /**
     * Null means invite mode. showGuestDetails sets it from a loaded guest, and the submit button
     * then calls updateUser instead of inviteUser.
     */
    private String guestUserId;
    private LinearLayout roleLayout;
    private AccountPresenter guestUserPresenter;

    @Override
    public void onRequestFailure(String message, String tag) {

    }

    /**
     * Sends the same invite request as the submit button, but takes the primary account from the
     * parameter. The multiple-email branch of onSuccess supplies either the chosen account's
     * number or userAccountKey. The reply arrives under INVIVE_GUEST_USER_TAG and ends in the
     * message dialog.
     */
    private void inviteGuestUser(String primaryAccountNumber) {
        String language = getLanguageCode();
        String deviceId = getSharedPref().getPreferenceValue(AppConfig.utils.getDeviceIdKey());
        guestUserPresenter.inviteUser("INVIVE_GUEST_USER_TAG", accountNoView.getText().toString(), nameField.getText().toString(), accessPeriodCode, emailField.getText().toString(), periodView.getText().toString(), primaryAccountNumber, language, deviceId);
    }

    /**
     * Called with null in invite mode and with a guest in edit mode. Both paths set guestUserId,
     * so this call decides whether submit later invites or updates.
     */
    private void showGuestDetails(GuestUser guestUser) {
        if (guestUser == null) {
            invitationDateLayout.setVisibility(View.GONE);
            registrationStatusLayout.setVisibility(View.GONE);
            invitationDateDivider.setVisibility(View.GONE);
            registrationStatusDivider.setVisibility(View.GONE);
            guestUserId = null;
        } else {
            invitationDateLayout.setVisibility(View.VISIBLE);
            registrationStatusLayout.setVisibility(View.VISIBLE);
            invitationDateDivider.setVisibility(View.VISIBLE);
            registrationStatusDivider.setVisibility(View.VISIBLE);
            invitationDateText.setText(guestUser.getInvitationDate());
            registrationStatusText.setText(guestUser.getRegistrationStatus());
            guestUserId = String.valueOf(guestUser.getGuestUserId());

            // Resend shows only for status code "2". The permission check below can still hide it,
            // so both conditions must hold.
            if(guestUser.getStatusCode().equalsIgnoreCase("2"))
                resendLayout.setVisibility(View.VISIBLE);
            else resendLayout.setVisibility(View.GONE);

            // Runs after the status test so that a missing permission overrides a visible resend.
            if(!GlobalAccess.getInstance().hasAccess("MyAccount.GuestUser.ResendButton.EditOnly"))
                resendLayout.setVisibility(View.GONE);

            resendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BaseActivity) getActivity()).showLoadingIndicator();
                    if (accountNoView.getText().toString() != null && nameField.getText().toString() != null
                            && roleView.getText().toString() != null && emailField.getText().toString() != null) {
                        // The guest id is sent in its string form. The reply comes back under
                        // RESEND_GUEST_USER_TAG, and its message dialog also hides the loading
                        // indicator shown above.
                        guestUserPresenter.resendInvite("RESEND_GUEST_USER_TAG", ""+guestUser.getGuestUserId(), getLanguageCode());
                    }

                }
            });
        }
    }

    /**
     * Puts the loaded guest into the form for editing and locks the email and account afterwards.
     * The role name is read from the field guestUser, which the role-reply branch assigns just
     * before calling this, so the parameter and the field are the same object there.
     */
    private void fillForm(GuestUser guestUser) {
        nameField.setText(guestUser.getName());
        accountNoView.setText(guestUser.getAccountNumber());
        emailField.setText(guestUser.getEmail());
        accessPeriodCode = guestUser.getAccessPeriodCode() + "";
        emailField.setEnabled(false);
        accountLayout.setClickable(false);
        periodView.setText(guestUser.getAccessPeriodLabel());
        roleView.setText(this.guestUser.getRoleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The revoke button lives in the activity's action bar, not in this layout. On every
        // resume it shows only for a loaded guest with the revoke permission.
        if (guestUser != null && GlobalAccess.getInstance().hasAccess("MyAccount.GuestUser.RevokeButton.EditOnly")) {
            revokeView.setVisibility(View.VISIBLE);
        } else {
            revokeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String error, String requestTag, int statusCode) {
        ((BaseActivity) getActivity()).hideLoadingIndicator();
        // Only the no-internet marker, compared case-insensitively, gets the retry dialog. Any
        // other error is shown, and the screen then navigates back.
        if (error.equalsIgnoreCase(ApiConstants.NO_INTERNET_ERROR)) {
            ((BaseActivity) getActivity()).postNoInternetDialog(getActivity());
        } else {
            AppUtils.showErrorAndNavigateBack(getActivity(), error);
        }
    }

    @Override
    public void onFailure(JSONException e, String requestTag) {
        ((BaseActivity) getActivity()).hideLoadingIndicator();
        // Falls back to an empty message when the exception or its message is null, so the dialog
        // is always given a string.
        AppUtils.showErrorDialog(getActivity(), e != null && e.getMessage() != null ? e.getMessage() : "");
    }

    @Override
    public void onSuccess(ServiceResponse response, String requestTag) {

        // A missing response, a missing tag or an unsucceeded reply stops here for every request.
        // The indicator is hidden so it can't stay on screen, and the error text is empty when the
        // response itself is null.
        if (response == null || requestTag == null || !response.isSucceeded()) {
            ((BaseActivity) getActivity()).hideLoadingIndicator();
            AppUtils.showErrorDialog(getActivity(), response != null ? response.getErrorMessage() : "");
            return;
        }

        // Each tag matches one presenter call made in this fragment. An unmatched tag falls
        // through the switch and does nothing, leaving the indicator as it was.
        switch (requestTag) {
            case "GET_USER_ACCOUNT_TAG":
                accountList = (ArrayList) response.getData();
                // Chains the role request, so the indicator shown in onCreateView stays up through
                // both calls and is hidden only in the role branch.
                guestUserPresenter.fetchRoles("GET_USER_ROLE_TAG", getLanguageCode());
                break;

            case "GET_USER_ROLE_TAG":
                roleList = (ArrayList) response.getData();
                // A GuestUser argument means edit mode: the form is filled, the button is labelled
                // as an update, and revoke and submit follow their permissions. Without the
                // argument the button reads submit and revoke stays hidden.
                if (getArguments() != null && getArguments().getSerializable("GuestUser") != null) {
                    guestUser = (GuestUser) getArguments().getSerializable("GuestUser");
                    fillForm(guestUser);
                    if (!GlobalAccess.getInstance().hasAccess("MyAccount.GuestUser.RevokeButton.EditOnly")) {
                        revokeView.setVisibility(View.GONE);
                    } else {
                        revokeView.setVisibility(View.VISIBLE);
                    }
                    submitButton.setText(getDbHelper().getText("ML_ACCOUNT_Button_Update", getLanguageCode()));
                    // Repeats the details shown earlier from initialGuestUser, now for the guest
                    // read here, and attaches the resend handler again.
                    showGuestDetails(guestUser);

                    if (!GlobalAccess.getInstance().hasAccess("MyAccount.GuestUser.EditButton.EditOnly")) {
                        submitButton.setVisibility(View.GONE);
                    } else
                        submitButton.setVisibility(View.VISIBLE);

                } else {
                    if (!GlobalAccess.getInstance().hasAccess("MyAccount.GuestUser.InviteUserButton.EditOnly")) {
                        submitButton.setVisibility(View.GONE);
                    } else
                        submitButton.setVisibility(View.VISIBLE);
                    revokeView.setVisibility(View.GONE);
                    submitButton.setText(getDbHelper().getText("ML_OTP_Btn_Submit", getLanguageCode()));
                }
                ((BaseActivity) getActivity()).hideLoadingIndicator();



                break;
            case "INVIVE_GUEST_USER_TAG":
                ((BaseActivity) getActivity()).hideLoadingIndicator();
                // Invites and updates share this tag, so both end here; closing the message pops
                // the back stack.
                showMessageDialog(getActivity(), response.getMessage());
                break;

            case "REVOKE_GUEST_ACCESS_TAG":
                ((BaseActivity) getActivity()).hideLoadingIndicator();
                showMessageDialog(getActivity(), response.getMessage());
                break;
            case "RESEND_GUEST_USER_TAG":
                ((BaseActivity) getActivity()).hideLoadingIndicator();
                showMessageDialog(getActivity(), response.getMessage());
                break;
            case "MYACCOUNT_CHECK_MULTIPLE_EMAILADDRESS":
                // The reply data is cast to a list of AccountItem. With two or more accounts the
                // user picks one; with zero or one, the stored account key is used. Example: three
                // accounts open the chooser, and picking the second sends that account's number as
                // the primary account.
                ArrayList<AccountItem> accounts = (ArrayList<AccountItem>) response.getData();
                if (accounts != null && accounts.size() > 1) {
                    new AccountChooserDialog(getActivity()).show(accounts, new AccountChooserDialog.OnAccountSelectedListener() {
                        @Override
                        public void onAccountSelected(AccountItem account) {
                            // A null pick counts as a cancel: the indicator is hidden and no
                            // invite is sent.
                            if (account == null) {
                                ((BaseActivity) getActivity()).hideLoadingIndicator();
                                return;
                            }
                            String accountNumber = account.getAccountNumber();
                            inviteGuestUser(accountNumber);
                        }
                    });
                } else {
                    inviteGuestUser(userAccountKey);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        layoutBinding = InviteGuestUserBinding.inflate(inflater, container, false);
        // Inflate the layout for this fragment
        final RelativeLayout mainView = layoutBinding.getRoot();
        // The revoke control is the activity's plus button, looked up on the activity rather than
        // in this layout, and given the trash glyph. It starts hidden until a guest is loaded.
        revokeView = (TextView) getActivity().findViewById(R.id.btn_Plus);
        revokeView.setText(getText(R.string.scm_notification_trash));
        revokeView.setVisibility(View.GONE);
        hideEditMode();

        userAccountKey = getSharedPref().getPreferenceValue(AppConfig.utils.getUserAccountKey());
        accountArrow = (TextAwesome) mainView.findViewById(R.id.acc_no_arrow);
        roleArrow = (TextAwesome) mainView.findViewById(R.id.role_arrow);
        Bundle bundle = getArguments();
        // Any arguments bundle hides the account arrow, matching fillForm, which makes the account
        // row unclickable.
        if (bundle != null) {
            initialGuestUser = (GuestUser) bundle.getSerializable("GuestUser");
            accountArrow.setVisibility(View.GONE);
        } else {
            accountArrow.setVisibility(View.VISIBLE);
        }
        // Must run before the getText lookups below, which read the translated hints through this
        // helper.
        setDbHelper(ScmDBHelper.getInstance(getActivity()));
        accountLayout = (LinearLayout) mainView.findViewById(R.id.ll_account_no);
        accessPeriodLayout = (LinearLayout) mainView.findViewById(R.id.ll_accessPeriod);
        accountNoView = (TextView) mainView.findViewById(R.id.tv_account_no);
        termsCheckBox = (CheckBox) mainView.findViewById(R.id.cb_termsCondition);
        accountNoView.setHint(getDbHelper().getText("ML_SERVICE_Place_Mandatory", getLanguageCode()));
        submitButton = (Button) mainView.findViewById(R.id.btn_Submit);
        periodView = (TextView) mainView.findViewById(R.id.tv_select_period);
        periodView.setHint(getDbHelper().getText("ML_SERVICE_Place_Optional", getLanguageCode()));
        roleView = (TextView) mainView.findViewById(R.id.tv_selecterole);
        roleView.setHint(getDbHelper().getText("ML_SERVICE_Place_Mandatory", getLanguageCode()));
        nameField = (EditText) mainView.findViewById(R.id.et_Name);
        nameField.setHint(getDbHelper().getText("ML_SERVICE_Place_Mandatory", getLanguageCode()));
        emailField = (EditText) mainView.findViewById(R.id.et_Email_ID);
        emailField.setHint(getDbHelper().getText("ML_SERVICE_Place_Mandatory", getLanguageCode()));
        roleLayout = (LinearLayout) mainView.findViewById(R.id.ll_RoleLayout);
        invitationDateLayout = (LinearLayout) mainView.findViewById(R.id.ll_invitationdate);
        registrationStatusLayout = (LinearLayout) mainView.findViewById(R.id.ll_registration_status);
        invitationDateDivider = (View) mainView.findViewById(R.id.div_invitationDate);
        registrationStatusDivider = (View) mainView.findViewById(R.id.div_registrationstatus);
        invitationDateText = (TextView) mainView.findViewById(R.id.tv_invitationdate_txt);
        registrationStatusText = (TextView) mainView.findViewById(R.id.tv_registration_status);
        termsView = (TextView) mainView.findViewById(R.id.tv_termsCondition);
        resendLayout = (LinearLayout) mainView.findViewById(R.id.ll_resend);

        termsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), GuestUserTermsAndCondition.class));

            }
        });

        // The presenter reports back to this fragment. The account fetch starts the
        // account-then-role chain handled in onSuccess.
        guestUserPresenter = new AccountPresenter(new AccountRepository(), this);
        ((BaseActivity) getActivity()).showLoadingIndicator();
        guestUserPresenter.fetchAccounts("GET_USER_ACCOUNT_TAG", userAccountKey);

        accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectionDialog(getActivity(), "Account");
            }
        });
        roleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectionDialog(getActivity(), "Role");
            }
        });
        accessPeriodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap creates a new picker and shows it through the activity's fragment
                // manager; the result goes straight into periodView.
                DatePickerFragment newDateDialog = new DatePickerFragment();
                newDateDialog.show(getActivity().getSupportFragmentManager(), "datePicker");
            }
        });

        // Allow only letters, digits, underscores and spaces; otherwise drop the last character
        nameField.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence src, int start,
                                       int end, Spanned dst, int dstart, int dend) {
                // Empty input covers deletions, which must always pass.
                if (src.toString().equals("") || src.length() == 0) {
                    return src;
                }
                if (src.toString().matches("[A-Za-z0-9_ ]+")) {
                    return src;
                }
                // Returning a shorter text replaces the input. For a single typed character such
                // as "-", this gives an empty string, so the key press adds nothing.
                return src.toString().substring(0, (src.toString().length() - 1));
            }
        }});

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // All four fields and the terms checkbox must be filled before the email format is
                // checked.
                if (!accountNoView.getText().toString().isEmpty() &&
                        !nameField.getText().toString().isEmpty() &&
                        !roleView.getText().toString().isEmpty() &&
                        !emailField.getText().toString().isEmpty() && termsCheckBox.isChecked()) {

                    if(AppUtils.isValidEmail(emailField.getText().toString()))
                    {
                        ((BaseActivity) getActivity()).showLoadingIndicator();


                        String language = getLanguageCode();

                        // guestUserId picks the call: null, as left by showGuestDetails(null),
                        // means a new invite; otherwise the existing guest is updated. Both calls
                        // use the same tag, so both end in the message dialog.
                        if (guestUserId == null) {
                            guestUserPresenter.inviteUser("INVIVE_GUEST_USER_TAG", accountNoView.getText().toString(), nameField.getText().toString(), accessPeriodCode, emailField.getText().toString(), periodView.getText().toString(), userAccountKey, language, getSharedPref().getPreferenceValue(AppConfig.utils.getDeviceIdKey()));
                        } else {
                            guestUserPresenter.updateUser("INVIVE_GUEST_USER_TAG", accountNoView.getText().toString(), nameField.getText().toString(), accessPeriodCode, emailField.getText().toString(), periodView.getText().toString(), userAccountKey, language, guestUserId, getSharedPref().getPreferenceValue(AppConfig.utils.getDeviceIdKey()));
                        }

                    }else{
                        emailField.requestFocus();
                        showErrorDialog(getDbHelper().getTranslation(getString(R.string.Reg_BlankEmail),getLanguageCode()));
                    }

                } else {
                    // Counts the missing inputs, the unchecked box included, to choose between one
                    // generic message and a field-specific one. Example: name and email blank
                    // gives 2 and the generic warning; only the box unchecked gives 1 and the
                    // terms message.
                    int numBlanks = 0;
                    if (accountNoView.getText().toString().isEmpty())
                        numBlanks++;

                    if (nameField.getText().toString().isEmpty())
                        numBlanks++;

                    if (roleView.getText().toString().isEmpty())
                        numBlanks++;

                    if (emailField.getText().toString().isEmpty())
                        numBlanks++;

                    if (!termsCheckBox.isChecked())
                        numBlanks++;

                    if (numBlanks > 1) {
                        AppConfig.utils.showWarningDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_All_Blank_Message), getLanguageCode()));
                        return;
                    }

                    // With exactly one blank, the checks below run in form order, and the first
                    // match shows its message and takes focus.
                    if (accountNoView.getText().toString().isEmpty()) {
                        accountNoView.requestFocus();
                        showErrorDialog(getDbHelper().getText(getString(R.string.MyAccount_AccountNumberBlank), getLanguageCode()));
                        return;
                    }

                    if (nameField.getText().toString().isEmpty()) {
                        nameField.requestFocus();
                        showErrorDialog(getDbHelper().getTranslation(getString(R.string.MyAccount_NameBlank), getLanguageCode()));
                        return;
                    }


                    if (roleView.getText().toString().isEmpty()) {
                        roleView.requestFocus();
                        showErrorDialog(getDbHelper().getTranslation(getString(R.string.Role_Blank), getLanguageCode()));
                        return;
                    }

                    if (emailField.getText().toString().isEmpty()) {
                        emailField.requestFocus();
                        showErrorDialog(getDbHelper().getTranslation(getString(R.string.Reg_BlankEmail), getLanguageCode()));
                        return;
                    }


                    if (!termsCheckBox.isChecked()) {
                        termsCheckBox.requestFocus();
                        showErrorDialog(getDbHelper().getTranslation(getString(R.string.ConnectMe_Term_Condition), getLanguageCode()));
                        return;
                    }

                }

            }
        });

        // Guarded because the button exists before any guest is loaded, and confirmRevoke reads
        // guestUser's id.
        revokeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (guestUser != null) {
                    confirmRevoke(getActivity());
                }
            }
        });

        // Shows or hides the invitation details now, from the arguments and before any network
        // reply. A null argument leaves guestUserId null, which means invite mode.
        showGuestDetails(initialGuestUser);
        // Translates the labels of the whole inflated tree after every view has been configured.
        getGlobalAccess().translateViews(mainView);

        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the binding references once the view tree is destroyed.
        layoutBinding = null;
        selectionBinding = null;
    }

    /**
     * Shows a cancelable dialog with a translated title and OK label. The message is joined to an
     * empty string, so a null message shows as "null". Any exception while building or showing the
     * dialog is printed and swallowed.
     */
    public void showErrorDialog(String strErrorMsg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()));
            builder.setMessage("" + strErrorMsg)
                    .setCancelable(true)
                    .setPositiveButton(getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), new DialogInterface.OnClickListener() {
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



    /**
     * Asks for confirmation before revoking. The dialog can't be cancelled by back or an outside
     * touch, so the user must press yes or no. It needs guestUser to be set, which the revoke
     * click handler checks first.
     */
    public void confirmRevoke(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String sysMsg = getDbHelper().getText(getActivity().getResources().getString(R.string.Setting_TCPA_Confirmation), getLanguageCode());
        builder.setTitle(sysMsg);
        sysMsg = getDbHelper().getText(getActivity().getResources().getString(R.string.ML_revokeaccess), getLanguageCode());
        builder.setMessage(sysMsg)
                .setCancelable(false)
                .setPositiveButton(getDbHelper().getText(getActivity().getResources().getString(R.string.Common_Yes), getLanguageCode()), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                        ((BaseActivity) getActivity()).showLoadingIndicator();

                        // The reply arrives under REVOKE_GUEST_ACCESS_TAG, and its message dialog
                        // pops the back stack.
                        guestUserPresenter.revokeAccess("REVOKE_GUEST_ACCESS_TAG", "" + guestUser.getGuestUserId(), getLanguageCode());
                    }
                });

        builder.setNegativeButton(getDbHelper().getText(getActivity().getResources().getString(R.string.Common_No), getLanguageCode()), new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Builds a new binding and dialog on each call. Type "Account", compared case-insensitively,
     * lists accountList with the account adapter; a type of "Role" lists roleList with the role
     * adapter.
     */
    public void showSelectionDialog(Context context, String type) {
        selectionBinding = InviteUserDropdownBinding.inflate(this.getLayoutInflater());
        selectionDialog = new Dialog(context, android.R.style.Theme_DeviceDefault_DialogWhenLarge);
        selectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        selectionDialog.setContentView(selectionBinding.getRoot());
        RecyclerView recyclerView = (RecyclerView) selectionDialog.findViewById(R.id.recycler_view);

        TextView textView = (TextView) selectionDialog.findViewById(R.id.tv_language);
        TextView back_button = (TextView) selectionDialog.findViewById(R.id.tv_back);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectionDialog.cancel();
            }
        });

        ArrayList items = new ArrayList();
        if (type.equalsIgnoreCase("Account")) {
            items = accountList;
            textView.setText(getDbHelper().getText("ML_Billing_lbl_AccNum", getLanguageCode()));
        } else {
            items = roleOptions;
            textView.setText(getDbHelper().getText("ML_Role", getLanguageCode()));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The role adapter uses the two-argument constructor, which leaves selectionType empty.
        // The account adapter gets "Account Number", the value bindItem tests for.
        if (type.equalsIgnoreCase("Role")) {
            recyclerView.setAdapter(new SelectionAdapter(getActivity(), roleList));
        } else {
            recyclerView.setAdapter(new SelectionAdapter(getActivity(), items, "Account Number"));
        }
        selectionDialog.setCancelable(true);
        selectionDialog.show();
    }

    /**
     * Lists either account numbers or role options, depending on which constructor ran. A row
     * click writes the choice into the fragment's views and closes selectionDialog.
     */
    public class SelectionAdapter extends ActivityRecyclerAdapter {
        String selectionType;
        ArrayList accountNumbers;
        ArrayList roleItems;
        private ListItemBinding itemBinding;


        public SelectionAdapter(Activity activity, ArrayList items, String type) {
            super(activity);
            this.accountNumbers = items;
            this.selectionType = type;
        }

        public SelectionAdapter(Activity activity, ArrayList roleItems) {
            super(activity);
            selectionType = "";
            this.roleItems = roleItems;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final SelectionViewHolder radioViewHolder = (SelectionViewHolder) holder;
            bindItem(radioViewHolder, position);
        }

        @Override
        public SelectionAdapter.SelectionViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            itemBinding = ListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            final LinearLayout mainView = itemBinding.getRoot();
            return new SelectionViewHolder(mainView);
        }

        /**
         * Account numbers win when set. An account adapter built before the accounts arrived holds
         * null here and shows no rows.
         */
        @Override
        public int getItemCount() {
            if (accountNumbers != null)
                return accountNumbers.size();
            else if (roleItems != null)
                return roleItems.size();
            else return 0;
        }

        public class SelectionViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            TextView titleText;
            CheckedTextView checkedText;

            public SelectionViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                titleText = (TextView) itemView.findViewById(R.id.tv_title);
                checkedText = (CheckedTextView) itemView.findViewById(R.id.cv_title);
            }
        }

        /**
         * Titles come from OptionItem labels in role mode and from plain strings in account mode.
         * The check mark compares the row with the field's current text, case-insensitively and
         * ignoring surrounding spaces, and is changed only when that field has text.
         */
        public void bindItem(SelectionViewHolder holder, final int position) {
            String title;
            if (roleItems != null)
                title = ((OptionItem) roleItems.get(position)).getLabel();
            else
                title = (String) accountNumbers.get(position);

            holder.titleText.setText(title);

            holder.rootView.setTag(position);
            final CheckedTextView checkedText = holder.checkedText;

            final String selectedText = title;

            if (selectionType.equalsIgnoreCase("Account Number")) {
                if (!accountNoView.getText().toString().isEmpty()) {
                    if (accountNoView.getText().toString().trim().equalsIgnoreCase((String) accountNumbers.get(position))) {
                        checkedText.setChecked(true);
                    } else checkedText.setChecked(false);
                }
            } else {
                if (!roleView.getText().toString().isEmpty()) {
                    if (((OptionItem) roleList.get(position)).getLabel().equalsIgnoreCase(roleView.getText().toString().trim())) {
                        DebugLog.logDebug("MyAccount_Invite_GuestUser", "set Checked true");
                        checkedText.setChecked(true);
                    } else
                        {
                            DebugLog.logDebug("MyAccount_Invite_GuestUser","set Checked false");
                            checkedText.setChecked(false);
                        }
                }
            }
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (int) view.getTag();
                    checkedText.setChecked(true);
                    if (selectionType.equalsIgnoreCase("Account Number")) {
                        accountNoView.setText(selectedText);
                    } else {
                        // A role pick stores the option's code in accessPeriodCode, the value
                        // later sent with invites and updates.
                        accessPeriodCode = ((OptionItem) roleItems.get(position)).getCode();
                        roleView.setText(selectedText);
                    }
                    // Cancels the dialog stored in the fragment, which is the one showing this
                    // list.
                    selectionDialog.cancel();
                }
            });
            holder.rootView.setTag(position);
        }
    }


    /**
     * A static nested DialogFragment with no reference to the enclosing fragment; it reaches the
     * form only through the static periodView.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            DatePickerDialog dpg = null;
            try {
                // Start the picker one day before the current date
                Calendar cal = Calendar.getInstance();
                // Subtracting one day in milliseconds, 86400000, moves the starting date back by a
                // day.
                long myTime = cal.getTimeInMillis() - TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
                cal.setTimeInMillis(myTime);


                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                dpg = new DatePickerDialog(getActivity(), this, year, month, day);
                final DatePicker datePicker = dpg.getDatePicker();
                try {
                    // The minimum is the current moment, which is later than the starting date, so
                    // days before today can't be picked.
                    datePicker.setMinDate(System.currentTimeMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                datePicker.setCalendarViewShown(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns null if anything above throws.
            return dpg;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            try {
                DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                // The picker's month is zero-based, hence the +1. Parsing and formatting with the
                // same pattern pads the parts to two digits. Example: month 0 and day 5 become
                // "1/5/" plus the year, shown as "01/05/" plus the four-digit year.
                Date date = formatter.parse((month + 1) + "/" + day + "/" + year);
                periodView.setText("" + formatter.format(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a non-cancelable success message whose OK closes the dialog and pops the
     * Myaccount_Screen back stack, so every successful invite, update, resend or revoke leaves
     * this screen. The OK label falls back to "Ok" when the translation is empty, and the title is
     * always the literal "Message".
     */
    public void showMessageDialog(final Context ctx, String msg) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            String translatedOk = getDbHelper().getText(ctx.getString(R.string.Common_OK), getLanguageCode());
            String okLabel = "Ok";
            if (!translatedOk.isEmpty()) {
                okLabel = translatedOk;
            }
            builder.setTitle("Message");
            builder.setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(okLabel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog,
                                                    int id) {
                                    // If the host activity is not a Myaccount_Screen the cast
                                    // throws; the catch prints the exception after the dialog has
                                    // already been cancelled.
                                    try {
                                        dialog.cancel();
                                        ((Myaccount_Screen) getActivity()).popBackStack();
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                }
                            });

            final Dialog dialog = builder.create();
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
