/*
 * Renders a collapsible section: a tappable header framed by dividers, holding caller-supplied
 * title content and an arrow, above caller-supplied entries. One saved boolean drives both the
 * arrow's animated rotation and whether the entries show, so each header tap flips both together.
 * The section starts expanded.
 */
package bankrule.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import ui.theme.titleColor
import ui.typography.titleTextStyle

/**
 * The title lambda runs in RowScope, so the caller can apply Row modifiers such as weight to size
 * the title against the arrow.
 */
@Composable
    fun TitleWithHidingEntries(
        title: @Composable RowScope.() -> Unit,
        entries: @Composable () -> Unit
    ) {
        // rememberSaveable keeps the open or closed state across recomposition and saved-state
        // restoration, such as a configuration change.
        var expanded by rememberSaveable { mutableStateOf(true) }
        // When expanded, the arrow turns to -180 degrees so it points up; when collapsed it
        // returns to 0, animating between the two each time expanded changes.
        val arrowRoation by animateFloatAsState(
            targetValue = if (expanded) -180f else 0f
        )
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Tapping the header toggles whether the entries are shown
            Column(
                modifier = Modifier
                    .clickable {
                        expanded = !expanded
                    }
                    .fillMaxWidth()
            ) {
                HorizontalDivider()
                Spacer(modifier = Modifier.height(19.dp))
                Row(modifier = Modifier.fillMaxWidth()) {
                    Spacer(modifier = Modifier.width(24.dp))
                    // Title content inherits the section title style, recoloured with titleColor,
                    // unless it sets its own.
                    ProvideTextStyle(value = titleTextStyle.copy(color = titleColor)) {
                        title()
                    }
                    Icon(
                        Icons.Filled.ExpandMore,
                        contentDescription = "Expand",
                        modifier = Modifier.rotate(arrowRoation)
                    )
                    Spacer(modifier = Modifier.width(24.dp))
                }
                Spacer(modifier = Modifier.height(19.dp))
                HorizontalDivider()
            }
            // Entries animate in and out rather than appearing abruptly, and leave the composition
            // once collapsed.
            AnimatedVisibility(
                visible = expanded
            ) {
                Box(modifier = Modifier.fillMaxSize()) {
                    entries()
                }
            }
        }
    }
