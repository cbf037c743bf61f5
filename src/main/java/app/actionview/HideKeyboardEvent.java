package app.actionview;

import app.base.MainScreen;

/**
 * To hide keyboard send this event.
 */
public final class HideKeyboardEvent implements MainScreen {


    /**
     * Carries no state; toString always returns the same fixed label.
     */
    @Override
    public String toString() {
        return "Hide keyboard";
    }
}
