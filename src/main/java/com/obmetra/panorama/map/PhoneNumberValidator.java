/*
 * Answers true only when the whole string matches, so surrounding spaces, a country prefix or null
 * all fail.
 */
package com.obmetra.panorama.map;

import java.util.regex.Pattern;

/**
 * Checks a mainland China mobile number: 11 digits starting with 13 to 19.
 */
public class PhoneNumberValidator {
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }
}
