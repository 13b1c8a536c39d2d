/*
 * Joins several waypoints into one string, each written by its own toString.
 */
package com.valsaria.landlordstudio.data.model.google.places

data class Waypoints(val waypoints: List<Waypoint>) {
        /**
         * For example, places A and B with default flags give "via:place_id:A|via:place_id:B".
         */
        override fun toString() = waypoints.joinToString(separator = "|")
}
