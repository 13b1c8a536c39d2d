/*
 * Maps a tapped FormIconItem to the goal whose key equals the item's id and hands that goal to the
 * view model's selectGoal.
 */
package app.onboarding

import androidx.compose.runtime.p1_2
import app.ui.form.FormIconItem
import com.valsaria.landlordstudio.data.model.onboarding.goalDefinition.Goal

class GoalSelectAction(
    private val viewModel: GoalOnboardingViewModel,
    private val goalOptionsState: p1_2<List<Goal>?>
) : (FormIconItem) -> Unit {
    fun onSelect(item: FormIconItem) {
        // When the options are null or none matches, selectGoal is still called, with null.
        val goal = getGoalOptions(goalOptionsState)
            ?.firstOrNull { it.key == item.id }
        viewModel.selectGoal(goal)
    }

    override fun invoke(item: FormIconItem) {
        onSelect(item)
    }
}
