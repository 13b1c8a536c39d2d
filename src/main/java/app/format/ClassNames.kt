/*
 * Returns the runtime class's simple name, cut to at most 23 characters.
 */
package app.format

fun Any.getTruncatedClassName(): String {
    val className = this::class.java.simpleName
    return className.take(23)
}
