/*
 * Runs MainActivity with the real application, waits for its dashboard request, then switches to
 * the tenants tab. One test checks the Current, Previous and Prospective filters, and opening a
 * tenant. The other checks that occupants whose ClientProfile no longer exists are dropped when
 * the tenants load. tenant() seeds a ClientProfile with an optional lease whose end date places
 * the tenant in one status. The filter lives in the shared AppUtils.getFilterState(), so the test
 * sets it before the launcher starts.
 */
package app.tenants

import android.widget.ListView
import android.widget.RadioButton
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.AppUtils
import app.landlord.ui.LandlordApp
import app.model.Invitation
import app.model.Listing
import app.model.Person
import app.model.Tenancy
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.squareup.picasso.PicassoProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.UI.view.main.MainActivity
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.UI.view.AddTenantActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import start.waitFor
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The tenants tab of the launcher (TenantListFragment) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class TenantListTest {
    private val backend = Backend()

    /**
     * stopKoin clears the global Koin context the application started, in addition to closing the
     * Backend.
     */
    @After fun close() {
        stopKoin()
        backend.close()
    }

    /**
     * leaseEnd selects the case. Null means no lease and an empty LeaseIds. "" means a lease with
     * no EndDate. A date means a lease that ends then. For example, "31 Dec 2021" gives an ended
     * lease.
     */
    private fun tenant(first: String, leaseEnd: String?) = backend.table("ClientProfile").insert(JsonObject().apply {
        addProperty("OrganisationId", backend.account.organisationId); addProperty("FirstName", first); addProperty("LastName", "Lee")
        addProperty("IsCompany", "false"); addProperty("Salutation", "1")
        val ids = JsonArray()
        if (leaseEnd != null) ids.add(backend.table("Lease").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("StartDate", "01 Jan 2020")
            if (leaseEnd.isNotEmpty()) addProperty("EndDate", leaseEnd)
        }).get("Id").asString)
        add("LeaseIds", ids)
    })

    @Test
    fun listsTenantsByStatusAndOpensOne() {
        val ann = tenant("Ann", "")             // open-ended lease: current
        tenant("Bob", "31 Dec 2021")            // ended lease: previous
        tenant("Cy", null)                      // no lease: prospective
        // Set before launch so the tab opens on Current.
        AppUtils.getFilterState().tenantFilter = "Current"
        // The launcher's tenants tab (an account outside the United States gets the tenant list).
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.valsaria.landlordstudio.com.squareup.picasso")
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The dashboard request shows that the launcher has started its load.
        waitFor { backend.server.requests("/api/Dashboard").isNotEmpty() }
        host.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.selectedItemId = R.id.navigation_tenants
        // Idling the main looper runs the tab switch's pending work before the list is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val list = host.findViewById<ListView>(R.id.tenant_list_view)!!
        backend.await("the tenants to load") { list.adapter != null }
        // All three tenants are parsed, though each filter shows only one of them.
        assertEquals(3, AccountJsonParser.getTenants().size)
        assertEquals(1, list.adapter.count)
        host.findViewById<RadioButton>(R.id.previous_radio_btn)!!.isChecked = true
        assertEquals(1, list.adapter.count)
        // Checking a radio button also writes the shared filter state.
        assertEquals("Previous", AppUtils.getFilterState().tenantFilter)
        host.findViewById<RadioButton>(R.id.prospective_radio_btn)!!.isChecked = true
        assertEquals(1, list.adapter.count)

        host.findViewById<RadioButton>(R.id.current_radio_btn)!!.isChecked = true
        // Under Current, row 0 is the tenant with the open-ended lease, which opens
        // AddTenantActivity with that tenant's Id as tenantID.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        val next = shadowOf(host).nextStartedActivity
        assertEquals(AddTenantActivity::class.java.name, next.component!!.className)
        assertEquals(ann.get("Id").asString, next.getStringExtra("tenantID"))
    }

    @Test
    fun aTenantDeletedOnAnotherDeviceLeavesItsLeaseAndTheOtherStaysTheSameTenant() {
        val ann = tenant("Ann", "")
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.valsaria.landlordstudio.com.squareup.picasso")
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { backend.server.requests("/api/Dashboard").isNotEmpty() }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // A lease of the account's property holds Ann and a tenant since deleted on another device.
        val lease = Tenancy()
        val annHere = Invitation().apply { label = ann.get("Id").asString; person = Person(); tenancy = lease }
        val gone = Invitation().apply { label = "deleted-elsewhere"; person = Person(); tenancy = lease }
        lease.occupants.addAll(listOf(annHere, gone))
        // As in the other tests, the Listing holds the Tenancy through photos.
        AccountJsonParser.getAccount().propertyList.add(Listing().apply { photos.add(lease) })
        // Both occupants are also registered in the data store's notifications list.
        LandlordApp.dataStore.notifications.addAll(listOf(annHere, gone))

        host.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.selectedItemId = R.id.navigation_tenants
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val list = host.findViewById<ListView>(R.id.tenant_list_view)!!
        backend.await("the tenants to load") { list.adapter != null }
        // After the tenants load, only the occupant with an existing ClientProfile remains on the
        // lease, and the tenant list holds just that same entry.
        assertEquals(listOf(annHere), lease.occupants)
        assertEquals(listOf(annHere), AccountJsonParser.getTenants())
    }
}
