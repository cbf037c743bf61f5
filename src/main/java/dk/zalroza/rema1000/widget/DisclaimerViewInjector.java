/*
 * Declares the single call a component makes to inject a DisclaimerView.
 */
package dk.zalroza.rema1000.widget;

public interface DisclaimerViewInjector {

    void injectDisclaimerView(
            DisclaimerView target);
}
