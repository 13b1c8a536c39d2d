/*
 * Checks that AccountJsonParser.parseAccount copies an organisation JSON object into the account
 * held by LandlordApp.dataStore. It also checks that CountryLookup resolves country names against
 * that parsed account. After each test the data store is replaced with a fresh TemplateLoader, so
 * one test's parsed account does not leak into the next.
 */
package app.network

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.LandlordApp
import app.model.TemplateLoader
import app.repository.CountryLookup
import com.valsaria.landlordstudio.data.model.locale.ISOCountryCode
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The signed-in account as AccountJsonParser stores it in LandlordApp, and what reads it. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class AccountFoundationTest {

    /**
     * Every list key is present but empty, and only Country varies between tests.
     */
    private fun organisation(country: String) = JSONObject(
        """{"Id":"41","Name":"Harbour Lets","GUID":"g-1","Country":"$country",
           "AddressLine1":"1 Quay St","City":"Leeds","ZipOrPostCode":"LS1 4AP","PhoneNumber1":"0113 000",
           "Logo":{"URL":"/logo.png","Name":"logo","MimeType":"image/png","Id":"77"},
           "ActiveSubscription":{"Tariff":{"Id":"PRO","CostPerProperty":"2.50"}},
           "Expenses":[],"NoteList":[],"Mileage":[],"Documents":[],"Reminders":[],"Templates":[],"TemplatesSMS":[]}"""
    )

    @After
    fun freshAccount() {
        LandlordApp.dataStore = TemplateLoader()
    }

    @Test
    fun parseAccountKeepsEachKeyUnderTheFieldItsReadersUse() {
        AccountJsonParser.parseAccount(organisation("United Kingdom"), LandlordApp.dataStore)
        val account = AccountJsonParser.getAccount()
        assertEquals("41", account.organisationId)
        assertEquals("Harbour Lets", account.organisationName)
        assertEquals("1 Quay St", account.addressLine1)
        assertEquals("LS1 4AP", account.postcode)
        assertEquals("/logo.png", account.logoUrl)
        // The Logo object's Id, not the organisation's Id, ends up in documentId.
        assertEquals("77", account.documentId)
        assertEquals("PRO", account.currency)
        // The full country name United Kingdom is stored as its ISO code GB.
        assertEquals("GB", account.countryCode)
    }

    @Test
    fun anUnknownCountryFallsBackToTheAccountsCountry() {
        AccountJsonParser.parseAccount(organisation("Canada"), LandlordApp.dataStore)
        // A name CountryLookup cannot match falls back to the account's own country, Canada here,
        // hence CA. A three-letter code (FRA) and a lower-case name (germany) still resolve.
        assertEquals(ISOCountryCode.CA, CountryLookup.findCountry("Atlantis").isoCountryCode)
        assertEquals(ISOCountryCode.FR, CountryLookup.findCountry("FRA").isoCountryCode)
        assertEquals(ISOCountryCode.DE, CountryLookup.findCountry("germany").isoCountryCode)
    }
}
