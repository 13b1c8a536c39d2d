/*
 * Supplies Retrofit from RetrofitModule.provideRetrofitWithInterceptors, with its single argument
 * resolved by type.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

val LandlordStudioRetrofitDefinition: Scope.(ParametersHolder) -> Retrofit = { RetrofitModule.provideRetrofitWithInterceptors(get()) }
