/*
 * Draws a floating action button that expands into a vertical stack of smaller action buttons,
 * with optional text labels beside them. One remembered expansion state drives it all: clicking
 * the main button flips that state, which animates the main icon's rotation and the items' shared
 * opacity. Items sit above the main button, aligned to the end edge. They are composed only while
 * their opacity is above zero. A helper builds a MultiFabItem by wrapping an ImageVector in a
 * remembered vector painter.
 */
package ui.form

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp
import ui.theme.ColorTokens

/**
 * Creates a [MultiFabItem] corresponding to a single FloatingActionButton inside a MultiFloatingActionButton
 */
@Suppress("unused")
@Composable
fun MultiFabItem(
    identifier: String,
    icon: ImageVector,
    label: String,
    onClickAction: () -> Unit
): MultiFabItem = MultiFabItem(
    identifier = identifier,
    icon = rememberVectorPainter(image = icon),
    label = label,
    onClickAction = onClickAction
)

/**
 * Show a [FloatingActionButton] that expands to a list of [items].
 *
 * [items] populate vertically just above the button, with the last item closest to the [FloatingActionButton]
 *
 * @param showLabels Show an [items] label next to its [Icon]
 */
@Composable
fun MultiFloatingActionButton(
    fabIcon: ImageVector,
    items: List<MultiFabItem>,
    showLabels: Boolean = true
) {

    // Starts collapsed and keeps its value across recompositions.
    var expansion by remember { mutableStateOf(FabExpansionState.COLLAPSED) }
    // The toggle below reads this transition's currentState rather than reading expansion
    // directly.
    val transition = updateTransition(expansion, label = "")

    // Animates toward 45 degrees when the state becomes EXPANDED and back to 0 when it becomes
    // COLLAPSED.
    val rotation by animateFloatAsState(
        targetValue = if (expansion == FabExpansionState.EXPANDED) 45f else 0f,
    )

    // Every item uses this opacity, which moves from 0 to 1 on expand and from 1 to 0 on collapse.
    val alpha by animateFloatAsState(
        targetValue = if (expansion == FabExpansionState.EXPANDED) 1f else 0f,
    )

    Column(
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.End
    ) {
        // Items are emitted in list order above the main button, so the last item ends up closest
        // to it.
        items.forEach {
            // While collapsing, alpha passes through values between 1 and 0, so items fade out
            // before the check below stops composing them.
            Column(Modifier.alpha(alpha)) {
                Row {
                    // Item buttons are only composed while they are visible
                    if (alpha != 0.0f) {
                        // The label surface runs the same action as the item's small button.
                        if (showLabels) {
                            Spacer(Modifier.width(6.dp))
                            Surface(
                                modifier = Modifier.clickable(onClick = it.onClickAction),
                                shape = MaterialTheme.shapes.large,
                                elevation = 6.dp
                            ) {
                                Text(it.label, modifier = Modifier.padding(12.dp))
                            }
                        }
                        Spacer(Modifier.width(16.dp))
                        FloatingActionButton(
                            onClick = it.onClickAction,
                            modifier = Modifier.size(40.dp),
                            backgroundColor = ColorTokens.tertiaryContainer(),
                            contentColor = ColorTokens.onPrimaryContainer()
                        ) {
                            Icon(it.icon, "")
                        }
                    }
                }
                // This spacer sits outside the alpha check, so each item keeps 16 dp of height
                // even while collapsed.
                Spacer(Modifier.height(16.dp))
            }
        }

        // Remembered per transition, so clicks reuse one lambda. Each flip retargets both animated
        // values above.
        val toggleExpand = remember(transition) {
            {
                expansion =
                    if (transition.currentState == FabExpansionState.EXPANDED)
                        FabExpansionState.COLLAPSED
                    else FabExpansionState.EXPANDED
            }
        }
        FloatingActionButton(
            onClick = toggleExpand,
            backgroundColor = ColorTokens.primaryContainer(),
            contentColor = ColorTokens.onPrimaryContainer()
        ) {
            // Only the icon turns, not the button's background.
            Icon(
                fabIcon,
                "",
                modifier = Modifier.rotate(rotation)
            )
        }
    }
}
