/*
 * Calls loadCountries on the view model when the goal options state holds null or an empty list,
 * and does nothing when at least one goal exists.
 */
package app.onboarding

import androidx.compose.runtime.p1_2
import com.valsaria.landlordstudio.data.model.onboarding.goalDefinition.Goal

class PageEmptyCheckAction(
    private val viewModel: GoalOnboardingViewModel,
    private val goalOptionsState: p1_2<List<Goal>?>
) {
    fun invoke() {
        val goals = getGoalOptions(goalOptionsState)
        if (goals == null || goals.isEmpty()) {
            viewModel.loadCountries()
        }
    }
}
