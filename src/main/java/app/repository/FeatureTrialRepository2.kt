package app.repository

import android.app.Application
import app.api.landlord.FeatureTrialApi
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.data.model.featureTrials.FeatureTrialStatus
import com.valsaria.landlordstudio.data.model.featureTrials.SubscriptionFeatureTrialDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import ui.network.errors.NetworkErrors

class FeatureTrialRepository2(
    private val application: Application,
    private val featureTrialsApi: FeatureTrialApi
) : FeatureTrialRepository {
    private val appKey = AppInfoHelper.appKey(application.applicationInfo)
    val api get() = featureTrialsApi

    private val trialDismissed = MutableStateFlow(false)
    override fun trialDismissedFlow(): Flow<Boolean> = trialDismissed

    private val trialExpired = MutableStateFlow(false)
    override fun trialExpiredFlow(): Flow<Boolean> = trialExpired

    private val trialStarted = MutableStateFlow(false)
    override fun trialStartedFlow(): Flow<Boolean?> = trialStarted

    private val trialState = MutableStateFlow<SubscriptionFeatureTrialDto?>(null)
    override fun trialStateFlow(): Flow<SubscriptionFeatureTrialDto?> = trialState

    /**
     * Derived from the trial state, so it stays null until a trial is published or when the
     * published DTO is null.
     */
    private val trialStatus = trialStateFlow().map { it?.status }
    override fun trialStatusFlow(): Flow<FeatureTrialStatus?> = trialStatus

    /** Requests the trial from the API, publishes it to the trial state and emits true. */
    override suspend fun observeTrialAccess(): Flow<Boolean> = flow {
        val result = api.startTrial(appKey)
        if (result.isSuccessful) {
            val trialDto = result.body()?.data
            trialState.emit(trialDto)
            emit(true)
        } else {
            // The catch below handles this, so the collector sees no error and the flow completes
            // without emitting.
            throw NetworkErrors.fromRetrofitResponse(result)
        }
    }.onStart {
        // Runs on every collection, before the request is sent.
        trialExpired.emit(true)
    }.catch {
        // Also handles exceptions thrown by startTrial itself.
        trialStarted.emit(true)
    }.onCompletion {
        // The request is over, answered or failed: the popup's button leaves its spinner.
        trialExpired.emit(false)
    }

    /** Fetches the trial from the API, publishes it to the trial state and emits true. */
    override suspend fun observeTrialEnd(): Flow<Boolean> = flow {
        val response = api.fetchTrialStatus(appKey)
        if (response.isSuccessful) {
            // A missing body or data publishes null, yet true is still emitted.
            val trialDto = response.body()?.data
            trialState.emit(trialDto)
            emit(true)
        } else throw NetworkErrors.fromRetrofitResponse(response)
    }.onStart {
        // Set before each fetch and reset to false once it is answered or fails.
        trialDismissed.emit(true)
    }.catch {
    }.onCompletion {
        trialDismissed.emit(false)
    }
}
