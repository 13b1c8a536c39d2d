/*
 * Creates the TransactionCategoryApi for Koin through ApiModule.
 */
package app.di

import app.api.landlord.TransactionCategoryApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

// Definition for TransactionCategoryApi
object TransactionCategoryApiDefinition {
    fun create(scope: Scope, params: ParametersHolder): TransactionCategoryApi {
        // Unlike the sibling definitions, Retrofit is named explicitly here, so the lookup needs a
        // Retrofit bound under the LandlordStudio qualifier.
        return ApiModule.provideTransactionCategoryApi(scope.get<Retrofit>(qualifier = named("LandlordStudio")))
    }
}
