/*
 * Keeps ten int slots and a bitmask whose bit i marks slot i as written by set. Getters test that
 * bit and return a per-slot fallback when it is clear, and mergeFrom copies only the other
 * instance's written slots over these.
 */
package app.slots

/** Holds up to 10 int values, with a bitmask marking which are set. */
class SparseSlots {
    private var bitmask: Int = 0
    private val values = IntArray(10)

    fun valueAt(i: Int): Int = values[i]

    fun getSlot1(): Int = if (bitmask and (1 shl 1) != 0) values[1] else -1
    fun getSlot7OrMax(): Int = if (bitmask and (1 shl 7) != 0) values[7] else Char.MAX_VALUE.code
    fun getSlot4OrMax(): Int = if (bitmask and (1 shl 4) != 0) values[4] else Int.MAX_VALUE
    fun getSlot5OrDefault(defaultValue: Int): Int =
        if (bitmask and (1 shl 5) != 0) values[5] else defaultValue

    fun has(position: Int): Boolean = (bitmask and (1 shl position)) != 0

    fun mergeFrom(other: SparseSlots) {
        for (i in 0 until 10) {
            if (other.has(i)) set(i, other.valueAt(i))
        }
    }

    /**
     * Indexes outside 0..9 are ignored, but this is still returned so chained calls continue; for
     * example, set(10, 3) changes nothing.
     */
    fun set(index: Int, value: Int): SparseSlots {
        if (index >= 0 && index < values.size) {
            bitmask = bitmask or (1 shl index)
            values[index] = value
        }
        return this
    }

    fun count(): Int {
        return bitmask.countOneBits()
    }

    companion object
}
