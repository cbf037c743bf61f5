package app.util2;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

public abstract class ValidationUtils {

    /**
     * Strips the country code from the beginning of phone numbers
     *
     * @param phoneNumber The phone number maybe containing the country code
     * @return The phone number stripped for the country code
     */
    public static String stripCountryCode(String phoneNumber, int countryCode) {
        // Whitespace is removed first, so "+45 12 34 56 78" becomes "12345678".
        String result = phoneNumber.replaceAll("\\s+", "");

        if (result.startsWith("+")) {
            // Used with startsWith, so the plus sign is matched literally, not as a regex.
            String internationalCountryCodeRegex = String.format("+%d", countryCode);

            // Only the given code is stripped; any other prefix keeps its plus sign.
            if (result.startsWith(internationalCountryCodeRegex)) {
                result = result.substring(internationalCountryCodeRegex.length());
            }
        }

        return result;
    }

    /**
     * Predicates that test if the string can be an email.
     *
     * @param email the string to test
     * @return true if the passed in string has a single '@' character, whitespace is not allowed.
     */
    public static boolean isValidEmail(@Nullable String email) {
        if (email == null) {
            return false;
        }

        // remove any padding whitespace
        email = email.trim();

        // if the string contains a whitespace then it is not a valid email
        if (Pattern.compile("\\s").matcher(email).find()) {
            return false;
        }

        // Exactly one '@' is needed, so "a@@b.dk" splits into three tokens and fails.
        String[] tokens = email.split("@");
        if (tokens.length != 2) {
            return false;
        }

        // a valid email should have at least one dot after the '@' character
        tokens = tokens[1].split("\\.");
        return tokens.length >= 2;
    }

    /**
     * Returns true if the text is at least 5 characters long.
     *
     * @param string The string to test (can be null)
     * @return true if the passed in string is at least 5 characters long
     */
    public static boolean hasMinLength(@Nullable String string) {
        // Length is measured after trimming, so "  ab  " fails.
        return string != null && string.trim().length() >= 5;
    }

    /**
     * Predicates that test if the string can be a Danish phone (eight digits).
     *
     * @param phoneNumber the string to test
     * @return true if the passed in string represents an eight digit number
     */
    public static boolean isEightDigitNumber(@Nullable String phoneNumber, int countryCode) {
        if (phoneNumber == null) {
            return false;
        }

        phoneNumber = ValidationUtils.stripCountryCode(phoneNumber, countryCode);
        // Any country code other than 45 returns false. "+4512345678" strips to eight digits and
        // passes.
        return countryCode == 45 && phoneNumber.length() == 8 && phoneNumber.matches("[0-9]+");
    }
}
