/*
 * Builds BankAccountApi through ApiModule from the instance that Koin resolves under the named
 * qualifier.
 */
package app.di

import app.api.landlord.BankAccountApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

val BankAccountApiDefinition: Scope.(ParametersHolder) -> BankAccountApi = {
    ApiModule.provideBankAccountApi(get(named("LandlordStudio")))
}
