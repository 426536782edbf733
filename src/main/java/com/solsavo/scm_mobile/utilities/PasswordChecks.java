/*
 * Supplies the regex test behind each rule and the helpers that fill and refresh a
 * NonScrollListView of rules. getChecks builds the labelled rule list, showChecks filters it by a
 * flag array and installs a PasswordRuleAdapter, and updateChecks later asks that adapter to
 * re-mark the rules for the current text. showChecks must run before updateChecks, which otherwise
 * does nothing.
 */
package com.solsavo.scm_mobile.utilities;

import android.content.Context;

import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.customviews.NonScrollListView;

import java.util.ArrayList;

import model.PasswordRule;
import registration.PasswordRuleAdapter;

/**
 * The five password rules and the requirements list that shows them:
 * 1 letters and digits (rule 3 plus rule 2 or its alternative), 2 upper and lower case letters,
 * 3 a digit, 4 a special character, 5 a length of 6 to 16 characters.
 */
public class PasswordChecks {

    private static final String[] RULE_TEXTS = {
            "Must contain letters and numbers",
            "Must contain upper and lower case letters",
            "Must contain a number",
            "Must contain a special character",
            "Must be 6 to 16 characters long"};

    /** Upper and lower case letters. */
    public static boolean meetsRuleTwo(String password) {
        // Two separate matches, so the password needs at least one A-Z and at least one a-z, ASCII
        // only.
        return password.matches(".*[A-Z].*") && password.matches(".*[a-z].*");
    }

    /** Any letter. */
    public static boolean meetsAlternativeToRuleTwo(String password) {
        return password.matches(".*[A-Za-z].*");
    }

    /** A digit. */
    public static boolean meetsRuleThree(String password) {
        return password.matches(".*[0-9].*");
    }

    /** One of the special characters PasswordValidator asks for. */
    public static boolean meetsRuleFour(String password) {
        // Inside the brackets '.' is a literal dot and '-' is escaped, so the allowed set is . - {
        // } # ? ! * $ _ % @ ^.
        return password.matches(".*[.\\-{}#?!*$_%@^].*");
    }

    /** Rule 1 and a length of 6 to 16. */
    public boolean isValidPassword(String password) {
        // Unlike the static tests, this is an instance method and also rejects null. For example,
        // "abc123" passes, while "abcdef" fails because it has no digit.
        return password != null && meetsRuleThree(password)
                && (meetsRuleTwo(password) || meetsAlternativeToRuleTwo(password))
                && password.length() >= 6 && password.length() <= 16;
    }

    /**
     * The five rules, their texts from the label table ("ML_Password_Rule1" to "..5") or, where a
     * label is missing, in English.
     */
    public static ArrayList getChecks(Context context) {
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(context);
        // The language code stored in preferences picks which translation the label table returns.
        String language = SharedprefStorage.getInstance(context).getString(AppConfig.utils.getLanguageCodeKey());
        ArrayList rules = new ArrayList();
        for (int i = 0; i < RULE_TEXTS.length; i++) {
            String text = dbHelper.getText("ML_Password_Rule" + (i + 1), language);
            // Rule ids run 1 to 5 in RULE_TEXTS order. A null or empty label falls back to the
            // English text at the same index.
            rules.add(new PasswordRule(i + 1, text == null || text.isEmpty() ? RULE_TEXTS[i] : text));
        }
        return rules;
    }

    public static ArrayList getPasswordRules(Context context) {
        return getChecks(context);
    }

    /**
     * Shows in the list the rules whose flag is set (flag i for rule i + 1).
     */
    public static void showChecks(Context context, NonScrollListView listView, ArrayList checks, boolean[] flags) {
        ArrayList shown = new ArrayList();
        for (Object check : checks) {
            int index = ((PasswordRule) check).getId() - 1;
            // A null flag array shows every rule, and a rule whose id lies past the array's end is
            // hidden. For example, flags {false, true, true, false, false} show rules 2 and 3.
            if (flags == null || (index < flags.length && flags[index])) {
                shown.add(check);
            }
        }
        listView.setAdapter(new PasswordRuleAdapter(context, shown));
    }

    public static void showRequirements(Context context, NonScrollListView listView, ArrayList checks, boolean[] flags) {
        showChecks(context, listView, checks, flags);
    }

    /** Marks each shown rule met or not for the password typed so far. */
    public static void updateChecks(NonScrollListView listView, String password) {
        if (listView != null && listView.getAdapter() instanceof PasswordRuleAdapter) {
            ((PasswordRuleAdapter) listView.getAdapter()).updateRules(password);
        }
    }

    public static void updateRequirements(NonScrollListView listView, String password) {
        updateChecks(listView, password);
    }
}
