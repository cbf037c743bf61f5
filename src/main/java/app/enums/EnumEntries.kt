package app.enums

/**
 * A list of the entries of an enum class, in declaration order (kotlin.enums.EnumEntries is sealed).
 */
interface EnumEntries<E : Enum<E>> : List<E>
