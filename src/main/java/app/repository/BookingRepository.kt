/*
 * Exposes both category lists as non-null StateFlows and pairs each with a fetch call whose Flow
 * yields a Boolean.
 */
package app.repository

import com.valsaria.landlordstudio.data.model.transactionCategories.TransactionCategoryResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Transaction and reminder categories, as CategoryRepository keeps them.
 */
interface BookingRepository {
    fun getTransactionCategories(): StateFlow<List<TransactionCategoryResponse>>
    /**
     * Reminder categories are plain strings, unlike the transaction category responses.
     */
    fun getReminderCategories(): StateFlow<List<String>>
    suspend fun fetchTransactionCategories(): Flow<Boolean>
    suspend fun fetchReminderCategories(): Flow<Boolean>
}
