/*
 * Draws the dashboard filter bar: two equal-width, field-styled entries labelled Property and
 * Category, each with an expand arrow. The bar keeps no state and does no filtering. Tapping an
 * entry only calls the matching callback the caller passed in, so any picker or filter logic has
 * to live with the caller.
 */
package app.cashflow

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.form.smallFakeTextEntry
import ui.theme.ColorTokens
import ui.typography.entryFontFamily

@Composable
fun DashboardFilters(filterProperties: () -> Unit, filterCategories: () -> Unit) {
    // Padding goes on the Row itself, so the entries sit inside 14 dp side margins, and spacedBy
    // puts a 5 dp gap between them.
    Row(
        modifier = Modifier.padding(top = 16.dp).padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        // weight(1f) on both entries splits the width left after the gap evenly: with 332 dp
        // inside the padding, each gets (332 − 5) / 2 = 163.5 dp.
        smallFakeTextEntry(
            Modifier.weight(1f).fillMaxWidth().height(35.dp),
            "Property",
            fontFamily = entryFontFamily(),
            icon = Icons.Default.ExpandMore,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = ColorTokens.fieldBackground(),
                textColor = ColorTokens.fieldContent(),
                trailingIconColor = ColorTokens.fieldContent()
            ),
            onClick = { filterProperties() }
        )
        // Uses the same modifier, icon and colours as the Property entry, so a style change has to
        // be made in both places.
        smallFakeTextEntry(
            Modifier.weight(1f).fillMaxWidth().height(35.dp),
            "Category",
            fontFamily = entryFontFamily(),
            icon = Icons.Default.ExpandMore,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = ColorTokens.fieldBackground(),
                textColor = ColorTokens.fieldContent(),
                trailingIconColor = ColorTokens.fieldContent()
            ),
            onClick = { filterCategories() }
        )
    }
}
