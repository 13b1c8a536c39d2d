package app.repository

import android.location.Location
import kotlinx.coroutines.flow.Flow

/** The device's location updates while collected (LocationTracker). */
interface LocationSource {
    fun locationUpdates(): Flow<Location>
}
