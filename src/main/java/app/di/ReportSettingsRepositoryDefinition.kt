/*
 * Builds ReportSettingsRepositoryImpl from two type-resolved dependencies and declares it as the
 * concrete type that OrganisationSettingsViewModelDefinition requests.
 */
package app.di

import app.repository.ReportSettingsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ReportSettingsRepositoryDefinition: Scope.(ParametersHolder) -> ReportSettingsRepositoryImpl = {
    ReportSettingsRepositoryImpl(get(), get())
}
