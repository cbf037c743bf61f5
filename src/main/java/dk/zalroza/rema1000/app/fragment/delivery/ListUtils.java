/*
 * Puts two objects, in the given order, into a list built by UnmodifiableLists.listOf.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import java.util.List;

public abstract class ListUtils {

    public static List listOf(Object pair, Object section) {
        return UnmodifiableLists.listOf(new Object[] {pair, section});
    }
}
