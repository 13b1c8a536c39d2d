/*
 * Request body for creating a property, with each field written by Gson under the JSON key shown.
 * The secondary constructor builds it from an Address plus counts, area, valuation and units. It
 * copies the address lines, resolves countryCode through the companion helper, and sets
 * isMultiUnit from the units list. countryCode is the only field without a default, so it must be
 * resolved before construction.
 */
package com.valsaria.landlordstudio.data.model

import com.google.gson.annotations.SerializedName
import app.repository.CountryLookup
import app.landlord.ui.AppUtils

data class CreateProperty(
  @SerializedName("addressLine1")
  val addressLine1: String? = null,
  @SerializedName("addressLine2")
  val addressLine2: String? = null,
  @SerializedName("suburb")
  val suburb: String? = null,
  @SerializedName("city")
  val city: String? = null,
  @SerializedName("zipOrPostcode")
  val zipOrPostcode: String? = null,
  @SerializedName("county")
  val county: String? = null,
  @SerializedName("stateOrProvince")
  val stateOrProvince: String? = null,
  @SerializedName("countryCode")
  val countryCode: String,
  @SerializedName("bedrooms")
  val bedrooms: Double? = null,
  @SerializedName("bathrooms")
  val bathrooms: Double? = null,
  @SerializedName("area")
  val area: Double? = null,
  @SerializedName("isMultiUnit")
  val isMultiUnit: Boolean? = null,
  @SerializedName("valuation")
  val valuation: CreateValuation? = null,
  @SerializedName("units")
  val units: List<PropertyUnit>? = null
) {
  companion object {
    // ISO code of the address's country, falling back to a conversion of the raw country value
    private fun countryCodeOf(address: Address): String =
      (address.country?.let {
        // The Address's country is tried against CountryLookup first. If that lookup, its ISO code
        // or the country itself is null, AppUtils.countryCodeFor is tried. If that also yields
        // null, the !! throws a NullPointerException and the constructor fails.
        CountryLookup.findCountry(it)?.isoCountryCode?.name
      } ?: AppUtils.countryCodeFor(address.country))!!
  }

  /**
   * isMultiUnit is derived rather than passed in. A list of two units gives true, while both null
   * and an empty list give false, even though units keeps whatever was passed.
   */
  constructor(
    address: Address,
    bedrooms: Double?,
    bathrooms: Double?,
    area: Double?,
    valuation: CreateValuation?,
    units: List<PropertyUnit>?
  ) : this(
    addressLine1 = address.addressLine1,
    addressLine2 = address.addressLine2,
    suburb = address.suburb,
    city = address.city,
    zipOrPostcode = address.zipOrPostcode,
    county = address.county,
    stateOrProvince = address.stateOrProvince,
    countryCode = countryCodeOf(address),
    bedrooms = bedrooms,
    bathrooms = bathrooms,
    area = area,
    isMultiUnit = !units.isNullOrEmpty(),
    valuation = valuation,
    units = units
  )
}
