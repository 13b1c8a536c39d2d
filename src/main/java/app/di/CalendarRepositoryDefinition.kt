/*
 * Builds CalendarRepository from two dependencies that Koin resolves by constructor parameter
 * type.
 */
package app.di

import app.repository.CalendarRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CalendarRepositoryDefinition: Scope.(ParametersHolder) -> CalendarRepository = {
    CalendarRepository(get(), get())
}
