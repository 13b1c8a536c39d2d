/*
 * Describes a filter whose predicate takes an item of type T and a string, together with a list of
 * string options, a display style and defaults for deselected and selected options.
 */
package app.listing

import androidx.compose.ui.graphics.vector.ImageVector

data class MultiOptionFilter<T>(
    val title: String,
    val filterItem: (T, String) -> Boolean,
    val icon: ImageVector?,
    val options: List<String>,
    var visible: Boolean = true,
    var enabled: Boolean = true,
    val displayStyle: DisplayStyle = DisplayStyle.TICK_BOXES,
    val deselectByDefault: List<String> = emptyList(),
    val selectedByDefault: String? = null
)

/** How a filter's options are drawn in the filter dialog. */
enum class DisplayStyle { TICK_BOXES, CHIPS }
