/*
 * Creates the ReminderCategoryApi for Koin through ApiModule.
 */
package app.di

import app.api.landlord.ReminderCategoryApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

// Definition for ReminderCategoryApi
object ReminderCategoryApiDefinition {
    fun create(scope: Scope, params: ParametersHolder): ReminderCategoryApi {
        // Looks up the LandlordStudio-qualified instance, with its type inferred from
        // provideReminderCategoryApi's parameter.
        return ApiModule.provideReminderCategoryApi(scope.get(qualifier = named("LandlordStudio")))
    }
}
