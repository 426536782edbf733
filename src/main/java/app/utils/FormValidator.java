/*
 * Checks form fields and reports a failed rule by focusing the field and showing a translated
 * alert through AppConfig.utils.showAlertDialog. Every boolean validator returns true when it
 * found an error and false when the input passes, whatever its local variable is called. Length
 * limits and message text come from ScmDBHelper lookups keyed by field type and languageCode, with
 * fixed fallbacks for phone and email when a stored limit parses to 0. The account, bank, phone
 * and email validators run their checks in order and stop at the first failure.
 */
package app.utils;

import android.content.Context;
import android.widget.EditText;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

public abstract class FormValidator {

    public static boolean validateAccountNumber(Context context, String languageCode, ScmDBHelper dbHelper, EditText accNumberEditText) {
        boolean isValid = true;
        // Integer.parseInt throws NumberFormatException if a stored Account limit is empty or
        // non-numeric, unlike the phone and email checks, which fall back when a limit is 0.
        int minLegth = Integer.parseInt(dbHelper.getMinLength("Account"));
        int maxLegth = Integer.parseInt(dbHelper.getMaxLength("Account"));
        // accTxt is the message for every failure except an empty field.
        String accTxt = dbHelper.getTranslation("ML_OTP_txt_AcctNo", languageCode);

        if (accNumberEditText.getText().toString().isEmpty()) {
            accNumberEditText.requestFocus();
            AppConfig.utils.showAlertDialog(context, dbHelper.getTranslation(context.getString(R.string.Reg_ValidAccNo), languageCode));
            isValid = true;
        } else if (accNumberEditText.getText().toString().equalsIgnoreCase("null")) {
            AppConfig.utils.showAlertDialog(context, accTxt);
            isValid = true;
        } else if (accNumberEditText.getText().toString() != null &&
                (accNumberEditText.getText().toString().trim().length() < minLegth ||
                        accNumberEditText.getText().toString().trim().length() > maxLegth)) {
            // The length test above uses the trimmed text, so with limits 6 and 10 the entry "
            // 12345  " counts 5 characters and fails.
            accNumberEditText.requestFocus();
            AppConfig.utils.showAlertDialog(context, accTxt);
            isValid = true;
        } else if (!accNumberEditText.getText().toString().isEmpty() &&
                AppConfig.utils.isBlankNumeric(accNumberEditText.getText().toString())) {
            accNumberEditText.requestFocus();
            AppConfig.utils.showAlertDialog(context, accTxt);
            isValid = true;
        } else {
            isValid = false;
        }

        return isValid;
    }

    public static boolean validateBankDetails(Context context, String languageCode, ScmDBHelper dbHelper,
                                              EditText etRoutingNumVerify, EditText etRoutingNum, EditText etBankAcctNum) {
        boolean isValid = true;
        // Only the verification routing field is tested for emptiness; the routing number must be
        // exactly 9 characters and the bank account at least 4.
        if (etRoutingNumVerify.getText().toString().equalsIgnoreCase("")) {
            etRoutingNumVerify.requestFocus();
            AppConfig.utils.showAlertDialog(context, dbHelper.getText(context.getString(R.string.OTP_RoutingValid), languageCode));
            isValid = true;
        } else if (etRoutingNum.getText().toString().length() != 9) {
            etRoutingNum.requestFocus();
            AppConfig.utils.showAlertDialog(context, dbHelper.getText(context.getString(R.string.OTP_RoutingBlank), languageCode));
            isValid = true;
        } else if (etBankAcctNum.getText().toString().length() < 4) {
            etBankAcctNum.requestFocus();
            AppConfig.utils.showAlertDialog(context, dbHelper.getText(context.getString(R.string.OTP_BankAccNoValid), languageCode));
            isValid = true;
        } else if (!etBankAcctNum.getText().toString().equalsIgnoreCase("") &&
                AppConfig.utils.isBlankNumeric(etBankAcctNum.getText().toString())) {
            etBankAcctNum.requestFocus();
            // The bank account field is cleared before the alert, so the user has to re-enter it.
            etBankAcctNum.setText("");
            AppConfig.utils.showAlertDialog(context, dbHelper.getText(context.getString(R.string.OTP_BankAccNoValid), languageCode));
            isValid = true;
        } else {
            isValid = false;
        }
        return isValid;
    }

