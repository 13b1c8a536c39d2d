/*
 * Produces the SupplierApi that SuppliersRepositoryDefinition needs by passing the
 * "LandlordStudio"-qualified Retrofit to ApiModule.provideRetrofitServiceC. The parameters are
 * unused.
 */
package app.di

import app.api.landlord.SupplierApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object SupplierApiDefinition : Function2<Scope, ParametersHolder, SupplierApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SupplierApi {
        return ApiModule.provideRetrofitServiceC(
            p1.get<Retrofit>(named("LandlordStudio"))
        )
    }
}
