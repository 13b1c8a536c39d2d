package app.util

/** `Pairs.of(a, b)`: the pair of a and b. */
object Pairs {
    fun <A, B> of(first: A, second: B): Pair<A, B> = Pair(first, second)
}
