/*
 * Builds PropertiesViewModel on PropertyRepositoryImpl, and the explicit type argument requires
 * that exact type to be registered.
 */
package app.di

import app.onboarding.PropertiesViewModel
import app.repository.PropertyRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val PropertiesViewModelDefinition: Scope.(ParametersHolder) -> PropertiesViewModel = { PropertiesViewModel(get<PropertyRepositoryImpl>()) }
