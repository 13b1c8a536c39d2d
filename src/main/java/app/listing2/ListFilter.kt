package app.listing2

import r0.d_2

/**
 * Represents a filter option with a title, the filter it applies, an optional icon, and visibility/enabled states.
 */
data class ListFilter(
    val title: String,
    val filterItem: (Any?, Any?) -> Any?,
    val icon: d_2?,
    var visible: Boolean = true,
    var enabled: Boolean = true
)
