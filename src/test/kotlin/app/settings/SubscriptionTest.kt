/*
 * Tests the subscription and feature-trial view models over HTTP against a local stub server; each
 * test fills the Subscription and FeatureTrial tables as it needs. start() signs in with a new
 * account and builds both repositories on one Retrofit instance that uses the app's OkHttp client
 * and Gson. The view models are then built per test on those repositories. Results are read
 * through await, which blocks for the first flow value that passes a predicate. setPlan returns
 * the stored row, so a test can see the changes the server makes to the plan.
 */
package app.settings

import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.landlord.FeatureTrialApi
import app.api.landlord.SubscriptionApi
import app.di.GsonFactory
import app.di.OkHttpModule
import app.onboarding.FeatureTrialViewModel
import app.onboarding.SubscriptionStatusViewModel
import app.onboarding.SubscriptionViewModel
import app.onboarding.SubscriptionViewModel2
import app.onboarding.SubscriptionViewModel3
import app.repository.FeatureTrialRepository2
import app.repository.SubscriptionRepositoryImpl
import app.util.AppInfoHelper
import com.google.gson.JsonObject
import com.valsaria.landlordstudio.data.model.billing.BillingInterval
import com.valsaria.landlordstudio.data.model.currentSubscription.CancelSubscriptionReason
import com.valsaria.landlordstudio.data.model.currentSubscription.ProductFeatures
import com.valsaria.landlordstudio.data.model.featureTrials.FeatureTrialStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer
import storage.PreferenceStore

