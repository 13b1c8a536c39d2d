/*
 * Produces the PaymentApi that PaymentRepositoryDefinition needs by passing the
 * "LandlordStudio"-qualified Retrofit to ApiModule.provideApiS. It asks for the same qualified
 * Retrofit as the other API definitions here.
 */
package app.di

import app.api.landlord.PaymentApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object PaymentApiDefinition : Function2<Scope, ParametersHolder, PaymentApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PaymentApi {
        return ApiModule.provideApiS(
            p1.get<Retrofit>(named("LandlordStudio"))
        )
    }
}
