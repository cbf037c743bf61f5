/*
 * Builds the ordinal-indexed EnumEntries list view over a given enum constant array.
 */
package app.enums

internal fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesImpl(entries)
