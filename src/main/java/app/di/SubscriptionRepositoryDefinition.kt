/*
 * Builds SubscriptionRepositoryImpl from two type-resolved dependencies and declares it as the
 * concrete type that SubscriptionViewModelDefinition asks for.
 */
package app.di

import app.repository.SubscriptionRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SubscriptionRepositoryDefinition: Scope.(ParametersHolder) -> SubscriptionRepositoryImpl = {
    SubscriptionRepositoryImpl(get(), get())
}
