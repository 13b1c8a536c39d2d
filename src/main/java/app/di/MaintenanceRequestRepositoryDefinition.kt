/*
 * Koin definition of MaintenanceRequestRepositoryImpl: each invoke resolves its dependencies from
 * the scope and returns a new repository.
 */
package app.di

import android.content.Context
import app.api.landlord.MaintenanceRequestApi
import app.repository.MaintenanceRequestRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MaintenanceRequestRepositoryDefinition : Function2<Scope, ParametersHolder, MaintenanceRequestRepositoryImpl> {
    /**
     * The API and Context are looked up without qualifier or parameters, so p2 goes unused.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): MaintenanceRequestRepositoryImpl   = MaintenanceRequestRepositoryImpl(p1.get<MaintenanceRequestApi>(null, null), p1.get<Context>(null, null))

    companion object {
        // One shared definition object; the repositories it builds are not cached here.
        val instance: MaintenanceRequestRepositoryDefinition = MaintenanceRequestRepositoryDefinition()
    }
}
