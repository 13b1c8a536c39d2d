/*
 * Exposes the trial as plain Flows, not StateFlows: its dismissed, expired and started flags, its
 * record and its status, plus two suspend observers.
 */
package app.repository

import com.valsaria.landlordstudio.data.model.featureTrials.FeatureTrialStatus
import com.valsaria.landlordstudio.data.model.featureTrials.SubscriptionFeatureTrialDto
import kotlinx.coroutines.flow.Flow

/** The Pro feature trial: its state, start and end (FeatureTrialRepository2). */
interface FeatureTrialRepository {
    fun trialDismissedFlow(): Flow<Boolean>
    fun trialExpiredFlow(): Flow<Boolean>
    /**
     * Nullable, unlike its neighbours, so null is a third value beside true and false.
     */
    fun trialStartedFlow(): Flow<Boolean?>
    fun trialStateFlow(): Flow<SubscriptionFeatureTrialDto?>
    fun trialStatusFlow(): Flow<FeatureTrialStatus?>
    suspend fun observeTrialAccess(): Flow<Boolean>
    suspend fun observeTrialEnd(): Flow<Boolean>
}
