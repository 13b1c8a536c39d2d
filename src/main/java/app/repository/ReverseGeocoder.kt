/*
 * Reverse-geocodes a coordinate with the platform Geocoder, asking for at most one match and
 * wrapping its first address line in a ReverseGeocodingResult emitted by a cold flow.
 */
package app.repository

import android.app.Application
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import com.valsaria.landlordstudio.data.model.google.geocoding.ReverseGeocodingResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ReverseGeocoder(
    private val application: Application,
    val geocoder: Geocoder = Geocoder(application.applicationContext),
) : GeocodingRepository {


    /**
     * This method is blocking, ie getFromLocation locks the thread of the collector while it runs.
     */
    override suspend fun reverseGeocode(latLng: LatLng): Flow<ReverseGeocodingResult?> {
        // Nothing runs until collection; each collect repeats the lookup.
        return flow {
            // Emits a single null when the geocoder returns null or an empty list.
            emit(
                geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)?.firstOrNull()
                    ?.let { address ->
                        ReverseGeocodingResult(
                            formattedAddress = address.firstAddressLine(),
                        )
                    }
            )
        }
    }
}
