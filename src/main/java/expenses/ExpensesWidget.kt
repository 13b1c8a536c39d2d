/*
 * Shows a list of expense cards that fills in once the view model delivers its data.
 * ExpensesWidget keeps a remembered view model and screen state, starts one load when it enters
 * composition, and the load's callback replaces the state, causing recomposition. Each expense
 * entry is mapped to an ExpenseAmountCardState and drawn by ExpenseAmountCard as a bordered row.
 */
package expenses

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.theme.ColorTokens
import app.cashflow.WidgetSurface as ScreenHost
import ui.typography.FontsHolder
import styles.TextStyles

@Composable
private fun ExpenseAmountCard(
    state: ExpenseAmountCardState,
) {
    Card(
        modifier = Modifier,
        border = BorderStroke(1.dp, ColorTokens.border()),
        content = {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 22.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f lets this column take the width left after the amount, which pushes
                // the amount to the right edge.
                Column(
                    Modifier.weight(1f),
                ) {
                    Icon(
                        imageVector = state.icon,
                        contentDescription = state.title,
                    )
                    Spacer(modifier = Modifier.height(3.dp))
                    Text(
                        text = "${state.title} expenses",
                        style = TextStyles.bodySmall(),
                    )
                }

                // Amount
                Text(
                    text = state.amount,
                    color = state.amountColor,
                    style = FontsHolder.regular(),
                )
            }
        }
    )
}

@Composable
fun ExpensesWidget() {
    ScreenHost {
        val viewModel = remember { ExpensesWidgetViewModel() }

        // The state is held in a MutableState, so each assignment from the callback triggers
        // recomposition; it starts as a default ExpensesWidgetScreenState until the callback
        // fires.
        var state: ExpensesWidgetScreenState by remember {
            mutableStateOf(ExpensesWidgetScreenState())
        }

        // A constant key runs this effect once per entry into composition; recompositions do not
        // restart the load, and leaving composition cancels it.
        LaunchedEffect(
            key1 = true,
        ) {
            viewModel.getExpenses { result ->
                state = result
            }
        }
        // A plain Column: the dashboard puts this widget inside its own vertical scroll.
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        ) {
            // Each entry becomes a card; the amount passes through toInt before toString, so only
            // a whole number is shown.
            state.expenseAmounts.forEach { expenseAmount ->
                ExpenseAmountCard(
                    state = ExpenseAmountCardState(
                        title = expenseAmount.name,
                        amount = expenseAmount.amount.toInt().toString(),
                        amountColor = expenseAmount.color,
                        icon = expenseAmount.icon,
                    ),
                )
                // The gap follows every card, including the last.
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}
