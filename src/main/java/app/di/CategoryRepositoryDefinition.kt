/*
 * Builds a CategoryRepository for Koin from dependencies resolved in the given scope. The params
 * argument goes unused.
 */
package app.di

import android.content.Context
import app.api.landlord.ReminderCategoryApi
import app.api.landlord.TransactionCategoryApi
import app.repository.CategoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Definition for CategoryRepository
object CategoryRepositoryDefinition {
    fun create(scope: Scope, params: ParametersHolder): CategoryRepository {
        // Order matters here: transaction API, then reminder API, then Context, as the constructor
        // expects.
        return CategoryRepository(
            scope.get<TransactionCategoryApi>(),
            scope.get<ReminderCategoryApi>(),
            scope.get<Context>()
        )
    }
}
