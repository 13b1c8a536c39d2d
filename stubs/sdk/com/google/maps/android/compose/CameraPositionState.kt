// Stand-in for maps-compose (com.google.maps.android:maps-compose, not served): the camera state,
// kept as a plain CameraPosition since no map view draws it.
package com.google.maps.android.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class CameraPositionState(position: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f)) {
    init {
        CameraUpdates.install()
    }

    var position: CameraPosition by mutableStateOf(position)

    /** With no map to move, the update has nothing to act on. */
    suspend fun animate(update: CameraUpdate, durationMs: Int = Int.MAX_VALUE) {
    }

    companion object {
        val Saver: Saver<CameraPositionState, CameraPosition> =
            Saver(save = { it.position }, restore = { CameraPositionState(it) })
    }
}

@Composable
fun rememberCameraPositionState(init: CameraPositionState.() -> Unit = {}): CameraPositionState =
    rememberSaveable(saver = CameraPositionState.Saver) { CameraPositionState().apply(init) }
