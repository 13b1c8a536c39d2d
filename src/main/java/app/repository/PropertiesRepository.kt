package app.repository

import app.model.Listing
import com.valsaria.landlordstudio.data.model.Address
import com.valsaria.landlordstudio.data.model.ParentProperty
import com.valsaria.landlordstudio.data.model.Properties
import com.valsaria.landlordstudio.data.model.Property
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The organisation's properties, as PropertyRepositoryImpl serves them. The view models name the
 * same members in other forms; those are the defaults below.
 */
interface PropertiesRepository {
    fun registerProperty(parentProperty: ParentProperty): Flow<Boolean>
    suspend fun fetchProperties(): Flow<Properties?>
    fun getDetailLoadingState(): StateFlow<Boolean>
    fun getListIsLoadingState(): StateFlow<Boolean>
    fun getPropertiesState(): StateFlow<List<Property>>
    suspend fun fetchPropertyDetail(listing: Listing): Flow<Boolean>
    suspend fun addProperty(
        address: Address,
        bedrooms: Double?,
        bathrooms: Double?,
        area: Double?,
        units: List<String>?,
        valuationAmount: Double?,
    ): Flow<ParentProperty?>

    fun getProperties(): StateFlow<List<Property>> = getPropertiesState()
    fun loadAllProperties(): StateFlow<List<Property>> = getPropertiesState()
    fun propertiesFlow(): StateFlow<List<Property>> = getPropertiesState()

    /** Whether the list is loading (the reminder form shows a progress bar beside its label). */
    fun summariesFlow(): StateFlow<Boolean> = getListIsLoadingState()

    suspend fun createProperty(
        address: Address,
        bedrooms: Double?,
        bathrooms: Double?,
        area: Double?,
        units: List<String>?,
        valuation: Double?,
    ): Flow<ParentProperty?> = addProperty(address, bedrooms, bathrooms, area, units, valuation)

    fun checkPropertyLimit(parentProperty: ParentProperty): Flow<Boolean> = registerProperty(parentProperty)
    suspend fun updatePropertyDetails(listing: Listing): Flow<Boolean> = fetchPropertyDetail(listing)
}
