/*
 * Lays out one labelled field as a column, giving the label slot and the content slot different
 * text styles taken from AppTypography.
 */
package app.payment.overview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.typography.AppTypography

/**
 * Draws the label above the value, 13dp apart, inside modifier.
 */
@Composable
fun renderCardColumn(label: @Composable () -> Unit, content: @Composable () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        // The title style is scoped to the label call alone, so text drawn by content never
        // inherits it.
        ProvideTextStyle(AppTypography.titleTextStyle()) { label() }
        Spacer(Modifier.height(13.dp))
        ProvideTextStyle(AppTypography.valueTextStyle()) { content() }
    }
}
