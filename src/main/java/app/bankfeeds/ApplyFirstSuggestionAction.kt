/*
 * Applies a transaction's first suggestion through the view model when invoked as a no-argument
 * callback, reading the expanded flag and category map from Compose state at call time, so it sees
 * current values rather than ones captured at construction.
 */
package app.bankfeeds

import androidx.compose.runtime.State
import com.valsaria.landlordstudio.data.model.bankAccounts.SuggestionResponseDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionDto
import app.onboarding.ReconciliationViewModel

class ApplyFirstSuggestionAction(
    private val transaction: TransactionDto,
    private val expanded: State<Boolean>,
    private val viewModel: ReconciliationViewModel,
    private val categoryMap: State<Map<Int, String>>
) : () -> Unit {
    override fun invoke(): Unit {
        if (!expanded.value) {
            // A null or empty suggestions list leaves nothing to apply.
            val firstOrNull: SuggestionResponseDto? = transaction.suggestions?.firstOrNull()
            if (firstOrNull != null) {
                viewModel.applySuggestion(
                    firstOrNull,
                    transaction,
                    categoryMap.value
                )
            }
        }
    }
}
