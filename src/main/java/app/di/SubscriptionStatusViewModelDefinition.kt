package app.di

import app.onboarding.SubscriptionStatusViewModel
import app.repository.SubscriptionRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SubscriptionStatusViewModelDefinition : Function2<Scope, ParametersHolder, SubscriptionStatusViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SubscriptionStatusViewModel {
        // Requests the same SubscriptionRepositoryImpl type as FeatureTrialViewModelDefinition, so both view
        // models get what that registration yields.
        return SubscriptionStatusViewModel(
            p1.get<SubscriptionRepositoryImpl>()
        )
    }
}
