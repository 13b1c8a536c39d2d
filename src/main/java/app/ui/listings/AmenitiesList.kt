/*
 * Shows a listing's amenities grouped by category, with categories sorted by their order value and
 * only the first one shown until the user expands the list. The grouped list is rebuilt only when
 * dto changes, while isExpanded is local state that flips on a tap of the whole column or of the
 * toggle button. Both toggles exist only when there are at least two categories.
 */
package app.ui.listings

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ui.theme.ColorTokens
import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDto
import ui.typography.titleTextStyle

/**
 * toggle is called with the current expanded state, so a caller can supply its own label.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AmenitiesList(
    dto: PropertyListingResponseDto?,
    toggle: @Composable RowScope.(Boolean) -> Unit = { expanded ->
        if (expanded) {
            Text("Show less")
        } else {
            Text("Show more")
        }
    }
) {
    // Not keyed to dto, so a new dto keeps the current expanded state.
    var isExpanded by remember { mutableStateOf(false) }
    // Amenities grouped by category, categories ordered by their display order
    val list = remember(dto) {
        // Null if dto, details or amenitiesEnum is null, and then nothing is drawn. groupBy keeps
        // items in their original order within each category, and a stable sort keeps that order
        // for categories with equal order values.
        dto?.details?.amenitiesEnum?.let {
            it.groupBy { it.category }
                .map { (cat, items) -> cat to items }
                .sortedBy { (cat, _) -> cat.order }
        }
    }
    val cardPadding = 16.dp
    // Three categories give true; one category, none, or a null list give false, which turns off
    // both toggles.
    val hasMoreThanOne by remember(list) { derivedStateOf { list?.size?.let { it > 1 } ?: false } }
    Column(
        modifier = Modifier
            .clickable(enabled = hasMoreThanOne) {
                isExpanded = !isExpanded
            }
            .fillMaxWidth()
            .animateContentSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        list?.let {
            // Collapsed view shows only the first category
            val displayItems = if (isExpanded) it else it.take(1)
            displayItems.forEach { (cat, amenities) ->
                Text(
                    text = cat.title.uppercase(),
                    modifier = Modifier.fillMaxWidth(),
                    style = titleTextStyle.copy(
                        color = ColorTokens.expected(),
                        textAlign = TextAlign.Start
                    )
                )
                Spacer(modifier = Modifier.height(cardPadding))
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(cardPadding),
                    maxItemsInEachRow = 2
                ) {
                    // Built once per category and reused for every amenity row; the bottom padding
                    // spaces the wrapped rows apart.
                    val itemModifier = Modifier.padding(bottom = cardPadding).weight(1f)
                    amenities.forEach { amenity ->
                        Row(
                            modifier = itemModifier,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(amenity.icon),
                                contentDescription = amenity.displayName,
                                modifier = Modifier.size(24.dp)
                            )
                            Spacer(modifier = Modifier.width(10.dp))
                            // A long name is cut to one line with an ellipsis, so every row keeps
                            // the same height.
                            Text(
                                text = amenity.displayName,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                }
            }
        }
        if (hasMoreThanOne) {
            // Does the same as tapping the column, so either control flips the state.
            TextButton(onClick = {
                isExpanded = !isExpanded
            }) {
                toggle(isExpanded)
            }
        }
    }
}
