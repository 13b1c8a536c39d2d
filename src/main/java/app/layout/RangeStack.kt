/*
 * Growable int stack that stores entries of three or four ints in one array, and can sort its
 * three-int entries in place by first value, then second. Pops return single ints, so an entry
 * comes back field by field in reverse order.
 */
package app.layout

internal class RangeStack(capacity: Int) {
    private var data: IntArray = IntArray(capacity)
    private var size = 0

    /**
     * Indexes the raw int array, not whole entries.
     */
    operator fun get(i: Int): Int = data[i]

    fun size() = size

    fun isNotEmpty() = size != 0

    fun pop(): Int {
        size -= 1
        return data[size]
    }

    /**
     * Stores key+end, start+end and end; e.g. key 2, start 4 and end 10 push 12, 14 and 10. The
     * array doubles when the new size would reach its length.
     */
    fun pushPair(key: Int, start: Int, end: Int) {
        val lastIndex = size
        val newSize = size + 3
        if (newSize >= data.size) {
            data = data.copyOf(data.size * 2)
        }
        data[lastIndex] = key + end
        data[lastIndex + 1] = start + end
        data[lastIndex + 2] = end
        size = newSize
    }

    fun pushQuad(startArray: Int, startRange: Int, endArray: Int, endRange: Int) {
        val lastIndex = size
        val newSize = size + 4
        if (newSize >= data.size) {
            data = data.copyOf(data.size * 2)
        }
        data[lastIndex] = startArray
        data[lastIndex + 1] = startRange
        data[lastIndex + 2] = endArray
        data[lastIndex + 3] = endRange
        size = newSize
    }

    /**
     * Orders entries by first int, then by second; equal pairs count as less, so ties go left of
     * the pivot.
     */
    private fun isLess(lhsIndex: Int, rhs: Int) =
        data[lhsIndex] < data[rhs] ||
            data[lhsIndex] == data[rhs] &&
            data[lhsIndex + 1] <= data[rhs + 1]

    private fun swapEntries(lhs: Int, rhs: Int) {
        data.swap(lhs, rhs)
        data.swap(lhs + 1, rhs + 1)
        data.swap(lhs + 2, rhs + 2)
    }

    private fun partition(start: Int, end: Int, stride: Int): Int {
        var i = start
        var j = i - stride
        while (i < end) {
            if (isLess(i, end)) {
                j += stride
                swapEntries(j, i)
            }
            i += stride
        }
        j += stride
        swapEntries(j, end)
        return j
    }

    /**
     * Quicksort that uses the last entry as the pivot and steps by three ints per entry.
     */
    private fun sortRange(start: Int, end: Int, stride: Int) {
        if (start < end) {
            val p = partition(start, end, stride)
            sortRange(start, p - stride, stride)
            sortRange(p + stride, end, stride)
        }
    }

    fun sort() {
        check(size % 3 == 0) { "Array size not a multiple of 3" }
        if (size > 3) sortRange(0, size - 3, 3)
    }
}
