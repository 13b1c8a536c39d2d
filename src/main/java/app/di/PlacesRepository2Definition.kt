package app.di

import app.repository.PlacesRepository2
import com.google.android.libraries.places.api.net.PlacesClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PlacesRepository2Definition : Function2<Scope, ParametersHolder, PlacesRepository2> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PlacesRepository2 {
        // PlacesClient comes from the Places SDK and must have a definition in the scope before
        // this resolves.
        return PlacesRepository2(
            p1.get<PlacesClient>()
        )
    }
}
