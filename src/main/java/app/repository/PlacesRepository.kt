/*
 * Defines address autocomplete lookups and conversion of a chosen place ID into an Address, each
 * delivered as a flow.
 */
package app.repository

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.valsaria.landlordstudio.data.model.Address
import kotlinx.coroutines.flow.Flow

interface PlacesRepository {
    suspend fun getAddressPredictions(query: String): Flow<List<AutocompletePrediction>>
    suspend fun getPlaceDetails(placeId: String): Flow<Address>
}
