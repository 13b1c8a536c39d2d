/*
 * Builds BankRepository from four dependencies, each resolved by Koin from its constructor
 * parameter type.
 */
package app.di

import app.repository.BankRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val BankRepositoryDefinition: Scope.(ParametersHolder) -> BankRepository = {
    BankRepository(get(), get(), get(), get())
}
