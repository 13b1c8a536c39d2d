/*
 * Builds BankRuleViewModel from the property, booking, bank-rule and bank repositories resolved
 * from the Koin scope.
 */
package app.di

import app.onboarding.BankRuleViewModel
import app.repository.BankRepository
import app.repository.BankRulesRepositoryImpl
import app.repository.BookingRepository
import app.repository.PropertyRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Lookup succeeds only if PropertyRepositoryImpl and BankRulesRepositoryImpl are registered under
 * these exact concrete types.
 */
val BankRuleViewModelDefinition: Scope.(ParametersHolder) -> BankRuleViewModel = {
    BankRuleViewModel(
        get<PropertyRepositoryImpl>(),
        get<BookingRepository>(),
        get<BankRulesRepositoryImpl>(),
        get<BankRepository>()
    )
}
