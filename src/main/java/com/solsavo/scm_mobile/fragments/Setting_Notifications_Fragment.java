/*
 * Shows notification preference toggles for email, IVR and SMS in two sets (the plain fields and
 * the ones suffixed 1) plus push, prefilled from the fragment arguments and checked against
 * database feature flags. Row clicks flip boolean fields that the checkboxes and input visibility
 * mirror. Text watchers on the phone inputs reformat them to XXX-XXX-XXXX on single-character
 * edits. The submit button, or the activity's edit-mode label, reads those booleans and inputs,
 * validates them in a fixed order and hands every value to the host through
 * NotificationSaveListener, which onAttach obtains. Without the edit permission the screen becomes
 * read-only.
 */
package com.solsavo.scm_mobile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;
import com.solsavo.scm_mobile.utilities.AppUtils2.PreferenceKeys;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;

/**
 * Fragment whose whole setup happens in onCreateView; all later behaviour comes from the anonymous
 * listeners registered there, which share the fragment's fields as their state.
 */
public class Setting_Notifications_Fragment extends Fragment {

    /**
     * Clickable rows; each click handler toggles its channel's boolean together with the matching
     * checkbox and, except for push, the input's visibility. The rows without a suffix can also be
     * hidden by updateRowVisibility.
     */
    RelativeLayout emailRow, ivrRow, pushRow, smsRow, emailRow1, ivrRow1, smsRow1;
    /**
     * Contact inputs for each channel. The IVR and SMS ones carry dashed phone numbers while being
     * typed, and the dashes are removed again before validation and saving.
     */
    EditText emailInput, ivrInput, pushInput, smsInput, emailInput1, ivrInput1, smsInput1;
    /**
     * The checkboxes only display state: the booleans below hold the value that validation and
     * saving read, and the code sets the boxes to match them.
     */
    CheckBox emailCheck, ivrCheck, pushCheck, smsCheck, emailCheck1, ivrCheck1, smsCheck1;
    TextView moduleNameView,titleView,readMoreView,disclaimerView;
    Button submitButton;
    GlobalAccess globalAccess;

    PreferenceHelper preferenceHelper;
    String languageKey;
    /**
     * Found in the host activity's layout rather than this fragment's view; it is hidden during
     * setup but still gets a click handler that validates and saves much like the submit button.
     */
    public  TextView editModeView;
    /**
     * Source of localized texts, feature flags, field length limits and error message keys;
     * assigned in onCreateView before any other use.
     */
    ScmDBHelper dbHelper = null;
    int counter = 0;
    StringBuilder builder = new StringBuilder();
    NotificationSaveListener saveListener;
    String moduleName = "";
    /**
     * Current on/off state of each channel. Loaded from the arguments, flipped by the row click
     * handlers and read at submit to decide which inputs must be filled.
     */
    boolean smsEnabled, emailEnabled, ivrEnabled, smsEnabled1, emailEnabled1, ivrEnabled1;
    /**
     * Push stays on when no arguments are supplied, since the argument block and the push row are
     * the only places that assign pushEnabled, and pushEnabled1 is assigned only from the
     * arguments.
     */
    boolean pushEnabled = true, pushEnabled1 = true;
    /**
     * Whether an SMS or IVR switch differs from the value passed in; recomputed at save only when
     * arguments exist, so without them all four are reported as true.
     */
    boolean smsChanged = true, ivrChanged = true, smsChanged1 = true, ivrChanged1 = true;
    /**
     * Prefill values read from the arguments; a missing key yields null, which the phone prefill
     * code checks before formatting.
     */
    String smsText = "", emailText = "", pushText = "", ivrText = "";
    String smsText1 = "", emailText1 = "", pushText1 = "", ivrText1 = "";
    /**
     * When this holds "1", a stored SMS number stays in the field when SMS is on; any other value,
     * including null, makes the field start as a single space.
     */
    String hideShowText;

    /**
     * Callback implemented by the host activity; it receives every channel's state in one call,
     * with phone numbers stripped of dashes and emails trimmed.
     */
    public interface NotificationSaveListener {
        /**
         * Arguments come in pairs, the plain value then the suffixed one: SMS on/off, SMS numbers,
         * email on/off, emails, push, IVR on/off, IVR numbers, and finally the four change flags.
         */
        public void onNotificationSave(String moduleName, boolean smsEnabled, boolean smsEnabled1, String smsNumber,
                                       String smsNumber1, boolean emailEnabled, boolean emailEnabled1, String email,
                                       String email1, boolean pushEnabled, boolean pushEnabled1, boolean ivrEnabled,
                                       boolean ivrEnabled1, String ivrNumber, String ivrNumber1, Boolean smsChanged,
                                       Boolean smsChanged1, Boolean ivrChanged, Boolean ivrChanged1);
    }