    public static boolean validateCardNumber(Context context, String languageCode, ScmDBHelper dbHelper,
                                             EditText etAccountNumber, EditText etSecurityCode, boolean cardFlag, String cardType) {
        boolean isValid = true;
        // Whitespace is removed before counting, so "1234 5678 9012" counts 12 characters and
        // falls inside the 8 to 19 range.
        int accLen = etAccountNumber.getText().toString().replaceAll("\\s+", "").length();
        String securityCode = etSecurityCode.getText().toString();
        if (accLen >= 8 && accLen <= 19) {
            // "American Express" and "Amex", matched ignoring case, both need a trimmed security
            // code of 4 characters; any other card type passes without a security-code check.
            if (cardType.equalsIgnoreCase("American Express")) {
                if (securityCode.trim().length() != 4) {
                    etSecurityCode.requestFocus();
                    AppConfig.utils.showAlertDialog(context, dbHelper.getText(context.getString(R.string.OTP_FourDigitSecurityCode_BLank), languageCode));
                    isValid = true;
                } else {
                    isValid = false;
                }
            } else if (cardType.equalsIgnoreCase("Amex")) {
                if (securityCode.trim().length() != 4) {
                    etSecurityCode.requestFocus();
                    AppConfig.utils.showAlertDialog(context, dbHelper.getText(context.getString(R.string.OTP_FourDigitSecurityCode_BLank), languageCode));
                    isValid = true;
                } else {
                    isValid = false;
                }
            } else {
                isValid = false;
            }
        } else {
            AppConfig.utils.showAlertDialog(context, dbHelper.getText(context.getString(R.string.OTP_CardNoBlank), languageCode));
            isValid = true;
        }

        // This runs after the range checks, so a false cardFlag always shows the card-number alert
        // and returns true, in addition to any alert already shown above.
        if (!cardFlag) {
            etAccountNumber.requestFocus();
            AppConfig.utils.showAlertDialog(context, dbHelper.getText(context.getString(R.string.OTP_CardNoBlank), languageCode));
            isValid = true;
        }

        return isValid;
    }

    public static boolean validatePhoneNumber(Context context, String languageCode, ScmDBHelper dbHelper, EditText phoneEditText) {

        int minLegth = ThemeUtils.parseInt(dbHelper.getMinLength("Phone"));
        int maxLegth = ThemeUtils.parseInt(dbHelper.getMaxLength("Phone"));
        // A stored limit that parses to 0 is replaced by 10, for the minimum and the maximum
        // alike.
        if (minLegth == 0) {
            minLegth = 10;
        }
        if (maxLegth == 0) {
            maxLegth = 10;
        }
        String minMaxLengthError = dbHelper.getTranslation(context.getString(R.string.PhoneNumber_length_error), languageCode);
        String phoneRequiredError = dbHelper.getTranslation(context.getString(R.string.PhoneNumber_length_error), languageCode);
        // Hyphens are stripped before the length and digit checks, so "555-123-4567" becomes 10
        // digits and passes the default limits of 10.
        String phoneNumber = phoneEditText.getText().toString().trim().replace("-", "");
        // The emptiness test uses the raw text, so a field holding only spaces passes it and is
        // caught by the length check instead.
        if (phoneEditText.getText().toString().isEmpty()) {
            phoneEditText.requestFocus();
            AppConfig.utils.showAlertDialog(context, phoneRequiredError);
            return true;
        } else if (phoneEditText.getText().toString() != null &&
                (phoneNumber.trim().length() < minLegth || phoneNumber.trim().length() > maxLegth)) {
            phoneEditText.requestFocus();
            AppConfig.utils.showAlertDialog(context, minMaxLengthError);
            return true;
        } else if (!phoneNumber.isEmpty() &&
                AppConfig.utils.isBlankNumeric(phoneNumber)) {
            phoneEditText.requestFocus();
            AppConfig.utils.showAlertDialog(context, minMaxLengthError);
            return true;
        } else if (!phoneNumber.isEmpty() && !AppConfig.utils.isAllDigits(phoneNumber)) {
            phoneEditText.requestFocus();
            AppConfig.utils.showAlertDialog(context, minMaxLengthError);
            return true;
        } else if (Integer.parseInt(phoneNumber.trim().substring(0, 3)) <= 100) {
            phoneEditText.requestFocus();
            AppConfig.utils.showAlertDialog(context, minMaxLengthError);
            return true;
        }
        return false;
    }

