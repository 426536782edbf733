/*
 * Holds a language's code, description and name in public fields with plain getters; none has an
 * initial value, so each reads null until set.
 */
package com.solsavo.scm_mobile.dataset;

public class Setting_Laguage_Dataset {
    public String LanguageCode;
    public String LanguageDescription;
    public String LanguageName;

    public String getLanguageCode() {
        return this.LanguageCode;
    }

    public String getLanguageDescription() {
        return this.LanguageDescription;
    }

    public String getLanguageName() {
        return this.LanguageName;
    }
}
