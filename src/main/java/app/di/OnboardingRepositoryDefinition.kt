/*
 * Builds the OnboardingRepositoryImpl that GoalOnboardingViewModelDefinition consumes. It resolves
 * the Application and an OnboardingApi from the scope and passes them in the constructor's
 * parameter order.
 */
package app.di

import android.app.Application
import app.api.landlord.OnboardingApi
import app.repository.OnboardingRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OnboardingRepositoryDefinition : Function2<Scope, ParametersHolder, OnboardingRepositoryImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): OnboardingRepositoryImpl {
        return OnboardingRepositoryImpl(
            p1.get<Application>(),
            p1.get<OnboardingApi>()
        )
    }
}
