/*
 * Creates a PlainViewModel without touching the scope or the parameters.
 */
package app.di

import app.onboarding.PlainViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PlainViewModelDefinition : Function2<Scope, ParametersHolder, PlainViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PlainViewModel = PlainViewModel()

    companion object {
        // The class holds no state, so one shared instance is enough.
        val instance: PlainViewModelDefinition = PlainViewModelDefinition()
    }
}