    /**
     * \W matches every character that is not a letter, digit or underscore, so "a-b c_1" becomes
     * "abc_1"; a null input causes a caught exception and comes back as null.
     */
    public static String removeNonWordChars(String input) {
        try {
            input = input.replaceAll("\\W", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return input;
    }

    public static boolean validateEmail(Context context, String languageCode, ScmDBHelper dbHelper, EditText emailEditText, int passedType) {

        int emaiIllLength = ThemeUtils.parseInt(dbHelper.getMinLength("Email"));
        int emailMAxLength = ThemeUtils.parseInt(dbHelper.getMaxLength("Email"));
        if (emaiIllLength == 0) {
            emaiIllLength = 2;
        }
        if (emailMAxLength == 0) {
            emailMAxLength = 50;
        }
        String enterEmailLabelMsg;
        // passedType 0 selects the primary email label for the empty-field alert, and any other
        // value selects the alternate email label.
        if (passedType == 0) {
            enterEmailLabelMsg = dbHelper.getTranslation(context.getString(R.string.ML_EMAILID), languageCode);
        } else {
            enterEmailLabelMsg = dbHelper.getTranslation(context.getString(R.string.Reg_AltEmail), languageCode);
        }
        final String emailValidationMsg = dbHelper.getText(context.getResources().getString(R.string.Email_ErrorMessage), languageCode);

        // The format check runs on the untrimmed text, while the length limits use the trimmed
        // text; those limits default to 2 and 50 when stored as 0.
        Boolean isValid = AppUtils.isValidEmail(emailEditText.getText().toString());
        if (emailEditText.getText().toString().isEmpty()) {
            emailEditText.requestFocus();
            AppConfig.utils.showAlertDialog(context, enterEmailLabelMsg);
            return true;
        } else if (emailEditText.getText().toString() != null &&
                (emailEditText.getText().toString().trim().length() < emaiIllLength ||
                        emailEditText.getText().toString().trim().length() > emailMAxLength)) {
            emailEditText.requestFocus();
            AppConfig.utils.showAlertDialog(context, emailValidationMsg);
            return true;
        } else if (!emailEditText.getText().toString().trim().isEmpty() && !isValid) {
            emailEditText.requestFocus();
            AppConfig.utils.showAlertDialog(context, emailValidationMsg);
            return true;
        }

        return false;
    }

    /**
     * Applies the same checks and limits as validateEmail, but every failure shows one message
     * chosen by passedType, with 0 picking the login email label.
     */
    public static boolean validateLoginEmail(Context context, String languageCode, ScmDBHelper dbHelper, EditText emailEditText, int passedType) {

        int minLegth = ThemeUtils.parseInt(dbHelper.getMinLength("Email"));
        int maxLegth = ThemeUtils.parseInt(dbHelper.getMaxLength("Email"));
        if (minLegth == 0) {
            minLegth = 2;
        }
        if (maxLegth == 0) {
            maxLegth = 50;
        }
        String minMaxLengthError;
        if (passedType == 0) {
            minMaxLengthError = dbHelper.getText(context.getString(R.string.ML_LoginSupport_txtbx_Email_ID), languageCode);
        } else {
            minMaxLengthError = dbHelper.getTranslation(context.getString(R.string.Reg_AltEmail), languageCode);
        }
        Boolean isValid = AppUtils.isValidEmail(emailEditText.getText().toString());
        if (emailEditText.getText().toString().isEmpty()) {
            emailEditText.requestFocus();
            AppConfig.utils.showAlertDialog(context, minMaxLengthError);
            return true;
        } else if (emailEditText.getText().toString() != null &&
                (emailEditText.getText().toString().trim().length() < minLegth ||
                        emailEditText.getText().toString().trim().length() > maxLegth)) {
            emailEditText.requestFocus();
            AppConfig.utils.showAlertDialog(context, minMaxLengthError);
            return true;
        } else if (!emailEditText.getText().toString().trim().isEmpty() && !isValid) {
            emailEditText.requestFocus();
            AppConfig.utils.showAlertDialog(context, minMaxLengthError);
            return true;
        }

        return false;
    }

}
