/*
 * Three visibility animation choices. getEntries returns a Kotlin EnumEntries list built once from
 * values() when the enum loads.
 */
package dk.zalroza.rema1000.extension;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VisibilityAnimation {
    NONE,
    FADE,
    FADE_SCALED,
    ;

    public static EnumEntries<VisibilityAnimation> getEntries() {
        return entries;
    }

    private static final EnumEntries<VisibilityAnimation> entries = EnumEntriesKt.enumEntries(values());
}
