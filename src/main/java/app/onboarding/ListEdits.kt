package app.onboarding

/** A copy of the list with the element at [index] replaced by [update] of it. */
fun <T> List<T>.withModified(index: Int, update: (T) -> T): List<T> =
    mapIndexed { i, item -> if (i == index) update(item) else item }
