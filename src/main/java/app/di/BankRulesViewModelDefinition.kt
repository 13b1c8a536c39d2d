package app.di

import app.onboarding.BankRulesViewModel
import app.repository.BankRepository
import app.repository.BankRulesRepositoryImpl
import app.repository.PropertyRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The explicit types require BankRulesRepositoryImpl, PropertyRepositoryImpl and BankRepository
 * each to be registered under exactly those types.
 */
val BankRulesViewModelDefinition: Scope.(ParametersHolder) -> BankRulesViewModel = {
    BankRulesViewModel(get<BankRulesRepositoryImpl>(), get<PropertyRepositoryImpl>(), get<BankRepository>())
}
