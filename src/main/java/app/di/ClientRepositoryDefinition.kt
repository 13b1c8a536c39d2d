/*
 * Builds a ClientRepository for Koin from the scope's Context and ClientApi. The params argument
 * is ignored.
 */
package app.di

import android.content.Context
import app.api.landlord.ClientApi
import app.repository.ClientRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Definition for ClientRepository
object ClientRepositoryDefinition {
    fun create(scope: Scope, params: ParametersHolder): ClientRepository {
        // Context comes first, then ClientApi, matching the constructor's order.
        return ClientRepository(scope.get<Context>(), scope.get<ClientApi>())
    }
}
