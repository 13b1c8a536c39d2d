/*
 * Builds CalendarViewModel from CalendarRepository and PropertyRepositoryImpl, so each must be
 * registered under exactly that type.
 */
package app.di

import app.onboarding.CalendarViewModel
import app.repository.CalendarRepository
import app.repository.PropertyRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CalendarViewModelDefinition: Scope.(ParametersHolder) -> CalendarViewModel = {
    CalendarViewModel(get<CalendarRepository>(), get<PropertyRepositoryImpl>())
}
