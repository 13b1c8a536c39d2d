/*
 * Gson model for a Directions reply, holding its routes and overall status.
 */
package com.valsaria.landlordstudio.data.model.google.directions

import com.google.gson.annotations.SerializedName

data class DirectionsResponse(
    @SerializedName("routes")
    val routes: List<Route>,

    @SerializedName("status")
    val status: DirectionsStatus
)
