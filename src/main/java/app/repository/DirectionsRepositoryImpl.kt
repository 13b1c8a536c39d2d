/*
 * Asks the directions API for a route from the origin through the waypoints to the destination,
 * and emits the first returned route as a one-shot flow. An HTTP failure, a missing body or a
 * directions-level error in the body each throw instead of emitting.
 */
package app.repository

import app.api.landlord.DirectionsApi
import com.valsaria.landlordstudio.data.faults.directions.DirectionsThrowable
import com.valsaria.landlordstudio.data.faults.directions.DirectionsErrors
import com.valsaria.landlordstudio.data.faults.network.NetworkUnknownError
import com.valsaria.landlordstudio.data.model.google.directions.Route
import com.valsaria.landlordstudio.data.model.google.places.WaypointRoute
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ui.network.errors.NetworkErrors

class DirectionsRepositoryImpl(private val directionsApi: DirectionsApi) : DirectionsRepository {
    override suspend fun getRoute(route: WaypointRoute): Flow<Route?> = flow {
        val response = directionsApi.getDirections(
            route.origin.toString(),
            route.destination.toString(),
            route.waypoints
        )

        if (!response.isSuccessful) {
            throw NetworkErrors.toThrowable(response)
        }

        val result = response.body() ?: throw NetworkUnknownError("An unknown error occurred")
        // A successful HTTP status can still carry an error in the body, so it is checked before
        // the routes are read.
        val directionsError: DirectionsThrowable? = DirectionsErrors.toThrowable(result)
        if (directionsError != null) {
            throw directionsError
        }

        // An empty routes list emits null.
        val firstRoute = result.routes.firstOrNull()
        emit(firstRoute)
    }
}
