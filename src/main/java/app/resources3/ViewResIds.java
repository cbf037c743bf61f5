package app.resources3;

/**
 * Generated resource identifiers.
 */
public abstract class ViewResIds {

    /**
     * Static but not final, so callers read the value at runtime instead of inlining it.
     */
    public static int layoutResId = 2131361935;

}
