/*
 * Static do-nothing method, usable wherever an empty action is needed.
 */
package app.garvevik;

public abstract class NoOpHelper {
    public static void noOp() {}
}
