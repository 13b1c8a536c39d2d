package app.onboarding

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.OnboardingRepository
import app.util.logTag
import com.valsaria.landlordstudio.data.model.locale.Country
import com.valsaria.landlordstudio.data.model.onboarding.goalDefinition.Goal
import com.valsaria.landlordstudio.data.model.onboarding.goalDefinition.OnboardingGoals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class GoalOnboardingViewModel(val onboardingRepository: OnboardingRepository) : ViewModel() {

    val countries: Flow<List<Country>> = onboardingRepository.countries
    val goalsFlow: StateFlow<OnboardingGoals?> = onboardingRepository.getGoalsFlow()
    private val countryState = MutableStateFlow<Country?>(null)
    /**
     * Emits only once goals and country state both have values. While no country is selected, a
     * locale entry that is null or has a null isoCountryCode counts as a match.
     */
    val goalsForCountry: Flow<List<Goal>?> = goalsFlow.combine(countryState) { goals, country ->
        val selectableGoals = goals?.selectableGoals ?: return@combine null
        // try to get the goals for the selected country
        // if that doesn't exist, get the goals that don't specify a country
        val selectedGoal = selectableGoals.find { g -> g.locale?.any { it?.isoCountryCode == country?.isoCountryCode } == true }
            ?: selectableGoals.find { g -> g.locale.isNullOrEmpty() }
        // Keeps the order of the selected entry's keys; keys with no matching goal are dropped,
        // and a duplicated goal key resolves to its first match.
        return@combine selectedGoal?.goals?.mapNotNull { key ->
            goals.goals?.firstOrNull { it?.key == key }
        }
    }

    /**
     * User selection of a goal
     */
    private val goalState = MutableStateFlow<Goal?>(null)

    /**
     * Read-only view, so selection changes only through selectGoal.
     */
    val selectedGoal: StateFlow<Goal?>
        get() = goalState

    fun loadCountries() {
        viewModelScope.launch(Dispatchers.IO) {
            onboardingRepository.fetchCountries().catch { e ->
                // failures are swallowed so the flow completes normally
                Log.e(logTag(), e.message ?: e.stackTraceToString())
            }.collect()
        }
    }

    fun loadGoals() {
        viewModelScope.launch(Dispatchers.IO) {
            onboardingRepository.loadGoalSteps().catch { e ->
                // failures are swallowed so the flow completes normally
                Log.e(logTag(), e.message ?: e.stackTraceToString())
            }.collect()
        }
    }

    fun selectCountry(country: Country) {
        viewModelScope.launch(Dispatchers.IO) {
            // Selecting a country equal to the current one emits nothing, because StateFlow drops
            // equal values.
            countryState.emit(country)
        }
    }

    fun submitGoal(goalId: String, onCompletion: () -> Unit) {
        viewModelScope.launch {
            // onCompletion runs once per emitted value, or once if the submit flow fails, and never
            // if it emits nothing; goals are refetched after each emitted value.
            onboardingRepository.setGoal(goalId).catch { e ->
                Log.e(logTag(), e.message ?: e.stackTraceToString())
                onCompletion()
            }.collect {
                loadGoals()
                onCompletion()
            }
        }
    }

    fun selectGoal(goal: Goal?) {
        viewModelScope.launch(Dispatchers.IO) {
            goalState.emit(goal)
        }
    }
}
