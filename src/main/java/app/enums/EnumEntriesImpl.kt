/*
 * Wraps an enum constant array as a read-only serializable list; contains and indexOf check only
 * the slot at a constant's ordinal rather than scanning.
 */
package app.enums

import java.io.Serializable

internal class EnumEntriesImpl<E : Enum<E>>(
    private val entries: Array<E>
    ) : AbstractList<E>(), EnumEntries<E>, Serializable {

    override fun contains(element: E): Boolean =
        entries.getOrNull(element.ordinal) == element

    override val size: Int
        get() = entries.size

    override fun get(index: Int): E {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        // An ordinal past the array end, or a different constant in that slot, gives -1;
        // lastIndexOf reuses this.
        return if (entries.getOrNull(ordinal) != element) -1 else ordinal
    }

    override fun lastIndexOf(element: E): Int = indexOf(element)
}
