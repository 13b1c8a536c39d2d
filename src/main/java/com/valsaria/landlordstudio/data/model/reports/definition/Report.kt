/*
 * Report holds one report definition parsed by Gson, with its title and description kept private
 * behind getters that can swap in a country-specific variant. Each getter gets the account's
 * country through AccountJsonParser and CountryLookup, then reads the first Localised entry that
 * lists that country.
 */
package com.valsaria.landlordstudio.data.model.reports.definition

import app.landlord.ui.AccountJsonParser
import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.locale.Country
import app.repository.CountryLookup

data class Report(
    @SerializedName("reportId")
    val reportId: String,
    @SerializedName("description")
    private val description: String,
    @SerializedName("endpoint")
    val endpoint: String,
    @SerializedName("inputs")
    val inputs: Inputs,
    @SerializedName("isLegacy")
    val isLegacy: Boolean,
    @SerializedName("title")
    private val title: String,
    @SerializedName("localised")
    private val localised: List<Localised>?,
    @SerializedName("requiresFullReportAccess")
    val requiresFullReportAccess: Boolean = true,
    @SerializedName("countryRestricted")
    val countryRestricted: List<Country>? = null,
    @SerializedName("category")
    val category: String,
) {

    /** Non-blank description localised for the account's country, else the default description. */
    fun getLocalisedDescription(): String {
        // A null account or a null country leaves country null, so the default description is
        // returned.
        val country = AccountJsonParser.getAccount()
            ?.country
            ?.let { CountryLookup.findCountry(it) }

        // Only the first matching entry is checked. With entries A(countries=[GB], description="")
        // and B(countries=[GB], description="x"), the result is the default, not "x", because A's
        // blank text is dropped and B is never reached. A null localised list also falls back.
        return country
            ?.let { countryCode ->
                localised
                    ?.firstOrNull { it.countries.contains(countryCode) }
                    ?.description
                    ?.takeIf { !it.isBlank() }
            }
            ?: description
    }

    /** Non-blank title localised for the account's country, else the default title. */
    fun getLocalisedTitle(): String {
        // The lookup is the same as in getLocalisedDescription, but applied to title. The account
        // is fetched again on every call, so the result follows the current account.
        val country = AccountJsonParser.getAccount()
            ?.country
            ?.let { CountryLookup.findCountry(it) }

        return country
            ?.let { countryCode ->
                localised
                    ?.firstOrNull { it.countries.contains(countryCode) }
                    ?.title
                    ?.takeIf { !it.isBlank() }
            }
            ?: title
    }
}
