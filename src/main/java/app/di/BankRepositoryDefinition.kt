package app.di

import app.repository.BankRepository as BankRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Four dependencies are resolved by constructor parameter type, and each one needs its own Koin
 * definition.
 */
val BankRepositoryDefinition: Scope.(ParametersHolder) -> BankRepository2 = {
    BankRepository2(get(), get(), get(), get())
}
