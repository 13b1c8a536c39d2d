/*
 * Holds a listing's syndication timestamps, both nullable, read and written by Gson under matching
 * names.
 */
package com.valsaria.landlordstudio.data.model.listings

import com.google.gson.annotations.SerializedName

import java.time.LocalDateTime

data class Syndication(
    @SerializedName("enabledAt") val enabledAt: LocalDateTime?,
    @SerializedName("expiryDate") val expiryDate: LocalDateTime?
)
