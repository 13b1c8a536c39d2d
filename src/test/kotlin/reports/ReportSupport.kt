package reports

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.AppUtils
import app.landlord.ui.LandlordApp
import app.listing.ReportingRow
import app.report.ReportFragment
import app.tenants.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.squareup.picasso.PicassoProvider
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.UI.view.main.MainActivity
import com.valsaria.landlordstudio.data.model.currentSubscription.ProductFeatures
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.waitFor
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

/** Runs the main looper until [check] holds (the report screens build on a worker thread). */
fun waitUntil(check: () -> Boolean) {
    val end = System.currentTimeMillis() + 20000
    while (!check() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** The organisation logo file the reports draw in their header. */
fun writeLogo(context: Context) {
    File(context.getDir("Organisation Logo Folder", Context.MODE_PRIVATE), "logo.jpg").outputStream().use {
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }
}

/** Waits for the e-mail chooser the report's Email button opens and returns the send intent. */
fun sentEmail(activity: AppCompatActivity): Intent {
    val shadow = shadowOf(activity)
    waitUntil { shadow.peekNextStartedActivity() != null }
    return shadow.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
}

/** The text of a report PDF written to the app's reports folder. */
fun pdfText(context: Context, name: String): String {
    val pdf = File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS), "RentDeskReports/$name")
    return PDDocument.load(pdf).use { PDFTextStripper().getText(it) }
}

/**
 * The launcher's Reporting tab against the stand-in ([backend] holds the account's data): opens it,
 * chooses a report, sets the period and runs it, as a user does.
 */
class ReportTab(private val backend: Backend) {
    private val day = 86_400_000L
    var launcher: ActivityController<MainActivity>? = null
    lateinit var activity: MainActivity
    lateinit var fragment: ReportFragment

    /** A paid plan (its features unlock every report), as the launcher loads it at its start. */
    fun paidPlan() = backend.table("Subscription").insert(JsonObject().apply {
        addProperty("OrganisationId", backend.account.organisationId); addProperty("product", "Pro"); addProperty("billingInterval", "Year")
    })

    /** Starts the launcher, waits for its [properties] properties and opens the Reporting tab. */
    fun open(properties: Int) {
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.valsaria.landlordstudio.com.squareup.picasso")
        launcher = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = launcher!!.get()
        waitFor { backend.server.requests("/api/Dashboard").isNotEmpty() && AccountJsonParser.getAccount().propertyList.size == properties }
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.selectedItemId = R.id.navigation_reporting
        shadowOf(Looper.getMainLooper()).idle()
        fragment = activity.supportFragmentManager.findFragmentById(R.id.navigation_fragment) as ReportFragment
        waitFor { activity.findViewById<Spinner>(R.id.filter)?.adapter != null }
    }

    /** Chooses [name] in the report list; with the plan loaded the row selects it. */
    fun choose(name: String) {
        waitFor { fragment.getFeatureStore().getSubscriptionState().value.orEmpty().contains(ProductFeatures.FULL_REPORT_ACCESS) }
        val spinner = activity.findViewById<Spinner>(R.id.filter)!!
        // The spinner's own selection (Robolectric's stand-in calls the listener at once, without the row's view).
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        val row = (0 until spinner.adapter.count).first { (spinner.adapter.getItem(it) as ReportingRow).reportName == name }
        spinner.adapter.getDropDownView(row, null, spinner).performClick()
        waitFor { LandlordApp.authToken == name }
    }

    /** Sets the period to the last [days] days and the include-capital switch. */
    fun period(days: Int, includeCapital: Boolean) {
        val now = System.currentTimeMillis()
        val format = AppUtils.formatters.dateFormat
        activity.findViewById<EditText>(R.id.startDate)!!.setText(format.format(Date(now - days * day)))
        activity.findViewById<EditText>(R.id.endDate)!!.setText(format.format(Date(now)))
        activity.findViewById<Switch>(R.id.include_capital)!!.isChecked = includeCapital
    }

