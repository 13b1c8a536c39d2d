package app.repository

import com.google.android.gms.maps.model.LatLng
import com.valsaria.landlordstudio.data.model.google.geocoding.ReverseGeocodingResult
import kotlinx.coroutines.flow.Flow

/** The address at a map position (ReverseGeocoder). */
interface GeocodingRepository {
    suspend fun reverseGeocode(latLng: LatLng): Flow<ReverseGeocodingResult?>
}
