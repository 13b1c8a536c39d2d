/*
 * Tap handler that makes this transaction the shared selection by storing its provider id, with no
 * expanded-flag check.
 */
package app.bankfeeds

import androidx.compose.runtime.MutableState
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionDto

class SelectTransactionAction(
    private val transaction: TransactionDto,
    private val selectedId: MutableState<String?>
) : () -> Unit {
    override fun invoke(): Unit {
        // A null provider id clears the selection instead.
        selectedId.value = transaction.providerTransactionId
    }
}
