/*
 * Queries the Places client for address predictions and turns a chosen place into the app's
 * Address. Both methods return cold flows whose request runs only on collection. They share a
 * session token that prediction queries open and a place fetch closes, so a run of queries
 * followed by one fetch counts as one autocomplete session.
 */
package app.repository

import app.landlord.ui.AccountJsonParser
import app.landlord.ui.AppUtils
import app.util.await
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.valsaria.landlordstudio.data.model.Address
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PlacesRepositoryImpl(
    private val placesClient: PlacesClient
) : PlacesRepository {

    /**
     * Null means no session is open; the next prediction query starts one.
     */
    private var sessionToken: AutocompleteSessionToken? = null

    override suspend fun getPlaceDetails(placeId: String): Flow<Address> {
        return flow {
            // Only these three fields are requested, so other fields of the returned place stay
            // unset.
            val request = FetchPlaceRequest.newInstance(
                placeId,
                listOf(Place.Field.ID, Place.Field.ADDRESS_COMPONENTS, Place.Field.ADDRESS)
            )
            val response = placesClient.fetchPlace(request).await()
            val address = Address(response.place)
            // A fetched place ends the autocomplete session
            sessionToken = null
            emit(address)
        }
    }

    override suspend fun getAddressPredictions(query: String): Flow<List<AutocompletePrediction>> {
        return flow {
            if (sessionToken == null) {
                sessionToken = AutocompleteSessionToken.newInstance()
            }
            sessionToken?.let { token ->
                val request =
                    FindAutocompletePredictionsRequest.builder()
                        .setCountry(AppUtils.toCountryCode(AccountJsonParser.getAccount().country))
                        .setTypeFilter(TypeFilter.ADDRESS)
                        .setSessionToken(token)
                        .setQuery(query)
                        .build()
                val response = placesClient.findAutocompletePredictions(request).await()
                val prediction = response.autocompletePredictions

                // One list is emitted per query and may be empty.
                emit(prediction)
            }
        }
    }


}
