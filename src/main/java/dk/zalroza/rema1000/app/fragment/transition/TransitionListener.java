/*
 * Callbacks for the beginning and end of a transition.
 */
package dk.zalroza.rema1000.app.fragment.transition;

public interface TransitionListener {
    void onStart();

    void onEnd();
}
