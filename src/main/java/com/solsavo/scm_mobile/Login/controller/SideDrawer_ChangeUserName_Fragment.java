/*
 * Lets a signed-in user replace their user id: onCreateView builds the form, with labels, hints
 * and the new-id input rules taken from ScmDBHelper in the saved language, and a submit listener
 * validates both fields before passing them to RegistrationPresenter.changeUserId under the tag
 * "CHANGE_USER_ID_TAG". The ServiceCallback methods hide the progress dialog that submit opened,
 * and onServiceResponse shows the returned text through showMessageDialog. Pressing that dialog's
 * button clears the saved user id, and logs the user out when the text matches the localized
 * user-name-changed label. onCreateView depends on mcontext, mScmDBhelper, mlanguageCode and
 * globalAccess being set in b().
 */
package com.solsavo.scm_mobile.Login.controller;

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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Login.mvp.presenter.RegistrationPresenter;
import com.solsavo.scm_mobile.Login.mvp.service.ChangePasswordService;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.model.ServiceResponse;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.AppUtils;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.PasswordRequirementUtils;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.customviews.NonScrollListView;

import org.json.JSONException;

public class SideDrawer_ChangeUserName_Fragment extends Fragment implements ServiceCallback {
    boolean isSubmitting = false;
    int retryCount = 0;
    EditText newUserId;
    EditText existingUserId;
    private PreferenceHelper preferenceHelper;
    /**
     * Cast to Activity in both click handlers and in onCreateView's listeners, so the context set
     * in b() must be an Activity for the keyboard and popup helpers to work.
     */
    private Context mcontext;
    private GlobalAccess globalAccess;
    private RegistrationPresenter m_ChangeUserIDPresenter;
    private String mPendingRequestTag = "";
    private String mlanguageCode;
    private ScmDBHelper mScmDBhelper = null;
    private boolean mIsRequestInFlight = false;
    private PasswordRequirementUtils requestState = new PasswordRequirementUtils();
    private RelativeLayout containerLayout = null;
    private NonScrollListView itemList = null;
    private TextView titleText = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


    }

    @Override
    public void b(@Nullable Bundle savedInstanceState) {
        super.b(savedInstanceState);
        try {
            // preferenceHelper is obtained before mlanguageCode is read from it; if any step
            // throws, the catch leaves the remaining fields null, and onCreateView then
            // dereferences them.
            mcontext = w();
            globalAccess = (GlobalAccess) w().getApplicationContext();
            preferenceHelper = PreferenceHelper.getInstance(w());
            mScmDBhelper = ScmDBHelper.getInstance(w());
            mlanguageCode = preferenceHelper.getString(AppUtils2.PreferenceKeys.getLanguageCodeKey());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults to false and is only changed in g() when a saved-state bundle is present.
     */
    boolean isFromLogin = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_change_userid, container,
                false);
        // The fragment passes itself as the callback, so the service results for this request come
        // back to the ServiceCallback methods below.
        m_ChangeUserIDPresenter = new RegistrationPresenter(new ChangePasswordService(),
                this);
        existingUserId = (EditText) view.findViewById(R.id.et_existing_userid);
        newUserId = (EditText) view.findViewById(R.id.et_new_userid);
        submitButton = (Button) view.findViewById(R.id.bt_submit);
        attachmentInfo = (TextAwesome) view.findViewById(R.id.tv_attachment_info);
        existingUserIdLabel = (TextView)view.findViewById(R.id.tv_enter_userid);
        newUserIdLabel = (TextView)view.findViewById(R.id.tv_userid_new);

        existingUserId.setTypeface(Typeface.DEFAULT);
        newUserId.setTypeface(Typeface.DEFAULT);
        // Every visible text is looked up by resource key and language code, so a missing
        // translation shows whatever ScmDBHelper returns for that key.
        existingUserId.setHint(mScmDBhelper.getText(mcontext.getString(R.string.Common_Mandatory), mlanguageCode));
        newUserId.setHint(mScmDBhelper.getText(mcontext.getString(R.string.Common_Mandatory), mlanguageCode));
        existingUserIdLabel.setText(mScmDBhelper.getText(mcontext.getString(R.string.Setting_Existing_User_Id), mlanguageCode));
        newUserIdLabel.setText(mScmDBhelper.getText(mcontext.getString(R.string.Setting_New_User_Id), mlanguageCode));
        submitButton.setText(mScmDBhelper.getText(mcontext.getString(R.string.Common_Submit), mlanguageCode));

        try {
            // Only the new id gets DB-configured maximum length and type rules; the existing id
            // field is left unrestricted.
            AppUtils2.PreferenceKeys.setFieldInputRules(newUserId, Integer.parseInt(mScmDBhelper.getMaxLength("UserID")), Integer.parseInt(mScmDBhelper.getType("UserID")), "UserID");
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Fall back to default rules when the configured values are not numeric
            AppUtils2.PreferenceKeys.setFieldInputRules(newUserId, 15, 2, "UserID");
        }

        attachmentInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The help text is looked up under the same "UserID" field key used for the
                    // length rules and error messages.
                    String label = mScmDBhelper.getHelpIconText("UserID", mlanguageCode);
                    AppUtils2.PreferenceKeys.showInfoPopup((Activity) mcontext, label);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils2.PreferenceKeys.hideKeyboard((Activity) mcontext);


                try {
                    // Counts blank fields, and only the value 2 (both blank) gives the combined
                    // all-blank alert; with exactly one blank the count is 1 and the specific
                    // checks below name the missing field. Whitespace-only input is not counted as
                    // blank.
                    int EMPTY_FIELDS_THRESHOLD = 0;
                    String m_existing_userId = existingUserId.getText().toString();
                    String m_new_userid = newUserId.getText().toString();
                    if (m_existing_userId.equalsIgnoreCase("")) {
                        EMPTY_FIELDS_THRESHOLD++;
                    }
                    if (m_new_userid.equalsIgnoreCase("")) {
                        EMPTY_FIELDS_THRESHOLD++;
                    }
                    if (EMPTY_FIELDS_THRESHOLD > 1) {
                        AppUtils2.PreferenceKeys.showAlert(mcontext, mScmDBhelper.getText(mcontext.getString(R.string.Common_All_Blank_Message), mlanguageCode));
                    } else {
                        // Falls back to 5 when the configured minimum is not numeric. Only the new
                        // id is measured: with a minimum of "6", a new id "abc12" has length 5,
                        // and 5 < 6 gives the invalid-id alert.
                        int UserID_length = 5;
                        try {
                            UserID_length = Integer.parseInt(mScmDBhelper.getMinLength("UserID"));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (m_existing_userId.isEmpty()) {
                            AppUtils2.PreferenceKeys.showAlert(mcontext
                                    , mScmDBhelper.getBlankFieldMessage(mcontext.getString(R.string.Setting_Existing_User_Id), mlanguageCode));
                        } else if (m_new_userid.isEmpty()) {
                            AppUtils2.PreferenceKeys.showAlert(mcontext, mScmDBhelper.getBlankFieldMessage(mcontext.getString(R.string.Setting_New_User_Id), mlanguageCode));
                        } else if (m_new_userid.length() < UserID_length) {
                            AppUtils2.PreferenceKeys.showAlert(mcontext, mScmDBhelper.getInvalidErrorMessage("UserID", mlanguageCode));
                        }
                        else {
                            // The progress dialog is shown before the request; onServiceResponse,
                            // onJsonError and onFailure always hide it, and onResponseReceived
                            // hides it only on a successful response with this tag.
                            ProgressDialogManager.showProgress(mcontext);
                            // This tag string must stay identical to the ones compared in
                            // onServiceResponse and onResponseReceived, or the reply falls into
                            // the generic error branch.
                            m_ChangeUserIDPresenter.changeUserId("CHANGE_USER_ID_TAG", m_new_userid, m_existing_userId);

                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        globalAccess.applyFont((ViewGroup) view);

        return view;
    }


    @Override
    public void onServiceResponse(String response, String tag, int content_length) {
        // Hidden first so the progress dialog never sits on top of the result dialog.
        ProgressDialogManager.hideProgress();
        boolean isSuccess = response != null && response.equalsIgnoreCase(AppConstants.SUCCESS_CODE);
        if (tag.equalsIgnoreCase("CHANGE_USER_ID_TAG")) {
            // The server's reply text is used as the dialog message, so a null reply, the literal
            // text "null" or an empty string is replaced by a fixed apology.
            if(response == null || response.equalsIgnoreCase("null") || response.isEmpty()){
                String msg = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
                showMessageDialog(w(), msg);
            }else {
                showMessageDialog(w(), response);
            }
        } else {
            // Any reply under another tag is shown as an error dialog with the raw response.
            DialogUtils.showErrorDialog(w(), response);
        }
    }

    @Override
    public void onJsonError(JSONException error, String tag) {
        ProgressDialogManager.hideProgress();
    }

    @Override
    public void onFailure(String error, String tag) {
        ProgressDialogManager.hideProgress();

    }

    @Override
    public void onResponseReceived(ServiceResponse serviceResponse, String tag) throws JSONException {
        // A null tag or response, or an unsuccessful response, returns without touching the
        // progress dialog.
        if (null == tag || null == serviceResponse || !serviceResponse.isSuccess()) {
            return;
        } else if (serviceResponse.isSuccess()) {
            switch (tag) {

                case "CHANGE_USER_ID_TAG":
                    ProgressDialogManager.hideProgress();
                    break;

            }
        }
    }

    /**
     * Title and button caption come from GlobalAccess's label map when one exists, otherwise from
     * the DB in the saved language; a null or empty lookup falls back to "Message" and "Ok". For
     * example, a label map without the OK key returns null, which becomes "" and then "Ok".
     */
    public void showMessageDialog(Context mcontext, final String message) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
            String btnCaption = "";
            if (GlobalAccess.getInstance().getLabelMap() != null){
                btnCaption = (String) GlobalAccess.getInstance().getLabelMap().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK));
            }

           else {
                btnCaption = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getLabelText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_OK),
                        PreferenceHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppUtils2.PreferenceKeys.getLanguageCodeKey()));
            }
            if(btnCaption == null){
                btnCaption = "";
            }

            btnCaption = btnCaption.isEmpty() ? "Ok" : btnCaption;
            String title = "";
            if (GlobalAccess.getInstance().getLabelMap() != null){
                title = (String) GlobalAccess.getInstance().getLabelMap().get(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message));

            }

            else {
                title = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getLabelText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Message),
                        PreferenceHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppUtils2.PreferenceKeys.getLanguageCodeKey()));
            }
            if(title == null){
                title = "";
            }

            title = title.isEmpty() ? "Message" : title;
            builder.setTitle(title);

            // The message is rendered as HTML, so tags in the server's reply are interpreted
            // rather than shown literally.
            builder.setMessage(Html.fromHtml(message)).setCancelable(true).setPositiveButton(btnCaption, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, final int id) {
                    dialog.dismiss();
                    // Cleared on every button press, whatever the message said, so the saved user
                    // id is also cleared after an error reply.
                    preferenceHelper.putString(AppUtils2.PreferenceKeys.getSavedUserIdKey(), "");
                    // Compared case-insensitively against the DB label only, not the label map, so
                    // the server's success text has to match that DB translation for the logout to
                    // happen.
                    String usersetting_changed = (ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getLabelText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.usereNmeChanged),
                            PreferenceHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppUtils2.PreferenceKeys.getLanguageCodeKey())));
                    // A successful user id change requires the user to sign in again
                    if (message.equalsIgnoreCase(usersetting_changed)) {
                        AppUtils.logoutUser(preferenceHelper, w());
                    }

                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assigned in onCreateView; they are null until the view has been created.
     */
    Button submitButton;
    TextView newUserIdLabel;
    TextView attachmentInfo;
    TextView existingUserIdLabel;

    @Override
    public void g(@Nullable Bundle savedInstanceState) {
        if(savedInstanceState != null){
            isFromLogin = savedInstanceState.getBoolean("isFromLogin", false);
        }
        super.g(savedInstanceState);
    }
}
