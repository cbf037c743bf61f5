/*
 * Linear interpolation between two floats and its inverse; the start == 0 branch gives the same
 * result with fewer operations.
 */
package app.util2;

//----------------------------------------------------------------------------------------------
public abstract class Interpolations {
    public static float lerp(float amt, float start, float end) {
        return start == 0 ? (amt * end) : start + amt * (end - start);
    }

    public static float inverseLerp(float v, float start, float end) {
        // inverseLerp(4, 2, 10) gives 0.25. When end equals start, the float division yields
        // Infinity or NaN rather than an exception.
        return start == 0 ? (v / end) : (v - start) / (end - start);
    }
}
