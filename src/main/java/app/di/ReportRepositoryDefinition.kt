/*
 * Builds a ReportRepositoryImpl for Koin from the scope's Context, user settings and ReportApi. It
 * returns the concrete type, which ReportsViewModelDefinition resolves by name.
 */
package app.di

import android.content.Context
import app.api.landlord.ReportApi
import app.preferences.UserSettingsRepository
import app.repository.ReportRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Definition for ReportRepositoryImpl
object ReportRepositoryDefinition {
    fun create(scope: Scope, params: ParametersHolder): ReportRepositoryImpl {
        // Arguments follow the constructor's order: Context, UserSettingsRepository, ReportApi.
        return ReportRepositoryImpl(
            scope.get<Context>(),
            scope.get<UserSettingsRepository>(),
            scope.get<ReportApi>()
        )
    }
}
