/*
 * Creates MfaViewModel from an MfaRepository resolved from the scope. Koin throws at resolution if
 * no MfaRepository is registered.
 */
package app.di

import app.onboarding.MfaViewModel
import app.repository.MfaRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MfaViewModelDefinition : Function2<Scope, ParametersHolder, MfaViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): MfaViewModel {
        return MfaViewModel(
            p1.get<MfaRepository>()
        )
    }
}
