/*
 * One suspend call turns a WaypointRoute into a Flow of a nullable Route.
 */
package app.repository

import com.valsaria.landlordstudio.data.model.google.directions.Route
import com.valsaria.landlordstudio.data.model.google.places.WaypointRoute
import kotlinx.coroutines.flow.Flow

/** A driving route between waypoints (DirectionsRepositoryImpl). */
interface DirectionsRepository {
    suspend fun getRoute(route: WaypointRoute): Flow<Route?>
}
