/*
 * Edits which notification channels a user wants, in a primary and an alternate set, each with
 * email, IVR, SMS and a push flag, and hands the result to the hosting activity. The arguments
 * bundle seeds the enabled flags and contact texts. Row taps flip those flags, and four text
 * watchers keep the phone inputs in a 3-3-rest hyphen layout while the user types. The submit
 * button or the host's edit-mode view runs a validation chain, and only a chain that fully passes
 * strips hyphens and calls SaveListener.saveSettings with the flags, texts and four changed flags.
 * ScmDBHelper supplies feature flags, field limits and localized messages throughout.
 */
package app.settings.ui;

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

import app.binding.NotificationSettingsBinding;
import app.utils.AppUtils;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.sidedrawer.notificationpreference.controller.Notification_Prefernce_Activity;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

/**
 * State lives in plain fields rather than in the binding: view references found by id, one enabled
 * flag per channel, and the texts read from the arguments. Both save paths read the enabled flags,
 * not the checkboxes, so code that checks a box without setting the matching flag changes nothing
 * that gets saved.
 */
public class NotificationPreferenceFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView. Only its root is used, as the parent for
     * the findViewById lookups below.
     */
    private NotificationSettingsBinding binding;
    /**
     * The rows are the tap targets. Each row's click listener flips its channel's flag, checkbox
     * and input visibility together. Names with "alt" belong to the alternate set.
     */
    RelativeLayout emailRow, ivrRow, pushRow, smsRow;
    RelativeLayout altEmailRow, altIvrRow, altSmsRow;
    EditText emailInput, ivrInput, pushInput, smsInput;
    EditText altEmailInput, altIvrInput, altSmsInput;
    CheckBox emailCheck, ivrCheck, pushCheck, smsCheck;
    CheckBox altEmailCheck, altIvrCheck, altSmsCheck;
    Button submitButton;
    /**
     * Taken from the host context in onAttach. Both save paths deliver their result only through
     * this reference.
     */
    SaveListener listener;
    /**
     * Looked up in the host activity's layout, not in this fragment's view. onCreateView hides it
     * and attaches the second save path to its clicks.
     */
    public TextView editModeView;
    TextView titleView, readMoreView, moduleNameView, disclaimerView;
    SharedprefStorage prefStorage;
    GlobalAccess globalAccess;
    /**
     * Per-channel enabled state, seeded from the bundle in onCreateView and flipped by the row
     * listeners. Without arguments these keep Java's default of false. Validation only looks at
     * fields whose flag is true, so text in a disabled channel never blocks a save.
     */
    boolean emailEnabled, ivrEnabled, smsEnabled, altEmailEnabled, altIvrEnabled, altSmsEnabled;
    ScmDBHelper dbHelper;
    /**
     * Language code read from shared preferences once in onCreateView. It is passed to every
     * dbHelper text lookup, so all dialogs and the disclaimer use one language for the life of the
     * view.
     */
    String locale;
    /**
     * Copied from the "hideShowText" argument. It is consulted when SMS is shown at load, and
     * again each time the SMS or alternate SMS row is switched on.
     */
    String hideShowText;
    /**
     * Module title taken from the "MODULENAME" argument. It is shown in titleView and passed back
     * unchanged as the first saveSettings argument. It stays empty only when there are no
     * arguments at all.
     */
    String moduleName = "";
    /**
     * Contact texts as received in the arguments. The phone texts are reformatted to hyphenated
     * form before they go into the inputs. Saves read the inputs, never these fields.
     */
    String smsText = "", emailText = "", pushText = "", ivrText = "";
    String altSmsText = "", altEmailText = "", altPushText = "", altIvrText = "";
    int pendingCount = 0;
    StringBuilder buffer = new StringBuilder();
    /**
     * The push flags start true, so without arguments push is reported as on. With arguments they
     * take the "PUSH" and "PUSH1" values, which Bundle.getBoolean gives as false when the key is
     * absent.
     */
    boolean pushEnabled = true, altPushEnabled = true;
    /**
     * These start true and are recomputed before a save by comparing against the bundle.
     */
    boolean smsChanged = true, ivrChanged = true, altSmsChanged = true, altIvrChanged = true;

    // A "changed" flag is true when the channel's enabled state differs from the value passed in
    // the arguments, meaning the user toggled it an odd number of times. Without arguments, the
    // previous values are kept. Both save paths call this before saveSettings.
    private void recomputeChangedFlags(Bundle bundle) {
        // Bundle.getBoolean returns false for a missing key, so a key absent from the arguments
        // counts as originally off. Example: with "IVR" missing and ivrEnabled true, ivrChanged
        // becomes true.
        if (bundle != null) {
            // Example: the arguments hold "TEXT" true and the user taps the SMS row twice.
            // smsEnabled is back to true, the two values match, and smsChanged is false.
            if (bundle.getBoolean("TEXT") == smsEnabled) {
                smsChanged = false;
            } else {
                smsChanged = true;
            }

            if (bundle.getBoolean("IVR") == ivrEnabled) {
                ivrChanged = false;
            } else {
                ivrChanged = true;
            }

            // The alternate flags use the same keys with a "1" suffix, matching how onCreateView
            // seeded them.
            if (bundle.getBoolean("TEXT1") == altSmsEnabled) {
                altSmsChanged = false;
            } else {
                altSmsChanged = true;
            }

            if (bundle.getBoolean("IVR1") == altIvrEnabled) {
                altIvrChanged = false;
            } else {
                altIvrChanged = true;
            }
        }
    }

    // The first three characters as a number, or 0 when they are not digits.
    private static int parseAreaCode(String number) {
        try {
            // substring throws StringIndexOutOfBoundsException, which is not caught here, for text
            // shorter than three characters. Every caller tests length < 10 first, inside a
            // short-circuit ||, so only texts of ten or more characters reach this call. Examples:
            // "2125550000" gives 212, "0125550000" gives 12, and "A125550000" gives 0.
            return Integer.parseInt(number.substring(0, 3));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // Removes the character at pos; the tail after it is kept only when strlen > pos.
    public static String removeCharAt(String text, int pos, int strlen) {
        // Example: removeCharAt("12345", 2, 4) gives "12" + "45" = "1245". removeCharAt("12345",
        // 2, 2) gives "12", because the tail is dropped. pos must not exceed text.length(), and
        // must be below it when the tail is kept.
        String tail = strlen > pos ? text.substring(pos + 1) : "";
        return text.substring(0, pos) + tail;
    }

    /**
     * Receives one finished set of choices. Phone texts arrive with every hyphen removed and email
     * texts are trimmed. The four Boolean changed flags come from recomputeChangedFlags and cover
     * SMS and IVR only; email and push carry no changed flag.
     */
    public interface SaveListener {
        void saveSettings(String moduleName, boolean SmsFlag, boolean altSmsFlag, String SmsText,
                          String altSmsText, boolean emailFlag, boolean altemailFlag, String emailText,
                          String altemailText, boolean pushFlag, boolean altPushFlag, boolean IVRFlag,
                          boolean altIVRFlag, String IVRText, String altIVRText, Boolean smstextchanged, Boolean altSmsChanged,
                          Boolean ivrChanged, Boolean altIvrChanged);
    }


    /**
     * Shows or hides the primary email, IVR and SMS rows from three DB feature flags. The push row
     * and all alternate rows keep their layout visibility. The flags are read in turn, so if one
     * read throws, the catch leaves every later row as it was. The rows must already have been
     * found, which onCreateView does before calling this.
     */
    public void updateRowVisibility() {
        try {
            boolean isEmailVisible = dbHelper.getFlag("MyAccount.Settings.Email");
            if (isEmailVisible) {
                emailRow.setVisibility(View.VISIBLE);
            } else {
                emailRow.setVisibility(View.GONE);
            }

            boolean isIvrVisible = dbHelper.getFlag("MyAccount.Settings.IVR");
            if (isIvrVisible) {
                ivrRow.setVisibility(View.VISIBLE);
            } else {
                ivrRow.setVisibility(View.GONE);
            }

            boolean isSmsVisible = dbHelper.getFlag("MyAccount.Settings.Text");
            if (isSmsVisible) {
                smsRow.setVisibility(View.VISIBLE);
            } else {
                smsRow.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity itself is the receiver of saved choices. If the cast fails, the
            // catch below leaves listener unchanged.
            listener = (SaveListener) context;
        } catch (ClassCastException e) {
            // The host does not implement SaveListener.
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflated without attaching to the container, as a Fragment returns its view unattached.
        // The root is a RelativeLayout, and every fragment view below is looked up on it by id.
        binding = NotificationSettingsBinding.inflate(inflater, container, false);
        RelativeLayout rootView = binding.getRoot();
        // Everything up to translateViews runs inside this one try. An exception at any step is
        // printed and skips the rest of setup, but rootView is still returned, possibly with some
        // listeners or texts missing.
        try {
            // Views and helpers
            globalAccess = (GlobalAccess) requireActivity().getApplicationContext();
            prefStorage = SharedprefStorage.getInstance(requireActivity());
            dbHelper = ScmDBHelper.getInstance(requireActivity());
            // The key name comes from AppConfig.utils, and the stored code is what the dbHelper
            // lookups expect as their locale.
            locale = prefStorage.getString(AppConfig.utils.getLanguageCodeKey());
            readMoreView = rootView.findViewById(R.id.tv_read_more);
            emailRow = rootView.findViewById(R.id.ll_email);
            ivrRow = rootView.findViewById(R.id.ll_ivr);
            pushRow = rootView.findViewById(R.id.ll_pushnotification);
            smsRow = rootView.findViewById(R.id.ll_smstext);
            altEmailRow = rootView.findViewById(R.id.ll_email1);
            altIvrRow = rootView.findViewById(R.id.ll_ivr1);
            altSmsRow = rootView.findViewById(R.id.ll_smstext1);
            emailInput = rootView.findViewById(R.id.et_email);
            ivrInput = rootView.findViewById(R.id.et_ivr);
            pushInput = rootView.findViewById(R.id.et_pushnotification);
            smsInput = rootView.findViewById(R.id.et_smstext);
            altEmailInput = rootView.findViewById(R.id.et_email1);
            altIvrInput = rootView.findViewById(R.id.et_ivr1);
            altSmsInput = rootView.findViewById(R.id.et_smstext1);
            submitButton = rootView.findViewById(R.id.bt_submit);

            try {
                // Both email inputs get the same DB limits, the maximum length and input type for
                // the "Email" field. If a DB value is not numeric, parseInt throws before that
                // line's filter is applied. The catch then gives only the alternate email input a
                // length of 50 and type 2.
                AppConfig.utils.applyInputFilters(emailInput, Integer.parseInt(dbHelper.getMaxLength("Email")), Integer.parseInt(dbHelper.getType("Email")), "Email");
                AppConfig.utils.applyInputFilters(altEmailInput, Integer.parseInt(dbHelper.getMaxLength("Email")), Integer.parseInt(dbHelper.getType("Email")), "Email");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                AppConfig.utils.applyInputFilters(altEmailInput, 50, 2, "Email");
            }

            // The arguments are read once here and captured by both save listeners. They pass the
            // bundle to recomputeChangedFlags to compare the current flags with the starting ones.
            final Bundle bundle = getArguments();
            // Submit button
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Counts enabled channels whose input is empty after trimming. An SMS field
                    // holding only the single space set when hideShowText is not "1" counts as
                    // blank. Disabled channels never add to the count.
                    int countHDE_Blank = 0;

                    if (emailEnabled && emailInput.getText().toString().trim().equalsIgnoreCase("")) {
                        countHDE_Blank++;
                    }
                    if (ivrEnabled && ivrInput.getText().toString().trim().equalsIgnoreCase("")) {
                        countHDE_Blank++;
                    }

                    if (smsEnabled && smsInput.getText().toString().trim().equalsIgnoreCase("")) {
                        countHDE_Blank++;
                    }
                    if (altEmailEnabled && altEmailInput.getText().toString().trim().equalsIgnoreCase("")) {
                        countHDE_Blank++;
                    }

                    if (altIvrEnabled && altIvrInput.getText().toString().trim().equalsIgnoreCase("")) {
                        countHDE_Blank++;
                    }
                    if (altSmsEnabled && altSmsInput.getText().toString().trim().equalsIgnoreCase("")) {
                        countHDE_Blank++;
                    }

                    // With exactly one blank field, the click falls through to the per-field
                    // checks below, which name that field. With two or more, one generic message
                    // is shown and nothing else is checked. Example: email and SMS both enabled
                    // and both empty give a count of 2 and the generic message.
                    if (countHDE_Blank > 1) {
                        // More than one enabled field is blank
                        AppConfig.utils.showConfirmDialog(requireActivity(), dbHelper.getText(getString(R.string.Common_Message), locale),
                                dbHelper.getText(getString(R.string.Common_All_Blank_Message), locale), 1,
                                dbHelper.getText(getString(R.string.Common_OK), locale), "");
                    } else {
                        // Stays false for an empty email, so an enabled empty email also fails the
                        // format branch further down.
                        Boolean flagIsValidEmail = false;
                        // Raw texts, hyphens included. The final texts built next are what gets
                        // validated and sent.
                        String IVRText = ivrInput.getText().toString();
                        String SmsText = smsInput.getText().toString();
                        String altIVRText = altIvrInput.getText().toString();
                        String altSmsText = altSmsInput.getText().toString();
                        // Every hyphen is stripped, so the length and prefix checks count the
                        // remaining characters only. Example: "555-123-4567" becomes "5551234567",
                        // ten characters. String.replace swaps every match, so the contains test
                        // only skips a call that would change nothing.
                        String IVRFinalText = "", SmsFinalText = "", altIVRFinalText = "", altSmsFinalText = "";
                        if (IVRText.contains("-"))
                            IVRFinalText = IVRText.replace("-", "" + "");
                        else IVRFinalText = IVRText;
                        if (SmsText.contains("-"))
                            SmsFinalText = SmsText.replace("-", "" + "");
                        else SmsFinalText = SmsText;
                        if (altIVRText.contains("-"))
                            altIVRFinalText = altIVRText.replace("-", "" + "");
                        else altIVRFinalText = altIVRText;
                        if (altSmsText.contains("-"))
                            altSmsFinalText = altSmsText.replace("-", "" + "");
                        else altSmsFinalText = altSmsText;
                        // Minimum email length from the DB. When that value is not numeric it
                        // stays 1, which any non-empty address meets.
                        int emailminlen = 1;
                        try {
                            emailminlen = Integer.parseInt(dbHelper.getMinLength("Email"));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();

                        }
                        Boolean flagalternateemail = false;
                        // isValidEmail runs only on non-empty input. Each flag otherwise keeps its
                        // false start value.
                        if (!emailInput.getText().toString().equalsIgnoreCase(""))
                            flagIsValidEmail = AppUtils.isValidEmail(emailInput.getText().toString());
                        if (!altEmailInput.getText().toString().equalsIgnoreCase(""))
                            flagalternateemail = AppUtils.isValidEmail(altEmailInput.getText().toString());
                        // This blank-email test is a separate if statement, not the head of the
                        // else-if chain that starts just below.
                        if (emailEnabled && emailInput.getText().toString().trim().equalsIgnoreCase("")) {
                            AppConfig.utils.showAlertDialog(requireActivity(),
                                    dbHelper.getTranslation(dbHelper.getMultiLingual("Email"), locale));
                            emailInput.requestFocus();
                        }
                        // Chain order: blank alternate email, primary email too short or
                        // malformed, alternate email too short or malformed, then the IVR,
                        // alternate IVR, SMS and alternate SMS numbers. The first failing test
                        // shows its alert and focuses its field. The save in the final else runs
                        // only when no test fails.
                        if (altEmailEnabled && altEmailInput.getText().toString().trim().equalsIgnoreCase("")) {
                            AppConfig.utils.showAlertDialog(requireActivity(),
                                    dbHelper.getTranslation(dbHelper.getMultiLingual("Email"), locale));
                            altEmailInput.requestFocus();
                        } else if (emailEnabled && (emailInput.getText().toString().length() < emailminlen || !flagIsValidEmail)) {
                            AppConfig.utils.showAlertDialog(requireActivity(),
                                    dbHelper.getInvalidErrorMessage("Email", locale));
                            emailInput.requestFocus();
                        } else if (altEmailEnabled && (altEmailInput.getText().toString().length() < emailminlen || !flagalternateemail)) {
                            AppConfig.utils.showAlertDialog(requireActivity(),
                                    dbHelper.getInvalidErrorMessage("Email", locale));
                            altEmailInput.requestFocus();
                        } else if (ivrEnabled && (IVRFinalText.equalsIgnoreCase("") || IVRFinalText.length() < 10 || parseAreaCode(IVRFinalText) <= 100)) {
                            AppUtils.showAlertDialog(requireActivity(),
                                    dbHelper.getText(getString(R.string.Common_Message), locale),
                                    dbHelper.getText("ML_Registeration_Msg_ValidMNum", locale), 1,
                                    dbHelper.getText(getString(R.string.Common_OK), locale), "");
                            ivrInput.requestFocus();
                        } else if (altIvrEnabled && (altIVRFinalText.equalsIgnoreCase("") || altIVRFinalText.length() < 10 || parseAreaCode(altIVRFinalText) <= 100)) {
                            AppUtils.showAlertDialog(requireActivity(),
                                    dbHelper.getText(getString(R.string.Common_Message), locale),
                                    dbHelper.getText("ML_Registeration_Msg_ValidMNum", locale), 1,
                                    dbHelper.getText(getString(R.string.Common_OK), locale), "");
                            altIvrInput.requestFocus();
                        } else if (smsEnabled && (SmsFinalText.equalsIgnoreCase("") || SmsFinalText.length() < 10 || parseAreaCode(SmsFinalText) <= 100)) {
                            AppUtils.showAlertDialog(requireActivity(),
                                    dbHelper.getText(getString(R.string.Common_Message), locale),
                                    dbHelper.getText("ML_Registeration_Msg_ValidMNum", locale), 1,
                                    dbHelper.getText(getString(R.string.Common_OK), locale), "");
                            smsInput.requestFocus();
                        } else if (altSmsEnabled && (altSmsFinalText.equalsIgnoreCase("") || altSmsFinalText.length() < 10 || parseAreaCode(altSmsFinalText) <= 100)) {
                            AppUtils.showAlertDialog(requireActivity(),
                                    dbHelper.getText(getString(R.string.Common_Message), locale),
                                    dbHelper.getText("ML_Registeration_Msg_ValidMNum", locale), 1,
                                    dbHelper.getText(getString(R.string.Common_OK), locale), "");
                            altSmsInput.requestFocus();
                        } else {
                            // The flags are recomputed only here, just before the call, so taps
                            // made after an earlier failed attempt are still reflected.
                            recomputeChangedFlags(bundle);
                            AppConfig.Utils appUtils = AppConfig.utils;
                            appUtils.hideKeyboard(requireActivity());
                            appUtils.hideKeyboard(requireActivity());
                            // Sends the stripped phone texts, the trimmed emails and all flags. A
                            // disabled channel's text is still sent, unvalidated, as whatever its
                            // hidden input holds.
                            listener.saveSettings(moduleName, smsEnabled, altSmsEnabled, SmsFinalText, altSmsFinalText,
                                    emailEnabled, altEmailEnabled, emailInput.getText().toString().trim(),
                                    altEmailInput.getText().toString().trim(),
                                    pushEnabled, altPushEnabled, ivrEnabled, altIvrEnabled, IVRFinalText,
                                    altIVRFinalText, smsChanged, altSmsChanged, ivrChanged, altIvrChanged);
                        }
                    }
                }
            });
            // Checkboxes and header views
            emailCheck = rootView.findViewById(R.id.cb_email);
            ivrCheck = rootView.findViewById(R.id.cb_ivr);
            pushCheck = rootView.findViewById(R.id.cb_pushnotification);
            smsCheck = rootView.findViewById(R.id.cb_smstext);
            altEmailCheck = rootView.findViewById(R.id.cb_email1);
            altIvrCheck = rootView.findViewById(R.id.cb_ivr1);
            altSmsCheck = rootView.findViewById(R.id.cb_smstext1);
            // These two views are looked up in the host activity's view tree, not in rootView. If
            // the host layout has no edit-mode view, the setVisibility call below throws and the
            // outer catch ends setup there.
            moduleNameView = requireActivity().findViewById(R.id.tv_modulename);
            editModeView = requireActivity().findViewById(R.id.tv_editmode);
            editModeView.setVisibility(View.GONE);
            titleView = rootView.findViewById(R.id.tv_title);
            disclaimerView = rootView.findViewById(R.id.tv_disclaimer);

            // Runs before the bundle is read, so row visibility depends only on the DB flags. The
            // checkbox and input state set later depends on both the flags and the arguments.
            updateRowVisibility();
            // Formats phone numbers as XXX-XXX-XXXX while typing
            ivrInput.addTextChangedListener(new TextWatcher() {
                // Holds the last text this watcher wrote into the field.
                String tempString = "";

                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    formatNumber(charSequence, start,before,count);
                }
                private void formatNumber(CharSequence charSequence, int start, int before, int count) {
                    // Only single-character edits are handled. before 0 with count 1 is one typed
                    // character; before 1 with count 0 is one deleted character. Pastes, replaced
                    // selections and multi-character changes leave the text as the user entered
                    // it.
                    if (before == 0 && count == 1) {
                        String tempStr = charSequence.toString();

                        if (tempStr != null && tempStr.length() > 0) {
                            // The text is rebuilt from scratch on each keystroke: hyphens removed,
                            // then split into the first three characters, the next three, and the
                            // rest. Example: typing "4" into "555-123" leaves "555-1234", which
                            // strips to "5551234" and splits into "555", "123" and "4".
                            tempStr = tempStr.replace("-", "" + "");
                            String SubStr1 = "", SubStr2 = "", SubStr3 = "";
                            if (tempStr.length() >= 3) {
                                SubStr1 = tempStr.substring(0, 3);
                            } else if (tempStr.length() < 3) {
                                SubStr1 = tempStr.substring(0, tempStr.length());
                            }
                            if (tempStr.length() >= 6) {
                                SubStr2 = tempStr.substring(3, 6);
                                SubStr3 = tempStr.substring(6, tempStr.length());
                            } else if (tempStr.length() > 3 && tempStr.length() < 6)
                                SubStr2 = tempStr.substring(3, tempStr.length());
                            // Hyphens go only before a non-empty second or third part, so "55"
                            // stays "55" and "555123" becomes "555-123" with no trailing hyphen.
                            // This local StringBuffer shadows the field of the same name.
                            final StringBuffer buffer = new StringBuffer();
                            if (SubStr1 != null && SubStr1.length() > 0) {
                                buffer.append(SubStr1);
                            }
                            if (SubStr2 != null && SubStr2.length() > 0) {
                                buffer.append("-");
                                buffer.append(SubStr2);
                            }
                            if (SubStr3 != null && SubStr3.length() > 0) {
                                buffer.append("-");
                                buffer.append(SubStr3);
                            }
                            tempString = buffer.toString();
                            // The watcher is detached around setText so the rewrite does not reach
                            // it as a fresh edit. setText also moves the cursor, so the selection
                            // is set again below.
                            ivrInput.removeTextChangedListener(this);
                            ivrInput.setText(tempString);
                            // start is the index where the character was typed. A character typed
                            // at index 3 or 7 lands just after a newly inserted hyphen, so the
                            // cursor moves two places; otherwise it moves one. Example: typing "1"
                            // after "555" turns it into "555-1" and moves the cursor from 3 to 5,
                            // after the "1".
                            if (start == 3 || start == 7)
                                start += 2;
                            else
                                start++;
                            // The clamp keeps the cursor inside the new text, which can be shorter
                            // than the moved start. Example: typing "-" after "555" leaves "555-",
                            // which strips back to "555"; start goes from 3 to 5, which exceeds
                            // the length 3, so the cursor lands at 3.
                            if (start <= ivrInput.getText().toString().length()) {
                                ivrInput.setSelection(start);
                            } else {
                                ivrInput.setSelection(ivrInput.getText().toString().length());
                            }
                            ivrInput.addTextChangedListener(this);
                        } else {
                            tempString = "";
                            ivrInput.removeTextChangedListener(this);
                            ivrInput.setText(tempString);
                            ivrInput.addTextChangedListener(this);
                        }
                    }

                    // In formatted text, positions 3 and 7 hold the hyphens, so a deletion there
                    // removed a hyphen. The code then also removes the digit before that hyphen,
                    // so backspacing over a hyphen erases one digit.
                    if (before == 1 && count == 0) {
                        String tempStr = charSequence.toString();

                        if (tempStr != null && tempStr.length() > 0) {
                            tempStr = tempStr.replace("-", "" + "");
                            // Example at index 3: deleting the hyphen of "555-1" leaves "5551"
                            // with start 3. removeCharAt("5551", 2, 3) drops the third digit and
                            // gives "551", and the cursor goes to 2.
                            if (start == 3) {
                                tempStr = removeCharAt(tempStr, start - 1, charSequence.toString().length() - 1);
                            } else if (start == 7) {
                                // Example at index 7: deleting the second hyphen of "555-123-4567"
                                // leaves "555-1234567" with start 7. The stripped "5551234567"
                                // loses index 5, the "3", giving "555124567", which is formatted
                                // as "555-124-567" with the cursor at 6.
                                tempStr = removeCharAt(tempStr, start - 2, charSequence.toString().length() - 2);
                            }
                            String SubStr1 = "", SubStr2 = "", SubStr3 = "";
                            if (tempStr.length() >= 3) {
                                SubStr1 = tempStr.substring(0, 3);
                            } else if (tempStr.length() < 3) {
                                SubStr1 = tempStr.substring(0, tempStr.length());
                            }
                            if (tempStr.length() >= 6) {
                                SubStr2 = tempStr.substring(3, 6);
                                SubStr3 = tempStr.substring(6, tempStr.length());
                            } else if (tempStr.length() > 3 && tempStr.length() < 6)
                                SubStr2 = tempStr.substring(3, tempStr.length());
                            final StringBuffer buffer = new StringBuffer();
                            if (SubStr1 != null && SubStr1.length() > 0) {
                                buffer.append(SubStr1);
                            }
                            if (SubStr2 != null && SubStr2.length() > 0) {
                                buffer.append("-");
                                buffer.append(SubStr2);
                            }
                            if (SubStr3 != null && SubStr3.length() > 0) {
                                buffer.append("-");
                                buffer.append(SubStr3);
                            }
                            tempString = buffer.toString();
                            ivrInput.removeTextChangedListener(this);
                            ivrInput.setText(tempString);
                            // Other deletions keep start. Example: removing the "2" at index 5 of
                            // "555-123-4567" regroups the text to "555-134-567", and the cursor
                            // stays at 5.
                            if (start == 3 || start == 7)
                                start--;
                            if (start <= ivrInput.getText().toString().length()) {
                                ivrInput.setSelection(start);
                            } else {
                                ivrInput.setSelection(ivrInput.getText().toString().length());
                            }
                            ivrInput.addTextChangedListener(this);
                        } else {
                            // Deleting the only character leaves an empty field, which is
                            // rewritten as empty with the watcher detached.
                            tempString = "";
                            ivrInput.removeTextChangedListener(this);
                            ivrInput.setText(tempString);
                            ivrInput.addTextChangedListener(this);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Same formatting and cursor rules as the IVR watcher, applied to the alternate IVR
            // input and written back through altIvrInput only.
            altIvrInput.addTextChangedListener(new TextWatcher() {
                String tempalt="";
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // A single typed character in the alternate IVR field. The regrouping and
                    // cursor steps below match the primary IVR watcher step for step.
                    if (before == 0 && count == 1)
                    {
                        String tempStr=charSequence.toString();

                        if (tempStr != null && tempStr.length() > 0) {
                            tempStr = tempStr.replace("-", "" + "");
                            String SubStr1="",SubStr2="",SubStr3="";
                            if(tempStr.length()>=3){
                                SubStr1 = tempStr.substring(0, 3);
                            }else if(tempStr.length()<3) {
                                SubStr1=tempStr.substring(0,tempStr.length());
                            }
                            if(tempStr.length()>=6) {
                                SubStr2 = tempStr.substring(3, 6);
                                SubStr3 = tempStr.substring(6, tempStr.length());
                            }else if (tempStr.length()>3&&tempStr.length()<6)
                                SubStr2 = tempStr.substring(3, tempStr.length());
                            // Example: typing "7" after "212-555" leaves "212-5557", which strips
                            // to "2125557" and is rebuilt as "212-555-7".
                            final StringBuffer buffer = new StringBuffer();
                            if(SubStr1!=null&&SubStr1.length()>0){
                                buffer.append(SubStr1);
                            }
                            if(SubStr2!=null&&SubStr2.length()>0){
                                buffer.append("-");
                                buffer.append(SubStr2);
                            }
                            if(SubStr3!=null&&SubStr3.length()>0){
                                buffer.append("-");
                                buffer.append(SubStr3);
                            }
                            tempalt= buffer.toString();
                            // Detaching before setText and reattaching after keeps the rewrite
                            // from being handled as a new edit of the alternate IVR field.
                            altIvrInput.removeTextChangedListener(this);
                            altIvrInput.setText(tempalt);
                            if(start==3||start==7)
                                start+=2;
                            else
                                start++;
                            if(start<=altIvrInput.getText().toString().length()) {
                                altIvrInput.setSelection(start);
                            }else {
                                altIvrInput.setSelection(altIvrInput.getText().toString().length());
                            }
                            altIvrInput.addTextChangedListener(this);
                        }else {
                            tempalt="";
                            altIvrInput.removeTextChangedListener(this);
                            altIvrInput.setText(tempalt);
                            altIvrInput.addTextChangedListener(this);
                        }
                    }

                    // A single deleted character. At index 3 or 7, where the hyphens sit, the
                    // digit before that hyphen is removed as well.
                    if (before == 1 && count == 0)
                    {
                        String tempStr=charSequence.toString();

                        if (tempStr != null && tempStr.length() > 0) {
                            tempStr = tempStr.replace("-", "" + "");
                            if (start==3)
                            {
                                tempStr=removeCharAt(tempStr,start-1,charSequence.toString().length()-1);
                            }else if(start==7)
                            {
                                tempStr=removeCharAt(tempStr,start-2,charSequence.toString().length()-2);
                            }
                            String SubStr1="",SubStr2="",SubStr3="";
                            if(tempStr.length()>=3){
                                SubStr1 = tempStr.substring(0, 3);
                            }else if(tempStr.length()<3) {
                                SubStr1=tempStr.substring(0,tempStr.length());
                            }
                            if(tempStr.length()>=6) {
                                SubStr2 = tempStr.substring(3, 6);
                                SubStr3 = tempStr.substring(6, tempStr.length());
                            }else if (tempStr.length()>3&&tempStr.length()<6)
                                SubStr2 = tempStr.substring(3, tempStr.length());
                            final StringBuffer buffer = new StringBuffer();
                            if(SubStr1!=null&&SubStr1.length()>0){
                                buffer.append(SubStr1);
                            }
                            if(SubStr2!=null&&SubStr2.length()>0){
                                buffer.append("-");
                                buffer.append(SubStr2);
                            }
                            if(SubStr3!=null&&SubStr3.length()>0){
                                buffer.append("-");
                                buffer.append(SubStr3);
                            }
                            tempalt= buffer.toString();
                            altIvrInput.removeTextChangedListener(this);
                            altIvrInput.setText(tempalt);
                            if(start==3||start==7)
                                start--;
                            // After a hyphen deletion at 3 or 7, the cursor steps back one place,
                            // to where the removed digit was. Other deletions keep start, clamped
                            // to the new length.
                            if(start<=altIvrInput.getText().toString().length()){
                                altIvrInput.setSelection(start);
                            }else{
                                altIvrInput.setSelection(altIvrInput.getText().toString().length());
                            }
                            altIvrInput.addTextChangedListener(this);
                        }else {
                            tempalt="";
                            altIvrInput.removeTextChangedListener(this);
                            altIvrInput.setText(tempalt);
                            altIvrInput.addTextChangedListener(this);
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Same rules for the primary SMS input. When the field is empty, the single space set
            // because hideShowText is not "1" arrives as a one-character insert; the watcher
            // writes it back as " " and puts the cursor at 1.
            smsInput.addTextChangedListener(new TextWatcher() {
                String tempSMS="";
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // This watcher filters no characters. A letter is grouped like a digit, and a
                    // non-digit in the first three places later makes parseAreaCode return 0,
                    // which fails the submit check.
                    if (before == 0 && count == 1)
                    {
                        String tempStr=charSequence.toString();

                        if (tempStr != null && tempStr.length() > 0) {
                            tempStr = tempStr.replace("-", "" + "");
                            String SubStr1="",SubStr2="",SubStr3="";
                            if(tempStr.length()>=3){
                                SubStr1 = tempStr.substring(0, 3);
                            }else if(tempStr.length()<3) {
                                SubStr1=tempStr.substring(0,tempStr.length());
                            }
                            if(tempStr.length()>=6) {
                                SubStr2 = tempStr.substring(3, 6);
                                SubStr3 = tempStr.substring(6, tempStr.length());
                            }else if (tempStr.length()>3&&tempStr.length()<6)
                                SubStr2 = tempStr.substring(3, tempStr.length());
                            final StringBuffer buffer = new StringBuffer();
                            if(SubStr1!=null&&SubStr1.length()>0){
                                buffer.append(SubStr1);
                            }
                            if(SubStr2!=null&&SubStr2.length()>0){
                                buffer.append("-");
                                buffer.append(SubStr2);
                            }
                            if(SubStr3!=null&&SubStr3.length()>0){
                                buffer.append("-");
                                buffer.append(SubStr3);
                            }
                            tempSMS= buffer.toString();
                            smsInput.removeTextChangedListener(this);
                            smsInput.setText(tempSMS);
                            // Example: typing "4" at index 7 of "555-123" gives "555-123-4", and
                            // start moves from 7 to 9, the end of the text.
                            if(start==3||start==7)
                                start+=2;
                            else
                                start++;
                            if(start<=smsInput.getText().toString().length()) {
                                smsInput.setSelection(start);
                            }else {
                                smsInput.setSelection(smsInput.getText().toString().length());
                            }
                            smsInput.addTextChangedListener(this);
                        }else {
                            tempSMS="";
                            smsInput.removeTextChangedListener(this);
                            smsInput.setText(tempSMS);
                            smsInput.addTextChangedListener(this);
                        }
                    }

                    // A single deleted SMS character. Deleting the hyphen at 3 or 7 also drops the
                    // digit before it, as in the IVR watcher.
                    if (before == 1 && count == 0)
                    {
                        String tempStr=charSequence.toString();

                        if (tempStr != null && tempStr.length() > 0) {
                            tempStr = tempStr.replace("-", "" + "");
                            if (start==3)
                            {
                                tempStr=removeCharAt(tempStr,start-1,charSequence.toString().length()-1);
                            }else if(start==7)
                            {
                                tempStr=removeCharAt(tempStr,start-2,charSequence.toString().length()-2);
                            }
                            String SubStr1="",SubStr2="",SubStr3="";
                            if(tempStr.length()>=3){
                                SubStr1 = tempStr.substring(0, 3);
                            }else if(tempStr.length()<3) {
                                SubStr1=tempStr.substring(0,tempStr.length());
                            }
                            if(tempStr.length()>=6) {
                                SubStr2 = tempStr.substring(3, 6);
                                SubStr3 = tempStr.substring(6, tempStr.length());
                            }else if (tempStr.length()>3&&tempStr.length()<6)
                                SubStr2 = tempStr.substring(3, tempStr.length());
                            final StringBuffer buffer = new StringBuffer();
                            if(SubStr1!=null&&SubStr1.length()>0){
                                buffer.append(SubStr1);
                            }
                            if(SubStr2!=null&&SubStr2.length()>0){
                                buffer.append("-");
                                buffer.append(SubStr2);
                            }
                            if(SubStr3!=null&&SubStr3.length()>0){
                                buffer.append("-");
                                buffer.append(SubStr3);
                            }
                            // The regrouped SMS text replaces the field with the watcher detached,
                            // then the cursor is restored within bounds.
                            tempSMS= buffer.toString();
                            smsInput.removeTextChangedListener(this);
                            smsInput.setText(tempSMS);
                            if(start==3||start==7)
                                start--;
                            if(start<=smsInput.getText().toString().length()){
                                smsInput.setSelection(start);
                            }else{
                                smsInput.setSelection(smsInput.getText().toString().length());
                            }
                            smsInput.addTextChangedListener(this);
                        }else {
                            tempSMS="";
                            smsInput.removeTextChangedListener(this);
                            smsInput.setText(tempSMS);
                            smsInput.addTextChangedListener(this);
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Same rules for the alternate SMS input. Each watcher writes only to its own field,
            // so the four phone inputs format independently.
            altSmsInput.addTextChangedListener(new TextWatcher() {
                String tempAltSMS="";
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // A single typed character in the alternate SMS field, regrouped into 3-3-rest
                    // as in the other phone watchers.
                    if (before == 0 && count == 1)
                    {
                        String tempStr=charSequence.toString();

                        if (tempStr != null && tempStr.length() > 0) {
                            tempStr = tempStr.replace("-", "" + "");
                            String SubStr1="",SubStr2="",SubStr3="";
                            if(tempStr.length()>=3){
                                SubStr1 = tempStr.substring(0, 3);
                            }else if(tempStr.length()<3) {
                                SubStr1=tempStr.substring(0,tempStr.length());
                            }
                            if(tempStr.length()>=6) {
                                SubStr2 = tempStr.substring(3, 6);
                                SubStr3 = tempStr.substring(6, tempStr.length());
                            }else if (tempStr.length()>3&&tempStr.length()<6)
                                SubStr2 = tempStr.substring(3, tempStr.length());
                            final StringBuffer buffer = new StringBuffer();
                            if(SubStr1!=null&&SubStr1.length()>0){
                                buffer.append(SubStr1);
                            }
                            if(SubStr2!=null&&SubStr2.length()>0){
                                buffer.append("-");
                                buffer.append(SubStr2);
                            }
                            if(SubStr3!=null&&SubStr3.length()>0){
                                buffer.append("-");
                                buffer.append(SubStr3);
                            }
                            // The rebuilt text replaces the whole field, and the cursor moves two
                            // places after index 3 or 7 and one place otherwise, clamped to the
                            // new length.
                            tempAltSMS= buffer.toString();
                            altSmsInput.removeTextChangedListener(this);
                            altSmsInput.setText(tempAltSMS);
                            if(start==3||start==7)
                                start+=2;
                            else
                                start++;
                            if(start<=altSmsInput.getText().toString().length()) {
                                altSmsInput.setSelection(start);
                            }else {
                                altSmsInput.setSelection(altSmsInput.getText().toString().length());
                            }
                            altSmsInput.addTextChangedListener(this);
                        }else {
                            tempAltSMS="";
                            altSmsInput.removeTextChangedListener(this);
                            altSmsInput.setText(tempAltSMS);
                            altSmsInput.addTextChangedListener(this);
                        }
                    }

                    if (before == 1 && count == 0)
                    {
                        String tempStr=charSequence.toString();

                        if (tempStr != null && tempStr.length() > 0) {
                            tempStr = tempStr.replace("-", "" + "");
                            // Example: deleting the first hyphen of "555-12" leaves "55512" with
                            // start 3. removeCharAt drops the third "5", giving "5512", which is
                            // formatted as "551-2".
                            if (start==3)
                            {
                                tempStr=removeCharAt(tempStr,start-1,charSequence.toString().length()-1);
                            }else if(start==7)
                            {
                                tempStr=removeCharAt(tempStr,start-2,charSequence.toString().length()-2);
                            }
                            String SubStr1="",SubStr2="",SubStr3="";
                            if(tempStr.length()>=3){
                                SubStr1 = tempStr.substring(0, 3);
                            }else if(tempStr.length()<3) {
                                SubStr1=tempStr.substring(0,tempStr.length());
                            }
                            if(tempStr.length()>=6) {
                                SubStr2 = tempStr.substring(3, 6);
                                SubStr3 = tempStr.substring(6, tempStr.length());
                            }else if (tempStr.length()>3&&tempStr.length()<6)
                                SubStr2 = tempStr.substring(3, tempStr.length());
                            final StringBuffer buffer = new StringBuffer();
                            if(SubStr1!=null&&SubStr1.length()>0){
                                buffer.append(SubStr1);
                            }
                            if(SubStr2!=null&&SubStr2.length()>0){
                                buffer.append("-");
                                buffer.append(SubStr2);
                            }
                            if(SubStr3!=null&&SubStr3.length()>0){
                                buffer.append("-");
                                buffer.append(SubStr3);
                            }
                            tempAltSMS= buffer.toString();
                            altSmsInput.removeTextChangedListener(this);
                            altSmsInput.setText(tempAltSMS);
                            // After a hyphen deletion the cursor steps back to 2 or 6. Example:
                            // for "551-2" it lands at 2, just after "55".
                            if(start==3||start==7)
                                start--;
                            if(start<=altSmsInput.getText().toString().length()){
                                altSmsInput.setSelection(start);
                            }else{
                                altSmsInput.setSelection(altSmsInput.getText().toString().length());
                            }
                            altSmsInput.addTextChangedListener(this);
                        }else {
                            tempAltSMS="";
                            altSmsInput.removeTextChangedListener(this);
                            altSmsInput.setText(tempAltSMS);
                            altSmsInput.addTextChangedListener(this);
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Hidden a second time after all the watchers are set. This fragment never makes it
            // visible.
            editModeView.setVisibility(View.GONE);
            // The disclaimer text comes from the DB under "ML_MyAccount_Text_Disclaimer", wrapped
            // in font markup with color #7A7A7A, and rendered as HTML.
            disclaimerView.setText(Html.fromHtml("</font> <font color='#7A7A7A'>"
                    + dbHelper.getText("ML_MyAccount_Text_Disclaimer", locale)));
            // Without arguments none of the state below is set: the flags keep their defaults
            // (push true, the rest false), the inputs stay empty, and the title keeps its layout
            // text.
            if (bundle != null) {
                // Bundle.getString returns null for a missing key, so moduleName can be null from
                // here on, including when it is passed back to saveSettings.
                moduleName = bundle.getString("MODULENAME");
                smsEnabled = bundle.getBoolean("TEXT");
                emailEnabled = bundle.getBoolean("EMAIL");
                pushEnabled = bundle.getBoolean("PUSH");
                ivrEnabled = bundle.getBoolean("IVR");
                smsText = bundle.getString("SmsText");
                emailText = bundle.getString("EmailText");
                ivrText = bundle.getString("IvrText");

                altSmsEnabled = bundle.getBoolean("TEXT1");
                altEmailEnabled = bundle.getBoolean("EMAIL1");
                altPushEnabled = bundle.getBoolean("PUSH1");
                altIvrEnabled = bundle.getBoolean("IVR1");
                smsText = bundle.getString("SmsText");
                emailText = bundle.getString("EmailText");
                ivrText = bundle.getString("IvrText");
                altSmsText = bundle.getString("SmsText1");
                altEmailText = bundle.getString("EmailText1");
                altIvrText = bundle.getString("IvrText1");
                hideShowText = bundle.getString("hideShowText");
                // Email texts are used exactly as given. Only the phone texts below are
                // reformatted.
                emailInput.setText(emailText);
                altEmailInput.setText(altEmailText);

                if (smsText != null) {
                    // A ten-character phone number without hyphens is shown as 3-3-4, so
                    // "5551234567" becomes "555-123-4567", the same layout the watcher produces
                    // while typing. Other lengths, and text that already contains a hyphen, are
                    // shown as given, because a whole-text setText is not reformatted by the
                    // watchers.
                    if (!smsText.contains("-") && !smsText.equalsIgnoreCase("") && smsText.length() == 10) {
                        smsText = smsText.substring(0, 3) + "-" + smsText.substring(3, 6) + "-" + smsText.substring(6, 10);
                    }
                    smsInput.setText(smsText);
                }

                if (altSmsText != null) {
                    if (!altSmsText.contains("-") && !altSmsText.equalsIgnoreCase("") && altSmsText.length() == 10) {
                        altSmsText = altSmsText.substring(0, 3) + "-" + altSmsText.substring(3, 6) + "-" + altSmsText.substring(6, 10);
                    }
                    altSmsInput.setText(altSmsText);
                }

                if (ivrText != null) {
                    if (!ivrText.contains("-") && !ivrText.equalsIgnoreCase("") && ivrText.length() == 10) {
                        ivrText = ivrText.substring(0, 3) + "-" + ivrText.substring(3, 6) + "-" + ivrText.substring(6, 10);
                    }
                    ivrInput.setText(ivrText);
                }

                if (altIvrText != null) {
                    if (!altIvrText.contains("-") && !altIvrText.equalsIgnoreCase("") && altIvrText.length() == 10) {
                        altIvrText = altIvrText.substring(0, 3) + "-" + altIvrText.substring(3, 6) + "-" + altIvrText.substring(6, 10);
                    }
                    altIvrInput.setText(altIvrText);
                }
                titleView.setText(moduleName);

                // Checkbox and input visibility are set from the bundle for primary channels whose
                // DB flag is on, and for alternate channels and push.
                if (dbHelper.getFlag("MyAccount.Settings.Text")) {
                    // When the SMS DB flag is off, this block is skipped: updateRowVisibility has
                    // already hidden the row, and smsEnabled keeps its argument value for the
                    // save.
                    if (smsEnabled) {
                        smsCheck.setChecked(true);
                        smsInput.setVisibility(View.VISIBLE);

                        // Any value other than "1", a missing one included, replaces the SMS text
                        // with a single space.
                        if (!"1".equals(hideShowText)) {
                            smsInput.setText(" ");
                        }

                    } else {
                        smsCheck.setChecked(false);
                        smsInput.setVisibility(View.GONE);
                    }
                }


                // Unlike SMS, an enabled email keeps its loaded address. The checkbox and input
                // follow emailEnabled only when the email DB flag is on.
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

                altEmailCheck.setChecked(altEmailEnabled);
                altEmailInput.setVisibility(altEmailEnabled ? View.VISIBLE : View.GONE);
                altIvrCheck.setChecked(altIvrEnabled);
                altIvrInput.setVisibility(altIvrEnabled ? View.VISIBLE : View.GONE);
                altSmsCheck.setChecked(altSmsEnabled);
                altSmsInput.setVisibility(altSmsEnabled ? View.VISIBLE : View.GONE);
                // Push has no input to show, so only its checkbox mirrors the flag. The alternate
                // push flag has no checkbox or row here and is passed to saveSettings exactly as
                // received.
                pushCheck.setChecked(pushEnabled);
            }

            // The second save path. Its phone checks only require 10 or more digits, with no
            // prefix check. It runs one chain: primary email/IVR, alternate email, alternate IVR,
            // SMS and alternate SMS. Only its final branch calls saveSettings, so any alert stops
            // the save.
            editModeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Compared with the submit path, this path also has no blank-count dialog and
                    // no DB minimum email length, and its email alert uses a different message
                    // key. The first field that fails in its chain gets the alert.
                    Boolean altEmail = false, Email = false;

                    // These locals shadow the smsText and altSmsText fields, so the hyphen
                    // stripping here leaves the loaded values untouched.
                    String IVRText = ivrInput.getText().toString();
                    String smsText = smsInput.getText().toString();
                    String altIVRText = altIvrInput.getText().toString();
                    String altSmsText = altSmsInput.getText().toString();

                    if (IVRText.contains("-")) {
                        IVRText = IVRText.replace("-", "" + "");
                    }
                    if (smsText.contains("-")) {
                        smsText = smsText.replace("-", "" + "");
                    }
                    if (altIVRText.contains("-")) {
                        altIVRText = altIVRText.replace("-", "" + "");
                    }
                    if (altSmsText.contains("-")) {
                        altSmsText = altSmsText.replace("-", "" + "");
                    }
                    if (!emailInput.getText().toString().equalsIgnoreCase(""))
                        Email = AppUtils.isValidEmail(emailInput.getText().toString());
                    if (!altEmailInput.getText().toString().equalsIgnoreCase(""))
                        altEmail = AppUtils.isValidEmail(altEmailInput.getText().toString());
                    // An enabled email fails when it is blank after trimming or when it fails
                    // AppUtils.isValidEmail.
                    if (emailEnabled && (emailInput.getText().toString().trim().equalsIgnoreCase("") || !Email)) {
                        AppUtils.showAlertDialog(requireActivity(),
                                dbHelper.getText(getString(R.string.Common_Message), locale),
                                dbHelper.getTranslation("ML_CONNECTME_Lbl_ReporterEmail", locale), 1,
                                dbHelper.getText(getString(R.string.Common_OK), locale), "");
                        emailInput.requestFocus();
                    } else if (ivrEnabled && (IVRText.equalsIgnoreCase("") || IVRText.length() < 10)) {
                        AppUtils.showAlertDialog(requireActivity(),
                                dbHelper.getText(getString(R.string.Common_Message), locale),
                                dbHelper.getText("ML_Registeration_Msg_ValidMNum", locale),
                                1, dbHelper.getText(getString(R.string.Common_OK), locale), "");
                        ivrInput.requestFocus();
                    } else if (altEmailEnabled && (altEmailInput.getText().toString().trim().equalsIgnoreCase("") || !altEmail)) {
                        AppUtils.showAlertDialog(requireActivity(),
                                dbHelper.getText(getString(R.string.Common_Message), locale),
                                dbHelper.getTranslation("ML_CONNECTME_Lbl_ReporterEmail", locale), 1,
                                dbHelper.getText(getString(R.string.Common_OK), locale), "");
                        altEmailInput.requestFocus();
                    } else if (altIvrEnabled && (altIVRText.equalsIgnoreCase("") || altIVRText.length() < 10)) {
                        AppUtils.showAlertDialog(requireActivity(),
                                dbHelper.getText(getString(R.string.Common_Message), locale),
                                dbHelper.getText("ML_Registeration_Msg_ValidMNum", locale),
                                1, dbHelper.getText(getString(R.string.Common_OK), locale), "");
                        altIvrInput.requestFocus();
                    } else if (smsEnabled && (smsText.equalsIgnoreCase("") || smsText.length() < 10)) {
                        AppUtils.showAlertDialog(requireActivity(),
                                dbHelper.getText(getString(R.string.Common_Message), locale),
                                dbHelper.getText("ML_Registeration_Msg_ValidMNum", locale),
                                1, dbHelper.getText(getString(R.string.Common_OK), locale), "");
                        smsInput.requestFocus();
                    } else if (altSmsEnabled && (altSmsText.equalsIgnoreCase("") || altSmsText.length() < 10)) {
                        AppUtils.showAlertDialog(requireActivity(),
                                dbHelper.getText(getString(R.string.Common_Message), locale),
                                dbHelper.getText("ML_Registeration_Msg_ValidMNum", locale),
                                1, dbHelper.getText(getString(R.string.Common_OK), locale), "");
                        altSmsInput.requestFocus();
                    } else {
                        // As in the submit path, the flags are recomputed against the captured
                        // arguments just before the call. Here the keyboard is hidden once.
                        recomputeChangedFlags(bundle);
                        AppConfig.utils.hideKeyboard(requireActivity());
                        listener.saveSettings(moduleName, smsEnabled, altSmsEnabled, smsText, altSmsText,
                                emailEnabled, altEmailEnabled, emailInput.getText().toString().trim(),
                                altEmailInput.getText().toString().trim(),
                                pushEnabled, altPushEnabled, ivrEnabled, altIvrEnabled, IVRText,
                                altIVRText, smsChanged, altSmsChanged, ivrChanged, altIvrChanged);
                    }
                }
            });
            // Each row tap flips one channel: its flag, checkbox and input visibility change
            // together, keeping the checkbox in step with the flag the saves read. Hiding an input
            // leaves its text in place, so switching the channel back on shows the earlier text.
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

            altEmailRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (altEmailEnabled) {
                        altEmailEnabled = false;
                        altEmailCheck.setChecked(false);
                        altEmailInput.setVisibility(View.GONE);
                    } else {
                        altEmailEnabled = true;
                        altEmailCheck.setChecked(true);
                        altEmailInput.setVisibility(View.VISIBLE);
                    }
                }
            });

            smsRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Switching SMS on when hideShowText is not "1" replaces whatever the input
                    // held with a single space. After an off-then-on pair of taps, a number loaded
                    // from the arguments is not restored.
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

            // The same rule for the alternate SMS input: switching it on overwrites the field with
            // a single space unless hideShowText is "1".
            altSmsRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (altSmsEnabled) {
                        altSmsEnabled = false;
                        altSmsCheck.setChecked(false);
                        altSmsInput.setVisibility(View.GONE);
                    } else {
                        altSmsEnabled = true;
                        altSmsCheck.setChecked(true);
                        altSmsInput.setVisibility(View.VISIBLE);
                        if (!"1".equals(hideShowText)) {
                            altSmsInput.setText(" ");
                        }
                    }
                }
            });

            // Push toggles only its flag and checkbox. pushInput is never shown or hidden by this
            // fragment.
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

            // IVR switches without touching its text, so a number typed earlier comes back, still
            // formatted, when IVR is switched on again.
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

            altIvrRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (altIvrEnabled) {
                        altIvrEnabled = false;
                        altIvrCheck.setChecked(false);
                        altIvrInput.setVisibility(View.GONE);
                    } else {
                        altIvrEnabled = true;
                        altIvrCheck.setChecked(true);
                        altIvrInput.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Runs after every listener is attached, so read-only mode can hide the submit button
            // after it was wired. translateViews gets the root once every view has its text.
            applyReadOnlyMode();
            globalAccess.translateViews(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Without the edit permission checked through hasAccess, the submit button is hidden, the
     * seven checkboxes and three alternate rows are passed to the host's setReadable, and the four
     * primary inputs are disabled. The casts require the host to be
     * Notification_Prefernce_Activity; a ClassCastException ends up in onCreateView's catch.
     */
    private void applyReadOnlyMode() {
        if (!GlobalAccess.getInstance().hasAccess("MyAccount.NotificationPrefrence.SaveButton.EditOnly")) {
            submitButton.setVisibility(View.GONE);
            ((Notification_Prefernce_Activity) requireActivity()).setReadable(emailCheck);
            ((Notification_Prefernce_Activity) requireActivity()).setReadable(ivrCheck);
            ((Notification_Prefernce_Activity) requireActivity()).setReadable(pushCheck);
            ((Notification_Prefernce_Activity) requireActivity()).setReadable(smsCheck);
            ((Notification_Prefernce_Activity) requireActivity()).setReadable(altEmailCheck);
            ((Notification_Prefernce_Activity) requireActivity()).setReadable(altIvrCheck);
            ((Notification_Prefernce_Activity) requireActivity()).setReadable(altSmsCheck);
            ((Notification_Prefernce_Activity) requireActivity()).setReadable(altEmailRow);
            ((Notification_Prefernce_Activity) requireActivity()).setReadable(altIvrRow);
            ((Notification_Prefernce_Activity) requireActivity()).setReadable(altSmsRow);
            emailInput.setEnabled(false);
            ivrInput.setEnabled(false);
            pushInput.setEnabled(false);
            smsInput.setEnabled(false);
        }
    }

    @Override
    public void onDestroyView() {
        // The binding is dropped once its view hierarchy is destroyed, because the fragment
        // instance can outlive its view.
        super.onDestroyView();
        binding = null;
    }
}
