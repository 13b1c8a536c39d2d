/*
 * Groups an identifier, an icon painter, a label and a click callback into one immutable item
 * value.
 */
package ui.form

import androidx.compose.ui.graphics.painter.Painter

data class MultiFabItem(
    val identifier: String,
    val icon: Painter,
    val label: String,
    val onClickAction: () -> Unit
)
