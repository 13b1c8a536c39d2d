package app.serialization.enums

import java.io.Serializable

/**
 * Read-only list wrapping enum entries without cloning the array.
 */
internal class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) :
    AbstractList<E>(),
    EnumEntries<E>,
    Serializable {
    override val size: Int get() = entries.size

    override operator fun get(index: Int): E {
        // An out-of-range index throws with both the index and the size in the message.
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun contains(element: E): Boolean = containsEntry(element)

    // An entry is contained only if it sits at its own ordinal
    private fun containsEntry(element: Enum<*>) = entries.getOrNull(element.ordinal) === element

    override fun indexOf(element: E): Int = indexOfEntry(element)

    private fun indexOfEntry(element: Enum<*>): Int {
        val ordinal = element.ordinal
        // Identity at the ordinal slot rejects a constant from another enum that has the same
        // ordinal.
        return if (entries.getOrNull(ordinal) !== element) -1 else ordinal
    }

    // Entries are unique, so the last index equals the first
    override fun lastIndexOf(element: E): Int = indexOfValue(element)

    private fun indexOfValue(element: E): Int = indexOf(element)

    /**
     * Serializes a proxy that holds only the enum class, not the constants.
     */
    private fun writeReplace(): Any = EnumEntriesSerialized(entries)
}
