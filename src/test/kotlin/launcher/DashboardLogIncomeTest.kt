package launcher

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import app.onboarding.PaymentViewModel
import app.repository.LeaseRepository
import app.repository.PaymentRepository
import app.tenants.LauncherBackend
import com.valsaria.landlordstudio.MyApplication
import com.valsaria.landlordstudio.UI.view.main.MainActivity
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.waitFor

/** The dashboard add button's Log Income: a let property's current lease gets the payment, a vacant one the no-lease dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class DashboardLogIncomeTest {
    private lateinit var leases: List<String>
    private val launcher = LauncherBackend {
        // The Compose test clock resumes effects on the emitting thread; the payment form's view model runs on main here.
        loadKoinModules(module { viewModel { PaymentViewModel(get<PaymentRepository>(), get<LeaseRepository>(), Dispatchers.Main) } })
        val ids = listOf("8 Canal St", "3 Low Rd", "5 Mill Ln").map { property(it) }
        // The fields the lease form sends; each lease runs today, so it is its property's current lease, with two open periods.
        leases = listOf(ids[0], ids[2]).map { property ->
            lease(property).also { lease -> for (month in listOf("11", "12")) openPeriod(lease, month = month) }
        }
    }
    private val backend get() = launcher.backend

    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(launcher).around(rule)

    private fun await(done: () -> Boolean) = waitFor { rule.waitForIdle(); done() }

    private fun shows(matcher: SemanticsMatcher) = rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()

    /** Add -> Log Income -> Select a Property -> [address]. */
    private fun logIncomeFor(address: String) {
        val logIncome = hasText("Log Income") and hasClickAction()
        if (!shows(logIncome)) {
            // The add button: its icon has an empty description.
            val add = hasContentDescription("") and hasClickAction()
            await { shows(add) }
            rule.onAllNodes(add).onFirst().performClick()
            await { shows(logIncome) }
        }
        rule.onNode(logIncome).performClick()
        val row = hasText(address) and hasClickAction() and hasAnyAncestor(isDialog())
        await { shows(hasText("Select a Property")) && shows(row) }
        rule.onNode(row).performClick()
    }

    /** Log Income -> [address] -> the payment form -> Save: the stored payment's lease. */
    private fun logIncomeSavedFor(address: String): String {
        val count = backend.table("Payments").all().size
        logIncomeFor(address)
        // The form takes the lease's open period: rent, its outstanding amount.
        await { shows(hasText("Create payment")) && shows(hasText("900")) }
        rule.onNode(hasText("Save") and hasClickAction()).performClick()
        await { backend.table("Payments").all().size > count }
        return backend.table("Payments").all().last().get("leaseId").asString
    }

    @Test
    fun logIncomeOpensThePaymentFormForTheLetPropertysLeaseAndSaysAVacantOneHasNone() {
        assertEquals(leases[0], logIncomeSavedFor("8 Canal St"))
        assertEquals(leases[1], logIncomeSavedFor("5 Mill Ln"))
        // Picked again, the property already holds its lease: the payment is still that property's.
        assertEquals(leases[0], logIncomeSavedFor("8 Canal St"))

        logIncomeFor("3 Low Rd")
        await { shows(hasText("This property does not have a current lease")) }
    }
}
