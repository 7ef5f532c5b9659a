package com.synozo.teleads.helper;

import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Form checks. isBlank and isBlankText are true for an empty field; the isValid checks are true
 * when the field is acceptable.
 */
public class Validations {

    private static String text(TextView view) {
        return view.getText().toString().trim();
    }

    public boolean isBlank(EditText editText) {
        return isBlankText(editText);
    }

    public boolean isBlankText(TextView textView) {
        return text(textView).isEmpty();
    }

    public boolean isValidAlphabets(EditText editText) {
        return text(editText).matches("[a-zA-Z ]+");
    }

    public boolean isValidFullName(EditText editText) {
        return text(editText).matches("[a-zA-Z.]+( [a-zA-Z.]+)*");
    }

    /** A mobile number of 10 digits. */
    public boolean isValidPhone(EditText editText) {
        return text(editText).matches("[0-9]{10}");
    }

    /** A password of at least 6 characters. */
    public boolean isValidPassword(EditText editText) {
        return text(editText).length() >= 6;
    }

    public boolean isValidEmail(EditText editText) {
        return Patterns.EMAIL_ADDRESS.matcher(text(editText)).matches();
    }

    public boolean isValidWebsite(EditText editText) {
        return Patterns.WEB_URL.matcher(text(editText)).matches();
    }

    public boolean isMatching(EditText first, EditText second) {
        return text(first).equals(text(second));
    }
}
