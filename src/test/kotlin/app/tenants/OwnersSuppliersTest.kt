/*
 * Exercises the owner and supplier screens against the Backend: adding an owner to a property,
 * refusing an owner with no last name, listing owners per property, adding a supplier and opening
 * one from the supplier list. property() creates a Property row and adds the matching Listing to
 * the account. host() attaches a fragment to a bare FragmentActivity so list fragments can be
 * tested alone. Save tests wait for the activity to finish, then compare the stored row with the
 * object added to the in-memory account. List tests insert rows first and wait for the background
 * load before reading the adapter.
 */
package app.tenants

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.OwnerLinkFragment
import app.landlord.ui.SupplierListFragment
import app.model.Contact
import app.model.Listing
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.AddOwnerActivity
import com.valsaria.landlordstudio.AddSupplierActivity
import com.valsaria.landlordstudio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OwnersSuppliersTest {
    private val backend = Backend()
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @After fun close() = backend.close()

    /** A property on the stand-in and, as the account load leaves it, in the account's property list. */
    private fun property(address: String): Listing {
        val row = backend.table("Property").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("AddressLine1", address)
        })
        return Listing().apply { externalId = row.get("Id").asString; addressLine1 = address; AccountJsonParser.getAccount().propertyList.add(this) }
    }

    private fun host(fragment: Fragment): FragmentActivity {
        // setup() takes the activity through create, start and resume, so the fragment added next
        // joins a resumed host.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow runs the transaction synchronously, so the fragment's views exist once host()
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    @Test
    fun addsAnOwnerToAProperty() {
        val flat = property("2 Mill Lane")
        // The owner screen gets the property's Backend Id as propertyID, and the saved row must
        // list that Id in PropertyIds.
        val intent = Intent(context, AddOwnerActivity::class.java).putExtra("propertyID", flat.externalId)
        ActivityScenario.launchActivityForResult<AddOwnerActivity>(intent).use { scenario ->
            lateinit var screen: AddOwnerActivity
            scenario.onActivity {
                screen = it
                it.findViewById<EditText>(R.id.addOwnerEdTxtName)!!.setText("Grace")
                it.findViewById<EditText>(R.id.addOwnerEdTxtLastName)!!.setText("Hopper")
                it.findViewById<EditText>(R.id.addOwnerEdTxtEmail)!!.setText("grace@example.com")
                it.findViewById<TextView>(R.id.addOwnerTxtSave)!!.performClick()
            }
            backend.await("the owner to be saved") { screen.isFinishing }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
        val saved = backend.table("OwnerProfile").all().single()
        assertEquals("Grace", saved.get("FirstName").asString)
        assertEquals(flat.externalId, saved.getAsJsonArray("PropertyIds")[0].asString)
        // The new owner is expected in the account's messages list, with sortKey holding its row
        // Id.
        val owner = AccountJsonParser.getAccount().messages.single()
        assertEquals(saved.get("Id").asString, owner.sortKey)
        // The link is checked both ways: the owner lists the property in entries, and the property
        // lists the owner in tenancies.
        assertTrue(owner.entries.contains(flat) && flat.tenancies.contains(owner))
    }

    @Test
    fun anOwnerNeedsALastName() {
        // Launched without a result and without a property id; only the first name is filled.
        ActivityScenario.launch<AddOwnerActivity>(Intent(context, AddOwnerActivity::class.java)).use { scenario ->
            scenario.onActivity {
                it.findViewById<EditText>(R.id.addOwnerEdTxtName)!!.setText("Grace")
                it.findViewById<TextView>(R.id.addOwnerTxtSave)!!.performClick()
            }
        }
        // Read after the scenario closes: a save refused for the missing last name sent no
        // request.
        assertTrue(backend.server.requests("/api/OwnerProfile").isEmpty())
    }

    @Test
    fun ownerListShowsEachPropertysOwners() {
        val flat = property("2 Mill Lane")
        backend.table("OwnerProfile").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("IsCompany", "false")
            addProperty("FirstName", "Grace"); addProperty("LastName", "Hopper"); addProperty("Salutation", "1")
            add("PropertyIds", JsonArray().apply { add(flat.externalId) })
        })
        val activity = host(OwnerLinkFragment())
        val list = activity.findViewById<ListView>(R.id.owner_list)!!
        // The owners are parsed on a worker thread and the list is filled once that posts back.
        backend.await("the owners to load") { AccountJsonParser.getAccount().messages.isNotEmpty() && list.adapter != null }
        // Unassigned header and add row, then the property's header, add row and its owner.
        assertEquals(5, list.adapter.count)
        // The parsed owner is also attached to the property, as a Contact whose person carries the
        // last name.
        assertEquals("Hopper", (flat.tenancies.single() as Contact).person.lastName)
    }

    @Test
    fun addsASupplier() {
        ActivityScenario.launchActivityForResult<AddSupplierActivity>(Intent(context, AddSupplierActivity::class.java)).use { scenario ->
            lateinit var screen: AddSupplierActivity
            scenario.onActivity {
                screen = it
                it.findViewById<EditText>(R.id.add_supplier_name)!!.setText("Sparks Ltd")
                it.findViewById<EditText>(R.id.add_supplier_phone)!!.setText("0123 456")
                it.findViewById<TextView>(R.id.toolbar_btn_pos)!!.performClick()
            }
            backend.await("the supplier to be saved") { screen.isFinishing }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
        val saved = backend.table("SupplierProfile").all().single()
        assertEquals("Sparks Ltd", saved.get("CompanyName").asString)
        // No profession was entered, so the stored Handyman is the value the screen sends when
        // none is chosen.
        assertEquals("Handyman", saved.get("Profession").asString)
        val supplier = AccountJsonParser.getAccount().suppliers.single()
        // The company name is expected in the supplier's person.firstName in the account.
        assertEquals("Sparks Ltd", supplier.person.firstName)
        assertEquals("0123 456", supplier.person.phoneNumber)
    }

    @Test
    fun supplierListOpensASupplier() {
        val row = backend.table("SupplierProfile").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("CompanyName", "Sparks Ltd")
            addProperty("Profession", "Electrician"); addProperty("IsCompany", "true")
        })
        val activity = host(SupplierListFragment())
        backend.await("the suppliers to load") { AccountJsonParser.getAccount().suppliers.isNotEmpty() }
        val list = activity.findViewById<ListView>(R.id.listViewSuppliers)!!
        assertEquals(1, list.adapter.count)
        // getView builds the row view, then performItemClick runs the list's item click listener
        // for position 0.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AddSupplierActivity::class.java.name, next.component!!.className)
        // The supplier screen opens with the clicked row's Id as supplierID.
        assertEquals(row.get("Id").asString, next.getStringExtra("supplierID"))
    }
}
