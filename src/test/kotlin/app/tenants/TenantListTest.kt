package app.tenants

import android.app.Application
import android.os.Bundle
import android.widget.ListView
import android.widget.RadioButton
import app.binding.MainDrawerBinding
import app.landlord.ui.AppUtils
import app.landlord.ui.OnboardingController
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.MainActivity
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.UI.view.AddTenantActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The main screen's shell (the base MainActivity with its drawer and bottom navigation), standing
 * in for the launcher screen while that one is still out of the build.
 */
class TenantsHost : MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme_Tenants)
        super.onCreate(savedInstanceState)
        filterState = MainDrawerBinding.inflate(layoutInflater)
        setContentView(filterState.root)
    }
    override fun getAnalyticsHelper(): OnboardingController = throw UnsupportedOperationException()
    override fun selectProperty(propertyId: String?) {}
    override fun displayProgressDialog() {}
    override fun showLoadingDialog() {}
    override fun dismissLoadingDialog() {}
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TenantListTest {
    private val backend = Backend()

    @After fun close() = backend.close()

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
        AppUtils.getFilterState().tenantFilter = "Current"
        val host = Robolectric.buildActivity(TenantsHost::class.java).setup().get()
        host.openTenantsFragment()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val list = host.findViewById<ListView>(R.id.tenant_list_view)!!
        backend.await("the tenants to load") { list.adapter != null }
        assertEquals(3, app.landlord.ui.AccountJsonParser.getTenants().size)
        assertEquals(1, list.adapter.count)
        host.findViewById<RadioButton>(R.id.previous_radio_btn)!!.isChecked = true
        assertEquals(1, list.adapter.count)
        assertEquals("Previous", AppUtils.getFilterState().tenantFilter)
        host.findViewById<RadioButton>(R.id.prospective_radio_btn)!!.isChecked = true
        assertEquals(1, list.adapter.count)

        host.findViewById<RadioButton>(R.id.current_radio_btn)!!.isChecked = true
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        val next = shadowOf(host).nextStartedActivity
        assertEquals(AddTenantActivity::class.java.name, next.component!!.className)
        assertEquals(ann.get("Id").asString, next.getStringExtra("tenantID"))
    }
}
