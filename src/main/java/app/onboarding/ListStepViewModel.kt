package app.onboarding

import app.landlord.ui.AccountJsonParser
import ui.filter.ExpenseListViewModel

/**
 * Starts the list from AccountJsonParser's shared tenantPayments, passed through V7.s_2.m1.
 */
class ListStepViewModel : ExpenseListViewModel(
    expenseList = { V7.s_2.m1(AccountJsonParser.getInstance().tenantPayments) }
)
