/*
 * Supplies PlacesClient through PlacesModule, with its one argument resolved from the Koin scope
 * by type.
 */
package app.di

import com.google.android.libraries.places.api.net.PlacesClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val PlacesClientDefinition: Scope.(ParametersHolder) -> PlacesClient = { PlacesModule.providePlacesClient(get()) }
