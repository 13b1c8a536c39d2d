/*
 * Keeps onboarding state for the UI in state flows, and wraps each load or server call in a cold
 * flow that emits true once it succeeds. Goal definitions are read from a bundled JSON asset into
 * goalsFlow, while fetchOnboardingResponse stores the server's answer in responseFlow.
 * richGoalsFlow merges the two and stays null until both have been loaded, so both loads must run,
 * in either order. Each server call is keyed by the app id from the application info, and an
 * unsuccessful HTTP response is thrown as the error built by NetworkErrors rather than emitted.
 */
package app.repository

import android.app.Application
import app.api.landlord.OnboardingApi
import app.di.GsonFactory
import app.ui.form.UnitRange
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.data.model.locale.Country
import com.valsaria.landlordstudio.data.model.onboarding.LandlordType
import com.valsaria.landlordstudio.data.model.onboarding.OnboardingGoalResponse
import com.valsaria.landlordstudio.data.model.onboarding.SetGoalRequest
import com.valsaria.landlordstudio.data.model.onboarding.SetLandlordRequest
import com.valsaria.landlordstudio.data.model.onboarding.goalDefinition.OnboardingGoals
import com.valsaria.landlordstudio.data.model.onboarding.richGoals.convertUsersGoalsToRichGoals
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import ui.network.errors.NetworkErrors

class OnboardingRepositoryImpl(
    private val application: Application,
    private val onboardingApi: OnboardingApi
) : OnboardingRepository {

    private val goalsFlow = MutableStateFlow<OnboardingGoals?>(null)
    private val countriesFlow = MutableStateFlow<List<Country>>(emptyList())
    override val countries = countriesFlow
    private val responseFlow = MutableStateFlow<OnboardingGoalResponse?>(null)
    /**
     * combine re-runs the conversion whenever either source changes, so a later goal load or
     * server fetch refreshes the rich goals without any further call.
     */
    private val richGoalsFlow = combine(goalsFlow, responseFlow) { goals, response ->
        if (goals == null || response == null) {
            return@combine null
        }
        convertUsersGoalsToRichGoals(goals, response)
    }

    /**
     * Nothing is read until the returned flow is collected, and each collection reads and parses
     * the asset again.
     */
    override suspend fun loadGoalSteps() = flow {
        val goalDefinitions = application.assets.open("onboarding/onboardingGoals.json")
            .bufferedReader()
            .use { it.readText() }

        val goals = GsonFactory.createGson().fromJson(goalDefinitions, OnboardingGoals::class.java)
        // The goals are stored before true is emitted, so a collector that sees true can already
        // read them from getGoalsFlow.
        goalsFlow.emit(goals)
        val goalsRequest = goals.steps?.mapNotNull { it?.key }?.joinToString("\n")
        emit(true)
    }

    override fun getGoalsFlow() = goalsFlow

    /** The countries come from the app's own table ([CountryLookup]), not from the server. */
    override suspend fun fetchCountries() = flow {
        countriesFlow.emit(CountryLookup.countries)
        emit(true)
    }

    override suspend fun setLandlord(
        firstName: String,
        lastName: String,
        organisationName: String,
        phone: String,
        range: UnitRange,
        landlordType: LandlordType
    ) = flow {
        val appId = AppInfoHelper.getAppId(application.applicationInfo)
        val response = onboardingApi.setLandlord(
            appId, SetLandlordRequest(
                firstName,
                lastName,
                organisationName,
                phone,
                range,
                landlordType
            )
        )
        // A failed update ends the flow with an exception and never emits true, so collectors must
        // catch it to tell failure apart from success.
        if (!response.isSuccessful) {
            throw NetworkErrors.instance.fromRetrofitResponse(response)
        }
        emit(true)
    }

    override suspend fun fetchOnboardingResponse() = flow {
        val appId = AppInfoHelper.getAppId(application.applicationInfo)
        val response = onboardingApi.getOnboardingGoals(appId)
        if (response.isSuccessful) {
            // body() can be null even on a successful response; responseFlow then holds null and
            // richGoalsFlow keeps emitting null.
            responseFlow.emit(response.body())
            emit(true)
        } else {
            throw NetworkErrors.instance.fromRetrofitResponse(response)
        }
    }

    override suspend fun setGoal(goal: String) = flow {
        val appId = AppInfoHelper.getAppId(application.applicationInfo)
        val response = onboardingApi.setOnboardingGoals(appId, SetGoalRequest(listOf(goal)))
        if (response.isSuccessful) {
            emit(true)
        } else {
            throw NetworkErrors.instance.fromRetrofitResponse(response)
        }
    }

    override fun getRichGoalsFlow() = richGoalsFlow

}
