/*
 * Runs a foreground service that records a mileage route from location updates and shows progress
 * in an ongoing notification. Intents with string actions drive it: ACTION_ATTACH builds the
 * notification's pending intents, ACTION_INIT creates the channel and builder and starts three
 * collectors, then ACTION_START, ACTION_PAUSE, ACTION_RESUME and ACTION_STOP move serviceState.
 * The location collector appends points and distance, a one-second ticker adds elapsed time, and a
 * 100 ms ticker redraws the notification from that shared state. Bound in-process clients get the
 * instance and read its state fields.
 */
package com.valsaria.landlordstudio.data.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.location.Location
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.NotificationCompat
import com.google.android.gms.maps.model.LatLng
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.UI.view.mileage.MileageTrackingActivity
import com.valsaria.landlordstudio.data.model.TrackedMileageRoute
import app.landlord.ui.RemoteConfigFlags
import formatting.TemplateStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import app.repository.LocationSource
import app.repository.LocationTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ui.theme.ColorTokens
import tracking.TrackingState
import tracking.tickerFlow

class LocationTrackingService : Service(), KoinComponent {

    /**
     * Created in initialize, and used by startTracking and the 100 ms refresher, so ACTION_INIT
     * must come before ACTION_START.
     */
    lateinit var notificationBuilder: NotificationCompat.Builder
    var notificationManager: NotificationManager? = null
        private set
    lateinit var channelId: String

    /**
     * One scope holds every collector; once stopTracking cancels it, later launches in it do not
     * run.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(Job() + Dispatchers.Default)
    val locationClient: LocationSource by inject<LocationTracker>()
    /**
     * These are Compose snapshot state, so UI reading them through the bound service recomposes
     * when the collectors write them.
     */
    var lastLocation by mutableStateOf<LatLng?>(null)
    var routePoints by mutableStateOf(emptyList<LatLng>())
    /**
     * Starts as one empty segment, so the combined route has at least two lists; with no points,
     * [[], []] flattens to empty and the timer does not count.
     */
    var completedSegments by mutableStateOf<List<List<LatLng>>>(listOf(emptyList()))
    var trackedRoute by mutableStateOf(TrackedMileageRoute(0.0, 0L))
    var serviceState by mutableStateOf(TrackingState.UNINITIALISED)
    /**
     * Read once when the service is constructed.
     */
    val autoPauseEnabled = RemoteConfigFlags.isLocationTrackingPausesDistance()
    private var resumeIntent: PendingIntent? = null
    private var pauseIntent: PendingIntent? = null
    private var contentIntent: PendingIntent? = null

    /**
     * Guards trackedRoute between the timer and location collectors, which run concurrently on
     * Dispatchers.Default; the strings are owner tags that unlock must match.
     */
    private val dataChannel = Mutex()

    private val timerFlow: Flow<Unit> =
        tickerFlow(1000)
            .onEach {
                // Time counts only while running and after at least one fix is stored; for
                // example, three such ticks add 3000 ms.
                if (serviceState == TrackingState.RUNNING && getCombinedRoutePoints().flatten().isNotEmpty()) {
                    dataChannel.lock("timerFlow")
                    trackedRoute = trackedRoute.copy(
                        timeMilliSeconds = (trackedRoute.durationMillis + 1000)
                    )
                    dataChannel.unlock("timerFlow")
                }
            }

