/*
 * Builds PropertyListViewModel with no dependencies, so nothing is resolved from the scope.
 */
package app.di

import app.onboarding.PropertyListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val PropertyListViewModelDefinition: Scope.(ParametersHolder) -> PropertyListViewModel = {  PropertyListViewModel() }
