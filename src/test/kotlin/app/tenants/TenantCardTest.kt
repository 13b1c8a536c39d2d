/*
 * Runs the real MyApplication and MainActivity under Robolectric and works with the single tenant
 * card on a property page. annsCard first seeds Property, Lease and ClientProfile rows. It then
 * waits for the launcher's account load, opens the property fragment, and waits for the card to
 * appear. The tests drive the card's status chip, its contact dialogs and a long press. They then
 * check the backend tables, the intents started and the clipboard. setUp registers Picasso's
 * provider before any activity starts, and tearDown stops Koin, whose global context the
 * application starts.
 */
package app.tenants

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.AccountJsonParser
import com.google.android.material.chip.Chip
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.squareup.picasso.PicassoProvider
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.TenantCardView
import com.valsaria.landlordstudio.UI.view.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.waitFor

/** The tenant cards of the property page, reached from the launcher: inviting a tenant, WhatsApp, calling and copying. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class TenantCardTest {
    /**
     * Created in setUp rather than at construction, alongside the Picasso provider registration.
     */
    private lateinit var backend: Backend
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun setUp() {
        backend = Backend()
        // Registers Picasso's content provider under this authority, since the launcher's image
        // loading goes through Picasso.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.valsaria.landlordstudio.com.squareup.picasso")
    }

    @After fun tearDown() {
        stopKoin()
        backend.close()
    }

    /**
     * Every row gets the account's OrganisationId, and each pair is added as a string property, so
     * all values are stored as strings.
     */
    private fun insert(table: String, vararg fields: Pair<String, String>) = backend.table(table).insert(JsonObject().apply {
        addProperty("OrganisationId", backend.account.organisationId)
        fields.forEach { addProperty(it.first, it.second) }
    })

    /** Opens the property page of a let property whose lease has Ann Lee (mobile 07700 900123) on it; returns her card. */
    private fun annsCard(): Pair<MainActivity, TenantCardView> {
        // ParentId "0" is set with the other fields, and only the new row's Id is kept.
        val property = insert("Property", "AddressLine1" to "12 High St", "City" to "Leeds", "Country" to "United Kingdom", "ParentId" to "0").get("Id").asString
        // The fields the lease form sends.
        val lease = insert("Lease", "PropertyId" to property, "StartDate" to "01 Jan 2025", "RentAmount" to "900", "PaymentFrequency" to "3",
            "DayOfMonth" to "1", "Furnishing" to "1", "PaymentReferenceType" to "2", "FirstPaymentIsProRata" to "false", "IsRentPaymentEnabled" to "false").get("Id").asString
        insert("ClientProfile", "FirstName" to "Ann", "LastName" to "Lee", "EmailAddress" to "ann@example.com", "MobileNumber" to "07700 900123",
            "IsCompany" to "false", "Salutation" to "1").add("LeaseIds", JsonArray().apply { add(lease) })
        // setup() takes the activity through create, start and resume, which starts the account
        // load the next line waits for.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { AccountJsonParser.getAccount().propertyList.isNotEmpty() }
        // Opened only after the load, because the fragment is looked up by the Property row's Id.
        activity.openPropertyFragment(property)
        waitFor { cards(activity).isNotEmpty() }
        return activity to cards(activity).single()
    }

    /**
     * Returns an empty list while property_tenants is not yet in the view tree, so waitFor can
     * keep polling before the fragment inflates.
     */
    private fun cards(activity: MainActivity) = activity.findViewById<LinearLayout>(R.id.property_tenants)?.let { layout ->
        (0 until layout.childCount).map { layout.getChildAt(it) }.filterIsInstance<TenantCardView>()
    } ?: emptyList()

    /**
     * The cast fails the test if the latest dialog is not an androidx AlertDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun invitingATenantFromTheirCardSendsTheInvitation() {
        val (activity, card) = annsCard()
        val chip = card.findViewById<Chip>(R.id.status_chip)!!
        // A tenant with no invitation row shows "Not Invited". Clicking the chip asks for
        // confirmation.
        assertEquals("Not Invited", chip.text.toString())
        chip.performClick()
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { backend.table("TenantInvitation").all().isNotEmpty() }
        val invitation = backend.table("TenantInvitation").all().single()
        // The TenantInvitation row names the tenant by the card's currentTenant.label and uses the
        // tenant's stored email address.
        assertEquals(card.currentTenant.label, invitation.get("ClientId").asString)
        assertEquals("ann@example.com", invitation.get("EmailAddress").asString)
        // The page then loads the property again and redraws its lease's tenant cards.
        waitFor { cards(activity).singleOrNull()?.let { it !== card } == true }
    }

    @Test
    fun whatsAppSendsThePreviewedTemplateToTheTenantsNumber() {
        // Installs a package by that name, so the app finds the messaging app present and offers
        // it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        insert("TemplateSMS", "Type" to "999", "Name" to "Rent due", "Body" to "Rent of {RentAmount} is due", "CanDelete" to "1")
        val (activity, card) = annsCard()
        card.findViewById<Button>(R.id.contact_button)!!.performClick()
        // The third contact option sends the message through that package.
        shadowOf(latestDialog().listView).performItemClick(2)
        // Waits for a new dialog whose list has exactly one entry, the single TemplateSMS row
        // inserted above.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.adapter?.count == 1 }
        shadowOf(latestDialog().listView).performItemClick(0)
        var opened: Intent? = null
        // nextStartedActivity consumes each intent it returns, so the loop skips any earlier ones
        // until an ACTION_VIEW intent arrives.
        waitFor { opened = shadowOf(activity).nextStartedActivity; opened?.action == Intent.ACTION_VIEW }
        assertEquals("com.whatsapp", opened!!.`package`)
        val url = opened!!.data.toString()
        // The message in the link has its placeholder filled from the lease's RentAmount, with
        // spaces encoded as %20.
        assertTrue(url, url.startsWith("https://api.whatsapp.com/send?phone=") && url.contains("Rent%20of%20900"))
    }

    @Test
    fun callingDialsTheMobileAndALongPressCopiesTheDetails() {
        val (activity, card) = annsCard()
        card.findViewById<Button>(R.id.contact_button)!!.performClick()
        // The first contact option dials the stored mobile through a tel: URI, with the number
        // kept as stored, space included.
        shadowOf(latestDialog().listView).performItemClick(0)
        assertEquals("tel:07700 900123", shadowOf(activity).nextStartedActivity.data.toString())

        // A long press copies the tenant's details, including the labelled mobile and the
        // property's address line, to the system clipboard.
        card.performLongClick()
        val copied = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(copied, copied.contains("Ann") && copied.contains("Mobile: 07700 900123") && copied.contains("12 High St"))
    }
}
