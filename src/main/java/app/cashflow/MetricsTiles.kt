/*
 * Shows a horizontally scrolling row of summary tiles, one per SummaryWidget, or only an optional
 * 14dp spacer when the list is empty. Two text styles are kept in remembered state at row level,
 * and each tile receives their current values plus setters, so all tiles share one regular style
 * and one italic style.
 */
package app.cashflow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.animation.shake.AnimatedIf
import com.valsaria.landlordstudio.data.model.widget.SummaryWidget
import ui.theme.ColorTokens
import ui.typography.Montserrat
import ui.typography.MontserratItalic

@Composable
fun MetricsTiles(
    list: List<SummaryWidget>,
    formEnabled: Boolean,
    tileWidth: Dp = 140.dp,
    tileHeight: Dp = 120.dp,
    includeBottomSpacer: Boolean = true
) {
    // The empty case goes to falseContent, which adds nothing when includeBottomSpacer is false.
    AnimatedIf(
        condition = list.isNotEmpty(),
        falseContent = {
            if (includeBottomSpacer) Spacer(Modifier.height(14.dp))
        }
    ) {
        // Text styles shared by every tile in the row
        val regularStyle = remember { mutableStateOf(Montserrat.copy(color = ColorTokens.white, textAlign = TextAlign.End)) }
        // Because every tile reads the same state, a style one tile writes through its setter
        // causes recomposition and reaches the other tiles too.
        val italicStyle = remember { mutableStateOf(MontserratItalic.copy(color = ColorTokens.white)) }

        LazyRow(
            contentPadding = PaddingValues(14.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            // Tiles follow list order, and each gets the same size and formEnabled flag.
            items(list) { widget ->
                MetricsTile(
                    widget,
                    formEnabled,
                    tileWidth,
                    tileHeight,
                    italicStyle.value,
                    { italicStyle.value = it },
                    regularStyle.value,
                    { regularStyle.value = it }
                )
            }
        }
    }
}
