package com.ixvalio.cyt.uils;

import java.math.BigDecimal;

/**
 * Checks on numbers that arrive from the server as strings.
 */
public class CalcUtils {

    /**
     * True for a non-empty string of digits only (a whole, non-negative number such as a
     * timestamp or an id), so Long.parseLong can follow.
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the price string is a number above zero; empty or malformed text gives false.
     */
    public static boolean isBigZero(String price) {
        if (price == null || price.trim().length() == 0) {
            return false;
        }
        try {
            return new BigDecimal(price.trim()).compareTo(BigDecimal.ZERO) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
