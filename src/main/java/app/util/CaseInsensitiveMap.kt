package app.util

class CaseInsensitiveMap private constructor(private val values: Map<String, Any?>) {
    companion object factory {
        fun of(vararg pairs: Pair<String, Any?>): CaseInsensitiveMap {
            // Keys are lowercased; if two differ only by case, the later pair wins.
            val modifiedPairs = pairs.associate { (key, value) -> key.lowercase() to value }
            return CaseInsensitiveMap(modifiedPairs)
        }
    }
    /**
     * A null key always yields null.
     */
    operator fun get(key: String?): Any? = values[key?.lowercase()]
}
