/*
 * Tap handler that stores this transaction's provider id as the shared selection unless the
 * expanded flag is set.
 */
package app.bankfeeds

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionDto

class ClearTransactionSelectionAction(
    private val transaction: TransactionDto,
    private val expanded: State<Boolean>,
    private val selectedId: MutableState<String?>
) : () -> Unit {
    /**
     * The flag is read at tap time, not when the action is built.
     */
    override fun invoke(): Unit {
        // Ignored while expanded; a null provider id leaves nothing selected.
        if (!expanded.value) {
            selectedId.value = transaction.providerTransactionId
        }
    }
}
