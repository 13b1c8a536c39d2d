// Stand-in for maps-compose (com.google.maps.android:maps-compose, not served): the map's properties.
package com.google.maps.android.compose

enum class MapType { NONE, NORMAL, SATELLITE, TERRAIN, HYBRID }

/**
 * Takes only two of the properties that maps-compose's MapProperties has; traffic, building and
 * zoom-limit settings are absent.
 */
class MapProperties(
    val isMyLocationEnabled: Boolean = false,
    val mapType: MapType = MapType.NORMAL,
)

class MapUiSettings(
    val compassEnabled: Boolean = true,
    val indoorLevelPickerEnabled: Boolean = true,
    val mapToolbarEnabled: Boolean = true,
    val myLocationButtonEnabled: Boolean = true,
    val rotationGesturesEnabled: Boolean = true,
    val scrollGesturesEnabled: Boolean = true,
    val scrollGesturesEnabledDuringRotateOrZoom: Boolean = true,
    val tiltGesturesEnabled: Boolean = true,
    val zoomControlsEnabled: Boolean = true,
    val zoomGesturesEnabled: Boolean = true,
)
