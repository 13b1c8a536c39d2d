/*
 * Drives a multi-select list of listings, where each Listing holds its units as nested Listings.
 * The base view model uses the overrides to get a key, a units snapshot and a rebuilt listing. The
 * item search runs over a parent and unit pair, and the nested search runs over a single listing.
 */
package app.onboarding

import app.listing.ListFilter
import app.listing.ListSort
import app.model.Listing
import ui.filter.SelectableListViewModel
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sort
import androidx.compose.material.icons.filled.Search

class UnitListViewModel :
    SelectableListViewModel<Listing, Listing>(
        itemFilters = listOf(
            ListFilter("Search",
                { propertyPair, search ->
                    val (property, unit) = propertyPair
                    /**
                     * Matches, ignoring case, on the parent's short address, externalId or address
                     * text, or on the unit's short address or externalId.
                     */
                    property.shortAddress()
                        .contains(search, true) || property.externalId.toString()
                        .contains(search, true) || property.address.toString()
                        .contains(search, true) || unit.shortAddress()
                        .contains(search, true) || unit.externalId.toString()
                        .contains(search, true)
                }, Icons.Default.Search
            )
        ),
        nestedFilters = listOf(
            ListFilter("Search",
                { property, search ->
                    property.shortAddress()
                        .contains(search, true) || property.externalId.toString()
                        .contains(search, true)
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
        setMultiSelect(true)
    }

    // externalId is the listing's key for selection.
    override fun Listing.propertyIdOf(): String = externalId

    // A snapshot, so later changes to units don't reach the returned list.
    override fun Listing.propertyItems(): List<Listing> = units.toList()

    override fun Listing.withNestedItems(
        nestedList: List<Listing>
    ): Listing {
        // Builds a new Listing with the copy constructor, so the receiver is not changed.
        val copy = Listing(this)
        // A fresh ArrayList means the copy does not share the caller's list.
        copy.units = ArrayList(nestedList.toList())
        return copy
    }

}
