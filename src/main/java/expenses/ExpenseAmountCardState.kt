/*
 * Display data for one expense card; the amount colour defaults to the theme's text colour.
 */
package expenses

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import ui.theme.ColorTokens

data class ExpenseAmountCardState(
    val title: String,
    val amount: String,
    val amountColor: Color = ColorTokens.defaultText(),
    val icon: ImageVector,
)
