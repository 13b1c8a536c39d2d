/*
 * Builds a MileageRemoteDataSource from the Application taken from the Koin scope. The Application
 * must be registered before this definition can resolve.
 */
package app.di

import android.app.Application
import app.repository.MileageRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MileageRemoteDataSourceDefinition : Function2<Scope, ParametersHolder, MileageRemoteDataSource> {
    override fun invoke(p1: Scope, p2: ParametersHolder): MileageRemoteDataSource {
        return MileageRemoteDataSource(
            p1.get<Application>()
        )
    }
}
