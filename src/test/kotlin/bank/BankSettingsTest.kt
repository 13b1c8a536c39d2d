package bank

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocusable
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import app.util.AppInfoHelper
import bank.settings.compose.BankSettingsNav
import com.valsaria.landlordstudio.MyApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import storage.PreferenceStore

/** Bank settings -> bank rules -> the create-rule form, saved to the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class, qualifiers = "w400dp-h1400dp")
class BankSettingsTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private lateinit var server: StubServer

    @Before
    fun signIn() {
        server = StubServer.start()
        val app = compose.activity.application
        app.applicationInfo.metaData = (app.applicationInfo.metaData ?: Bundle())
            .apply { putString(AppInfoHelper.BASE_URL_KEY, server.baseUrl()) }
        PreferenceStore.init(app).build()
        PreferenceStore.put("access_token", server.store.issueToken(server.store.addAccount("rules@rental-app.example", "secret1")))
    }

    @After
    fun stop() {
        stopKoin()
        server.close()
    }

    private fun waitForText(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun click(text: String) = compose.onAllNodesWithText(text).onFirst().performSemanticsAction(SemanticsActions.OnClick)

    /** Picks an option of one of the form's single-select fields (a dialog lists the options). */
    private fun choose(field: SemanticsMatcher, index: Int, option: String) {
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(field)
        compose.onAllNodes(field)[index].performClick()
        waitForText(option)
        click(option)
        click("Select")
        compose.waitForIdle()
        // Wait until the field shows the pick.
        compose.waitUntil(15_000) { compose.onAllNodes(hasText(option) and isFocusable()).fetchSemanticsNodes().isNotEmpty() }
    }

    private val pickerOrEmptyValue = isFocusable() and hasContentDescription("contentDescription")

    @Test
    fun aNewRuleFromBankSettingsIsSavedWithItsConditionAndSplit() {
        compose.setContent { BankSettingsNav(showCloseButton = true) {} }
        click("Bank rules")
        waitForText("You currently have no rules set up")
        click("Add rule")
        waitForText("Name your rule")
        // The view model adds the first condition and split on Dispatchers.IO and may then scroll the form to them,
        // on the emitting thread under this rule: wait for both and for the form to settle before tapping.
        compose.waitUntil(15_000) { listOf("Condition 1", "Split 1").all { compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } }
        compose.waitForIdle()

        compose.onAllNodes(hasText("Rule name") and hasSetTextAction()).onFirst().performTextInput("Water bills")
        // The condition's pickers and its value field, in order.
        choose(pickerOrEmptyValue, 0, "Description")
        choose(pickerOrEmptyValue, 1, "contains")
        compose.onAllNodes(pickerOrEmptyValue)[2].performTextInput("water")
        // The title reads "Condition 1 (...)" once field, operator and value are all in the form.
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("Condition 1 (", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // The first split takes the whole amount; its category picker shows the "Value" hint.
        choose(isFocusable() and hasText("Value"), 0, "Rent")
        compose.onNodeWithContentDescription("Add").performClick()
        // The stand-in logs a request before it stores it: the wait is on the stored rule.
        compose.waitUntil(15_000) { server.store.table("BankRule").all().isNotEmpty() }
        val rule = server.store.table("BankRule").all().single()
        assertEquals("Water bills", rule.get("name").asString)
        val condition = rule.get("conditions").asJsonArray.first().asJsonObject
        assertEquals("Description", condition.get("field").asString)
        assertEquals("water", condition.get("value").asString)
        assertEquals("Rent", rule.get("suggestion").asJsonObject.get("lineItems").asJsonArray.single().asJsonObject.get("category").asString)
    }
}
