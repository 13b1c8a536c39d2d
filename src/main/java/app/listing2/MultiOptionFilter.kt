package app.listing2

import r0.d_2

/**
 * Filter over a fixed option list; shows tick boxes and preselects nothing unless defaults are
 * given.
 */
data class MultiOptionFilter(
    val title: String,
    val filterItem: (Any?, Any?) -> Any?,
    val icon: d_2?,
    val options: List<Any>,
    var visible: Boolean = true,
    var enabled: Boolean = true,
    val type: DisplayStyle = DisplayStyle.TICK_BOXES,
    val deselectByDefault: List<Any> = emptyList(),
    val selectedByDefault: Any? = null
)
