/*
 * Supplies GoalOnboardingViewModel with the OnboardingRepositoryImpl in the same Koin graph, such
 * as the one OnboardingRepositoryDefinition builds. Call-site parameters are ignored.
 */
package app.di

import app.onboarding.GoalOnboardingViewModel
import app.repository.OnboardingRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GoalOnboardingViewModelDefinition : Function2<Scope, ParametersHolder, GoalOnboardingViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GoalOnboardingViewModel {
        return GoalOnboardingViewModel(
            p1.get<OnboardingRepositoryImpl>()
        )
    }
}
