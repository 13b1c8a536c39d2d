package app.di

import app.onboarding.FeatureTrialViewModel
import app.repository.FeatureTrialRepository2
import app.repository.SubscriptionRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FeatureTrialViewModelDefinition : Function2<Scope, ParametersHolder, FeatureTrialViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FeatureTrialViewModel {
        // Combines FeatureTrialRepository2, the type FeatureTrialRepository2Definition builds, with
        // SubscriptionRepositoryImpl; both must resolve before this view model can be created.
        return FeatureTrialViewModel(
            p1.get<FeatureTrialRepository2>(),
            p1.get<SubscriptionRepositoryImpl>()
        )
    }
}
