/*
 * Describes a listing's syndication state: whether it is on, when it expires, and which partners
 * receive it.
 */
package com.valsaria.landlordstudio.data.model.listings.syndication

import com.google.gson.annotations.SerializedName

import java.time.LocalDate

data class SyndicationDetailsDto(

    @SerializedName("enabled")
    val enabled: Boolean,

    @SerializedName("expiryDate")
    val expiryDate: LocalDate,

    @SerializedName("partners")
    val partners: List<SyndicationPartnerDto>
)
