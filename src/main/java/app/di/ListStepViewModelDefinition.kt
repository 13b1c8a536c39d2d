/*
 * Creates a ListStepViewModel with no dependencies, as a Koin definition.
 */
package app.di

import app.onboarding.ListStepViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ListStepViewModelDefinition : Function2<Scope, ParametersHolder, ListStepViewModel> {
    /**
     * Neither the scope nor the parameters are used, so each call yields a fresh model.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ListStepViewModel = ListStepViewModel()

    companion object {
        val instance: ListStepViewModelDefinition = ListStepViewModelDefinition()
    }
}
