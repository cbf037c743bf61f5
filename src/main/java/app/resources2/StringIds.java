package app.resources2;

/**
 * Plain static ints, read at run time rather than inlined by callers.
 */
public abstract class StringIds {
    public static int string1 = 2131951873;
    public static int string2 = 2131953968;
}
