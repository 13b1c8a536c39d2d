/*
 * Holds a token string and its "expiresAt" value as a LocalDate, so the expiry has a day but no
 * time of day.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import com.google.gson.annotations.SerializedName

import java.time.LocalDate

data class LinkToken(
    @SerializedName("token")
    val token: String,
    @SerializedName("expiresAt")
    val expiresAt: LocalDate
)
