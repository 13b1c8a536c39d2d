package app.serialization.enums

import java.io.Serializable

/**
 * Serialization proxy for an enum entries list; it stores only the enum class and restores
 * the list from that class's constants.
 */
class EnumEntriesSerialized<E : Enum<E>>(entries: Array<E>) : Serializable {

    @Suppress("UNCHECKED_CAST")
    private val enumClass: Class<E> = entries.javaClass.componentType!! as Class<E>

    /**
     * Rebuilt from the class's current constants.
     */
    private fun readResolve(): Any = asEnumEntries(enumClass.enumConstants)

    private companion object {
        private const val serialVersionUID: Long = 0
    }
}
