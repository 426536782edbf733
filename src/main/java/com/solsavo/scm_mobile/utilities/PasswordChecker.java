/*
 * Validates a password in stages. It first rejects null, empty, too-short or forbidden-character
 * input, then applies each enabled rule through PasswordChecks. It exposes its flag array so the
 * requirements list can show the same rules it enforces.
 */
package com.solsavo.scm_mobile.utilities;

/**
 * Checks a password against the rules a screen asks for. Built either from the five rule flags
 * of {@link PasswordChecks} (letters and digits, upper and lower case, digit, special character,
 * length 6 to 16) or from a form field's minimum length and required character kinds.
 */
public class PasswordChecker {

    /**
     * Index i holds rule i + 1, the order PasswordChecks.showChecks reads them in.
     */
    private final boolean[] flags;
    /**
     * Stays zero with the flag-based constructor, so there only emptiness limits length unless
     * rule 5 is set.
     */
    private int minLength = 0;
    private boolean needsUpper, needsLower, needsDigit, needsSpecial;

    public PasswordChecker(boolean lettersAndDigits, boolean upperAndLower, boolean digit, boolean special, boolean length) {
        flags = new boolean[]{lettersAndDigits, upperAndLower, digit, special, length};
    }

    public PasswordChecker(int minLength, boolean upper, boolean lower, boolean digit, boolean special) {
        this.minLength = minLength;
        this.needsUpper = upper;
        this.needsLower = lower;
        this.needsDigit = digit;
        this.needsSpecial = special;
        // Rule 2 is flagged only when both cases are required, and rules 1 and 5 are never
        // flagged. A single required case is still enforced through needsUpper or needsLower.
        flags = new boolean[]{false, upper && lower, digit, special, false};
    }

    public boolean isValid(String password) {
        if (password == null || password.isEmpty() || containsForbidden(password) || password.length() < minLength) {
            return false;
        }
        if (flags[0] && !(PasswordChecks.meetsRuleThree(password)
                && (PasswordChecks.meetsRuleTwo(password) || PasswordChecks.meetsAlternativeToRuleTwo(password)))) {
            return false;
        }
        if ((flags[1] && !PasswordChecks.meetsRuleTwo(password))
                || (needsUpper && !password.matches(".*[A-Z].*"))
                || (needsLower && !password.matches(".*[a-z].*"))) {
            return false;
        }
        if ((flags[2] || needsDigit) && !PasswordChecks.meetsRuleThree(password)) {
            return false;
        }
        if ((flags[3] || needsSpecial) && !PasswordChecks.meetsRuleFour(password)) {
            return false;
        }
        // Rule 5 counts characters: "abc12" fails at 5, and any 17-character password fails.
        return !flags[4] || (password.length() >= 6 && password.length() <= 16);
    }

    /** A character other than letters, digits and the special characters PasswordValidator allows. */
    public boolean containsForbidden(String password) {
        return new PasswordValidator().containsInvalidChar(password);
    }

    /** The rule flags, for {@link PasswordChecks#showChecks}. */
    public boolean[] getRules() {
        // Returns the array itself rather than a copy, so a change made by a caller also changes
        // what isValid checks.
        return flags;
    }

    public boolean[] getFlags() {
        return flags;
    }
}
