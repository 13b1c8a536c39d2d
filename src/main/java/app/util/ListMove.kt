package app.util

/** Moves the element at [from] to [to], shifting the elements between them. */
fun <T> MutableList<T>.move(from: Int, to: Int) {
    add(to, removeAt(from))
}
