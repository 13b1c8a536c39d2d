/*
 * Creates a UnitListViewModel with no dependencies, as a Koin definition.
 */
package app.di

import app.onboarding.UnitListViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class UnitListViewModelDefinition : Function2<Scope, ParametersHolder, UnitListViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): UnitListViewModel = UnitListViewModel()

    companion object {
        // The class holds no state, so this single instance is shared by every resolution.
        val instance: UnitListViewModelDefinition = UnitListViewModelDefinition()
    }
}
