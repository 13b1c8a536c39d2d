/*
 * Names a syndication partner with an optional link, and maps known partner names to bundled logo
 * drawables.
 */
package com.valsaria.landlordstudio.data.model.listings.syndication

import androidx.annotation.DrawableRes

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.R

data class SyndicationPartnerDto(

    @SerializedName("name")
    val name: String,

    @SerializedName("url")
    val url: String?
) {

    @DrawableRes
    fun getLogo(): Int? {
        // Matching ignores case, so "Zillow" and "ZILLOW" pick the same logo; any other name
        // yields null.
        return when (name.lowercase()) {
            "zumper" -> R.drawable.brand_zumper
            "trulia" -> R.drawable.brand_trulia
            "hotpads" -> R.drawable.brand_hotpads
            "zillow" -> R.drawable.brand_zillow
            else -> null
        }
    }
}
