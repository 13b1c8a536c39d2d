/*
 * Groups a country's display name, currency, and ISO and ISO3 country codes, read from JSON
 * through Gson.
 */
package com.valsaria.landlordstudio.data.model.locale

import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName("countryName")
    val countryName: CountryName,
    @SerializedName("currency")
    val currency: Currency,
    @SerializedName("isoCountryCode")
    val isoCountryCode: ISOCountryCode,
    @SerializedName("iso3CountryCode")
    val iso3CountryCode: ISO3CountryCode
)
