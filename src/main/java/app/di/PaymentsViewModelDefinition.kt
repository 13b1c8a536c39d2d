/*
 * Builds a PaymentsViewModel for Koin from the payment, cashflow-widget and lease repositories
 * resolved in the scope. The params argument goes unused.
 */
package app.di

import app.onboarding.PaymentsViewModel
import app.repository.CashflowWidgetRepositoryImpl
import app.repository.CashflowWidgetRepository
import app.repository.LeaseDataSource
import app.repository.LeaseRepository
import app.repository.PaymentDataSource
import app.repository.PaymentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Definition for PaymentsViewModel
object PaymentsViewModelDefinition {
    fun create(scope: Scope, params: ParametersHolder): PaymentsViewModel {
        // Lookups use the concrete repository types, then cast to the interfaces the constructor
        // declares. The order (payment, cashflow, lease) must match its parameters.
        return PaymentsViewModel(
            scope.get<PaymentRepository>() as PaymentDataSource,
            scope.get<CashflowWidgetRepositoryImpl>() as CashflowWidgetRepository,
            scope.get<LeaseRepository>() as LeaseDataSource
        )
    }
}
