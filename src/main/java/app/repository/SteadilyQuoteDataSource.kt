/*
 * Declares two calls: an insurance estimate for an Address, which may be null, and saving an
 * estimate against a property id.
 */
package app.repository

import com.valsaria.landlordstudio.data.model.Address
import com.valsaria.landlordstudio.data.model.SteadilyQuoteEstimateData
import kotlinx.coroutines.flow.Flow

/** Home-insurance quote estimates for an address (`/SteadilyQuote`). */
interface SteadilyQuoteDataSource {
    suspend fun fetchQuote(address: Address): Flow<SteadilyQuoteEstimateData?>
    suspend fun saveEstimate(propertyId: Int): Flow<Boolean>
}
