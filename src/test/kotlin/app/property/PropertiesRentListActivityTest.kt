/*
 * Tests PropertiesRentListActivity, where a unit is picked. It first runs end to end against a
 * StubServer, then exercises the adapter and UnitFilter directly on hand-written JSON. start()
 * seeds a multi-unit property with two units, an archived property, and a lease with one tenant on
 * the second unit. list() polls until the recycler view has rows beyond its header, and texts()
 * lays the list out so that view holders exist. The pick test checks the rows before clicking one
 * and reading the unit id returned as the result.
 */
package app.property

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.util.AppInfoHelper
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.PropertiesRentListActivity
import com.valsaria.landlordstudio.PropertiesRentListActivity.UnitFilter
import com.valsaria.landlordstudio.PropertyListItem
import com.valsaria.landlordstudio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import storage.PreferenceStore
import java.time.LocalDate

/** The unit picker: lists the organisation's properties from the stand-in, expands one, returns the chosen unit. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class PropertiesRentListActivityTest {
    private lateinit var server: StubServer
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Ids of the two units in insert order; the lease and the result check both use the second.
     */
    private var unitIds = listOf<String>()

    @Before
    fun start() {
        server = StubServer.start()
        app.applicationInfo.metaData = (app.applicationInfo.metaData ?: Bundle())
            .apply { putString(AppInfoHelper.BASE_URL_KEY, server.baseUrl()) }
        val account = server.store.addAccount("owner@rental-app.example", "secret1")
        PreferenceStore.init(app).build()
        PreferenceStore.put("access_token", server.store.issueToken(account))
        val properties = server.store.table("Property")
        // Inserts a property for the account. ParentId links a unit to its parent, with "0" for a
        // top-level property, and a null unit name is stored as JSON null.
        fun row(line1: String, parent: String, unit: String?, multi: Boolean) = properties.insert(JsonObject().apply {
            addProperty("OrganisationId", account.organisationId); addProperty("AddressLine1", line1)
            addProperty("City", "Leeds"); addProperty("ParentId", parent); addProperty("UnitName", unit)
            addProperty("IsMultiUnit", multi); addProperty("IsArchived", "false")
        })
        // The multi-unit parent; its Id becomes the ParentId of both units.
        val block = row("1 Mill Lane", "0", null, true).get("Id").asString
        unitIds = listOf(row("1 Mill Lane", block, "Flat A", false), row("1 Mill Lane", block, "Flat B", false)).map { it.get("Id").asString }
        // The archived flag is set on the row after it is inserted, and the list is then expected
        // to leave this property out.
        row("9 Old Road", "0", null, false).addProperty("IsArchived", "true")
        server.store.table("Lease").insert(JsonObject().apply {
            addProperty("OrganisationId", account.organisationId); addProperty("PropertyId", unitIds[1])
            addProperty("StartDate", LocalDate.now().minusMonths(2).toString())
            // A due date three days past and one tenant give the second unit's row both a tenant
            // name and a due date.
            addProperty("NextDueDate", LocalDate.now().minusDays(3).toString())
            add("Tenants", JsonArray().apply { add(JsonObject().apply { addProperty("FirstName", "Ada"); addProperty("LastName", "Lovelace") }) })
        })
    }

    @After
    fun stop() = server.close()

    private fun ActivityScenario<PropertiesRentListActivity>.list(): RecyclerView {
        var list: RecyclerView? = null
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            onActivity { list = it.findViewById(R.id.recycler_view) }
            // More than one item means rows beyond the search header have arrived. After 100
            // tries, about 5 s, the last list seen is returned as it is, and a missing one fails
            // on the !!.
            if ((list?.adapter?.itemCount ?: 0) > 1) return list!!
            Thread.sleep(50)
        }
        return list!!
    }

    private fun RecyclerView.texts(position: Int, id: Int): String {
        // A RecyclerView makes no view holders until it is measured and laid out; an exact height
        // of 4000 px leaves room for every row, so the lookup finds the position asked for.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id)!!.text.toString()
    }

    @Test
    fun pickingAUnitReturnsItsId() {
        val scenario = ActivityScenario.launchActivityForResult(PropertiesRentListActivity::class.java)
        val list = scenario.list()
        // Search header, then the one live property (the archived one is left out), expanded to its two units.
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("1 Mill Lane", list.texts(1, R.id.title_view))
        assertEquals("Flat B", list.texts(3, R.id.unit_name_view))
        assertEquals("Ada Lovelace", list.texts(3, R.id.tenant_name_view))
        // Only the prefix is checked, so the date format does not matter here.
        assertTrue(list.texts(3, R.id.due_date_view).startsWith("Due: "))

        // Clicking the unit finishes the activity; idling lets the result post before it is read.
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        // The id comes back as an int extra under unitID; the -1 default would show it was
        // missing.
        assertEquals(unitIds[1].toInt(), scenario.result.resultData.getIntExtra("unitID", -1))
    }

    @Test
    fun searchByTenantKeepsOnlyTheirUnitAndFiltersNarrowUnits() {
        // Only the second unit has ACH enabled, a tenant, and a due date far in the future.
        val json = """[{"Id":1,"IsArchived":false,"IsMultiUnit":true,"Address":{"AddressLine1":"1 Mill Lane"},"Units":[
            {"Id":2,"IsAchEnabled":false,"IsPaymentOverdue":false,"Address":{"UnitName":"Flat A"}},
            {"Id":3,"IsAchEnabled":true,"IsPaymentOverdue":false,"NextDueDate":"01 Jan 2099","Address":{"UnitName":"Flat B"},
             "Tenants":[{"FirstName":"Ada","LastName":"Lovelace"}]}]}]"""
        val adapter = PropertiesRentListActivity.PropertyListAdapter { _, _ -> }
        adapter.allProperties = PropertyListItem.parseProperties(json)

        // A lower-case query matches the tenant's capitalised surname, so the search ignores case.
        adapter.query = "lovelace"
        adapter.rebuildRows()
        // Three rows remain: the header, the property and its one matching unit.
        assertEquals(3, adapter.itemCount)
        // displayUnits narrows to the matching unit, while units still holds both, as used below.
        assertEquals(listOf(3), adapter.allProperties[0].displayUnits.map { it.id })

        adapter.query = ""
        val filter = UnitFilter {}
        // With this mode, only units with IsAchEnabled true pass: the first unit has false and the
        // second true.
        filter.availability = UnitFilter.AvailabilityMode.Enabled
        assertTrue(filter.hasActiveFilter())
        val (flatA, flatB) = adapter.allProperties[0].units
        assertFalse(filter.matches(flatA))
        assertTrue(filter.matches(flatB))
        // Due later (not soon), so only the "Due Later" option keeps it.
        filter.includeVacant = false
        assertFalse(filter.matches(flatB))
    }
}
