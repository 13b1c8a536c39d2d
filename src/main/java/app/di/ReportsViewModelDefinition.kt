/*
 * Builds a ReportsViewModel for Koin from the report repository and user settings found in the
 * scope.
 */
package app.di

import app.onboarding.ReportsViewModel
import app.preferences.UserSettingsRepository
import app.repository.ReportRepository
import app.repository.ReportRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Definition for ReportsViewModel
object ReportsViewModelDefinition {
    fun create(scope: Scope, params: ParametersHolder): ReportsViewModel {
        // The repository is resolved as ReportRepositoryImpl, then cast to the ReportRepository
        // interface the constructor takes. A failing cast throws ClassCastException.
        return ReportsViewModel(
            scope.get<ReportRepositoryImpl>() as ReportRepository,
            scope.get<UserSettingsRepository>()
        )
    }
}
