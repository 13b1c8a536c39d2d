package app.repository

/**
 * Returns a new list with every item for which [predicate] is true
 * replaced by [newItem].
 */
fun <T> List<T>.replaceAll(
    newItem: T,
    predicate: (T) -> Boolean
): List<T> {
    // Replaces every match, not only the first, and keeps the original order.
    return map { if (predicate(it)) newItem else it }
}

/**
 * Returns a new list with every item matching [predicate] replaced
 * by [newItem], or with [newItem] appended if no match found.
 */
fun <T> List<T>.replaceOrAppend(
    newItem: T,
    predicate: (T) -> Boolean
): List<T> {
    // No match appends, so [a, b] becomes [a, b, newItem]. The list is scanned twice when a match
    // exists.
    return if (any(predicate)) {
        replaceAll(newItem, predicate)
    } else {
        this + newItem
    }
}
