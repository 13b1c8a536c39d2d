/*
 * Creates the ClientApi for Koin through ApiModule.
 */
package app.di

import app.api.landlord.ClientApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

// Definition for ClientApi
object ClientApiDefinition {
    fun create(scope: Scope, params: ParametersHolder): ClientApi {
        // Fetches the dependency registered under the LandlordStudio qualifier. Its type is
        // inferred from provideClientApi's parameter.
        return ApiModule.provideClientApi(scope.get(qualifier = named("LandlordStudio")))
    }
}
