package app.dimen;

/**
 * Float comparison with a small tolerance.
 */
public final class FloatCompare {

    private static final float EPSILON = 0.00001f;

    private FloatCompare() {
    }

    public static boolean isEqual(float a, float b) {
        return Math.abs(a - b) < EPSILON;
    }
}
