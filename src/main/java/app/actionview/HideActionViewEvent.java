/*
 * Immutable MainScreen event carrying an integer code, which getCode returns and toString prints
 * as "Hide action view event code: " plus the code.
 */
package app.actionview;

import app.base.MainScreen;

public final class HideActionViewEvent implements MainScreen {

    private final int code;

    public HideActionViewEvent(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "Hide action view event code: " + code;
    }
}
