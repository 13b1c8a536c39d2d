/*
 * Produces PaymentScheduleApi, the second API that PaymentRepositoryDefinition needs. It passes
 * the Retrofit registered under "LandlordStudio" to ApiModule.provideApiR, and the parameters go
 * unused.
 */
package app.di

import app.api.landlord.PaymentScheduleApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object PaymentScheduleApiDefinition : Function2<Scope, ParametersHolder, PaymentScheduleApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PaymentScheduleApi {
        return ApiModule.provideApiR(
            p1.get<Retrofit>(named("LandlordStudio"))
        )
    }
}