    // Refreshes the notification text and actions from the current tracking state
    private val locationJob: Flow<Unit> =
        tickerFlow(100)
            .onEach {

                // A null converted distance is shown as zero.
                val formattedDistance =
                    "Distance: ${TemplateStore.formatDistance(trackedRoute.distanceConverted ?: 0.0)}\nTime: ${trackedRoute.timeFormatted()}"

                val now = notificationBuilder
                    .setContentText(formattedDistance)
                    .apply {
                        // Actions are cleared each tick so only the one for the current state
                        // shows: Resume while paused, Pause while running, and none before
                        // ACTION_ATTACH has made the intents.
                        clearActions()
                        when (serviceState) {
                            TrackingState.PAUSED -> {
                                resumeIntent?.let {
                                    addAction(R.drawable.play_outline, "Resume", resumeIntent)
                                }
                            }

                            TrackingState.RUNNING -> {
                                pauseIntent?.let {
                                    addAction(R.drawable.play_outline, "Pause", pauseIntent)
                                }
                            }

                            else -> {
                            }
                        }
                    }
                // Posts under id 1, the id startForeground uses, so the foreground notification is
                // replaced in place; STOPPED deletes the channel instead.
                when (serviceState) {
                    TrackingState.UNINITIALISED,
                    TrackingState.INITIALISED,
                    TrackingState.RUNNING,
                    TrackingState.PAUSED -> {
                        val notification = now.build()
                        notificationManager?.notify(
                            1,
                            notification
                        )
                    }

                    TrackingState.STOPPED -> {
                        notificationManager?.deleteNotificationChannel(channelId)
                    }

                    else -> {}
                }
            }

    override fun onBind(intent: Intent?): IBinder {
        // A new binder per bind that just returns this instance, so only clients in the same
        // process can use it.
        return LocationBinder()
    }

    override fun onDestroy() {
        super.onDestroy()
        // stopTracking already cancels the scope; cancelling it again has no further effect.
        stopTracking()
        coroutineScope.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Intents without an action, or with an unlisted one, are ignored.
        intent?.action?.let { action ->
            when (action) {
                "ACTION_INIT" -> {
                    initialize()
                }

                "ACTION_ATTACH" -> {
                    createPendingIntents(intent)
                }

                "ACTION_START" -> {
                    startTracking()
                }

                "ACTION_STOP" -> {
                    stopTracking()
                }

                "ACTION_PAUSE" -> {
                    pauseTracking()
                }

                "ACTION_RESUME" -> {
                    resumeTracking()
                }
            }
        }
        // Returns the default Service start mode.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun startTracking() {
        // Android Q added the overload that takes a foreground service type; it marks this as a
        // location service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                1,
                notificationBuilder.build(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } else {
            startForeground(1, notificationBuilder.build())
        }
        serviceState = TrackingState.RUNNING
    }

    private fun stopTracking() {
        // Segments and route are reset and the collectors are cancelled before the notification is
        // removed and the service stops itself.
        resetState()
        coroutineScope.cancel()
        stopForeground(STOP_FOREGROUND_REMOVE)
        serviceState = TrackingState.STOPPED
        stopSelf()
        notificationManager?.deleteNotificationChannel(channelId)
    }

    private fun resetState() {
        // Same shape as the initial value: one empty segment.
        completedSegments = emptyList<List<LatLng>>().plusElement(emptyList<LatLng>())
        trackedRoute = TrackedMileageRoute(0.0, 0L)
    }

