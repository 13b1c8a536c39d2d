package app.listing2

import r0.d_2

/**
 * Represents a sort option with a title, the function that sorts the list, and an icon.
 */
data class ListSort(
    val title: String,
    val sortList: (Any?) -> Any?,
    val icon: d_2
)
