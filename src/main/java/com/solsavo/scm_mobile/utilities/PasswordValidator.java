package com.solsavo.scm_mobile.utilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordValidator {
    private Pattern pattern;
    private Matcher matcher;

    /* (?=.*\d)                 # a digit must occur at least once
    (?=.*[a-z])                 # a lower case letter must occur at least once
    (?=.*[.\-{}#?!*$_%@^])      # a special character must occur at least once
    (?=\S+$)                    # no whitespace allowed in the entire string
    .{6,30}                     # anything, at least 6 and up to 30 places */
    public PasswordValidator() {
        // matches() tests the whole string, so every lookahead and the 6 to 30 length must hold.
        // Uppercase is not required.
        pattern = Pattern.compile("((?=.*\\d)(?=.*[a-z])(?=.*[.\\-{}#?!*$_%@^])(?=\\S+$).{6,30})");
    }

    /**
     * This returns true at the first character that is neither a letter, a digit, nor in
     * validChars, and an empty password returns false. Character.isLetterOrDigit also accepts
     * non-ASCII letters and digits.
     */
    public boolean containsInvalidChar(String password){
        char[] validChars = {'*', '$','#','%','@','&','_','!','-','.'};
        boolean isValidChar= false;
        for(int i=0;i<password.length();i++){
            char inChar = password.toCharArray()[i];
            isValidChar = false;
            for(int j=0;j<validChars.length;j++){
                if(inChar == validChars[j]){
                    isValidChar = true;
                    break;
                }
            }
            if(!isValidChar && !Character.isLetterOrDigit(inChar)){
                return true;
            }
        }
        return false;
    }
    /**
     * Validate password with regular expression
     * @param password password for validation
     * @return true valid password, false invalid password
     */
    public boolean isValid(final String password){
        matcher = pattern.matcher(password);
        return matcher.matches();

    }
}
