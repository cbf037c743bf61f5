/*
 * Declares the single call a component makes to inject an ExpandingButton.
 */
package dk.zalroza.rema1000.widget;

public interface ExpandingButtonInjector {

    void injectExpandingButton(
            ExpandingButton target);
}
