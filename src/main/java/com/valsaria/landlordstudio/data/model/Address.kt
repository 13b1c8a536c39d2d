/*
 * Models a postal address that Gson can serialise and Android can parcel, and that can be built
 * from a Google Places Place. The Place constructor reads the place's parts through
 * AddressComponents and swaps an unsupported country for the account's country. It then picks a
 * per-country layout that decides which part fills each field. The formatting methods join fields
 * with commas for display, turning the stored country into a name through CountryLookup. equals
 * and hashCode cover the same eleven properties in the same order, so they stay consistent.
 */
package com.valsaria.landlordstudio.data.model

import app.repository.CountryLookup

import app.landlord.ui.AccountJsonParser
import app.landlord.ui.AppUtils

import android.os.Parcelable

import com.google.android.libraries.places.api.model.Place
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Data representing an address within the application.
 */
@Parcelize
data class Address(

    @SerializedName("unitName")
    var unitName: String? = null,

    @SerializedName("addressLine1")
    var addressLine1: String? = null,

    @SerializedName("addressLine2")
    var addressLine2: String? = null,

    @SerializedName("suburb")
    var suburb: String? = null,

    @SerializedName("city")
    var city: String? = null,

    @SerializedName("zipOrPostcode")
    var zipOrPostcode: String? = null,

    @SerializedName("county")
    var county: String? = null,

    @SerializedName("stateOrProvince")
    var stateOrProvince: String? = null,

    @SerializedName("country")
    var country: String? = null,

    /**
     * @param placeId of google place used
     */
    @SerializedName("placeId")
    var placeId: String? = null,

    /**
     * @param formattedAddress of google place
     */
    var formattedAddress: String? = null

) : Parcelable {

    /**
     * Starts from the all-null defaults and then overwrites every field except unitName, which
     * stays null for addresses built from a place.
     */
    constructor(place: Place) : this() {
        val components = AddressComponents(place)
        this.placeId = place.id
        this.formattedAddress = place.address
        // Puts the street number before the route, so "12" and "Main St" give "12 Main St"; with
        // no street number, the route alone is used.
        val addressLine1 =
            if (!components.streetNumber.isNullOrEmpty()) "${components.streetNumber} ${components.route}" else components.route
        // These are declared without values, so the compiler requires every branch of the when
        // below to assign each of them; county starts as "" because only the UK branch sets it.
        val formattedAddressLine2: String
        val formattedCity: String
        val formattedZipOrPostcode: String?
        var formattedCounty = ""
        val formattedStateOrProvince: String
        var formattedSuburb: String

        // ensure the country is a supported one, otherwise fall back to the account's country
        if (!AppUtils.getCountries().contains(components.country)){
            // This mutates components.country, so the when below and the final country field both
            // see the fallback value.
            components.country = AccountJsonParser.getAccount().country
        }

        when {

            // UK layout: the city comes from the postal town and the county from administrative
            // level 2, while state and suburb are left blank.
            components.country?.lowercase() == "united kingdom" -> {
                formattedAddressLine2 = ""
                formattedCity = components.postal_town ?: ""
                formattedZipOrPostcode = components.postal_code
                formattedStateOrProvince = ""
                formattedCounty = components.administrative_area_level_2 ?: ""
                formattedSuburb = ""
            }

            // Australian layout: the suburb comes from the locality, the city from administrative
            // level 2 and the state from level 1.
            components.country?.lowercase() == "australia" -> {
                formattedAddressLine2 = ""
                formattedCity = components.administrative_area_level_2 ?: ""
                formattedZipOrPostcode = components.postal_code
                formattedStateOrProvince = components.administrative_area_level_1 ?: ""
                formattedSuburb = components.locality ?: ""
            }

            components.country?.lowercase() == "new zealand" -> {
                formattedAddressLine2 = ""
                formattedCity = components.locality ?: ""
                formattedZipOrPostcode = components.postal_code
                formattedStateOrProvince = ""
                formattedSuburb = components.sublocality_level_1 ?: ""

                // drop the suburb when it only repeats the city
                if (formattedCity.lowercase() == formattedSuburb.lowercase()) {
                    formattedSuburb = ""
                }
            }

            // Mexican layout: the sublocality goes into the second address line instead of the
            // suburb.
            components.country?.lowercase() == "mexico" -> {
                formattedAddressLine2 = components.sublocality_level_1 ?: ""
                formattedCity = components.locality ?: ""
                formattedZipOrPostcode = components.postal_code
                formattedStateOrProvince = components.administrative_area_level_1 ?: ""
                formattedSuburb = ""
            }

            components.country?.lowercase() == "canada" -> {
                formattedAddressLine2 = components.neighborhood ?: ""
                formattedCity = components.locality ?: ""
                // If postal_code is null or "", the prefix is used instead, so a code of "" with
                // prefix "M5V" gives "M5V".
                formattedZipOrPostcode = if (components.postal_code.isNullOrEmpty())
                    components.postal_code_prefix else components.postal_code ?: ""
                formattedStateOrProvince = components.administrative_area_level_1 ?: ""
                formattedSuburb = ""
            }

            components.country?.lowercase() == "united states" -> {
                formattedAddressLine2 = components.subpremise ?: ""
                // A non-blank sublocality is preferred as the city, and the locality is used only
                // when the sublocality is blank.
                formattedCity =
                    if (components.sublocality_level_1.isNullOrBlank()) components.locality
                        ?: "" else components.sublocality_level_1 ?: ""
                formattedZipOrPostcode = components.postal_code
                formattedStateOrProvince = components.administrative_area_level_1 ?: ""
                formattedSuburb = ""
            }

            // generic layout
            else -> {
                formattedAddressLine2 = components.locality ?: ""
                formattedCity = components.administrative_area_level_1 ?: ""
                formattedZipOrPostcode = components.postal_code
                formattedSuburb = components.sublocality_level_1 ?: ""
                formattedStateOrProvince = ""
            }
        }

        // The fields are assigned only after the when, so every branch feeds one set of
        // assignments; zipOrPostcode can still be null because postal_code has no default.
        this@Address.country = components.country
        this@Address.addressLine1 = addressLine1
        this@Address.addressLine2 = formattedAddressLine2
        this@Address.city = formattedCity
        this@Address.zipOrPostcode = formattedZipOrPostcode
        this@Address.suburb = formattedSuburb
        this@Address.stateOrProvince = formattedStateOrProvince
        this@Address.county = formattedCounty
    }

    /**
     * Joins only the non-blank unit and first line, so "Flat 2" and "12 Main St" give "Flat 2, 12
     * Main St", and two blanks give "".
     */
    fun formattedAddress(): String {
        return listOfNotNull(
            this@Address.unitName?.takeIf { it.isNotBlank() },
            this@Address.addressLine1?.takeIf { it.isNotBlank() }
        ).joinToString(", ")
    }

    fun formattedFullAddress(): String {
        return listOfNotNull(
            addressLine1,
            unitName,
            suburb,
            county,
            stateOrProvince,
            country?.let { CountryLookup.findCountry(it)?.countryName?.countryName },
            zipOrPostcode
        ).joinToString(", ")
    }

    /**
     * Unlike formattedFullAddress, this also drops blank values, including a country name that
     * resolves to blank.
     */
    fun formattedLocationOfAddress(): String {
        return listOfNotNull(
            suburb?.takeIf { it.isNotBlank() },
            county?.takeIf { it.isNotBlank() },
            stateOrProvince?.takeIf { it.isNotBlank() },
            country?.let { CountryLookup.findCountry(it)?.countryName?.countryName }?.takeIf { it.isNotBlank() }
        ).joinToString(", ")
    }

    /**
     * Prints each field on its own line, with null shown as "null"; unitName, placeId and
     * formattedAddress are not printed.
     */
    override fun toString(): String {
        return "country: $country\n" +
                "addressLine1: $addressLine1\n" +
                "addressLine2: $addressLine2\n" +
                "city: $city\n" +
                "zipOrPostcode: $zipOrPostcode\n" +
                "suburb: $suburb\n" +
                "stateOrProvince: $stateOrProvince\n" +
                "county: $county\n"
    }

    /**
     * Two addresses are equal only if all eleven properties match, including placeId and
     * formattedAddress.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Address) return false

        if (unitName != other.unitName) return false
        if (addressLine1 != other.addressLine1) return false
        if (addressLine2 != other.addressLine2) return false
        if (suburb != other.suburb) return false
        if (city != other.city) return false
        if (zipOrPostcode != other.zipOrPostcode) return false
        if (county != other.county) return false
        if (stateOrProvince != other.stateOrProvince) return false
        if (country != other.country) return false
        if (placeId != other.placeId) return false
        if (formattedAddress != other.formattedAddress) return false

        return true
    }

    /**
     * Each step multiplies by 31 and counts a null as 0. Because the properties are vars, changing
     * one after the Address is stored as a hash key changes its hash.
     */
    override fun hashCode(): Int {
        var result = unitName?.hashCode() ?: 0
        result = 31 * result + (addressLine1?.hashCode() ?: 0)
        result = 31 * result + (addressLine2?.hashCode() ?: 0)
        result = 31 * result + (suburb?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (zipOrPostcode?.hashCode() ?: 0)
        result = 31 * result + (county?.hashCode() ?: 0)
        result = 31 * result + (stateOrProvince?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (placeId?.hashCode() ?: 0)
        result = 31 * result + (formattedAddress?.hashCode() ?: 0)
        return result
    }
}
