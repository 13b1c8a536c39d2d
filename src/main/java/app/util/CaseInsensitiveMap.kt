package app.util

class CaseInsensitiveMap<V> private constructor(private val values: Map<String, V>) {
    companion object factory {
        fun <V> of(vararg pairs: Pair<String, V>): CaseInsensitiveMap<V> {
            // Keys are lowercased on the way in, so "Rent" and "RENT" collide and associate keeps
            // the later value.
            val modifiedPairs = pairs.associate { (key, value) -> key.lowercase() to value }
            return CaseInsensitiveMap(modifiedPairs)
        }
    }
    /**
     * A null key looks up null and so returns null.
     */
    operator fun get(key: String?): V? = values[key?.lowercase()]
}