    /**
     * Picks up the save callback from the host context before the view is created.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement NotificationSaveListener makes this cast fail; the
            // exception is swallowed and saveListener stays null.
            saveListener = (NotificationSaveListener) context;
        }catch (ClassCastException e){
        }
    }

    /**
     * Builds the whole screen in one pass: service lookups, view binding, email limits, submit
     * handling, phone formatting, argument prefill, edit-mode handling, row toggles, then
     * read-only mode and styling. Everything sits in one try, so a failure part-way is printed and
     * the partly wired view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching, since the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_settings_notifications,
                container, false);
        try {

            // The application object must be a GlobalAccess; it is used at the end to style the
            // inflated view.
            globalAccess = (GlobalAccess) getActivity()
                    .getApplicationContext();
            preferenceHelper = PreferenceHelper.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            // Language code stored in preferences; every dbHelper text lookup below passes it to
            // pick the localized string.
            languageKey = preferenceHelper.getString(PreferenceKeys.getLanguageCodeKey());

            readMoreView = (TextView) view.findViewById(R.id.tv_read_more);
            emailRow = (RelativeLayout) view.findViewById(R.id.ll_email);
            ivrRow = (RelativeLayout) view.findViewById(R.id.ll_ivr);
            pushRow = (RelativeLayout) view.findViewById(R.id.ll_pushnotification);
            smsRow = (RelativeLayout) view.findViewById(R.id.ll_smstext);
            emailRow1 = (RelativeLayout) view.findViewById(R.id.ll_email1);
            ivrRow1 = (RelativeLayout) view.findViewById(R.id.ll_ivr1);
            smsRow1 = (RelativeLayout) view.findViewById(R.id.ll_smstext1);

            emailInput = (EditText) view.findViewById(R.id.et_email);
            ivrInput = (EditText) view.findViewById(R.id.et_ivr);
            pushInput = (EditText) view.findViewById(R.id.et_pushnotification);
            smsInput = (EditText) view.findViewById(R.id.et_smstext);
            emailInput1 = (EditText) view.findViewById(R.id.et_email1);
            ivrInput1 = (EditText) view.findViewById(R.id.et_ivr1);
            smsInput1 = (EditText) view.findViewById(R.id.et_smstext1);

            submitButton = (Button) view.findViewById(R.id.bt_submit);

            try {
                // Both email fields take their maximum length and input type from the database;
                // parseInt throws NumberFormatException when either stored value is not a number.
                PreferenceKeys.applyFieldLimits(emailInput, Integer.parseInt(dbHelper.getMaxLength("Email")), Integer.parseInt(dbHelper.getType("Email")),"Email");
                PreferenceKeys.applyFieldLimits(emailInput1, Integer.parseInt(dbHelper.getMaxLength("Email")), Integer.parseInt(dbHelper.getType("Email")),"Email");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // In that case fallback limits of 50 characters and type 2 are applied to the
                // second email field.
                PreferenceKeys.applyFieldLimits(emailInput1,50,2,"Email");
            }

            // Captured as final so the anonymous click handlers can compare the original switch
            // values with the current ones at save time.
            final Bundle extras = getArguments();

            // Validates in two stages. First, more than one enabled channel with a blank input
            // gives one combined alert. Otherwise each channel is checked in turn and the failing
            // check shows its message and takes focus; only when all pass is the save callback
            // called.
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Counts enabled channels whose input is empty after trimming, so the
                    // single-space SMS placeholder counts as empty here.
                    int errorCount = 0;

                    if (emailEnabled && emailInput.getText().toString().trim().equalsIgnoreCase("")) {
                        errorCount++;
                    }
                    if (ivrEnabled && ivrInput.getText().toString().trim().equalsIgnoreCase("")) {
                        errorCount++;
                    }
                    if (smsEnabled && smsInput.getText().toString().trim().equalsIgnoreCase("")) {
                        errorCount++;
                    }
                    if (emailEnabled1 && emailInput1.getText().toString().trim().equalsIgnoreCase("")) {
                        errorCount++;
                    }
                    if (ivrEnabled1 && ivrInput1.getText().toString().trim().equalsIgnoreCase("")) {
                        errorCount++;
                    }
                    if (smsEnabled1 && smsInput1.getText().toString().trim().equalsIgnoreCase("")) {
                        errorCount++;
                    }

                    // Example: email and SMS both enabled and both blank gives errorCount 2, so
                    // only the combined blank message appears and nothing is saved. A single blank
                    // channel falls through to the field-specific messages below.
                    if (errorCount > 1) {
                        PreferenceKeys.showAlertDialog(getActivity(),
                                dbHelper.getText(getString(R.string.Common_Message), languageKey),
                                dbHelper.getText(getString(R.string.Common_All_Blank_Message), languageKey),
                                1, dbHelper.getText(getString(R.string.Common_OK), languageKey), "");
                    } else {
                        // The phone inputs hold dashes from the text watchers; these are removed
                        // so the length checks count digits, e.g. "123-456-7890" becomes the
                        // 10-character "1234567890", which is also what gets saved.
                        String ivrString = ivrInput.getText().toString();
                        String textString = smsInput.getText().toString();
                        String ivrString1 = ivrInput1.getText().toString();
                        String textString1 = smsInput1.getText().toString();
                        if (ivrString.contains("-")) {
                            ivrString = ivrString.replace("-", "");
                        }
                        if (textString.contains("-")) {
                            textString = textString.replace("-", "");
                        }
                        if (ivrString1.contains("-")) {
                            ivrString1 = ivrString1.replace("-", "");
                        }
                        if (textString1.contains("-")) {
                            textString1 = textString1.replace("-", "");
                        }
                        // Minimum email length from the database, defaulting to 1 when the stored
                        // value is not a number.
                        int length = 1;
                        try {
                            length = Integer.parseInt(dbHelper.getMinLength("Email"));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // An empty field is never passed to isValidEmail and stays invalid.
                        Boolean isEmailValid = false;
                        Boolean isEmailValid1 = false;
                        if(!emailInput.getText().toString().equalsIgnoreCase("")){
                            isEmailValid = DialogUtils.isValidEmail(emailInput.getText().toString());
                        }
                        if(!emailInput1.getText().toString().equalsIgnoreCase("")){
                            isEmailValid1 = DialogUtils.isValidEmail(emailInput1.getText().toString());
                        }
                        // This blank-email message is not part of the else-if chain that follows,
                        // so the chain below is still evaluated after it.
                        if (emailEnabled && emailInput.getText().toString().trim().equalsIgnoreCase("")) {
                            PreferenceKeys.showMessage(getActivity(), dbHelper.getMessageText(dbHelper.getFieldErrorKey("Email"), languageKey));
                            emailInput.requestFocus();
                        }
                        // From here the first matching branch wins, in this order: second email
                        // blank, first email too short or invalid, second email too short or
                        // invalid, then IVR, second IVR, SMS and second SMS numbers.
                        if (emailEnabled1 && emailInput1.getText().toString().trim().equalsIgnoreCase("")) {
                            PreferenceKeys.showMessage(getActivity(), dbHelper.getMessageText(dbHelper.getFieldErrorKey("Email"), languageKey));
                            emailInput1.requestFocus();
                        } else if (emailEnabled && (emailInput.getText().toString().length() < length || !isEmailValid)) {
                            PreferenceKeys.showMessage(getActivity(), dbHelper.getInvalidErrorMessage("Email", languageKey));
                            emailInput.requestFocus();
                        } else if (emailEnabled1 && (emailInput1.getText().toString().length() < length || !isEmailValid1)) {
                            PreferenceKeys.showMessage(getActivity(), dbHelper.getInvalidErrorMessage("Email", languageKey));
                            emailInput1.requestFocus();
                        } else if (ivrEnabled && (ivrString.equalsIgnoreCase("") || ivrString.length() < 10 || parseAreaCode(ivrString) <= 100)) {
                            DialogUtils.showAlertDialog(getActivity(),
                                    dbHelper.getText(getString(R.string.Common_Message), languageKey),
                                    dbHelper.getText(
                                            "ML_Registeration_Msg_ValidMNum",
                                            languageKey), 1, dbHelper.getText(getString(R.string.Common_OK), languageKey), "");
                            ivrInput.requestFocus();
                        } else if (ivrEnabled1 && (ivrString1.equalsIgnoreCase("") || ivrString1.length() < 10 || parseAreaCode(ivrString1) <= 100)) {
                            DialogUtils.showAlertDialog(getActivity(),
                                    dbHelper.getText(getString(R.string.Common_Message), languageKey),
                                    dbHelper.getText(
                                            "ML_Registeration_Msg_ValidMNum",
                                            languageKey), 1, dbHelper.getText(getString(R.string.Common_OK), languageKey), "");
                            ivrInput1.requestFocus();
                        } else if (smsEnabled && (textString.equalsIgnoreCase("") || textString.length() < 10 || parseAreaCode(textString) <= 100)) {
                            DialogUtils.showAlertDialog(getActivity(),
                                    dbHelper.getText(getString(R.string.Common_Message), languageKey),
                                    dbHelper.getText(
                                            "ML_Registeration_Msg_ValidMNum",
                                            languageKey), 1, dbHelper.getText(getString(R.string.Common_OK), languageKey), "");
                            smsInput.requestFocus();
                        } else if (smsEnabled1 && (textString1.equalsIgnoreCase("") || textString1.length() < 10 || parseAreaCode(textString1) <= 100)) {
                            DialogUtils.showAlertDialog(getActivity(),
                                    dbHelper.getText(getString(R.string.Common_Message), languageKey),
                                    dbHelper.getText(
                                            "ML_Registeration_Msg_ValidMNum",
                                            languageKey), 1, dbHelper.getText(getString(R.string.Common_OK), languageKey), "");
                            smsInput1.requestFocus();
                        } else {
                            // The change flags compare each SMS and IVR switch with the value in
                            // the arguments. Example: TEXT was true and the user turned SMS off,
                            // so smsChanged becomes true. A missing key reads as false.
                            if (extras != null) {
                                boolean textCheck = extras.getBoolean("TEXT");
                                if (textCheck == smsEnabled) {
                                    smsChanged = false;
                                } else {
                                    smsChanged = true;
                                }
                                boolean textCheck1 = extras.getBoolean("TEXT1");
                                if (textCheck1 == smsEnabled1) {
                                    smsChanged1 = false;
                                } else {
                                    smsChanged1 = true;
                                }
                                boolean ivrCheck = extras.getBoolean("IVR");
                                if (ivrCheck == ivrEnabled) {
                                    ivrChanged = false;
                                } else {
                                    ivrChanged = true;
                                }
                                boolean ivrCheck1 = extras.getBoolean("IVR1");
                                if (ivrCheck1 == ivrEnabled1) {
                                    ivrChanged1 = false;
                                } else {
                                    ivrChanged1 = true;
                                }
                            }
                            PreferenceKeys.hideKeyboard(getActivity());
                            PreferenceKeys.hideKeyboard(getActivity());
                            // Hands everything to the host; the numbers are the dash-free strings
                            // checked above and the emails are trimmed.
                            saveListener.onNotificationSave(moduleName, smsEnabled, smsEnabled1, textString, textString1,
                                    emailEnabled, emailEnabled1, emailInput.getText().toString().trim(),
                                    emailInput1.getText().toString().trim(), pushEnabled, pushEnabled1, ivrEnabled,
                                    ivrEnabled1, ivrString, ivrString1, smsChanged, smsChanged1, ivrChanged, ivrChanged1);
                        }
                    }

                }
            });
            // The checkboxes are bound after the submit handler is set; that handler never reads
            // them, only the boolean fields.
            emailCheck = (CheckBox) view.findViewById(R.id.cb_email);
            ivrCheck = (CheckBox) view.findViewById(R.id.cb_ivr);
            pushCheck = (CheckBox) view.findViewById(R.id.cb_pushnotification);
            smsCheck = (CheckBox) view.findViewById(R.id.cb_smstext);
            emailCheck1 = (CheckBox) view.findViewById(R.id.cb_email1);
            ivrCheck1 = (CheckBox) view.findViewById(R.id.cb_ivr1);
            smsCheck1 = (CheckBox) view.findViewById(R.id.cb_smstext1);

            // Both views come from the activity's layout, so these lookups depend on the host
            // having views with these ids.
            moduleNameView = (TextView) getActivity().findViewById(R.id.tv_modulename);
            editModeView = (TextView) getActivity().findViewById(R.id.tv_editmode);
            // Hidden here and again after the watchers are set up; its click handler below is
            // still registered.
            editModeView.setVisibility(View.GONE);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            disclaimerView = (TextView) view.findViewById(R.id.tv_disclaimer);
            // Needs dbHelper and the three plain rows bound, which happened above.
            updateRowVisibility();

            // Formats the number as XXX-XXX-XXXX while it is typed or deleted
            ivrInput.addTextChangedListener(new TextWatcher() {
                // Delegates every change to formatPhone; the other two watcher callbacks do
                // nothing.
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    formatPhone(s, start, before, count);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

                // Reformats only two kinds of edit: one character typed (before 0, count 1) or one
                // character deleted (before 1, count 0). Pastes and other edits that replace
                // several characters at once fall outside both tests and are left as they are.
                private void formatPhone(CharSequence s, int start, int before,
                                         int count) {
                    if (before == 0 && count == 1) {

                        String mainString = "";
                        String prefix = "";
                        String middle = "";
                        String lastPart = "";

                        mainString = s.toString();
                        // Emptying the field resets it with the watcher detached, so this setText
                        // does not call back into the method.
                        if (mainString == null || mainString.length() <= 0) {
                            ivrInput.removeTextChangedListener(this);
                            ivrInput.setText("");
                            ivrInput.addTextChangedListener(this);
                        } else {
                            // Typed case. All dashes are removed, then the digits are regrouped as
                            // 3-3-rest. Example: "123-45" with "6" typed at the end gives
                            // "123456", which becomes prefix "123", middle "456" and an empty last
                            // part, so the field shows "123-456".
                            mainString = mainString.replace("-", "");

                            int mLen = mainString.length();
                            if (mLen >= 3) {
                                prefix = mainString.substring(0, 3);
                            } else if (mLen < 3) {
                                prefix = mainString.substring(0, mLen);
                            }

                            // Six or more characters split as 3, 3 and the rest, with no upper
                            // limit on the last part; four or five characters leave only a middle
                            // part.
                            if (mLen >= 6) {
                                middle = mainString.substring(3, 6);
                                lastPart = mainString.substring(6, mLen);
                            } else if (mLen > 3 && mLen < 6) {
                                middle = mainString.substring(3, mLen);
                            }

                            // A dash goes in only before a non-empty part, so "12" stays "12" and
                            // "1234" becomes "123-4".
                            StringBuffer buffer = new StringBuffer();
                            if (prefix != null && prefix.length() > 0) {
                                buffer.append(prefix);
                            }
                            if (middle != null && middle.length() > 0) {
                                buffer.append("-");
                                buffer.append(middle);
                            }
                            if (lastPart != null && lastPart.length() > 0) {
                                buffer.append("-");
                                buffer.append(lastPart);
                            }
                            // The watcher is detached for this setText, otherwise the new text
                            // would trigger onTextChanged again and reformat recursively.
                            ivrInput.removeTextChangedListener(this);
                            ivrInput.setText(buffer.toString());

                            // Moves the cursor past the inserted character. Typing at index 3 or 7
                            // lands where a dash is now inserted, so the cursor skips 2: "123"
                            // plus "4" at 3 becomes "123-4" with the cursor at 5; elsewhere it
                            // moves by 1.
                            if(start==3 || start==7)
                            {
                                start=start+2;
                            }
                            else {
                                start=start+1;
                            }
                            // setSelection beyond the text length throws, so the position is
                            // clamped to the end of the new text.
                            if(start<=ivrInput.getText().toString().length()) {
                                ivrInput.setSelection(start);
                            }
                            else {
                                ivrInput.setSelection(ivrInput.getText().toString().length());
                            }
                            // Re-attached only after text and cursor are final, so the next
                            // keystroke is formatted again.
                            ivrInput.addTextChangedListener(this);

                        }
                    }
                    // Deleted case. Removing a digit just regroups the rest; removing the dash at
                    // index 3 or 7 also removes the digit before it, through removeCharAt.
                    if (before == 1 && count == 0) {
                        String mainString = "";
                        String prefix = "";
                        String middle = "";
                        String lastPart = "";

                        mainString = s.toString();
                        if (mainString == null || mainString.length() <= 0) {
                            ivrInput.removeTextChangedListener(this);
                            ivrInput.setText("");
                            ivrInput.addTextChangedListener(this);
                        } else {
                            mainString = mainString.replace("-", "");
                            // Example: backspace on the dash in "123-456" gives s "123456" with
                            // start 3; removeCharAt at index 2 yields "12456", shown as "124-56"
                            // with the cursor moved back to 2. For the dash at index 7,
                            // "123-4567890" with start 7 removes index 5 from "1234567890", giving
                            // "123457890", shown as "123-457-890" with the cursor at 6.
                            if (start == 3) {
                                mainString = removeCharAt(mainString, start - 1, s.toString().length()-1);
                            } else if (start == 7) {
                                mainString = removeCharAt(mainString, start - 2, s.toString().length()-2);
                            }

                            int mLen = mainString.length();
                            if (mLen >= 3) {
                                prefix = mainString.substring(0, 3);
                            } else if (mLen < 3) {
                                prefix = mainString.substring(0, mLen);
                            }

                            if (mLen >= 6) {
                                middle = mainString.substring(3, 6);
                                lastPart = mainString.substring(6, mLen);
                            } else if (mLen > 3 && mLen < 6) {
                                middle = mainString.substring(3, mLen);
                            }

                            StringBuffer buffer = new StringBuffer();
                            if (prefix != null && prefix.length() > 0) {
                                buffer.append(prefix);
                            }
                            if (middle != null && middle.length() > 0) {
                                buffer.append("-");
                                buffer.append(middle);
                            }
                            if (lastPart != null && lastPart.length() > 0) {
                                buffer.append("-");
                                buffer.append(lastPart);
                            }
                            ivrInput.removeTextChangedListener(this);
                            ivrInput.setText(buffer.toString());

                            // After a deleted dash the cursor moves back one; after other
                            // deletions start already points at the removed position.
                            if(start==3 || start==7)
                            {
                                start=start-1;
                            }
                            // Example: deleting "4" from "123-4" leaves "123", and start 4 is
                            // clamped to the length 3.
                            if(start<=ivrInput.getText().toString().length()) {
                                ivrInput.setSelection(start);
                            }
                            else {
                                ivrInput.setSelection(ivrInput.getText().toString().length());
                            }
                            ivrInput.addTextChangedListener(this);
                        }
                    }
                }

            });
            // Same formatting as the ivrInput watcher, written out inline for ivrInput1 and
            // detaching only its own listener while it rewrites the field.
            ivrInput1.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Typed case for the second IVR field. Example: "123-456" with "7" typed at
                    // index 7 gives "1234567", shown as "123-456-7" with the cursor jumping from 7
                    // to 9.
                    if (before == 0 && count == 1) {

                        String mainString = "";
                        String prefix = "";
                        String middle = "";
                        String lastPart = "";

                        mainString = s.toString();
                        if (mainString == null || mainString.length() <= 0) {
                            ivrInput1.removeTextChangedListener(this);
                            ivrInput1.setText("");
                            ivrInput1.addTextChangedListener(this);
                        } else {
                            mainString = mainString.replace("-", "");

                            int mLen = mainString.length();
                            if (mLen >= 3) {
                                prefix = mainString.substring(0, 3);
                            } else if (mLen < 3) {
                                prefix = mainString.substring(0, mLen);
                            }

                            if (mLen >= 6) {
                                middle = mainString.substring(3, 6);
                                lastPart = mainString.substring(6, mLen);
                            } else if (mLen > 3 && mLen < 6) {
                                middle = mainString.substring(3, mLen);
                            }

                            StringBuffer buffer = new StringBuffer();
                            if (prefix != null && prefix.length() > 0) {
                                buffer.append(prefix);
                            }
                            if (middle != null && middle.length() > 0) {
                                buffer.append("-");
                                buffer.append(middle);
                            }
                            if (lastPart != null && lastPart.length() > 0) {
                                buffer.append("-");
                                buffer.append(lastPart);
                            }
                            ivrInput1.removeTextChangedListener(this);
                            ivrInput1.setText(buffer.toString());
                            // Typing in the middle regroups everything after it: "123-456" with
                            // "9" at index 1 gives "1923456", shown as "192-345-6" with the cursor
                            // at 2.
                            if(start==3 || start==7)
                            {
                                start=start+2;

                            }
                            else {
                                start=start+1;
                            }

                            if(start<=ivrInput1.getText().toString().length()) {
                                ivrInput1.setSelection(start);
                            }
                            else {
                                ivrInput1.setSelection(ivrInput1.getText().toString().length());
                            }
                            ivrInput1.addTextChangedListener(this);

                        }
                    }
                    // Deleted case for the second IVR field; deleting "2" from "12" at index 1
                    // leaves "1" with the cursor at 1.
                    if (before == 1 && count == 0) {

                        String mainString = "";
                        String prefix = "";
                        String middle = "";
                        String lastPart = "";

                        mainString = s.toString();
                        if (mainString == null || mainString.length() <= 0) {
                            ivrInput1.removeTextChangedListener(this);
                            ivrInput1.setText("");
                            ivrInput1.addTextChangedListener(this);
                        } else {
                            mainString = mainString.replace("-", "");
                            // Only indices 3 and 7 get the extra removal, matching where the
                            // formatted text keeps its dashes.
                            if (start == 3) {
                                mainString = removeCharAt(mainString, start - 1, s.toString().length()-1);
                            } else if (start == 7) {
                                mainString = removeCharAt(mainString, start - 2, s.toString().length()-2);
                            }

                            int mLen = mainString.length();
                            if (mLen >= 3) {
                                prefix = mainString.substring(0, 3);
                            } else if (mLen < 3) {
                                prefix = mainString.substring(0, mLen);
                            }

                            if (mLen >= 6) {
                                middle = mainString.substring(3, 6);
                                lastPart = mainString.substring(6, mLen);
                            } else if (mLen > 3 && mLen < 6) {
                                middle = mainString.substring(3, mLen);
                            }

                            StringBuffer buffer = new StringBuffer();
                            if (prefix != null && prefix.length() > 0) {
                                buffer.append(prefix);
                            }
                            if (middle != null && middle.length() > 0) {
                                buffer.append("-");
                                buffer.append(middle);
                            }
                            if (lastPart != null && lastPart.length() > 0) {
                                buffer.append("-");
                                buffer.append(lastPart);
                            }
                            ivrInput1.removeTextChangedListener(this);
                            ivrInput1.setText(buffer.toString());

                            if(start==3 || start==7)
                            {
                                start=start-1;
                            }

                            if(start<=ivrInput1.getText().toString().length()) {
                                ivrInput1.setSelection(start);
                            }
                            else {
                                ivrInput1.setSelection(ivrInput1.getText().toString().length());
                            }
                            ivrInput1.addTextChangedListener(this);
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // Same typed and deleted handling as the IVR watchers, applied to smsInput with its
            // own listener detached during each rewrite.
            smsInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Typed case. Ten digits typed one by one end as "123-456-7890", with the
                    // cursor after each new digit.
                    if (before == 0 && count == 1) {

                        String mainString = "";
                        String prefix = "";
                        String middle = "";
                        String lastPart = "";

                        mainString = s.toString();
                        if (mainString == null || mainString.length() <= 0) {
                            smsInput.removeTextChangedListener(this);
                            smsInput.setText("");
                            smsInput.addTextChangedListener(this);
                        } else {
                            mainString = mainString.replace("-", "");

                            int mLen = mainString.length();
                            if (mLen >= 3) {
                                prefix = mainString.substring(0, 3);
                            } else if (mLen < 3) {
                                prefix = mainString.substring(0, mLen);
                            }

                            if (mLen >= 6) {
                                middle = mainString.substring(3, 6);
                                lastPart = mainString.substring(6, mLen);
                            } else if (mLen > 3 && mLen < 6) {
                                middle = mainString.substring(3, mLen);
                            }

                            StringBuffer buffer = new StringBuffer();
                            if (prefix != null && prefix.length() > 0) {
                                buffer.append(prefix);
                            }
                            if (middle != null && middle.length() > 0) {
                                buffer.append("-");
                                buffer.append(middle);
                            }
                            if (lastPart != null && lastPart.length() > 0) {
                                buffer.append("-");
                                buffer.append(lastPart);
                            }
                            smsInput.removeTextChangedListener(this);
                            smsInput.setText(buffer.toString());
                            if(start==3 || start==7)
                            {
                                start=start+2;
                            }
                            else {
                                start=start+1;
                            }
                            if(start<=smsInput.getText().toString().length()) {
                                smsInput.setSelection(start);
                            }
                            else {
                                smsInput.setSelection(smsInput.getText().toString().length());
                            }
                            smsInput.addTextChangedListener(this);
                        }
                    }
                    // Deleted case. Example: deleting "0" at index 11 of "123-456-7890" gives
                    // "123456789", shown as "123-456-789" with the cursor staying at 11, the end.
                    if (before == 1 && count == 0) {

                        String mainString = "";
                        String prefix = "";
                        String middle = "";
                        String lastPart = "";

                        mainString = s.toString();
                        if (mainString == null || mainString.length() <= 0) {
                            smsInput.removeTextChangedListener(this);
                            smsInput.setText("");
                            smsInput.addTextChangedListener(this);
                        } else {
                            mainString = mainString.replace("-", "");
                            if (start == 3) {
                                mainString = removeCharAt(mainString, start - 1, s.toString().length()-1);
                            } else if (start == 7) {
                                mainString = removeCharAt(mainString, start - 2, s.toString().length()-2);
                            }

                            int mLen = mainString.length();
                            if (mLen >= 3) {
                                prefix = mainString.substring(0, 3);
                            } else if (mLen < 3) {
                                prefix = mainString.substring(0, mLen);
                            }

                            if (mLen >= 6) {
                                middle = mainString.substring(3, 6);
                                lastPart = mainString.substring(6, mLen);
                            } else if (mLen > 3 && mLen < 6) {
                                middle = mainString.substring(3, mLen);
                            }

                            StringBuffer buffer = new StringBuffer();
                            if (prefix != null && prefix.length() > 0) {
                                buffer.append(prefix);
                            }
                            if (middle != null && middle.length() > 0) {
                                buffer.append("-");
                                buffer.append(middle);
                            }
                            if (lastPart != null && lastPart.length() > 0) {
                                buffer.append("-");
                                buffer.append(lastPart);
                            }
                            smsInput.removeTextChangedListener(this);
                            smsInput.setText(buffer.toString());
                            if(start==3 || start==7)
                            {
                                start=start-1;
                            }
                            if(start<=smsInput.getText().toString().length()) {
                                smsInput.setSelection(start);
                            }
                            else {
                                smsInput.setSelection(smsInput.getText().toString().length());
                            }
                            smsInput.addTextChangedListener(this);
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // Same handling again for the second SMS field.
            smsInput1.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Typed case; digits beyond ten are simply appended to the last part, so
                    // "123-456-7890" plus "1" gives "123-456-78901".
                    if (before == 0 && count == 1) {

                        String mainString = "";
                        String prefix = "";
                        String middle = "";
                        String lastPart = "";

                        mainString = s.toString();
                        if (mainString == null || mainString.length() <= 0) {
                            smsInput1.removeTextChangedListener(this);
                            smsInput1.setText("");
                            smsInput1.addTextChangedListener(this);
                        } else {
                            mainString = mainString.replace("-", "");

                            int mLen = mainString.length();
                            if (mLen >= 3) {
                                prefix = mainString.substring(0, 3);
                            } else if (mLen < 3) {
                                prefix = mainString.substring(0, mLen);
                            }

                            if (mLen >= 6) {
                                middle = mainString.substring(3, 6);
                                lastPart = mainString.substring(6, mLen);
                            } else if (mLen > 3 && mLen < 6) {
                                middle = mainString.substring(3, mLen);
                            }

                            StringBuffer buffer = new StringBuffer();
                            if (prefix != null && prefix.length() > 0) {
                                buffer.append(prefix);
                            }
                            if (middle != null && middle.length() > 0) {
                                buffer.append("-");
                                buffer.append(middle);
                            }
                            if (lastPart != null && lastPart.length() > 0) {
                                buffer.append("-");
                                buffer.append(lastPart);
                            }
                            smsInput1.removeTextChangedListener(this);
                            smsInput1.setText(buffer.toString());

                            if(start==3 || start==7)
                            {
                                start=start+2;
                            }
                            else {
                                start=start+1;
                            }
                            if(start<=smsInput1.getText().toString().length()) {
                                smsInput1.setSelection(start);
                            }
                            else {
                                smsInput1.setSelection(smsInput1.getText().toString().length());
                            }

                            smsInput1.addTextChangedListener(this);

                        }
                    }
                    // Deleted case; deleting the only character takes the empty-text branch and
                    // resets the field to an empty string.
                    if (before == 1 && count == 0) {

                        String mainString = "";
                        String prefix = "";
                        String middle = "";
                        String lastPart = "";

                        mainString = s.toString();
                        if (mainString == null || mainString.length() <= 0) {
                            smsInput1.removeTextChangedListener(this);
                            smsInput1.setText("");
                            smsInput1.addTextChangedListener(this);
                        } else {
                            mainString = mainString.replace("-", "");
                            if (start == 3) {
                                mainString = removeCharAt(mainString, start - 1, s.toString().length()-1);
                            } else if (start == 7) {
                                mainString = removeCharAt(mainString, start - 2, s.toString().length()-2);
                            }

                            int mLen = mainString.length();
                            if (mLen >= 3) {
                                prefix = mainString.substring(0, 3);
                            } else if (mLen < 3) {
                                prefix = mainString.substring(0, mLen);
                            }

                            if (mLen >= 6) {
                                middle = mainString.substring(3, 6);
                                lastPart = mainString.substring(6, mLen);
                            } else if (mLen > 3 && mLen < 6) {
                                middle = mainString.substring(3, mLen);
                            }

                            StringBuffer buffer = new StringBuffer();
                            if (prefix != null && prefix.length() > 0) {
                                buffer.append(prefix);
                            }
                            if (middle != null && middle.length() > 0) {
                                buffer.append("-");
                                buffer.append(middle);
                            }
                            if (lastPart != null && lastPart.length() > 0) {
                                buffer.append("-");
                                buffer.append(lastPart);
                            }
                            smsInput1.removeTextChangedListener(this);
                            smsInput1.setText(buffer.toString());

                            if(start==3 || start==7)
                            {
                                start=start-1;
                            }

                            if(start<=smsInput1.getText().toString().length()) {
                                smsInput1.setSelection(start);
                            }
                            else {
                                smsInput1.setSelection(smsInput1.getText().toString().length());
                            }
                            smsInput1.addTextChangedListener(this);
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Hidden a second time; the click handler below is registered regardless.
            editModeView.setVisibility(View.GONE);

            // The disclaimer text comes from the database and is passed through Html.fromHtml
            // inside a font color tag.
            disclaimerView.setText(Html
                    .fromHtml("</font> <font color='#7A7A7A'>"
                            + dbHelper.getText("ML_MyAccount_Text_Disclaimer",
                            languageKey)));

            // Prefill from the arguments. getBoolean returns false for missing keys, so a bundle
            // lacking a key turns that channel off, push included.
            if (getArguments() != null) {
                moduleName = getArguments().getString("MODULENAME");
                smsEnabled = getArguments().getBoolean("TEXT");
                emailEnabled = getArguments().getBoolean("EMAIL");
                pushEnabled = getArguments().getBoolean("PUSH");
                ivrEnabled = getArguments().getBoolean("IVR");
                smsText = getArguments().getString("SmsText");
                emailText = getArguments().getString("EmailText");
                ivrText = getArguments().getString("IvrText");
                smsEnabled1 = getArguments().getBoolean("TEXT1");
                emailEnabled1 = getArguments().getBoolean("EMAIL1");
                pushEnabled1 = getArguments().getBoolean("PUSH1");
                ivrEnabled1 = getArguments().getBoolean("IVR1");
                smsText = getArguments().getString("SmsText");
                emailText = getArguments().getString("EmailText");
                ivrText = getArguments().getString("IvrText");
                smsText1 = getArguments().getString("SmsText1");
                emailText1 = getArguments().getString("EmailText1");
                ivrText1 = getArguments().getString("IvrText1");
                hideShowText = getArguments().getString("hideShowText");

                // Emails are shown as given; phone numbers are formatted first, because a setText
                // that puts a whole number into the empty field reports a count above 1, which the
                // watchers skip.
                emailInput.setText(emailText);
                emailInput1.setText(emailText1);
                if (smsText != null) {
                    // Only an undashed value of exactly 10 characters is formatted; dashed, empty
                    // or other-length values are shown unchanged.
                    if (smsText.contains("-")
                            || smsText.equalsIgnoreCase("")
                            || smsText.length() != 10) {
                    } else {
                        // Example: "1234567890" becomes "123-456-7890".
                        smsText = smsText.substring(0, 3) + "-"
                                + smsText.substring(3, 6) + "-"
                                + smsText.substring(6, 10);
                    }
                    smsInput.setText(smsText);
                }

                if (smsText1 != null) {
                    if (smsText1.contains("-")
                            || smsText1.equalsIgnoreCase("")
                            || smsText1.length() != 10) {
                    } else {
                        smsText1 = smsText1.substring(0, 3) + "-"
                                + smsText1.substring(3, 6) + "-"
                                + smsText1.substring(6, 10);
                    }
                    smsInput1.setText(smsText1);
                }

                if (ivrText != null) {
                    if (ivrText.contains("-")
                            || ivrText.equalsIgnoreCase("")
                            || ivrText.length() != 10) {

                    } else {
                        ivrText = ivrText.substring(0, 3) + "-"
                                + ivrText.substring(3, 6) + "-"
                                + ivrText.substring(6, 10);
                    }
                    ivrInput.setText(ivrText);
                }

                if (ivrText1 != null) {
                    if (ivrText1.contains("-")
                            || ivrText1.equalsIgnoreCase("")
                            || ivrText1.length() != 10) {

                    } else {
                        ivrText1 = ivrText1.substring(0, 3) + "-"
                                + ivrText1.substring(3, 6) + "-"
                                + ivrText1.substring(6, 10);
                    }
                    ivrInput1.setText(ivrText1);
                }

                // The module name from the arguments is shown as this screen's title.
                titleView.setText(moduleName);
                // For the unsuffixed email, IVR and SMS channels, checkbox state and input visibility
                // follow the arguments only while the matching feature key is enabled; push and the
                // "1" channels always follow the arguments.
                if (dbHelper.getFlag("MyAccount.Settings.Text")) {
                    if (smsEnabled) {
                        smsCheck.setChecked(true);
                        smsInput.setVisibility(View.VISIBLE);
                        // Unless hideShowText is "1", the prefilled number is replaced by a single
                        // space, also when hideShowText is missing. At submit a lone space counts
                        // as blank because the checks trim it, and it also fails the 10-digit rule.
                        if(!"1".equals(hideShowText)){
                            smsInput.setText(" ");
                        }

                    } else {
                        smsCheck.setChecked(false);
                        smsInput.setVisibility(View.GONE);
                    }
                }

                if (dbHelper.getFlag("MyAccount.Settings.Email")) {
                    if (emailEnabled) {
                        emailCheck.setChecked(true);
                        emailInput.setVisibility(View.VISIBLE);
                    } else {
                        emailCheck.setChecked(false);
                        emailInput.setVisibility(View.GONE);
                    }
                }

                if (dbHelper.getFlag("MyAccount.Settings.IVR")) {
                    if (ivrEnabled) {
                        ivrCheck.setChecked(true);
                        ivrInput.setVisibility(View.VISIBLE);
                    } else {
                        ivrCheck.setChecked(false);
                        ivrInput.setVisibility(View.GONE);
                    }
                }

                // The suffixed channels follow the arguments directly, with no feature flag.
                emailCheck1.setChecked(emailEnabled1);
                emailInput1.setVisibility(emailEnabled1 ? View.VISIBLE : View.GONE);
                ivrCheck1.setChecked(ivrEnabled1);
                ivrInput1.setVisibility(ivrEnabled1 ? View.VISIBLE : View.GONE);
                smsCheck1.setChecked(smsEnabled1);
                smsInput1.setVisibility(smsEnabled1 ? View.VISIBLE : View.GONE);
                // Only the push checkbox is set here; the push row has no input to show or hide.
                pushCheck.setChecked(pushEnabled);
            }

            // Alternate save path from the activity's edit-mode label. It skips the combined blank
            // check, the minimum email length and the area-code rule, uses its own email message,
            // and checks in the order email, IVR, second email, second IVR, SMS, second SMS.
            editModeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dashes are removed exactly as in the submit handler.
                    String ivrString = ivrInput.getText().toString();
                    String textString = smsInput.getText().toString();
                    String ivrString1 = ivrInput1.getText().toString();
                    String textString1 = smsInput1.getText().toString();
                    if (ivrString.contains("-")) {
                        ivrString = ivrString.replace("-", "");
                    }
                    if (textString.contains("-")) {
                        textString = textString.replace("-", "");
                    }
                    if (ivrString1.contains("-")) {
                        ivrString1 = ivrString1.replace("-", "");
                    }
                    if (textString1.contains("-")) {
                        textString1 = textString1.replace("-", "");
                    }
                    Boolean isEmailValid = false;
                    Boolean isEmailValid1 = false;
                    if(!emailInput.getText().toString().equalsIgnoreCase("")){
                        isEmailValid = DialogUtils.isValidEmail(emailInput.getText().toString());
                    }
                    if(!emailInput1.getText().toString().equalsIgnoreCase("")){
                        isEmailValid1 = DialogUtils.isValidEmail(emailInput1.getText().toString());
                    }
                    // Blank and invalid emails share one message on this path, and the trim makes
                    // a spaces-only email blank.
                    if (emailEnabled && (emailInput.getText().toString().trim().equalsIgnoreCase("") || !isEmailValid)) {
                        DialogUtils.showAlertDialog(getActivity(),
                                dbHelper.getText(getString(R.string.Common_Message), languageKey),
                                dbHelper.getText("ML_CONNECTME_Lbl_ReporterEmail", languageKey),
                                1, dbHelper.getText(getString(R.string.Common_OK), languageKey), "");
                        emailInput.requestFocus();
                    } else if (ivrEnabled && (ivrString.equalsIgnoreCase("") || ivrString.length() < 10)) {
                        DialogUtils.showAlertDialog(getActivity(),
                                dbHelper.getText(getString(R.string.Common_Message), languageKey),
                                dbHelper.getText("ML_Registeration_Msg_ValidMNum", languageKey),
                                1, dbHelper.getText(getString(R.string.Common_OK), languageKey), "");
                        ivrInput.requestFocus();
                    } else if (emailEnabled1 && (emailInput1.getText().toString().trim().equalsIgnoreCase("") || !isEmailValid1)) {
                        DialogUtils.showAlertDialog(getActivity(),
                                dbHelper.getText(getString(R.string.Common_Message), languageKey),
                                dbHelper.getText("ML_CONNECTME_Lbl_ReporterEmail", languageKey),
                                1, dbHelper.getText(getString(R.string.Common_OK), languageKey), "");
                        emailInput1.requestFocus();
                    } else if (ivrEnabled1 && (ivrString1.equalsIgnoreCase("") || ivrString1.length() < 10)) {
                        DialogUtils.showAlertDialog(getActivity(),
                                dbHelper.getText(getString(R.string.Common_Message), languageKey),
                                dbHelper.getText("ML_Registeration_Msg_ValidMNum", languageKey),
                                1, dbHelper.getText(getString(R.string.Common_OK), languageKey), "");
                        ivrInput1.requestFocus();
                    } else if (smsEnabled && (textString.equalsIgnoreCase("") || textString.length() < 10)) {
                        DialogUtils.showAlertDialog(getActivity(),
                                dbHelper.getText(getString(R.string.Common_Message), languageKey),
                                dbHelper.getText("ML_Registeration_Msg_ValidMNum", languageKey),
                                1, dbHelper.getText(getString(R.string.Common_OK), languageKey), "");
                        smsInput.requestFocus();
                    } else if (smsEnabled1 && (textString1.equalsIgnoreCase("") || textString1.length() < 10)) {
                        DialogUtils.showAlertDialog(getActivity(),
                                dbHelper.getText(getString(R.string.Common_Message), languageKey),
                                dbHelper.getText("ML_Registeration_Msg_ValidMNum", languageKey),
                                1, dbHelper.getText(getString(R.string.Common_OK), languageKey), "");
                        smsInput1.requestFocus();
                    } else {
                        // Same change-flag computation as in the submit handler; the locals here
                        // are named ivrCheckValue, whereas the submit handler's local ivrCheck
                        // shadows the checkbox field inside its block.
                        if (extras != null) {
                            boolean textCheck = extras.getBoolean("TEXT");
                            if (textCheck == smsEnabled) {
                                smsChanged = false;
                            } else {
                                smsChanged = true;
                            }
                            boolean ivrCheckValue = extras.getBoolean("IVR");
                            if (ivrCheckValue == ivrEnabled) {
                                ivrChanged = false;
                            } else {
                                ivrChanged = true;
                            }
                            boolean textCheck1 = extras.getBoolean("TEXT1");
                            if (textCheck1 == smsEnabled1) {
                                smsChanged1 = false;
                            } else {
                                smsChanged1 = true;
                            }
                            boolean ivrCheckValue1 = extras.getBoolean("IVR1");
                            if (ivrCheckValue1 == ivrEnabled1) {
                                ivrChanged1 = false;
                            } else {
                                ivrChanged1 = true;
                            }
                        }
                        PreferenceKeys.hideKeyboard(getActivity());
                        // Same values in the same order as the submit path, after hiding the
                        // keyboard once.
                        saveListener.onNotificationSave(moduleName, smsEnabled, smsEnabled1, textString, textString1,
                                emailEnabled, emailEnabled1, emailInput.getText().toString().trim(),
                                emailInput1.getText().toString().trim(), pushEnabled, pushEnabled1, ivrEnabled,
                                ivrEnabled1, ivrString, ivrString1, smsChanged, smsChanged1, ivrChanged, ivrChanged1);
                    }
                }
            });

            // Each row click flips its boolean and brings the checkbox and input visibility into
            // line with it, so the three agree after every click.
            emailRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (emailEnabled) {
                        emailEnabled = false;
                        emailCheck.setChecked(false);
                        emailInput.setVisibility(View.GONE);
                    } else {
                        emailEnabled = true;
                        emailCheck.setChecked(true);
                        emailInput.setVisibility(View.VISIBLE);
                    }
                }
            });
            emailRow1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (emailEnabled1) {
                        emailEnabled1 = false;
                        emailCheck1.setChecked(false);
                        emailInput1.setVisibility(View.GONE);
                    } else {
                        emailEnabled1 = true;
                        emailCheck1.setChecked(true);
                        emailInput1.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Turning SMS on also replaces the number with a single space unless hideShowText is
            // "1"; turning it off keeps the text but hides it.
            smsRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (smsEnabled) {
                        smsEnabled = false;
                        smsCheck.setChecked(false);
                        smsInput.setVisibility(View.GONE);
                    } else {
                        smsEnabled = true;
                        smsCheck.setChecked(true);
                        smsInput.setVisibility(View.VISIBLE);
                        if (!"1".equals(hideShowText)) {
                            smsInput.setText(" ");
                        }
                    }
                }
            });
            // Same toggle for the second SMS channel, including the placeholder rule.
            smsRow1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (smsEnabled1) {
                        smsEnabled1 = false;
                        smsCheck1.setChecked(false);
                        smsInput1.setVisibility(View.GONE);
                    } else {
                        smsEnabled1 = true;
                        smsCheck1.setChecked(true);
                        smsInput1.setVisibility(View.VISIBLE);
                        if (!"1".equals(hideShowText)) {
                            smsInput1.setText(" ");
                        }
                    }
                }
            });
            // Push has no input, so only the flag and checkbox change; pushEnabled1 has no row
            // here and keeps its argument value.
            pushRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pushEnabled) {
                        pushEnabled = false;
                        pushCheck.setChecked(false);
                    } else {
                        pushEnabled = true;
                        pushCheck.setChecked(true);
                    }
                }
            });
            // IVR toggles keep the typed number while hidden, so turning the row back on shows it
            // again.
            ivrRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ivrEnabled) {
                        ivrEnabled = false;
                        ivrCheck.setChecked(false);
                        ivrInput.setVisibility(View.GONE);
                    } else {
                        ivrEnabled = true;
                        ivrCheck.setChecked(true);
                        ivrInput.setVisibility(View.VISIBLE);
                    }
                }
            });
            ivrRow1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ivrEnabled1) {
                        ivrEnabled1 = false;
                        ivrCheck1.setChecked(false);
                        ivrInput1.setVisibility(View.GONE);
                    } else {
                        ivrEnabled1 = true;
                        ivrCheck1.setChecked(true);
                        ivrInput1.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Runs after all views are bound, since it hides or disables them.
            setReadOnlyMode();
            // Applied last, to the inflated root view.
            globalAccess.applyViewStyle((ViewGroup) view);
        } catch (Exception e) {
            // Any setup failure, including one from the read-only step, ends setup early; it is
            // printed and the view is returned anyway.
            e.printStackTrace();
        }
        return view;
    }

    // The first three characters as a number, or 0 when they are not digits.
    private static int parseAreaCode(String number) {
        // Callers check the length first, so substring always gets at least 3 characters. Example:
        // "2125550134" gives 212, while "12a4567890" throws on "12a" and gives 0.
        try {
            return Integer.parseInt(number.substring(0, 3));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns s without the character at pos when slenght is greater than pos; otherwise keeps
     * only the part before pos. Example: removeCharAt("123456", 2, 5) gives "12456", and
     * removeCharAt("abc", 1, 1) gives "a".
     */
    public static String removeCharAt(String s, int pos, int slenght) {
        String buf = "";

        if(slenght>pos){
            buf = s.substring(pos + 1);
        }
        return s.substring(0, pos) + buf;
    }

