/*
 * Launches ListingsListActivity under MyApplication and drives the Compose listings screens by
 * text, clicks and typed values, checking both what appears and what reached the AreaBackend. Each
 * test starts with one Property row for the backend's account, and some also create a listing
 * through the repository before launching. Text waits allow up to 30 seconds and, on timeout,
 * report the whole unmerged semantics tree with the requests the server received; clicks run the
 * semantics click action of the first matching clickable node.
 */
package app.listings

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.repository.ListingRepository
import app.preferences.UserSettingsRepository
import app.onboarding.ListingsViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.core.context.loadKoinModules
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.UI.view.listings.ListingsListActivity
import com.valsaria.landlordstudio.data.model.Address
import com.valsaria.landlordstudio.data.model.Property
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reminder.AreaBackend

/** The listings screens (ListingsListActivity -> ListingsNav) against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = MyApplication::class)
class ListingsScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var backend: AreaBackend
    private var propertyId = 0

    @Before
    fun start() {
        // Built first, since the Property row below is written through its tables and owned by its
        // account.
        backend = AreaBackend()
        // The Compose test clock resumes effects on the emitting thread; the app's view models run on main here.
        loadKoinModules(module { viewModel { ListingsViewModel(get<ListingRepository>(), Dispatchers.Main) } })
        propertyId = backend.table("Property").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("AddressLine1", "12 High St")
            addProperty("City", "Leeds"); addProperty("Country", "GB"); addProperty("NoOfBeds", "2")
        }).get("Id").asString.toInt()
    }

    @After
    fun stop() {
        stopKoin()
        backend.close()
    }

    /**
     * Creates the listing through the repository rather than the screens and returns its id,
     * blocking until the first emitted listing.
     */
    private fun createListing(): String = runBlocking {
        getKoin().get<ListingRepository>().createListing(
            Property(propertyId, "GB", "GBR", 2.0, 1.0, null, false, false, null,
                Address(addressLine1 = "12 High St", city = "Leeds", country = "United Kingdom"))
        ).first()!!.id!!
    }

    /**
     * substring = true lets a short text match inside a longer node text, such as the address line
     * within a list entry.
     */
    private fun waitForText(text: String) = try {
        compose.waitUntil(30_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) { throw AssertionError(compose.onRoot(useUnmergedTree = true).printToString() + backend.server.received, e) }

    /**
     * hasText here matches a whole text and hasClickAction keeps only clickable nodes; the OnClick
     * action runs the node's click handler without a simulated touch.
     */
    private fun click(text: String) =
        compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun theListShowsTheListingAndOpensItsPage() {
        val id = createListing()
        ActivityScenario.launch(ListingsListActivity::class.java).use {
            waitForText("12 High St")
            // A listing that was only created carries the DRAFT label in the list.
            waitForText("DRAFT")
            compose.onAllNodes(hasText("12 High St", substring = true) and hasClickAction()).onFirst()
                .performSemanticsAction(SemanticsActions.OnClick)
            waitForText("Listing details")
            waitForText("Contact details")
            // The listing has no applications yet, so the leads tab shows its empty message.
            click("LEADS")
            waitForText("You have no leads to show")
            // The page loads the listing itself and its leads.
            assertTrue(backend.server.requests("/PropertyListings/$id").any { it.method == "GET" })
            assertTrue(backend.server.requests("/TenantApplications").isNotEmpty())
        }
    }

    @Test
    fun theLeadsTabListsTheListingsApplicantsAndOpensOne() {
        val id = createListing()
        // The application row is tied to the property by propertyId and to the listing by
        // propertyListingId, with one applicant and an empty list of prescreening answers; the
        // applicant's full name is what the leads tab shows and the test taps.
        backend.table("TenantApplication").insert(JsonObject().apply {
            addProperty("OrganisationId", backend.account.organisationId); addProperty("propertyId", propertyId)
            add("applicants", com.google.gson.JsonArray().apply {
                add(JsonObject().apply { addProperty("firstName", "Ann"); addProperty("lastName", "Lee"); addProperty("phoneNumber", "0113 496 0000") })
            })
            add("application", JsonObject().apply {
                addProperty("id", "lead-1"); addProperty("propertyListingId", id); add("prescreeningAnswers", com.google.gson.JsonArray())
            })
        })
        ActivityScenario.launch(ListingsListActivity::class.java).use {
            waitForText("12 High St")
            compose.onAllNodes(hasText("12 High St", substring = true) and hasClickAction()).onFirst()
                .performSemanticsAction(SemanticsActions.OnClick)
            waitForText("LEADS")
            click("LEADS")
            waitForText("Ann Lee")
            click("Ann Lee")
            // The applicant's page shows the phone number stored above and a tenant screening
            // section.
            waitForText("0113 496 0000")
            waitForText("TENANT SCREENING")
            assertTrue(backend.server.requests("/TenantApplications").isNotEmpty())
        }
    }

    @Test
    fun theInReviewTooltipStaysDismissedOnceTheOwnerTapsGotIt() {
        val id = createListing()
        // Set on the server row before launch, so the listing page opens with its in-review
        // tooltip.
        backend.table("PropertyListing").get(id).addProperty("inReview", true)
        ActivityScenario.launch(ListingsListActivity::class.java).use {
            waitForText("12 High St")
            compose.onAllNodes(hasText("12 High St", substring = true) and hasClickAction()).onFirst()
                .performSemanticsAction(SemanticsActions.OnClick)
            waitForText("This listing is being reviewed.")
            click("Got it")
            val settings = getKoin().get<UserSettingsRepository>()
            // Polls the first value of preferencesFlow until the dismissal is saved; runBlocking
            // is needed because the waitUntil condition is not a suspend function.
            compose.waitUntil(10_000) { runBlocking { settings.preferencesFlow.first() }.tooltipPreferences?.hasDismissedInReviewToolTip == true }
        }
    }

    @Test
    fun anEmptyListSaysSo() {
        ActivityScenario.launch(ListingsListActivity::class.java).use {
            // No listing was created, so the list opens on its empty message.
            waitForText("You have no listings")
        }
    }

    @Test
    fun creatingAListingStartsFromAPropertyAndSavesEachStep() {
        ActivityScenario.launch(ListingsListActivity::class.java).use {
            waitForText("You have no listings")
            // The add button is found by its content description "add".
            compose.onAllNodes(hasContentDescription("add") and hasClickAction()).onFirst()
                .performSemanticsAction(SemanticsActions.OnClick)
            waitForText("Create listing")
            waitForText("12 High St")
            click("12 High St")
            waitForText("Basic details")
            // Choosing the property already creates one listing on the backend, before any step is
            // completed.
            assertEquals(1, backend.table("PropertyListing").all().size)
            // Without a property type the step refuses to continue.
            click("Continue")
            // Continue without a type shows the required message instead of moving on.
            waitForText("Property type required")
            click("Property Type")
            waitForText("House")
            click("House")
            click("Continue")
            waitForText("Amenities")
            val listing = backend.table("PropertyListing").all().single()
            // After Continue, the chosen type is saved under the listing's property object on the
            // server.
            assertEquals("House", listing.getAsJsonObject("property").get("propertyType").asString)
        }
    }

    /** Waits for the step's Continue to be enabled, taps it and waits for [then]. */
    private fun next(then: String) {
        // waitForIdle lets recomposition settle first; a disabled Continue would match hasText but
        // not isEnabled, so the wait holds until the step allows continuing.
        compose.waitForIdle()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Continue") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        click("Continue")
        // then may be the next step's text or a validation message, so the same helper also checks
        // refusals.
        waitForText(then)
    }

    /**
     * onNode requires exactly one editable node carrying label as one of its texts, then replaces
     * whatever it held with value.
     */
    private fun type(label: String, value: String) = compose.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(value)

    @Test
    fun aNewListingIsFilledInStepByStepAndPublished() {
        ActivityScenario.launch(ListingsListActivity::class.java).use { scenario ->
            waitForText("You have no listings")
            compose.onAllNodes(hasContentDescription("add") and hasClickAction()).onFirst()
                .performSemanticsAction(SemanticsActions.OnClick)
            waitForText("12 High St")
            click("12 High St")
            waitForText("Basic details")
            click("Property Type")
            waitForText("House")
            click("House")
            // Typed as text; the server row later holds bedrooms as the integer 3.
            type("Bedrooms", "3")
            next("Select the amenities your property offers")
            next("Give your listing a title and description.")
            // Without a description the step is refused and nothing is saved.
            type("Title", "Sunny house near the park")
            // With only a title filled in, the helper waits for the error text instead of the next
            // step.
            next("Description is required")
            // The id comes from the single server row and builds the endpoint paths checked below.
            val id = backend.table("PropertyListing").all().single().get("id").asString
            assertTrue(backend.server.requests("/PropertyListings/$id/summary").isEmpty())
            type("Description", "Three bedrooms and a garden.")
            next("Lease details")
            type("Rent", "950")
            click("Payment Frequency")
            waitForText("Monthly")
            click("Monthly")
            // Without the date available the step is refused.
            next("Date available is required")
            click("Date Available")
            compose.waitForIdle()
            val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
            // DatePickerDialog counts months from zero, so 0 is the first month; the field then
            // shows the picked date in year-month-day form.
            picker.updateDate(2027, 0, 4)
            picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            waitForText("2027-01-04")
            next("Contact details")
            next("Pre-screening questions")
            next("Photos")
            click("Add image")
            waitForText("Choose from Gallery")
            click("Choose from Gallery")
            // onActivity runs with the live activity on its main thread; the gallery pick the
            // screen started is answered with a small file from its cache directory, as in
            // DocumentPickerTest.
            scenario.onActivity {
                val file = java.io.File(it.cacheDir, "house.jpg").apply { writeBytes(ByteArray(64)) }
                shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK,
                    android.content.Intent().setData(android.net.Uri.fromFile(file)))
            }
            // Continue on the photos step leads to the publishing choice, whose Publish now button
            // is tapped next.
            next("Publish now")
            click("Publish now")
            // The flow closes and the list opens the published listing's page.
            waitForText("LEADS")
            waitForText("12 High St")
            // Each assertion below reads a field saved by a different step, so together they show
            // that every step reached the server.
            val listing = backend.table("PropertyListing").all().single()
            assertEquals("Active", listing.get("status").asString)
            assertEquals("Sunny house near the park", listing.getAsJsonObject("details").get("title").asString)
            assertEquals(950, listing.getAsJsonObject("details").getAsJsonObject("amount").get("value").asInt)
            assertEquals(3, listing.getAsJsonObject("property").get("bedrooms").asInt)
            // The page fetches the listing's picture to show it.
            val image = "/PropertyListings/$id/images/${listing.getAsJsonArray("imageIds").single().asString}"
            // imageIds must hold exactly one id, the photo added above, and the page is expected
            // to request that image's path within 30 seconds.
            compose.waitUntil(30_000) { backend.server.requests(image).isNotEmpty() }
        }
    }
}
