/*
 * Lists three navigation modes and caches their Kotlin enum entries.
 */
package app.delivery.common;

public enum NavigationMode {
    LINEAR,
    MODAL,
    UNSPECIFIED;

    private static final kotlin.enums.EnumEntries<NavigationMode> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
