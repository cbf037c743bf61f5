/*
 * Source of the current time, given as milliseconds by its single method nowMillis.
 */
package app.util2;

public interface Clock {
    public long nowMillis();
}
