/*
 * Builds ReportSettingsApi through ApiModule, passing it the instance that Koin resolves under the
 * named qualifier.
 */
package app.di

import app.api.landlord.ReportSettingsApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val ReportSettingsApiDefinition: Scope.(ParametersHolder) -> ReportSettingsApi = {
    ApiModule.provideReportSettingsApi(get(named("LandlordStudio")))
}
