/*
 * Pairs an origin and a destination, with an optional group of intermediate Waypoints.
 */
package com.valsaria.landlordstudio.data.model.google.places

data class WaypointRoute(val waypoints: Waypoints?, val origin: Waypoint, val destination: Waypoint)
