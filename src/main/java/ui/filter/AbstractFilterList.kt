package ui.filter

import app.model.Listing
import app.listing.ListFilter
import app.listing.ListSort
import app.listing.MultiOptionFilter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * A generic view model for filtering complex data with an understanding of top-level items and their children.
 *
 * @param filterBooleanOptionsNested Boolean filter options applied to each child item.
 * @param filterSearchOptionsNested Search filter options applied to each parent/child pair.
 * @param filterSingleChoiceOptionsNested Filter options that allow one value at a time, applied to each child item.
 * @param filterMultiChoiceOptionsNested Filter options that allow multiple values at a time, applied to each child item.
 * @param filterSearchOptionsParent Search filter options applied to a parent item that has no matching children.
 * @param parentFilterOption Option matched against each parent/child pair and the active properties.
 * @param sortOptions The sort options passed on to [FilterViewModel].
 */
abstract class AbstractFilterList<P : Any, C : Any>(
    filterBooleanOptionsNested: List<ListFilter<C, Boolean>> = listOf(),
    filterSearchOptionsNested: List<ListFilter<Pair<P, C>, String>>,
    filterSingleChoiceOptionsNested: List<MultiOptionFilter<C>> = listOf(),
    filterMultiChoiceOptionsNested: List<MultiOptionFilter<C>> = listOf(),
    filterSearchOptionsParent: List<ListFilter<P, String>> = listOf(),
    parentFilterOption: ListFilter<Pair<P, C>, Listing>? = null,
    sortOptions: List<ListSort<P>>,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : FilterViewModel<P>(
        filterBooleanOptions =
            filterBooleanOptionsNested.map {
                /**
                 * The base class gets copies that keep the title and icon but accept everything,
                 * so it shows these filters without filtering by them; the real predicates are
                 * kept below and applied to each child in applyFilters.
                 */
                ListFilter(
                    it.title,
                    BooleanAlwaysTrueOption,
                    icon = it.icon,
                )
            },
        filterSearchOptions =
            filterSearchOptionsNested.map {
                ListFilter(
                    it.title,
                    SearchAlwaysTrueOption,
                    icon = it.icon,
                )
            },
        filterSingleChoiceOptions =
            filterSingleChoiceOptionsNested.map {
                // Options and the default are copied so the base class offers the same choices and
                // initial selection.
                MultiOptionFilter(
                    it.title,
                    SingleChoiceAlwaysTrueOption,
                    icon = it.icon,
                    options = it.options,
                    selectedByDefault = it.selectedByDefault,
                )
            },
        filterMultiChoiceOptions =
            filterMultiChoiceOptionsNested.map {
                MultiOptionFilter(
                    it.title,
                    MultiChoiceAlwaysTrueOption,
                    icon = it.icon,
                    options = it.options,
                )
            },
        filterMultiPropertySelection =
            parentFilterOption?.let {
                // Visible and enabled are carried over so the base class shows and toggles the
                // parent option as the caller set it.
                ListFilter(
                    it.title,
                    ParentAlwaysTrueOption,
                    icon = it.icon,
                    visible = it.visible,
                    enabled = it.enabled,
                )
            },
        listSortOptions = sortOptions,
        dispatcher = dispatcher,
    ) {
    // Filters the children of each parent, then keeps the parent's match if it has matching children
    // or passes the parent search filters.
    override fun applyFilters() {
        val filteredItems =
            if (filtersOn) {
                // For the parent option, a child passes when any active property matches the
                // parent/child pair, or when no property is active or the selected option is not
                // enabled. With no parent option or no predicate it always passes.
                items.mapNotNull { parentItem ->
                    val matchedChildItems =
                        parentItem.getChildren().filter { childItem ->
                            val parentOptionPass =
                                parentOption?.filterItem?.let { option ->
                                    activeProperties.any { property ->
                                        option(Pair(parentItem, childItem), property)
                                    } ||
                                        !(
                                            activeProperties.isNotEmpty() &&
                                                selectedOption?.enabled == true
                                        )
                                } ?: true

                            // Only boolean filters that are switched on are checked, each with
                            // true as its value.
                            val booleanPass =
                                !(
                                    booleanOptions2.any { option ->
                                        booleanSelections[option.title] == true &&
                                            !option.filterItem(
                                                childItem,
                                                true,
                                            )
                                    } &&
                                        booleanSelections.values.any { it == true }
                                )

                            // Once any search value is non-blank, every search filter runs, and
                            // those without a value get an empty string, so each filter must
                            // accept "" or it hides children whenever another search field is
                            // filled.
                            val searchPass =
                                !(
                                    searchOptions2.any { option ->
                                        !option.filterItem(
                                            Pair(parentItem, childItem),
                                            searchValues[option.title] ?: "",
                                        )
                                    } &&
                                        searchValues.values.any { it.isNotBlank() }
                                )

                            // As with search, once any single choice is set, filters without a
                            // selection are checked against an empty string.
                            val singleChoicePass =
                                !(
                                    singleChoiceOptions2
                                        .any { option ->
                                            !option.filterItem(
                                                childItem,
                                                singleChoiceSelections[option.title] ?: "",
                                            )
                                        } &&
                                        singleChoiceSelections.values.any { !it.isNullOrBlank() }
                                )

                            // Every multi-choice filter must pass. One passes when a selected
                            // option matches the child, when all its options are selected, or when
                            // none is; e.g. with {A: true, B: false} only children matching A
                            // pass. A filter with no entry in multiChoiceSelections rejects every child
                            // unless it has no options.
                            val multiChoicePass =
                                multiChoiceOptions2.all { filter ->
                                    filter.options.any { option ->
                                        multiChoiceSelections[filter.title]?.let { selections ->
                                            selections.all { it.value == true } ||
                                                (
                                                    selections[option] == true &&
                                                        filter.filterItem(childItem, option)
                                                )
                                        } == true
                                    } ||
                                        filter.options.all {
                                            multiChoiceSelections[filter.title]?.any { it.value == true } == false
                                        }
                                }
                            booleanPass && searchPass && singleChoicePass && multiChoicePass && parentOptionPass
                        }
                    // selectMatch runs even when no child matched; its result is kept only if some
                    // children matched or the parent passes the parent search filters, and a null
                    // result always drops the parent.
                    parentItem.selectMatch(matchedChildItems)?.takeIf {
                        matchedChildItems.isNotEmpty() ||
                            if (
                                parentSearchOptions.isNotEmpty()
                            ) {
                                // When every search value is blank the parent is kept; otherwise
                                // each parent search filter must accept it.
                                !(
                                    parentSearchOptions.any { option ->
                                        !option.filterItem(
                                            parentItem,
                                            searchValues[option.title] ?: "",
                                        )
                                    } && searchValues.values.any { it.isNotBlank() }
                                )
                            } else {
                                // Without parent search filters, a parent with no matching
                                // children is dropped, including one that has no children at all.
                                false
                            }
                    }
                }
            } else {
                items
            }

        replaceItemsDirectly(filteredItems)
    }

    // An empty list means the parent can only be kept through the parent search filters.
    abstract fun P.getChildren(): List<C>

    /**
     * Builds the result for a parent item from its children that passed the filters. Returning null drops the
     * parent item.
     */
    abstract fun P.selectMatch(
        activeChildren: List<C>,
    ): P?

    private object BooleanAlwaysTrueOption : (Any?, Boolean) -> Boolean {
        override fun invoke(
            p1: Any?,
            p2: Boolean,
        ): Boolean {
            return true
        }
    }

    private object SearchAlwaysTrueOption : (Any?, String) -> Boolean {
        override fun invoke(
            p1: Any?,
            p2: String,
        ): Boolean {
            return true
        }
    }

    private object SingleChoiceAlwaysTrueOption : (Any?, String) -> Boolean {
        override fun invoke(
            p1: Any?,
            p2: String,
        ): Boolean {
            return true
        }
    }

    private object MultiChoiceAlwaysTrueOption : (Any?, String) -> Boolean {
        override fun invoke(
            p1: Any?,
            p2: String,
        ): Boolean {
            return true
        }
    }

    private object ParentAlwaysTrueOption : (Any?, Listing) -> Boolean {
        override fun invoke(
            p1: Any?,
            p2: Listing,
        ): Boolean {
            return true
        }
    }

    private val booleanOptions2 = filterBooleanOptionsNested

    private val searchOptions2 = filterSearchOptionsNested

    private val singleChoiceOptions2 = filterSingleChoiceOptionsNested

    private val multiChoiceOptions2 = filterMultiChoiceOptionsNested

    private val parentSearchOptions = filterSearchOptionsParent

    private val parentOption = parentFilterOption
}
