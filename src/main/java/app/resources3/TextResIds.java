package app.resources3;

/**
 * Generated resource identifiers.
 */
public abstract class TextResIds {

    /**
     * Static but not final, so callers read the value at runtime instead of inlining it.
     */
    public static int titleResId = 2131558439;

}
