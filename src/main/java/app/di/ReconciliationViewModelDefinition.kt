/*
 * Assembles a ReconciliationViewModel from three repositories resolved out of the Koin scope.
 */
package app.di

import app.onboarding.ReconciliationViewModel
import app.repository.BankRepository
import app.repository.LeaseRepository
import app.repository.SuppliersRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ReconciliationViewModelDefinition : Function2<Scope, ParametersHolder, ReconciliationViewModel> {
    /**
     * The bank, lease and supplier repositories go in constructor order with no qualifiers.
     * Runtime parameters are ignored, and a missing binding for any of them stops creation.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ReconciliationViewModel = ReconciliationViewModel(p1.get<BankRepository>(null,
        null),
        p1.get<LeaseRepository>(null, null),
        p1.get<SuppliersRepositoryImpl>(null, null))

    companion object {
        val instance: ReconciliationViewModelDefinition = ReconciliationViewModelDefinition()
    }
}
