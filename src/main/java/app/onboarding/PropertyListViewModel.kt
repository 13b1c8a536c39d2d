/*
 * Drives a multi-select list of properties in which each entry pairs a parent Property with its
 * nested properties. The base view model is given its filters and sort, and gets the entry's key,
 * nested list and rebuilt entry through the three overrides. The item search spans the parent and
 * the nested property. The nested search checks only address and id, and it is case-sensitive.
 */
package app.onboarding

import app.listing.ListFilter
import app.listing.ListSort
import com.valsaria.landlordstudio.data.model.Property
import ui.filter.SelectableListViewModel
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sort
import androidx.compose.material.icons.filled.Search

class PropertyListViewModel :
    SelectableListViewModel<Pair<Property, List<Property>>, Property>(
        itemFilters = listOf(
            ListFilter("Search",
                { propertyPair, search ->
                    val (item, property) = propertyPair
                    /**
                     * This matches when the text appears, ignoring case, in the parent's formatted
                     * address or id, or in the nested property's. A null address counts as no
                     * match through "== true".
                     */
                    item.first.address?.formattedAddress()
                        ?.contains(search, true) == true
                            || item.first.id.toString()
                        .contains(search, true) || item.first.address?.formattedAddress()
                        ?.contains(search, true) == true
                            || property.address?.formattedAddress()
                        ?.contains(search, true) == true
                            || property.id.toString()
                        .contains(search, true)
                }, Icons.Default.Search
            )
        ),
        nestedFilters = listOf(
            ListFilter("Search",
                { property, search ->
                    property.first.address?.formattedAddress()
                        ?.contains(search) == true || property.first.id.toString()
                        .contains(search)
                }, Icons.Default.Search
            )
        ),
        sorts = listOf(
            ListSort(
                "Address",
                { toList() },
                Icons.Default.Sort
            ),
        )
    ) {

    init {
        // Multi-select is on from the start, so the user can pick several properties at once.
        setMultiSelect(true)
    }

    // The parent's id, as a string, is the key for the entry.
    override fun Pair<Property, List<Property>>.propertyIdOf(): String = first.id.toString()

    override fun Pair<Property, List<Property>>.propertyItems(): List<Property> = second

    override fun Pair<Property, List<Property>>.withNestedItems(
        nestedList: List<Property>
    ): Pair<Property, List<Property>> {
        // Keeps the parent Property and swaps only the nested list, which makes a new Pair and
        // leaves the old one as it was.
        return copy(second = nestedList)
    }

}
