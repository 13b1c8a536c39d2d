package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.OnboardingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class OnboardingGoalsViewModel(
    val onboardingRepository: OnboardingRepository,
) : ViewModel() {

    val selectableGoals = onboardingRepository.getGoalsFlow().map {
        it?.selectableGoals
    }

    /** The goal definitions; the dashboard's quick guide loads them once. */
    val goalsFlow = onboardingRepository.getGoalsFlow()

    /** The definitions joined with the user's goals and steps (null until both have loaded). */
    val richGoalsFlow = onboardingRepository.getRichGoalsFlow()

    /** Loads the goal definitions, then the user's goals. Errors leave the guide hidden. */
    fun loadGoals() {
        viewModelScope.launch(Dispatchers.IO) {
            onboardingRepository.loadGoalSteps().catch { }.collect()
            onboardingRepository.fetchOnboardingResponse().catch { }.collect()
        }
    }

    /** Refetches the user's goals, e.g. after a quick-guide step's screen returns. */
    fun updateGoals() {
        viewModelScope.launch(Dispatchers.IO) {
            onboardingRepository.fetchOnboardingResponse().catch { }.collect()
        }
    }

    fun selectGoal(goalId: String) {
        viewModelScope.launch {
            // The goals response is refetched once for each value this flow emits; an error ends
            // collection silently, so nothing is refetched after it.
            onboardingRepository.setGoal(goalId).catch {
                // TODO handle error
            }.collect { onboardingRepository.fetchOnboardingResponse().catch { }.collect() }
        }
    }


}
