/*
 * Checks that the mileage report adds up the trip rows of the properties it counts and labels the
 * total in the unit the data store sets. Each test puts trips on listings in LandlordApp's static
 * data store, builds the activity, then idles the main looper until the total view has text or
 * twenty seconds pass. The store is cleared after each test.
 */
package reports

import android.os.Looper
import android.widget.TextView
import app.landlord.ui.LandlordApp
import app.model.Listing
import app.model.Reference
import app.model.Rental
import app.model.TemplateLoader
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.ReportMileageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReportMileageTest {

    @After fun clear() { LandlordApp.dataStore = null }

    /**
     * Builds one trip row dated now whose amount is the distance. Only amount varies between rows.
     */
    private fun trip(miles: String) = Rental().apply {
        date = Date(); status = "Site visit"; amount = BigDecimal(miles); balance = BigDecimal("2.00"); fee = BigDecimal("1.00")
    }

    @Test fun totalsTheTripsOfTheSelectedPropertiesInTheAccountsUnit() {
        LandlordApp.dataStore = TemplateLoader().apply {
            organisationName = "Acme Lettings"
            // The km labels asserted below depend on this setting.
            leases.add(Reference().apply { street = "MileageUnit"; postcode = "2" })
            propertyList.add(Listing().apply { addressLine1 = "1 High Street"; vacant = true; charges = arrayListOf(trip("12"), trip("30")) })
            // vacant = false keeps this property out of the total: 12 + 30 = 42, and its 500 is
            // never added.
            propertyList.add(Listing().apply { addressLine1 = "9 Other Road"; vacant = false; charges = arrayListOf(trip("500")) })
        }
        LandlordApp.reportPeriodStart = Date(); LandlordApp.reportPeriodEnd = Date()

        val activity = Robolectric.buildActivity(ReportMileageActivity::class.java).setup().get()
        val total = activity.findViewById<TextView>(R.id.totalMiles)!!
        val end = System.currentTimeMillis() + 20000
        // Each pass runs whatever background work has posted to the main thread, then sleeps 20
        // ms. If the total never shows, the empty text fails the assert.
        while (total.text.isEmpty() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        // A whole-number total shows with no decimal point.
        assertEquals("42", total.text.toString())
        assertEquals("KMs", activity.findViewById<TextView>(R.id.unitLabel)!!.text.toString())
        assertEquals("Total Kilometers Travelled", activity.findViewById<TextView>(R.id.totalLabel)!!.text.toString())
    }

    /** Rows of 10.5 and 3.6 total 14.1, not the sum of their whole parts. */
    @Test fun theTotalKeepsTheFractionsOfTheTrips() {
        LandlordApp.dataStore = TemplateLoader().apply {
            organisationName = "Acme Lettings"
            propertyList.add(Listing().apply { addressLine1 = "1 High Street"; vacant = true; charges = arrayListOf(trip("10.5"), trip("3.6")) })
        }
        LandlordApp.reportPeriodStart = Date(); LandlordApp.reportPeriodEnd = Date()

        val activity = Robolectric.buildActivity(ReportMileageActivity::class.java).setup().get()
        val total = activity.findViewById<TextView>(R.id.totalMiles)!!
        val end = System.currentTimeMillis() + 20000
        while (total.text.isEmpty() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        // A fractional total keeps one decimal place, not two.
        assertEquals("14.1", total.text.toString())
    }
}
