/*
 * Chooses regional wording for screen text from the country of the account returned by
 * AccountJsonParser.getAccount(), read afresh on every call. Some helpers compare the country name
 * with "United Kingdom" directly. Others resolve it through CountryLookup to an ISO code and
 * compare that with US or GB. With no account or no match, the helpers fall back to British
 * spellings for cancelled, favourites and Organisation, and to lease wording for agreements. The
 * LocaleTerms object forwards to these top-level functions so the same words can be read as static
 * methods or as properties.
 */
package app.format

import app.landlord.ui.AccountJsonParser
import app.repository.CountryLookup
import com.valsaria.landlordstudio.data.model.locale.ISOCountryCode

private fun isoCountryCode() = AccountJsonParser.getAccount()?.country?.let {
    CountryLookup.findCountry(it)?.isoCountryCode
}

/**
 * A missing account or country yields false, since equals on a null receiver matches only null.
 */
private fun isUnitedKingdom() = AccountJsonParser.getAccount()?.country.equals("United Kingdom", ignoreCase = true)

fun String.isNotNewYork(): Boolean {
    if (this == "New York") {
        return false
    }

    return true
}

fun getCancelledWord() =
    if (isoCountryCode() == ISOCountryCode.US)
        "canceled"
    else
        "cancelled"

fun getFavouritesWord() =
    if (isoCountryCode() == ISOCountryCode.US)
        "favorites"
    else
        "favourites"

fun getAgreementWord(): String {
    // isUnitedKingdom already returns false for a missing account, so the null check changes no
    // result.
    if (AccountJsonParser.getAccount() != null && isUnitedKingdom()) {
        return "tenancy"
    }

    return "lease"
}

fun getAgreementTitle(): String {
    // Unlike getAgreementWord, this tests the ISO code, so it depends on CountryLookup recognising
    // the country name.
    if (isoCountryCode() == ISOCountryCode.GB) {
        return "Tenancy"
    }

    return "Lease"
}

fun getAgreementPluralWord(): String {
    if (AccountJsonParser.getAccount() != null && isUnitedKingdom()) {
        return "tenancies"
    }

    return "leases"
}

fun getAgreementPluralTitle(): String {
    if (AccountJsonParser.getAccount() != null && isUnitedKingdom()) {
        return "Tenancies"
    }

    return "Leases"
}

fun getOrganisationWord() =
    if (isoCountryCode() == ISOCountryCode.US)
        "Organization"
    else
        "Organisation"

/** The wording above as screens call it, by name or as a property. */
object LocaleTerms {
    /**
     * Properties get explicit getter names such as cancelledWordValue, so their JVM getters don't
     * clash with the get-prefixed methods beside them.
     */
    @JvmStatic fun getCancelledWord() = app.format.getCancelledWord()
    @get:JvmName("cancelledWordValue") val cancelledWord get() = getCancelledWord()
    @JvmStatic fun getFavouritesWord() = app.format.getFavouritesWord()
    fun favouritesWord() = getFavouritesWord()
    @get:JvmName("favouritesWordValue") val favouritesWord get() = getFavouritesWord()
    @JvmStatic fun getAgreementWord() = app.format.getAgreementWord()
    @get:JvmName("agreementWordValue") val agreementWord get() = getAgreementWord()
    @JvmStatic fun getAgreementTitle() = app.format.getAgreementTitle()
    fun agreementTitle() = getAgreementTitle()
    @get:JvmName("agreementTitleValue") val agreementTitle get() = getAgreementTitle()
    @JvmStatic fun getAgreementPluralWord() = app.format.getAgreementPluralWord()
    @JvmStatic fun getAgreementPluralTitle() = app.format.getAgreementPluralTitle()
    /**
     * Aliases for the agreement word and its plural, so they also switch to tenancy wording for UK
     * accounts.
     */
    @JvmStatic fun getLeaseTerm() = getAgreementWord()
    @JvmStatic fun getLeaseTermPlural() = getAgreementPluralWord()
    @JvmStatic fun getOrganisationWord() = app.format.getOrganisationWord()
    @get:JvmName("organisationWordValue") val organisationWord get() = getOrganisationWord()
    /**
     * Exact, case-sensitive match: only the string New York returns false.
     */
    @JvmStatic fun isNotNewYork(state: String) = state.isNotNewYork()
}
