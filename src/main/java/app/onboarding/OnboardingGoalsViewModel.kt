package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.OnboardingRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class OnboardingGoalsViewModel(
    val onboardingRepository: OnboardingRepository,
) : ViewModel() {

    val selectableGoals = onboardingRepository.onboardingGoals.map {
        it?.selectableGoals
    }

    fun selectGoal(goalId: String) {
        viewModelScope.launch {
            // saveSelectionDone runs once for each value this flow emits; an error ends collection
            // silently, so nothing is saved after it.
            onboardingRepository.setSelectedGoal(goalId).catch {
                // TODO handle error
            }.collect { onboardingRepository.saveSelectionDone() }
        }
    }


}
