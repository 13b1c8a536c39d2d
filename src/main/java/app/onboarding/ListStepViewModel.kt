package app.onboarding

import app.landlord.ui.AccountJsonParser
import ui.filter.ExpenseListViewModel

/**
 * Starts the list from a copy of the account's expenses (AccountJsonParser).
 */
class ListStepViewModel : ExpenseListViewModel(
    expenseList = { AccountJsonParser.getInstance().expenses.toMutableList() }
)
