/*
 * Builds SubscriptionViewModel on SubscriptionRepositoryImpl, looked up by the same concrete type
 * that SubscriptionRepositoryDefinition declares.
 */
package app.di

import app.onboarding.SubscriptionViewModel
import app.repository.SubscriptionRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SubscriptionViewModelDefinition: Scope.(ParametersHolder) -> SubscriptionViewModel = {
    SubscriptionViewModel(get<SubscriptionRepositoryImpl>())
}
