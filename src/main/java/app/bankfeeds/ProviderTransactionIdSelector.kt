/*
 * A singleton function object that maps a transaction to its provider transaction id, for any
 * (TransactionDto) -> String parameter.
 */
package app.bankfeeds

import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionDto

object ProviderTransactionIdSelector : (TransactionDto) -> String {
    override fun invoke(it: TransactionDto): String = providerTransactionIdOf(it)

    fun providerTransactionIdOf(it: TransactionDto): String = it.providerTransactionId
}
