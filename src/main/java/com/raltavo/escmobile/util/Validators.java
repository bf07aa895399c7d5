package com.raltavo.escmobile.util;

import android.widget.EditText;

import java.util.regex.Pattern;

public class Validators {
    private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    /**
     * Accepts ten digits such as "(555) 123-4567", "555-123-4567" or "5551234567", with at most
     * one space after the area code.
     */
    private static final String PHONE_PATTERN = "^(\\([0-9]{3}\\)|[0-9]{3}-|[0-9]{3})\\s?[0-9]{3}-?[0-9]{4}$";

    private static final Pattern emailPattern = Pattern.compile(EMAIL_PATTERN);
    private static final Pattern phonePattern = Pattern.compile(PHONE_PATTERN);

    /**
     * A null address throws NullPointerException from matcher(), while the phone check returns
     * false for null.
     */
    public static boolean isEmailAddressValid(String emailAddress) {
        return emailPattern.matcher(emailAddress).matches();
    }

    public static boolean isPhoneNumberValid(String telephoneNumber) {
        return telephoneNumber != null && phonePattern.matcher(telephoneNumber).matches();
    }

    /**
     * Drops every non-digit. A leading 0 or 1 is dropped only when a non-digit follows it, so
     * "1-555-123-4567" becomes "5551234567" but "15551234567" keeps its 1.
     */
    public static final String STRIPPED_PHONE_REGEX = "(^[01])?([^0-9])";

    /**
     * Returns -1, 0 or 1 for fewer than, exactly or more than 10 digits after stripping. For
     * example, "1 (555) 123-4567" gives 0. A null input throws.
     */
    public static int compareFormattedTelephoneNumberLengthTo10Digits(String telephoneNumber) {
      final String strippedTelephoneNumber = telephoneNumber.replaceAll(STRIPPED_PHONE_REGEX, "");
      if (strippedTelephoneNumber.length() < 10) {
        return -1;
      } else if (strippedTelephoneNumber.length() == 10) {
        return 0;
      } else {
        return 1;
      }
    }

    /**
     * Null, non-digits or values above 2147483647 return false. A leading '+' or '-' still parses
     * and counts toward length, so "-123" satisfies minLength 4.
     */
    public static boolean isNumber(String number, int minLength, int maxLength) {
        boolean isNumber = false;
        try {
            Integer.parseInt(number);
            if (number.length() >= minLength && number.length() <= maxLength) {
                isNumber = true;
            }
        } catch (Exception e) {
            return false;
        }
        return isNumber;
    }

    /**
     * Removes a leading '+', '0' or '1' from the text and, if removed, writes the
     * shortened text back to the EditText with the cursor at its end.
     *
     * @param text The text from the EditText.
     * @param editText The EditText the text comes from.
     * @return The text without the leading character, or the original text.
     */
    public static CharSequence stripCountryCode(CharSequence text, EditText editText) {
        // A single character, even "+", is left alone, and only one leading character is removed
        // per call.
        if (text.length() > 1) {
            if (text.subSequence(0, 1).toString().equals("+")
                    || text.subSequence(0, 1).toString().equals("0")
                    || text.subSequence(0, 1).toString().equals("1")) {
                text = text.subSequence(1, text.length());
                editText.setText(text);
                editText.setSelection(text.length());
            }
        }
        return text;
    }

}
