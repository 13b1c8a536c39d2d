/*
 * Declares the suppliers list as a StateFlow and a refresh call that reports success as
 * Flow<Boolean>.
 */
package app.repository

import com.valsaria.landlordstudio.data.model.suppliers.SupplierDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The organisation's suppliers (SuppliersRepositoryImpl). */
interface SuppliersRepository {
    fun getSuppliers(): StateFlow<List<SupplierDto>>
    suspend fun refresh(): Flow<Boolean>
}
