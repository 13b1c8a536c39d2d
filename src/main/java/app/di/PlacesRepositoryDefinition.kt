/*
 * Wraps the PlacesClient resolved from the Koin scope in a PlacesRepositoryImpl. A PlacesClient
 * must be registered for this definition to resolve.
 */
package app.di

import app.repository.PlacesRepositoryImpl
import com.google.android.libraries.places.api.net.PlacesClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PlacesRepositoryDefinition : Function2<Scope, ParametersHolder, PlacesRepositoryImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PlacesRepositoryImpl {
        return PlacesRepositoryImpl(
            p1.get<PlacesClient>()
        )
    }
}