    private fun createNotificationChannel(channelId: String, channelName: String): String {
        val chan = NotificationChannel(
            channelId,
            channelName, NotificationManager.IMPORTANCE_LOW
        )
        // Low importance posts without sound, and public visibility shows the full text on the
        // lock screen.
        chan.lightColor = android.graphics.Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        val service = (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        service.createNotificationChannel(chan)
        return channelId
    }

    private fun initialize() {
        // Creating a channel whose id already exists adds no duplicate, so a repeated ACTION_INIT
        // reuses it.
        channelId = createNotificationChannel("MILEAGE_TRACKING", "Mileage tracking")
        val style = NotificationCompat.BigTextStyle()
        // contentIntent is read here, so ACTION_ATTACH must come before ACTION_INIT for a tap on
        // the notification to open the activity.
        notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setOngoing(true)
            .setStyle(style)
            .setContentTitle("Mileage tracking")
            .setSmallIcon(R.drawable.new_logo)
            .setAutoCancel(true)
            .setColor(
                ColorTokens.primary.toArgb()
            )
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setContentText("Mileage tracking not started.")
            .setContentIntent(contentIntent)
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
        lastLocation = null
        locationClient
            .locationUpdates()
            .catch {
                // An error from the location source is printed and ends this collector; the
                // tickers keep running.
                it.printStackTrace()
            }
            .onEach { location ->
                val latLng = LatLng(location.latitude, location.longitude)
                // Fixes are kept while running, or while paused when auto-pause is off; with
                // auto-pause on, fixes during a pause are dropped.
                if (!autoPauseEnabled && serviceState == TrackingState.PAUSED || serviceState == TrackingState.RUNNING) {
                    // The first point of a segment adds no distance, so after an auto-pause clears
                    // routePoints, the gap between the last fix before the pause and the first fix
                    // after it is not counted.
                    routePoints.lastOrNull()?.let { lastpoint ->
                        val newPoint = Location("New").apply {
                            longitude = location.longitude
                            latitude = location.latitude
                        }
                        val lastPointLoc = Location("Last").apply {
                            longitude = lastpoint.longitude
                            latitude = lastpoint.latitude
                        }
                        // Straight-line distance in metres between successive fixes.
                        val distance = lastPointLoc.distanceTo(newPoint)

                        dataChannel.lock("locationClient")
                        trackedRoute.addDistance(distance.toDouble())
                        dataChannel.unlock("locationClient")
                    }
                    // The monitor guards routePoints against pauseTracking, which replaces it from
                    // onStartCommand.
                    synchronized(this@LocationTrackingService) {
                        routePoints = routePoints.plus(latLng)
                    }
                }
                // Holds only the first fix since initialize.
                if (lastLocation == null) {
                    lastLocation = latLng
                }
            }
            .launchIn(coroutineScope)
        // The tickers start here, so time and notification updates begin at ACTION_INIT rather
        // than ACTION_START.
        timerFlow.launchIn(coroutineScope)
        locationJob.launchIn(coroutineScope)
        serviceState = TrackingState.INITIALISED
    }

    private fun createPendingIntents(intent: Intent?) {
        val notifyIntent = Intent(this, MileageTrackingActivity::class.java)
        intent?.let { notifyIntent.putExtras(it) }
        // SINGLE_TOP reuses the activity if it is already on top, and the extras of the attaching
        // intent are passed on to it.
        notifyIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        contentIntent = PendingIntent.getActivity(
            this,
            0,
            notifyIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val resumeIntent = Intent(this, LocationTrackingService::class.java)
        resumeIntent.action = "ACTION_RESUME"
        // Both service intents use request code 0, but their different actions keep them separate
        // PendingIntents.
        this@LocationTrackingService.resumeIntent = PendingIntent.getService(
            this, 0,
            resumeIntent, PendingIntent.FLAG_IMMUTABLE
        )
        val pauseIntent = Intent(this, LocationTrackingService::class.java)
        pauseIntent.action = "ACTION_PAUSE"
        this@LocationTrackingService.pauseIntent = PendingIntent.getService(
            this, 0,
            pauseIntent, PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun pauseTracking() {
        // With auto-pause the open segment is closed, so [[]] plus points [a, b] becomes [[], [a,
        // b]] with routePoints empty; without it, only the state changes and one segment
        // continues.
        if (autoPauseEnabled) {
            synchronized(this@LocationTrackingService) {
                completedSegments = getCombinedRoutePoints()
                routePoints = emptyList()
            }
        }
        serviceState = TrackingState.PAUSED
    }

    private fun resumeTracking() {
        // With auto-pause on, the next fix starts a new segment.
        serviceState = TrackingState.RUNNING
    }

    fun getCombinedRoutePoints(): List<List<LatLng>> {
        // The open segment is always last.
        return completedSegments.plus(listOf(routePoints))
    }

    inner class LocationBinder : Binder() {
        fun getService(): LocationTrackingService = this@LocationTrackingService
    }

    companion object
}
