/*
 * Creates the PropertyListingApi for Koin through ApiModule.
 */
package app.di

import app.api.landlord.PropertyListingApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

// Definition for PropertyListingApi
object PropertyListingApiDefinition {
    fun create(scope: Scope, params: ParametersHolder): PropertyListingApi {
        // Resolves the LandlordStudio-qualified instance, typed by inference from the provider's
        // parameter, and passes it on.
        return ApiModule.providePropertyListingApi(scope.get(qualifier = named("LandlordStudio")))
    }
}