    /** Presses Run and returns the screen the tab starts, past anything else the launcher has started. */
    fun run(accept: (Intent) -> Boolean): Intent {
        activity.findViewById<Button>(R.id.request_report)!!.performClick()
        var started: Intent? = null
        waitFor {
            generateSequence { shadowOf(activity).nextStartedActivity }.forEach { if (accept(it)) started = it }
            started != null
        }
        return started!!
    }

    /** Runs the report [screen] shows and opens that screen with the tab's intent. */
    fun <T : AppCompatActivity> show(screen: Class<T>): T =
        Robolectric.buildActivity(screen, run { it.component?.className == screen.name }).setup().get()

    /** Closes the launcher and runs the looper, so no Compose dispatch is left posted when the looper is reset
     * (AndroidUiDispatcher.Main, one for the JVM, would then stand still for the later tests). */
    fun close() {
        System.clearProperty("robolectric.useRealSpinnerSelection")
        try {
            launcher?.pause()?.stop()?.destroy()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        } finally {
            stopKoin()
        }
    }
}

/** Dates as the app sends them and the stand-in stores them. */
val appDate: DateTimeFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)

/** A property of the account, as the property form saves it. */
fun Backend.property(address: String): String = table("Property").insert(JsonObject().apply {
    addProperty("OrganisationId", account.organisationId); addProperty("AddressLine1", address); addProperty("City", "Leeds")
    addProperty("Country", "United Kingdom"); addProperty("ParentId", "0")
}).get("Id").asString

/**
 * A monthly lease of [propertyId] as the lease form saves it, its rent [rent] from its start, with a tenant
 * (first name, last name, e-mail) for each of [tenants] linked to it.
 */
fun Backend.lease(propertyId: String, start: LocalDate, end: LocalDate?, rent: String, vararg tenants: Triple<String, String, String>): String {
    val org = account.organisationId
    val id = table("Lease").insert(JsonObject().apply {
        addProperty("OrganisationId", org); addProperty("PropertyId", propertyId); addProperty("StartDate", start.format(appDate))
        addProperty("EndDate", end?.format(appDate) ?: ""); addProperty("PaymentFrequency", "3"); addProperty("RentAmount", rent)
        addProperty("Amount", rent); addProperty("DepositAmount", "500"); addProperty("Deposit", "500"); addProperty("Furnishing", "1")
        addProperty("DayOfMonth", "0"); addProperty("Notes", ""); addProperty("FirstPaymentIsProRata", "false")
        addProperty("PaymentReferenceType", "2"); addProperty("IsRentPaymentEnabled", "false")
    }).get("Id").asString
    table("RentHistory").insert(JsonObject().apply { addProperty("LeaseId", id); addProperty("StartDate", start.format(appDate)); addProperty("Amount", rent) })
    for ((first, last, email) in tenants) table("ClientProfile").insert(JsonObject().apply {
        addProperty("OrganisationId", org); addProperty("FirstName", first); addProperty("LastName", last); addProperty("EmailAddress", email)
        addProperty("IsCompany", "false"); addProperty("Salutation", "1"); add("LeaseIds", JsonArray().apply { add(id) })
    })
    return id
}

/** A payment of a lease as the payment form records it (status 1 paid in full, 2 part paid). */
fun Backend.payment(leaseId: String, type: String, amount: String, date: LocalDate, status: String = "1") = table("Payment").insert(JsonObject().apply {
    addProperty("OrganisationId", account.organisationId); addProperty("LeaseId", leaseId); addProperty("PaymentType", type)
    addProperty("Amount", amount); addProperty("PaymentDate", date.format(appDate)); addProperty("PaymentStatus", status)
    addProperty("PaymentScheduleId", ""); addProperty("PaymentScheduleDate", date.format(appDate)); addProperty("SendReceiptStatus", "NotSent")
    addProperty("Notes", "")
})
