/*
 * Declares onboarding calls that suspend and report only success as Flow<Boolean>. Countries,
 * goals and rich goals are read through separate flows rather than returned by those calls.
 */
package app.repository

import app.ui.form.UnitRange
import com.valsaria.landlordstudio.data.model.locale.Country
import com.valsaria.landlordstudio.data.model.onboarding.LandlordType
import com.valsaria.landlordstudio.data.model.onboarding.goalDefinition.OnboardingGoals
import com.valsaria.landlordstudio.data.model.onboarding.richGoals.RichOnboardingGoals
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The user's onboarding: landlord details and goals (`/api/Onboarding`). */
interface OnboardingRepository {
    val countries: StateFlow<List<Country>>
    suspend fun fetchCountries(): Flow<Boolean>
    suspend fun loadGoalSteps(): Flow<Boolean>
    /**
     * Because this is a StateFlow, a collector gets the current goals at once, and they may be
     * null.
     */
    fun getGoalsFlow(): StateFlow<OnboardingGoals?>
    /**
     * The unit count is passed as a UnitRange and the landlord kind as a LandlordType; every text
     * field here is non-null.
     */
    suspend fun setLandlord(
        firstName: String,
        lastName: String,
        organisationName: String,
        phone: String,
        range: UnitRange,
        landlordType: LandlordType
    ): Flow<Boolean>
    suspend fun fetchOnboardingResponse(): Flow<Boolean>
    suspend fun setGoal(goal: String): Flow<Boolean>
    /**
     * Unlike the goals StateFlow, this is a plain Flow, so it need not hold a current value for a
     * new collector.
     */
    fun getRichGoalsFlow(): Flow<RichOnboardingGoals?>
}
