/*
 * Checks that LocaleTerms wording follows the country of the TemplateLoader held in
 * LandlordApp.dataStore. Each test installs a store with one country and reads the terms, and
 * signOut clears the store so no country carries into the next test.
 */
package app.format

import app.landlord.ui.LandlordApp
import app.model.TemplateLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** The account's country picks the wording: UK tenancy terms, US spelling, lease terms elsewhere. */
class LocaleTermsTest {

    private fun signInFrom(country: String) {
        // Replaces the shared store outright, so the terms read next come from this country alone.
        LandlordApp.dataStore = TemplateLoader().apply { this.country = country }
    }

    @After
    fun signOut() {
        LandlordApp.dataStore = null
    }

    @Test
    fun ukAccountReadsTenancyAndBritishSpelling() {
        signInFrom("United Kingdom")
        assertEquals("tenancy", LocaleTerms.agreementWord)
        assertEquals("Tenancy", LocaleTerms.getAgreementTitle())
        assertEquals("Tenancies", LocaleTerms.getAgreementPluralTitle())
        assertEquals("favourites", LocaleTerms.favouritesWord())
        assertEquals("Organisation", LocaleTerms.organisationWord)
    }

    @Test
    fun usAccountReadsLeaseAndAmericanSpelling() {
        signInFrom("United States")
        assertEquals("leases", LocaleTerms.getLeaseTermPlural())
        assertEquals("Lease", LocaleTerms.agreementTitle)
        assertEquals("favorites", LocaleTerms.favouritesWord)
        assertEquals("canceled", LocaleTerms.cancelledWord)
        assertEquals("Organization", LocaleTerms.getOrganisationWord())
    }

}
