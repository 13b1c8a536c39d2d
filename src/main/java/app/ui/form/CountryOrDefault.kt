package app.ui.form

import app.landlord.ui.AccountJsonParser
import app.repository.CountryLookup
import com.valsaria.landlordstudio.data.model.Address

/**
 * An empty stored country is kept; only null triggers the account fallback.
 */
object CountryOrDefault {
    // Falls back to the country name of the account's country code
    fun map(address: Address) = address.country ?: AccountJsonParser.getAccount().countryCode?.let { CountryLookup.findCountry(it)?.countryName?.countryName }.orEmpty()
}
