package app.repository

import app.util.AppInfoHelper
import android.content.Context
import app.api.landlord.ReminderCategoryApi
import app.api.landlord.TransactionCategoryApi
import com.valsaria.landlordstudio.data.model.transactionCategories.TransactionCategoryResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import ui.network.errors.NetworkErrors

/**
 * CategoryRepository.kt
 *
 * Manages state for available transaction and reminder categories fetched from the API.
 *
 * @param transactionCategoriesApi API instance that fetches transaction categories
 * @param reminderCategoriesApi API instance that fetches reminder categories
 * @param applicationContext Application context to get the package name
 */
class CategoryRepository(
    private val transactionCategoriesApi: TransactionCategoryApi,
    private val reminderCategoriesApi: ReminderCategoryApi,
    private val applicationContext: Context
) : BookingRepository {

    /**
     * Both start empty, so "not yet loaded" looks the same as "no categories" until a fetch
     * succeeds.
     */
    private val transactionCategoriesState = MutableStateFlow<List<TransactionCategoryResponse>>(emptyList())
    private val reminderCategoriesState = MutableStateFlow<List<String>>(emptyList())

    override fun getTransactionCategories(): StateFlow<List<TransactionCategoryResponse>> {
        return transactionCategoriesState
    }

    override fun getReminderCategories(): StateFlow<List<String>> {
        return reminderCategoriesState
    }

    /**
     *Fetch available transaction categories and store them in [transactionCategoriesState]
     *
     * Returns a Flow that emits `true` on success and
     * throws (propagates) an error on failure.
     */
    override suspend fun fetchTransactionCategories(): Flow<Boolean> {
        // Cold flow: each collection sends a new request.
        return flow {
            // Read on every fetch rather than cached.
            val packageName = AppInfoHelper.getAppId(applicationContext.applicationInfo)
            val response = transactionCategoriesApi.fetchTransactionCategories(
                url = packageName
            )

            if (response.isSuccessful) {
                // A successful response with a null body or data clears previously loaded
                // categories.
                val data = response.body()?.data ?: emptyList()
                // StateFlow skips notifying collectors when the new list equals the current one.
                transactionCategoriesState.emit(data)
                emit(true)
            } else {
                // The error reaches the collector, and the state keeps its previous list.
                throw NetworkErrors.fromRetrofitResponse(response)
            }
        }
    }

    /**
     * Same contract as fetchTransactionCategories: emits true on success, or throws and leaves
     * reminderCategoriesState unchanged.
     */
    override suspend fun fetchReminderCategories(): Flow<Boolean> {
        return flow {
            val packageName = AppInfoHelper.getAppId(applicationContext.applicationInfo)
            val response = reminderCategoriesApi.getReminderCategories(
                url = packageName
            )

            if (response.isSuccessful) {
                val data = response.body()?.data ?: emptyList()
                reminderCategoriesState.emit(data)
                emit(true)
            } else {
                throw NetworkErrors.fromRetrofitResponse(response)
            }
        }
    }

}
