/*
 * Builds ReminderApi through ApiModule from the instance that Koin resolves under the named
 * qualifier.
 */
package app.di

import app.api.landlord.ReminderApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val ReminderApiDefinition: Scope.(ParametersHolder) -> ReminderApi = {
    ApiModule.provideReminderApi(get(named("LandlordStudio")))
}
