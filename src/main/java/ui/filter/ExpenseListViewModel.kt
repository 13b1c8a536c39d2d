/*
 * Supplies an abstract filtering view model for schedule items, imported here as Expense, with
 * default filters and a default sort passed to FilterViewModel. Three boolean filters each match
 * one status from InvoiceSorter.getStatus. A search filter matches text fields, the formatted date
 * or the amount. Items come from the expenseList supplier, which refresh reads into setItems.
 */
package ui.filter

import app.landlord.ui.AppUtils
import app.listing.ListFilter
import app.listing.ListSort
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Sort
import androidx.compose.material.icons.filled.Warning
import app.model.Schedule as Expense
import app.util.InvoiceSorter
import app.util.InvoiceSorter.getStatus
import app.util.InvoiceSorter.sortByStatus

/**
 * expenseList is a function, so each call fetches the current list rather than one captured at
 * construction.
 */
abstract class ExpenseListViewModel(
    val expenseList: () -> List<Expense>,
    filterBooleanOptions: List<ListFilter<Expense, Boolean>> = listOf(
        ListFilter<Expense, Boolean>("Paid", { expense, _ -> expense.getStatus() == InvoiceSorter.InvoiceStatus.PAID }, Icons.Default.CheckCircle),
        ListFilter<Expense, Boolean>("Overdue", { expense, _ -> expense.getStatus() == InvoiceSorter.InvoiceStatus.OVERDUE }, Icons.Default.Warning),
        ListFilter<Expense, Boolean>("Due soon", { expense, _ -> expense.getStatus() == InvoiceSorter.InvoiceStatus.PENDING }, Icons.Default.AccessTime),
    ),
    filterSearchOptions: List<ListFilter<Expense, String>> = listOf(
        ListFilter<Expense, String>("Search", {
                // Null fields yield false through "== true", so an item passes if any field
                // contains the query, ignoring case; query "12" matches amount 120.0.
                a, b ->  a.endType?.contains(b, true) == true
            || a.frequency?.contains(b, true) == true
            || a.description?.contains(b, true) == true
            || a.name?.contains(b, true) == true
            || AppUtils.getInstance().dateFormat.format(a.date).contains(b, true)
            || a.amount.toString().contains(b, true)
        }, Icons.Default.Search)
    ),
    listSortOptions: List<ListSort<Expense>> = listOf(
        // The sort lambda runs with the list as its receiver
        ListSort<Expense>("Date with overdue at top", { sortByStatus() }, Icons.Default.Sort),
    )
): FilterViewModel<Expense>(
    filterBooleanOptions = filterBooleanOptions,
    filterSearchOptions = filterSearchOptions,
    listSortOptions = listSortOptions) {
    // Calls the supplier again on every refresh, replacing the items with its latest result.
    open fun refresh(){
        setItems(expenseList())
    }
}
