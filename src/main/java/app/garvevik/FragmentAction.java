/*
 * Callback that applies an operation to a NotifyOffersFragment instance.
 */
package app.garvevik;

public interface FragmentAction {
    void apply(NotifyOffersFragment fragment);
}
