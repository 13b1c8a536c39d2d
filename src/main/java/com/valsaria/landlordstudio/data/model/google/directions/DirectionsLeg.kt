/*
 * Gson model for one leg's distance and duration; Route reads the distance value as meters and the
 * duration value as seconds.
 */
package com.valsaria.landlordstudio.data.model.google.directions

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.google.TextValueObject

data class DirectionsLeg(
    @SerializedName("distance")
    val distance: TextValueObject,

    @SerializedName("duration")
    val duration: TextValueObject
)
