/*
 * Toggle whose isEnabled check takes no input and always returns true.
 */
package app.flags;

public abstract class EnabledToggle {

    public static boolean isEnabled() {
        return true;
    }
}
