/*
 * Derives an avatar's text and color from a name. initialsOf turns the name into one or two
 * letters or a marker symbol, and avatarColorFor picks one of four palette colors from the name's
 * hash.
 */
package app.util2;

import app.resources.AppResources;

public abstract class AvatarUtils {

    private static final int[] avatarColors = new int[]{
            AppResources.avatarColor1, AppResources.avatarColor2, AppResources.avatarColor3, AppResources.avatarColor4
    };

    public static String initialsOf(String name) {
        if (name == null || name.length() == 0) {
            return "X";
        } else if (name.length() == 1) {
            // A single character is returned unchanged, without uppercasing.
            return name;
        } else if (ValidationUtils.isValidEmail(name)) {
            return "@";
        } else if (ValidationUtils.isEightDigitNumber(name, 45)) {
            return "#";
        } else {
            // Splitting a trimmed name on single spaces uses only the first and last parts, e.g.
            // "ada  lovelace" gives [ada, "", lovelace] and so "AL".
            String[] nameComponents = name.trim().split(" ");
            if (nameComponents[0].length() == 0) {
                return "X";
            }
            String firstInitial = nameComponents[0].substring(0, 1).toUpperCase();
            if (nameComponents.length == 1) {
                return firstInitial;
            } else {
                String lastInitial = nameComponents[nameComponents.length - 1].substring(0, 1).toUpperCase();
                return String.format("%s%s", firstInitial, lastInitial);
            }
        }
    }

    public static int avatarColorFor(String name) {
        // Equal names always map to the same color; a hash of 10 gives index 10 % 4 = 2.
        return avatarColors[Math.abs(name.hashCode()) % avatarColors.length];
    }
}
