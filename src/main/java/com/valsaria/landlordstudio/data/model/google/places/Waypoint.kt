/*
 * Renders a place as a waypoint string through toString, with prefixes set by two flags.
 */
package com.valsaria.landlordstudio.data.model.google.places

data class Waypoint(
        private val via: Boolean = true,
        private val isPlaceId: Boolean = true,
        private val place: String) {
        /**
         * With the defaults the result is "via:place_id:" plus the place; with both flags false it
         * is just the place.
         */
        override fun toString() = (if (via) "via:" else "") +
                        (if (isPlaceId) "place_id:" else "") + place
}
