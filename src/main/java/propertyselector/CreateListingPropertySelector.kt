/*
 * Renders a scrolling column where the user picks a property for a new listing. Properties passing
 * isSoloProperty or isMultiUnit are paired with what getUnits returns, and each pair becomes a
 * row. A row with units toggles an animated unit list beneath it rather than calling select. Rows
 * without units, and every unit row, pass the tapped Property to select.
 */
package propertyselector

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.Property

@Composable
fun CreateListingSelectPropertyList(
    properties: List<Property>,
    select: (Property) -> Unit
) {
    // Top-level properties paired with their units
    val units by remember(properties) {
        // Because remember is keyed on properties, the pairs are rebuilt whenever a new list
        // arrives. getUnits receives the full list, not only the filtered entries.
        derivedStateOf {
            properties
                .filter { it.isSoloProperty() || it.isMultiUnit }
                .map { property -> property to property.getUnits(properties) }
        }
    }

    Column(
        Modifier
            .padding(horizontal = 12.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {

        units.forEach { item ->
            val property = item.first
            val propertyUnits = item.second
            // This state is remembered by its position in the loop, so it belongs to the row slot
            // rather than to the Property. Every row starts expanded.
            val expanded = remember { mutableStateOf(true) }

            // A property with units toggles its unit list instead of being selected
            CreateListingSelectPropertyListItem(
                property = property,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // For example, a property with two units flips expanded on each tap, while
                        // one with an empty unit list is selected directly.
                        if (propertyUnits.isNotEmpty()) {
                            expanded.value = !expanded.value
                        } else {
                            select(property)
                        }
                    }
            )

            if (propertyUnits.isNotEmpty()) {
                AnimatedVisibility(
                    expanded.value,
                    enter = expandVertically()
                        .plus(fadeIn()),
                    exit = shrinkVertically()
                        .plus(fadeOut())
                ) {
                    Column {
                        // Units are ordered by formatted address. A null address gives a null key,
                        // which sortedBy places first.
                        propertyUnits.sortedBy { it.address?.formattedAddress() }.forEach { unitProperty ->
                            Spacer(modifier = Modifier.height(8.dp))
                            CreateListingSelectPropertyListItem(
                                property = unitProperty,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        select(unitProperty)
                                    }
                            )
                        }
                    }
                }
            }

            // A spacer follows every group, including the last one.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
