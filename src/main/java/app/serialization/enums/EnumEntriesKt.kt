package app.serialization.enums

/**
 * Wraps the given enum entries in a read-only list without copying the array.
 */
fun <E : Enum<E>> asEnumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
