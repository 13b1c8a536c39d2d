/*
 * Creates the PrescreeningQuestionApi for Koin through ApiModule.
 */
package app.di

import app.api.landlord.PrescreeningQuestionApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

// Definition for PrescreeningQuestionApi
object PrescreeningQuestionApiDefinition {
    fun create(scope: Scope, params: ParametersHolder): PrescreeningQuestionApi {
        // The argument is the scope's LandlordStudio-qualified dependency, typed by inference from
        // the provider. The trailing comma leaves it as the only argument.
        return ApiModule.providePrescreeningQuestionApi(
            scope.get(qualifier = named("LandlordStudio")),

        )
    }
}
