/*
 * Declares a counter kept per context: increment, a shouldShow check and a reset.
 */
package services;

public interface SwipeNudgeTracker {

    void increment(int context);

    boolean shouldShow(int context);

    void reset();
}
