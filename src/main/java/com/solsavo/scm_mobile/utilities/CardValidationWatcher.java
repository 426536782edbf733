/*
 * Works out brand, icon, security-code limit and validity again on every edit of the card number
 * field; nothing carries over from one edit to the next. attach registers the watcher on that
 * field. afterTextChanged then strips the text to digits and matches its prefix, reports the brand
 * through onNumberChanged, and updates the optional icon view and security-code field. It reports
 * validity through onValidChanged last. Subclasses supply the two callbacks.
 */
package com.solsavo.scm_mobile.utilities;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.sew.scm.eesl.R;

/**
 * Watches a card number field: reports the brand name and whether the digits form a valid card
 * number (known brand prefix, length, Luhn check), shows the brand's icon and sets the security
 * code length (4 for American Express, else 3).
 */
public abstract class CardValidationWatcher implements TextWatcher {
    private final Context context;
    private final EditText cardNumberInput;
    private final TextView cardIcon;
    private final EditText cvvInput;

    public CardValidationWatcher(Context context, EditText cardNumberInput, TextView cardIcon, EditText cvvInput) {
        this.context = context;
        this.cardNumberInput = cardNumberInput;
        this.cardIcon = cardIcon;
        this.cvvInput = cvvInput;
    }

    public abstract void onNumberChanged(String value);

    public abstract void onValidChanged(boolean isValid);

    public void attach() {
        cardNumberInput.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Spaces and dashes are dropped first, so "4111 1111" is matched as "41111111"; the prefix
        // and length tests count digits only.
        String digits = s.toString().replaceAll("[^0-9]", "");
        int icon = 0;
        String brand = "";
        int cvvLength = 3;
        boolean brandLength;
        if (digits.startsWith("4")) {
            icon = R.string.scm_cc_visa;
            brand = "Visa";
            brandLength = digits.length() == 13 || digits.length() == 16 || digits.length() == 19;
        } else if (digits.matches("^5[1-5].*") || digits.matches("^2[2-7].*")) {
            icon = R.string.scm_cc_mastercard;
            brand = "MasterCard";
            brandLength = digits.length() == 16;
        } else if (digits.matches("^3[47].*")) {
            icon = R.string.scm_cc_amex;
            brand = "American Express";
            cvvLength = 4;
            brandLength = digits.length() == 15;
        } else if (digits.matches("^(6011|65|64[4-9]).*")) {
            icon = R.string.scm_cc_discover;
            brand = "Discover";
            brandLength = digits.length() == 16;
        } else {
            // An unknown or empty prefix leaves brand "" and icon 0. The icon text is cleared, the
            // 3-digit limit stays, and the number is always reported invalid.
            brandLength = false;
        }
        onNumberChanged(brand);
        if (cardIcon != null) {
            cardIcon.setText(icon == 0 ? "" : context.getString(icon));
        }
        if (cvvInput != null) {
            // setFilters replaces the field's whole filter array on every edit.
            cvvInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(cvvLength)});
        }
        onValidChanged(brandLength && luhnValid(digits));
    }

    private static boolean luhnValid(String digits) {
        int sum = 0;
        boolean twice = false;
        // Walks from the rightmost digit and doubles every second one, taking 9 off any doubled
        // value above 9. For "18": 8 is added, then 1 doubled to 2, giving sum 10, so the number
        // is valid.
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            twice = !twice;
        }
        // An empty string would sum to 0 and pass, hence the length test.
        return digits.length() > 0 && sum % 10 == 0;
    }
}
