/*
 * Returns the first transaction in the loaded page whose provider transaction id equals the
 * current selection, or null when none matches.
 */
package app.bankfeeds

import androidx.compose.runtime.MutableState
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionsResponseDtoApiResponseWithPaging

class FindTransactionByProviderId(
    private val paging: TransactionsResponseDtoApiResponseWithPaging?,
    private val selectedId: MutableState<String?>
) : () -> TransactionDto? {
    override fun invoke(): TransactionDto? {
        // Null paging, data or transactions short-circuit to null; selectedId is read on each
        // comparison, so a null selection matches a transaction whose provider id is also null.
        return paging?.data?.transactions
            ?.firstOrNull(
                predicate = object : Function1<TransactionDto, Boolean> {
                    override fun invoke(it: TransactionDto): Boolean {
                        return (it.providerTransactionId == selectedId.value)
                    }
                }
            )
    }
}