    /**
     * Shows or hides the three plain rows from their feature flags; the suffixed rows and the push
     * row are not touched. An exception is printed and leaves any remaining rows as they were.
     */
    public void updateRowVisibility() {

        try {
            if (dbHelper.getFlag("MyAccount.Settings.Email")) {
                emailRow.setVisibility(View.VISIBLE);
            } else {
                emailRow.setVisibility(View.GONE);
            }
            if (dbHelper.getFlag("MyAccount.Settings.IVR")) {
                ivrRow.setVisibility(View.VISIBLE);
            } else {
                ivrRow.setVisibility(View.GONE);
            }

            if (dbHelper.getFlag("MyAccount.Settings.Text")) {
                smsRow.setVisibility(View.VISIBLE);
            } else {
                smsRow.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Without the edit permission the screen is shown read-only
    private void setReadOnlyMode() {
        // The host must be a Notification_Prefernce_Activity, or the casts below throw into
        // onCreateView's catch. When the permission check fails, the submit button is hidden and
        // each checkbox and suffixed row is passed to the host's setReadable.
        if (!GlobalAccess.getInstance().hasPermission("MyAccount.NotificationPrefrence.SaveButton.EditOnly")) {
            submitButton.setVisibility(View.GONE);
            ((Notification_Prefernce_Activity)getActivity()).setReadable(emailCheck);
            ((Notification_Prefernce_Activity)getActivity()).setReadable(ivrCheck);
            ((Notification_Prefernce_Activity)getActivity()).setReadable(pushCheck);
            ((Notification_Prefernce_Activity)getActivity()).setReadable(smsCheck);
            ((Notification_Prefernce_Activity)getActivity()).setReadable(emailCheck1);
            ((Notification_Prefernce_Activity)getActivity()).setReadable(ivrCheck1);
            ((Notification_Prefernce_Activity)getActivity()).setReadable(smsCheck1);
            ((Notification_Prefernce_Activity)getActivity()).setReadable(emailRow1);
            ((Notification_Prefernce_Activity)getActivity()).setReadable(ivrRow1);
            ((Notification_Prefernce_Activity)getActivity()).setReadable(smsRow1);
            // The plain inputs, push included, are disabled directly; the suffixed inputs are not
            // disabled here.
            emailInput.setEnabled(false);
            ivrInput.setEnabled(false);
            pushInput.setEnabled(false);
            smsInput.setEnabled(false);
        }
    }
}
