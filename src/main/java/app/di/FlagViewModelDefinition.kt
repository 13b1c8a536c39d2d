/*
 * Creates a FlagViewModel with no dependencies, so neither the scope nor the parameters are read.
 */
package app.di

import app.onboarding.FlagViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FlagViewModelDefinition : Function2<Scope, ParametersHolder, FlagViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FlagViewModel {
        return FlagViewModel()
    }
}
