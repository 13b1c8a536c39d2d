/*
 * Turns fused-provider location callbacks into a cold Flow of Location values. Each collection
 * registers its own callback on the main looper, using one high-accuracy request built when the
 * tracker is created. The callback pushes the newest fix of each batch into the flow's channel.
 * When the collector cancels or completes, awaitClose unregisters that callback, so collectors do
 * not share or leak registrations.
 */
package app.repository

import android.annotation.SuppressLint
import android.app.Application
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class LocationTracker(
    interval: Long,
    private val application: Application,
    private val fusedClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(
        application.applicationContext)
) : LocationSource {

    private var locationCallback: LocationCallback? = null
    private val locationRequest = LocationRequest.create().apply {
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        this.interval = interval
        // A fastest interval of 0 puts no lower bound on how close together updates may arrive, so
        // fixes can come faster than interval.
        fastestInterval = 0
    }

    @SuppressLint("MissingPermission")
    override fun locationUpdates(): Flow<Location> = callbackFlow {
        // A fresh callback per collection shadows the field above, so two collectors each hold
        // their own registration.
        val locationCallback: LocationCallback? = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                result.lastLocation?.let {
                    // trySend does not suspend and its result is ignored, so a fix is dropped if
                    // the channel buffer is full or already closed.
                    trySend(it)
                }
                super.onLocationResult(result)
            }
        }


        locationCallback?.let {
            fusedClient.requestLocationUpdates(
                locationRequest,
                it,
                Looper.getMainLooper(),
            )
        }

        // Stop location updates once the collector goes away
        awaitClose {
            // Removes exactly the callback registered by this collection.
            locationCallback?.let(fusedClient::removeLocationUpdates)
        }
    }
}
