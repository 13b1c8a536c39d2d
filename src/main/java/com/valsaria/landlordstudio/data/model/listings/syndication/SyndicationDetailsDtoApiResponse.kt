/*
 * Wraps syndication details under the JSON key "data" so an API response body can be parsed.
 */
package com.valsaria.landlordstudio.data.model.listings.syndication

import com.google.gson.annotations.SerializedName

data class SyndicationDetailsDtoApiResponse(

    @SerializedName("data")
    val data: SyndicationDetailsDto
)
