package collections

/** List helpers the views use. */
object CollectionUtils {
    /** The first element, or null for an empty list. */
    @JvmStatic fun <T> first(list: List<T>): T? = list.firstOrNull()
}
