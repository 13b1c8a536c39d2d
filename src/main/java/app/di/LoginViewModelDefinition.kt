/*
 * Builds LoginViewModel, with Koin resolving its one constructor dependency by type.
 */
package app.di

import app.onboarding.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val LoginViewModelDefinition: Scope.(ParametersHolder) -> LoginViewModel = {
    LoginViewModel(get())
}
