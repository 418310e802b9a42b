/*
 * Regex checks on user input; null or empty input never matches, so callers need no null check
 * first.
 */
package com.ixvalio.cyt.uils;

import java.util.regex.Pattern;

public class RegexUtils {
    /**
     * Mainland mobile number: 11 digits starting with 13x-19x.
     */
    private static final String REGEX_MOBILE_EXACT = "^1[3-9]\\d{9}$";

    public static boolean isMobileExact(CharSequence input) {
        return isMatch(REGEX_MOBILE_EXACT, input);
    }

    public static boolean isMatch(String regex, CharSequence input) {
        // Pattern.matches requires the whole input to match, not just a part of it.
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
