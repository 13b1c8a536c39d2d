/*
 * Submits the key of the current goal to the view model and passes onDone wrapped in
 * InvokeWrappedAction; it returns early when there is no current goal or the goal's key is null.
 */
package app.onboarding

import androidx.compose.runtime.p1_2
import com.valsaria.landlordstudio.data.model.onboarding.goalDefinition.Goal

class GoalKeyAction(
    private val goalState: p1_2<Goal?>,
    private val viewModel: GoalOnboardingViewModel,
    private val onDone: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val goal = getCurrentGoal(goalState) ?: return
        val key = goal.key ?: return
        viewModel.submitGoal(key, InvokeWrappedAction(onDone))
    }
}
