/*
 * Creates a ReminderFilterViewModel with no dependencies, as a Koin definition.
 */
package app.di

import app.onboarding.ReminderFilterViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ReminderFilterViewModelDefinition : Function2<Scope, ParametersHolder, ReminderFilterViewModel> {
    /**
     * Both the scope and the parameters go unused, and the model is built with its no-argument
     * constructor.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ReminderFilterViewModel = ReminderFilterViewModel()

    companion object {
        val instance: ReminderFilterViewModelDefinition = ReminderFilterViewModelDefinition()
    }
}
