/*
 * Builds AccountApi through ApiModule, passing it the instance that Koin resolves under the named
 * qualifier.
 */
package app.di

import app.api.landlord.AccountApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val AccountApiDefinition: Scope.(ParametersHolder) -> AccountApi = {
    ApiModule.provideAccountApi(get(named("LandlordStudio")))
}
