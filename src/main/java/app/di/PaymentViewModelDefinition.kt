/*
 * Builds a PaymentViewModel for Koin from the payment and lease repositories found in the scope.
 */
package app.di

import app.onboarding.PaymentViewModel
import app.repository.LeaseDataSource
import app.repository.LeaseRepository
import app.repository.PaymentDataSource
import app.repository.PaymentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Definition for PaymentViewModel
object PaymentViewModelDefinition {
    fun create(scope: Scope, params: ParametersHolder): PaymentViewModel {
        // Each repository is looked up by its concrete type, then cast to the data-source type the
        // constructor takes. A failing cast throws ClassCastException.
        return PaymentViewModel(
            scope.get<PaymentRepository>() as PaymentDataSource,
            scope.get<LeaseRepository>() as LeaseDataSource
        )
    }
}
