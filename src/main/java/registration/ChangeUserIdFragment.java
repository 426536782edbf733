/*
 * Lets the user change their user ID by entering the current and new IDs. The submit handler
 * checks both fields locally, shows a loading indicator and sends the request through
 * AccountRequests with the tag CHANGE_USER_ID_TAG. The outcome returns through the
 * ResponseListener callbacks, and each of them dismisses the indicator on its own path. onCreate
 * must run before onCreateView because it fills in context, dbHelper, sharedPrefs and the lookup
 * language that the view setup reads. An error for this tag opens showMessageDialog, whose OK
 * button clears the stored login ID and can log the user out.
 */
package registration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PasswordChecks;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.customviews.NonScrollListView;

import app.binding.FragmentChangeUserIdBinding;
import app.login.LoginParser;
import app.network.registration.AccountRequests;
import app.utils.AppUtils;
import api.response.ServiceResponse;
import uiCallbacks.ResponseListener;
import constants.ApiConstants;

import org.json.JSONException;

public class ChangeUserIdFragment extends Fragment implements ResponseListener {
    private FragmentChangeUserIdBinding binding;
    boolean pending = false;
    int count = 0;
    private String message = "";
    private Context context;
    TextView existingUserIdLabel;
    TextView newUserIdLabel;
    private String userId;
    EditText existingUserIdField;
    EditText newUserIdField;
    Button submitButton;
    TextView infoButton;
    private GlobalAccess globalAccess;
    private SharedprefStorage sharedPrefs;
    /**
     * Shows messageText, parsed as HTML, in a cancelable dialog. The title and button labels come
     * from the session cache when it exists, and otherwise from ScmDBHelper in the stored
     * language. A null or empty lookup falls back to "Ok" or "Message". Any exception while
     * building the dialog is printed and no dialog appears.
     */
    public void showMessageDialog(Context mContext, final String messageText) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

