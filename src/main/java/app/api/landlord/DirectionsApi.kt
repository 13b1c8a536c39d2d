/*
 * Declares a Retrofit suspend call to the Google Maps Directions web service that takes no url
 * prefix argument.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.google.directions.DirectionsResponse
import com.valsaria.landlordstudio.data.model.google.places.Waypoints
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface DirectionsApi {
    /**
     * The leading slash makes the path absolute on the base URL's host, and a null waypoints is
     * left out of the query.
     */
    @GET("/maps/api/directions/json")
    suspend fun getDirections(
        @Query("origin")origin: String,
        @Query("destination")destination: String,
        @Query("waypoints")waypoints: Waypoints?
    ):Response<DirectionsResponse>

}
