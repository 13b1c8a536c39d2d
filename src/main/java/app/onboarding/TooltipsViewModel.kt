/*
 * Exposes onboarding tooltip and quick-guide state as flows derived from the repository's
 * preferences flow, and writes changes back through the repository. Each write is launched in
 * viewModelScope on Dispatchers.IO and not awaited, so the flows show a change only after the
 * repository emits new preferences.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.UserSettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class TooltipsViewModel(
    val userSettingsRepository: UserSettingsRepository
): ViewModel() {

    /**
     * Emits null when the preferences or their tooltip preferences are null, which the next-step
     * flow treats as -1.
     */
    val paymentsTooltipStepFlow = userSettingsRepository.preferencesFlow
        .map { it?.tooltipPreferences?.paymentsTooltipLastCompletedStep }

    // Step to show next; starts at 0 when no step has been completed yet
    val nextPaymentsTooltipStepFlow = paymentsTooltipStepFlow.map { (it ?: -1) + 1 }

    /**
     * Missing preferences count as not dismissed, so the guide shows by default.
     */
    val quickGuideDismissedFlow = userSettingsRepository.preferencesFlow.map {
        it?.quickGuideDismissed ?: false }
    val reviewTooltipDismissedFlow = userSettingsRepository.preferencesFlow.map {
        it?.tooltipPreferences?.hasDismissedInReviewToolTip ?: false }

    fun dismissQuickGuide() {
        viewModelScope.launch(Dispatchers.IO) {
            userSettingsRepository.setQuickGuideDismissed(true)
        }
    }

    fun dismissReviewTooltip() {
        viewModelScope.launch(Dispatchers.IO) {
            userSettingsRepository.setReviewToolTipDismissed(true, false)
        }
    }

    fun resetTooltips() {
        viewModelScope.launch(Dispatchers.IO) {
            userSettingsRepository.clearTooltips()
        }
    }

    fun completePaymentsTooltip() {
        viewModelScope.launch(Dispatchers.IO) {
            // The payments tooltip has two steps (0 and 1); completing it stores the last one.
            userSettingsRepository.setPaymentsTooltipStep(1)
        }
    }

    /**
     * Stores the given step as passed, with no check against the two-step range.
     */
    fun setPaymentsTooltipStep(step: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            userSettingsRepository.setPaymentsTooltipStep(step)
        }
    }
}
