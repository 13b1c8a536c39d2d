/*
 * Value-compared holder for an account id and a beacon key.
 */
package com.valsaria.landlordstudio.data.model

data class SiftAnalyticsCredentials(
    val accountId: String,
    val beaconKey: String
)
