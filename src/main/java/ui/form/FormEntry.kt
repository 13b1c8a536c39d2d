/*
 * Lays out a form field as a column with a title above its entry content and a fixed gap between
 * them. The title gets a medium-weight label-colored text style from both Material 3 and Material
 * providers, so either kind of Text inside it picks up the style.
 */
package ui.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.ProvideTextStyle as MaterialProvideTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ui.typography.AppTypography
import ui.theme.ColorTokens

/**
 * Because entry runs in ColumnScope, its children stack below the spacer and can use column
 * modifiers such as weight.
 */
@Composable
fun FormEntry(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    entry: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title style is provided for both Material 3 and Material components
        ProvideTextStyle(
            MaterialTheme.typography.bodyLarge.copy(
                color = ColorTokens.labelColor(),
                fontWeight = FontWeight.Medium
            )
        ) {
            // Only title sits inside these providers, so entry keeps the surrounding text styles.
            MaterialProvideTextStyle(
                AppTypography.labelStyle().copy(
                    color = ColorTokens.labelColor(),
                    fontWeight = FontWeight.Medium
                )
            ) {
                title()
            }
        }
        Spacer(modifier = Modifier.height(11.dp))
        entry()
    }
}
