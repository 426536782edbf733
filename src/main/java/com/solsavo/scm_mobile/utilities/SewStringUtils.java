/*
 * String helpers that treat null, whitespace-only text and the literal "null" (in any case) as
 * blank. Also a pair that adds or strips a {sew} prefix around SplitKeyCipher encryption and
 * decryption.
 */
package com.solsavo.scm_mobile.utilities;

import app.utils.SplitKeyCipher;

import kotlin.text.StringsKt;

/**
 * Helpers for values that use the {sew} prefix convention.
 */
public abstract class SewStringUtils {

    public static String trimOrEmpty(String value) {
        if (value != null && !isBlank(value)) {
            return StringsKt.trim((CharSequence) value).toString();
        }
        return "";
    }

    public static boolean isBlank(String value) {
        return !hasText(value);
    }

    public static boolean hasText(String value) {
        // The "null" check compares the untrimmed text, so " null " still counts as having text.
        return value != null && !StringsKt.equals(value, "null", true)
                && StringsKt.trim((CharSequence) value).toString().length() > 0;
    }

    public static String encodeSew(String value) {
        // A null value becomes "". Non-null values are used as given, without trimming.
        String target = value == null ? trimOrEmpty(value) : value;
        // Values that already carry the prefix are returned unchanged, so encoding twice gives the
        // same result as encoding once.
        if (isBlank(target) || StringsKt.startsWith(target, "{sew}", false)) {
            return target;
        }
        SplitKeyCipher cipher = new SplitKeyCipher();
        return "{sew}" + cipher.encrypt(target);
    }

    public static String decodeSew(String value) {
        String target = value == null ? trimOrEmpty(value) : value;
        if (isBlank(target) || !StringsKt.startsWith(target, "{sew}", false)) {
            return target;
        }
        SplitKeyCipher cipher = new SplitKeyCipher();
        // Every {sew} occurrence is removed, not only the leading one, before decrypting.
        return cipher.decrypt(StringsKt.replace(target, "{sew}", "", false));
    }
}