            String okText = "";
            if (GlobalAccess.getInstance().getSessionCache() != null) {
                okText = (String) GlobalAccess.getInstance().getSessionCache().
                        get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK));
            } else {
                okText = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().
                        getString(R.string.Common_OK), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getPreference(AppConfig.utils.getLanguageCodeKey()));
            }
            if (okText == null) {
                okText = "";
            }
            // This local variable shadows the field of the same name, so the field is never
            // changed here.
            String message = "";
            if (okText.isEmpty()) {
                okText = "Ok";
            }
            if (GlobalAccess.getInstance().getSessionCache() != null) {
                message = (String) GlobalAccess.getInstance().getSessionCache().
                        get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message));
            } else {
                message = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText
                        (GlobalAccess.getInstance().getApplicationContext()
                                .getString(R.string.Common_Message), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getPreference(AppConfig.utils.getLanguageCodeKey()));
            }
            if (message == null) {
                message = "";
            }
            if (message.isEmpty()) {
                message = "Message";
            }
            builder.setTitle(message);
            builder.setMessage(Html.fromHtml(messageText)).setCancelable(true)
                    .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.dismiss();
                            // The stored login ID is cleared on every OK press, whatever the
                            // message says.
                            sharedPrefs.savePreference(AppConfig.utils.getLoginIdKey(), "");
                            String userNameChangedText = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().
                                    getString(R.string.usereNmeChanged), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getPreference(AppConfig.utils.getLanguageCodeKey()));

                            // The logout happens only when the shown text matches the translated
                            // usereNmeChanged string, ignoring case. For any other message the
                            // user stays on the screen, but the login ID has still been cleared.
                            if (userNameChangedText.equalsIgnoreCase(messageText)) {
                                ThemeUtils.logout(sharedPrefs, getActivity());
                            }
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean loading = false;

    private ScmDBHelper dbHelper = null;
    private AccountRequests presenter;


    @Override
    public void onError(String message, String tag, int statusCode) {
        // The indicator is dismissed before the tag is checked, so it closes for errors from every
        // request.
        ProgressDialogManager.dismissLoading();
        boolean isSessionOut = false;
        if (message.equalsIgnoreCase(ApiConstants.SESSION_OUT)) {
            isSessionOut = true;
        }
        // The tag check ignores case here, while onSuccess compares exactly. Errors for other tags
        // go to the shared error dialog instead of showMessageDialog, so they never clear the
        // login ID.
        if (tag.equalsIgnoreCase("CHANGE_USER_ID_TAG")) {
            // The message is the dialog text. An empty message, or the literal string "null", is
            // replaced by a fixed unavailable-service message.
            final String errorMsg = (message.equalsIgnoreCase("null") || message.isEmpty()) ? "We apologize for the inconvenience but the service is currently unavailable, please try again later." : message;
            showMessageDialog(getActivity(), errorMsg);
        } else {
            AppUtils.showErrorDialog(getActivity(), message);
        }
    }

    @Override
    public void onFailure(JSONException error, String tag) {
        // A JSON parse failure only closes the indicator, and the user sees no message.
        ProgressDialogManager.dismissLoading();
    }

    @Override
    public void onSuccess(ServiceResponse response, String tag) {
        // Only a succeeded response tagged CHANGE_USER_ID_TAG dismisses the loading indicator
        // here. A null tag or response returns with it still showing.
        if (tag == null || response == null) {
            return;
        }
        if (response != null && response.isSucceeded()) {
            // The tag is compared case-sensitively here.
            if (tag.equals("CHANGE_USER_ID_TAG")) {
                ProgressDialogManager.dismissLoading();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            context = getActivity();
            // This cast assumes the application object is a GlobalAccess. onCreateView later uses
            // it to translate the views.
            this.globalAccess = ((GlobalAccess) getActivity().getApplicationContext());
            sharedPrefs = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            // userId holds the stored language-code preference, not an account ID. Every dbHelper
            // text lookup in this fragment uses it as the language argument.
            userId = sharedPrefs.getPreference(AppConfig.utils.getLanguageCodeKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PasswordChecks utils = new PasswordChecks();
    boolean fromLogin = false;
    private RelativeLayout rootLayout = null;
    private NonScrollListView listView = null;
    private TextView titleView = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        binding = FragmentChangeUserIdBinding.inflate(inflater, container, false);
        RelativeLayout rootView = binding.getRoot();
        // The fragment passes itself as the listener, so the results of updateUserId arrive at
        // onError, onFailure, onSuccess or onRequestFailure.
        presenter = new AccountRequests(new LoginParser(), this);
        existingUserIdField = (EditText) rootView.findViewById(R.id.et_existing_userid);
        newUserIdField = (EditText) rootView.findViewById(R.id.et_new_userid);
        submitButton = (Button) rootView.findViewById(R.id.bt_submit);
        infoButton = (TextAwesome) rootView.findViewById(R.id.tv_attachment_info);
        existingUserIdLabel = (TextView) rootView.findViewById(R.id.tv_enter_userid);
        newUserIdLabel = rootView.findViewById(R.id.tv_userid_new);
        existingUserIdField.setTypeface(Typeface.DEFAULT);
        newUserIdField.setTypeface(Typeface.DEFAULT);
        // Both hints, the two labels and the button text are looked up by resource-string key in
        // the stored language.
        existingUserIdField.setHint(dbHelper.getText(context.getString(R.string.Common_Mandatory), userId));
        newUserIdField.setHint(dbHelper.getText(context.getString(R.string.Common_Mandatory), userId));
        existingUserIdLabel.setText(dbHelper.getText(context.getString(R.string.Setting_Existing_User_Id), userId));
        newUserIdLabel.setText(dbHelper.getText(context.getString(R.string.Setting_New_User_Id), userId));
        submitButton.setText(dbHelper.getText(context.getString(R.string.Common_Submit), userId));
        try {
            // The maximum length and validation type of the new-ID field come from the "UserID"
            // field configuration. For example, "20" and "1" give a 20-character limit with type
            // 1.
            int maxLen = Integer.parseInt(dbHelper.getMaxLength("UserID"));
            int validationType = Integer.parseInt(dbHelper.getType("UserID"));
            AppConfig.utils.applyInputFilters(newUserIdField, maxLen, validationType, "UserID");
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // If either configured value is not a number, the field falls back to a limit of 15
            // and validation type 2. Only the new-ID field gets filters, so the existing-ID field
            // has no limit.
            AppConfig.utils.applyInputFilters(newUserIdField, 15, 2, "UserID");
        }
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String key = "UserID";
                    // Shows the help text configured for the "UserID" field in the stored
                    // language.
                    String alertMessage = dbHelper.getHelpIconText(key, userId);
                    AppConfig.utils.showAlertDialog((Activity) context, alertMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.utils.hideKeyboard((Activity) context);
                try {
                    String existingUserId = existingUserIdField.getText().toString();
                    String newuserId = newUserIdField.getText().toString();
                    // blankCount reaches 2 only when both fields are empty. In that case one
                    // combined message is shown instead of a message per field.
                    int blankCount = 0;
                    if (existingUserId.equalsIgnoreCase("")) {
                        blankCount++;
                    }
                    if (newuserId.equalsIgnoreCase("")) {
                        blankCount++;
                    }
                    if (blankCount > 1) {
                        AppConfig.utils.showAlertDialog(context, dbHelper.getText(context.getString(R.string.Common_All_Blank_Message), userId));
                    } else {
                        // Despite its name, maxLen holds the configured minimum length for
                        // "UserID". It defaults to 5 when the value is not a number.
                        int maxLen = 5;
                        try {
                            maxLen = Integer.parseInt(dbHelper.getMinLength("UserID"));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            maxLen = 5;
                        }
                        // The checks run in order, and only the first failing one shows its alert.
                        // For example, if the existing ID is "abc", the new ID is "abcd" and the
                        // minimum is 6, both fields are filled, 4 < 6, and the invalid-ID message
                        // appears.
                        if (existingUserId.isEmpty()) {
                            AppConfig.utils.showAlertDialog(context, dbHelper.getTranslation(context.getString(R.string.Setting_Existing_User_Id), userId));
                        } else if (newuserId.isEmpty()) {
                            AppConfig.utils.showAlertDialog(context, dbHelper.getTranslation(context.getString(R.string.Setting_New_User_Id), userId));
                        } else if (newuserId.length() < maxLen) {
                            AppConfig.utils.showAlertDialog(context, dbHelper.getInvalidErrorMessage("UserID", userId));
                        } else {
                            // The indicator is shown only when a request is actually sent. One of
                            // the callbacks must dismiss it.
                            ProgressDialogManager.showLoading(context);
                            // The new ID is passed before the existing ID.
                            presenter.updateUserId("CHANGE_USER_ID_TAG", newuserId, existingUserId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // translateViews runs after all the texts and listeners are set.
        globalAccess.translateViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding drops the reference to the destroyed view hierarchy. The EditText
        // and Button fields still point at the old views.
        binding = null;
    }

    @Override
    public void setArguments(Bundle savedInstanceState) {
        // When the bundle is null, fromLogin stays at its current value, which is false for a new
        // instance. The flag is read before the bundle is handed to the superclass.
        if (savedInstanceState != null) {
            fromLogin = savedInstanceState.getBoolean("isFromLogin", false);
        }
        super.setArguments(savedInstanceState);
    }

    @Override
    public void onRequestFailure(String message, String tag) {
        // A request failure only closes the indicator and shows no message.
        ProgressDialogManager.dismissLoading();
    }


}
