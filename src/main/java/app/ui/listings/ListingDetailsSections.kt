/*
 * Shows parts of a listing's detail screen: a titled card of the property's specs, and a text that
 * collapses to a few lines with a toggle. ExpandableText remembers its expanded flag across
 * recompositions, and the flag starts collapsed whenever the text enters composition.
 */
package app.ui.listings

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDto
import ui.typography.titlePage

/** The listing's property: type, area, bedrooms and bathrooms. */
@Composable
fun PropertyListingDetailsSection(dto: PropertyListingResponseDto) {
    ListingsDetailContainer(modifier = Modifier.fillMaxWidth()) {
        Text(text = "Property details", style = titlePage)
        Spacer(modifier = Modifier.height(16.dp))
        PropertyListingSpecs(dto, true)
    }
    // This gap sits outside the container, so it separates the card from whatever follows.
    Spacer(modifier = Modifier.height(16.dp))
}

/** A text cut to [collapsedMaxLines] lines with a "Show more"/"Show less" toggle. */
@Composable
fun ExpandableText(
    text: String,
    overflow: TextOverflow,
    collapsedMaxLines: Int = 3,
    onToggle: () -> Unit,
) {
    var expanded by remember { mutableStateOf(false) }
    // Int.MAX_VALUE lifts the limit once the text is expanded. When collapsed with the default 3,
    // lines past the third are cut using overflow.
    Text(text = text, maxLines = if (expanded) Int.MAX_VALUE else collapsedMaxLines, overflow = overflow)
    Row {
        // The flag flips before onToggle runs, so the caller is told after each change in either
        // direction.
        TextButton(onClick = { expanded = !expanded; onToggle() }) { expandableTextToggleLabel(expanded) }
    }
}
