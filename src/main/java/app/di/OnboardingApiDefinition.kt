/*
 * Builds OnboardingApi through ApiModule from the instance that Koin resolves under the named
 * qualifier.
 */
package app.di

import app.api.landlord.OnboardingApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val OnboardingApiDefinition: Scope.(ParametersHolder) -> OnboardingApi = {
    ApiModule.provideOnboardingApi(get(named("LandlordStudio")))
}
