/*
 * Contract for a summary card: display strings, an optional click handler, and a composable
 * background brush sized to the card.
 */
package com.valsaria.landlordstudio.data.model.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.Brush

interface SummaryWidget {
    val emoji: String
    val description: String
    val value: String
    val subTitle: String
    /**
     * Nullable and mutable, so a card can have no handler or get one later.
     */
    var onClick: (() -> Unit)?
    @Composable
    fun getBackground(
        width: Dp,
        height: Dp
    ): Brush
}
