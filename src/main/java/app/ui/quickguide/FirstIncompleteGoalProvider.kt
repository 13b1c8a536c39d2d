/*
 * Scans goals.goals in iteration order and returns the first goal whose isComplete() is false. An
 * empty list, or one where every goal is complete, yields null.
 */
package app.ui.quickguide

import com.valsaria.landlordstudio.data.model.onboarding.richGoals.RichOnboardingGoal
import com.valsaria.landlordstudio.data.model.onboarding.richGoals.RichOnboardingGoals

class FirstIncompleteGoalProvider(private val goals: RichOnboardingGoals) :
    () -> RichOnboardingGoal? {
    override fun invoke(): RichOnboardingGoal? {
        val iterator = goals.goals.iterator()
        while (true) {
            val o: RichOnboardingGoal?
            if (iterator.hasNext()) {
                o = iterator.next()
                if (o.isComplete()) {
                    // Complete goals are skipped, and the loop exits only through a return.
                    continue
                } else {
                    return o
                }
            } else {
                o = null
                return o
            }
        }
    }
}
