package app.calendar

internal class ItemKeyFunction(
    private val keyFn: (Any) -> Any?,
    private val items: List<Any>
) : Function1<Int, Any?> {
    // Maps an item index to the value computed for the item at that index
    override fun invoke(index: Int): Any? = keyFn(items[index])
}
