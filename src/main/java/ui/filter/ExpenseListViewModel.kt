package ui.filter

import app.landlord.ui.AppUtils
import app.listing2.ListFilter
import app.listing2.ListSort
import app.model.Expense
import app.util.InvoiceSorter
import icons.ExpenseFilterOptions
import icons.primary.DateSortSource
import icons.primary.OverdueStatusSource
import icons.primary.PaidStatusSource
import icons.primary.SearchTextSource
import icons.secondary.PendingStatusSource

/**
 * Defaults give three status filters, one text search and one status-first date sort; callers can
 * replace each list.
 */
abstract class ExpenseListViewModel(
    val getExpenseList: () -> List<Expense>,
    filterBooleanOptions: List<ListFilter<Expense, Boolean>> = listOf(
        ListFilter<Expense, Boolean>("Paid", { expense, _ -> InvoiceSorter.getStatus(expense) == InvoiceSorter.Status.PAID }, PaidStatusSource.from(ExpenseFilterOptions.primary())),
        ListFilter<Expense, Boolean>("Overdue", { expense, _ -> InvoiceSorter.getStatus(expense) == InvoiceSorter.Status.OVERDUE }, OverdueStatusSource.from(ExpenseFilterOptions.primary())),
        ListFilter<Expense, Boolean>("Due soon", { expense, _ -> InvoiceSorter.getStatus(expense) == InvoiceSorter.Status.PENDING }, PendingStatusSource.from(ExpenseFilterOptions.Secondary)),
    ),
    filterSearchOptions: List<ListFilter<Expense, String>> = listOf(
        ListFilter<Expense, String>("Search", {
                // Case-insensitive substring match over several fields; a null field counts as no
                // match through == true. The date is matched as text in the shared date format and
                // the amount through toString, so "12" matches an amount of 120.0.
                a, b ->  a.endType?.contains(b, true) == true
            || a.frequency?.contains(b, true) == true
            || a.description?.contains(b, true) == true
            || a.name?.contains(b, true) == true
            || AppUtils.getInstance().dateFormat.format(a.date).contains(b, true)
            || a.amount.toString().contains(b, true)
        }, SearchTextSource.from(ExpenseFilterOptions.primary()))
    ),
    listSortOptions: List<ListSort<Expense>> = listOf(
        // The sort lambda runs with the list as its receiver
        ListSort<Expense>("Date with overdue at top", { InvoiceSorter.sortByStatus(this) }, DateSortSource.from(ExpenseFilterOptions.primary())),
    )
): FilterViewModel<Expense>(
    filterBooleanOptions = filterBooleanOptions,
    filterSearchOptions = filterSearchOptions,
    listSortOptions = listSortOptions) {
    // Calls getExpenseList afresh on every refresh and passes the whole result to setItems.
    open fun refresh(){
        setItems(getExpenseList())
    }
}
