/*
 * A key function that yields null for every item, including null.
 */
package app.calendar

internal object NullItemKeyFunction : Function1<Any?, Void?> {
    override fun invoke(item: Any?): Void? = null
}
