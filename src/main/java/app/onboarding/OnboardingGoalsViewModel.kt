package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.OnboardingRepository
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

    fun selectGoal(goalId: String) {
        viewModelScope.launch {
            // The goals response is refetched once for each value this flow emits; an error ends
            // collection silently, so nothing is refetched after it.
            onboardingRepository.setGoal(goalId).catch {
                // TODO handle error
            }.collect { onboardingRepository.fetchOnboardingResponse().collect() }
        }
    }


}
