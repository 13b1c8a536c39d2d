/*
 * Builds OrganisationSettingsViewModel on ReportSettingsRepositoryImpl, which must be registered
 * in Koin under that concrete type.
 */
package app.di

import app.onboarding.OrganisationSettingsViewModel
import app.repository.ReportSettingsRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val OrganisationSettingsViewModelDefinition: Scope.(ParametersHolder) -> OrganisationSettingsViewModel = { OrganisationSettingsViewModel(get<ReportSettingsRepositoryImpl>()) }
