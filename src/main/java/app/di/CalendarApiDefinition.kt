/*
 * Builds CalendarApi through ApiModule from the instance that Koin resolves under the named
 * qualifier.
 */
package app.di

import app.api.landlord.CalendarApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val CalendarApiDefinition: Scope.(ParametersHolder) -> CalendarApi = {
    ApiModule.provideCalendarApi(get(named("LandlordStudio")))
}
