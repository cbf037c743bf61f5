package app.actionview;

import app.state.ViewState;

import app.form.FormItem;

public abstract class ProgressStates {

    public static final ViewState getActive() {
        return active;
    }

    public static final ViewState getInactive() {
        return inactive;
    }

    /**
     * Both instances are built once at class load, so the getters return the same objects every
     * call.
     */
    private static final ViewState active = FormItem.wrap(new ProgressActiveEvent(true), null, 1, null);
    private static final ViewState inactive = FormItem.wrap(new ProgressActiveEvent(false), null, 1, null);
}
