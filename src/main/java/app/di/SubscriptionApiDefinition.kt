/*
 * Builds SubscriptionApi through ApiModule, passing it the instance that Koin resolves under the
 * named qualifier.
 */
package app.di

import app.api.landlord.SubscriptionApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val SubscriptionApiDefinition: Scope.(ParametersHolder) -> SubscriptionApi = {
    ApiModule.provideSubscriptionApi(get(named("LandlordStudio")))
}
