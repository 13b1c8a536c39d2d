/*
 * Keeps the supplier list in a state flow that callers observe through getSuppliers, and refresh
 * fetches from the API to replace it. Refresh returns a cold flow, so nothing is fetched until it
 * is collected, and each collection fetches again. It emits true on success and false on any
 * failure.
 */
package app.repository

import android.content.Context
import app.api.landlord.SupplierApi
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.data.model.suppliers.SupplierDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import ui.network.errors.NetworkErrors

class SuppliersRepositoryImpl(
    private val suppliersApi: SupplierApi,
    applicationContext: Context
) : SuppliersRepository {

    private val suppliers: MutableStateFlow<List<SupplierDto>> = MutableStateFlow(emptyList())
    private val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val appId = AppInfoHelper.getAppId(applicationContext.applicationInfo)

    override fun getSuppliers(): StateFlow<List<SupplierDto>> = suppliers

    /**
     * isLoading goes true on start. The catch resets it and emits false instead of rethrowing, so
     * collectors see the failure as false.
     */
    override suspend fun refresh(): Flow<Boolean> = flow {
        val response = suppliersApi.fetchSuppliers(appId)

        if (response.isSuccessful) {
            // A success with no body or no data still emits true but leaves the current list
            // unchanged.
            response.body()?.data?.let { suppliers.emit(it) }
            emit(true)
        } else {
            throw NetworkErrors.toThrowable(response)
        }
    }
        .onStart { isLoading.emit(true) }
        .catch {
            isLoading.emit(false)
            emit(false)
        }
}