/** The subscription and feature-trial view models that the locked screens wait for, against the billing stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class SubscriptionTest {
    private lateinit var server: StubServer
    private lateinit var subscriptions: SubscriptionRepositoryImpl
    private lateinit var trials: FeatureTrialRepository2
    private lateinit var organisationId: String
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun start() {
        server = StubServer.start()
        app.applicationInfo.metaData = (app.applicationInfo.metaData ?: Bundle())
            .apply { putString(AppInfoHelper.BASE_URL_KEY, server.baseUrl()) }
        val account = server.store.addAccount("owner@rental-app.example", "secret1")
        organisationId = account.organisationId
        PreferenceStore.init(app).build()
        PreferenceStore.put("access_token", server.store.issueToken(account))
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl() + "/").client(OkHttpModule.provideOkHttpClient(app))
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson())).build()
        subscriptions = SubscriptionRepositoryImpl(retrofit.create(SubscriptionApi::class.java), app)
        trials = FeatureTrialRepository2(app, retrofit.create(FeatureTrialApi::class.java))
    }

    @After
    fun stop() = server.close()

    /**
     * Inserts a paid Pro plan for the account; the returned object is the stored row, so later
     * reads of it show the status the server writes on cancel and renew.
     */
    private fun setPlan(interval: String = "Year") = server.store.table("Subscription").insert(JsonObject().apply {
        addProperty("OrganisationId", organisationId); addProperty("product", "Pro"); addProperty("billingInterval", interval)
    })

    /**
     * Blocks until the flow emits a value that passes test and returns that value; if none comes
     * within 5 s, withTimeout throws and the test fails.
     */
    private fun <T> await(flow: Flow<T>, test: (T) -> Boolean): T = runBlocking { withTimeout(5000) { flow.first(test) } }

    @Test
    fun unpaidAccountHasNoPlanFeatures() {
        val viewModel = SubscriptionStatusViewModel(subscriptions)
        viewModel.loadSubscription()
        // With no Subscription row, the account's billing product is Go.
        assertEquals("Go", await(subscriptions.getBillingDetails()) { it != null }!!.product.name)
        // The predicate accepts the very first emission, so that first value must already be the
        // empty feature list.
        assertEquals(emptyList<ProductFeatures>(), await(viewModel.getSubscriptionFlow()) { true })
        // The status flow reads true here even though there is no paid plan.
        assertTrue(viewModel.getSubscriptionStatusFlow().value)
    }

    @Test
    fun paidPlanUnlocksItsFeatures() {
        setPlan()
        val viewModel = SubscriptionStatusViewModel(subscriptions)
        viewModel.loadSubscription()
        // Skips any empty list and waits for the loaded Pro features.
        val features = await(viewModel.getSubscriptionFlow()) { it.isNotEmpty() }
        assertTrue(features.contains(ProductFeatures.RECURRING_REMINDERS))
        assertTrue(subscriptions.getBillingDetails().let { runBlocking { it.first()!! } }.isPro())
    }

    @Test
    fun cancelThenRenew() {
        val plan = setPlan()
        val cancel = SubscriptionViewModel2(subscriptions)
        cancel.cancelSubscription(CancelSubscriptionReason.TooExpensive, "too dear")
        // await returns on the first true from cancelling; by then the plan row holds the Canceled
        // status and the reason enum's name.
        await(cancel.cancelling) { it }
        assertEquals("Canceled", plan.get("status").asString)
        assertEquals("TooExpensive", plan.get("cancelReason").asString)

        val renew = SubscriptionViewModel(subscriptions)
        // In this test, loading through SubscriptionViewModel is what sets the plan back to
        // Active, by the time processingFlow reports true.
        renew.loadSubscription()
        await(renew.processingFlow) { it }
        assertEquals("Active", plan.get("status").asString)
    }

    @Test
    fun cancelWithoutPaidPlanFails() = runBlocking {
        val results = mutableListOf<Boolean>()
        // collect runs the whole flow; without a paid plan it emits no value at all.
        subscriptions.cancelSubscription(CancelSubscriptionReason.Other, null).collect { results.add(it) }
        assertEquals(emptyList<Boolean>(), results)
        assertFalse(subscriptions.getSubscriptionStatus().first())
        // The failed cancel leaves the table empty rather than adding a cancelled row.
        assertTrue(server.store.table("Subscription").all().isEmpty())
    }

    @Test
    fun proTrialStartsOnceAndUnlocksPro() {
        // The stand-in offers a trial only when the test stores one.
        server.store.table("FeatureTrial").insert(JsonObject().apply { addProperty("OrganisationId", organisationId); addProperty("key", "TRY_PRO") })
        val viewModel = FeatureTrialViewModel(trials, subscriptions)
        viewModel.loadSubscriptionFeatures()
        // With the trial row stored, the loaded trial status is Available.
        assertEquals(FeatureTrialStatus.Available, await(viewModel.getTrialStatusFlow()) { it != null })
        val event = runBlocking {
            withTimeout(5000) {
                // The collector starts first and gets 100 ms to subscribe, so the event sent when
                // observeTrialStatus starts the trial has a listener waiting.
                val first = async { viewModel.getTrialEvents().first() }
                kotlinx.coroutines.delay(100)
                viewModel.observeTrialStatus()
                first.await()
            }
        }
        assertEquals("Trial started!", event)
        assertEquals(FeatureTrialStatus.Active, await(viewModel.getTrialStatusFlow()) { it == FeatureTrialStatus.Active })
        // Starting the trial also changes the billing details, which now grant full report access.
        assertTrue(await(subscriptions.getBillingDetails()) { it != null }!!.hasFullReportAccess())
        // A second start is refused by the stand-in; the repository marks it failed.
        runBlocking { trials.observeTrialAccess().collect {} }
        // trialStartedFlow still reads true after the refused second start.
        assertEquals(true, runBlocking { trials.trialStartedFlow().first() })
    }

    @Test
    fun plansOfferedToGoAccountIncludeTheFreeGoAndPreferYearly() {
        val viewModel = SubscriptionViewModel3(subscriptions, trials)
        viewModel.loadSubscriptionProducts()
        // loadSubscriptionProducts fills the view model asynchronously; selectedInterval is polled
        // every 20 ms, for at most 5 s, as the sign that loading has finished.
        runBlocking { withTimeout(5000) { while (viewModel.selectedInterval == null) kotlinx.coroutines.delay(20) } }
        // Both product ids appear in this order, and the yearly interval is preselected.
        assertEquals(listOf(-2, 2), viewModel.productIds)
        assertEquals(BillingInterval.YEAR, viewModel.selectedInterval)
        assertEquals(listOf(BillingInterval.MONTH, BillingInterval.YEAR), viewModel.availableIntervals)
        // Every entry of product -2 is flagged as the account's current product.
        assertTrue(viewModel.productsById.getValue(-2).all { it.isCurrentProduct })
        val yearly = viewModel.productsById.getValue(2).first { it.billingInterval == BillingInterval.YEAR }
        val monthly = viewModel.productsById.getValue(2).first { it.billingInterval == BillingInterval.MONTH }
        assertTrue(yearly.shouldShowSavings())
        // compareTo ignores BigDecimal scale, so 20 and 20.00 both match here, where equals would
        // not.
        assertEquals(0, yearly.monthlyPrice().compareTo(java.math.BigDecimal(20)))
        // The yearly plan shows its savings against the monthly one as text ending in a percent
        // sign.
        assertTrue(yearly.getSavingsVs(monthly).endsWith("%"))
    }
}
