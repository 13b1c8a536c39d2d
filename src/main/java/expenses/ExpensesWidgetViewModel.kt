package expenses

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Warning
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import app.landlord.ui.AccountJsonParser
import ui.theme.ColorTokens
import ui.theme.errorRed
import java.math.BigDecimal

/** One row of the expenses widget: unpaid expenses of one kind and their total. */
data class ExpenseAmount(val name: String, val amount: BigDecimal, val color: Color, val icon: ImageVector)

data class ExpensesWidgetScreenState(val expenseAmounts: List<ExpenseAmount> = emptyList())

/**
 * The expenses widget's figures: the dashboard's unpaid expenses (AccountJsonParser.getDashboard),
 * overdue and upcoming. Before the dashboard has loaded the list is empty.
 */
class ExpensesWidgetViewModel {
    fun getExpenses(onResult: (ExpensesWidgetScreenState) -> Unit) {
        val dashboard = AccountJsonParser.getDashboard()
        onResult(
            ExpensesWidgetScreenState(
                listOfNotNull(
                    dashboard?.outstanding?.let { ExpenseAmount("Overdue", it, errorRed, Icons.Default.Warning) },
                    dashboard?.arrearsAmount?.let { ExpenseAmount("Upcoming", it, ColorTokens.defaultText(), Icons.Default.DateRange) },
                )
            )
        )
    }
}
