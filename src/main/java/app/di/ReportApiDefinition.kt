/*
 * Produces a ReportApi by giving ApiModule.provideApiZ the Retrofit registered under the
 * "LandlordStudio" qualifier. The ParametersHolder is never read.
 */
package app.di

import app.api.landlord.ReportApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object ReportApiDefinition : Function2<Scope, ParametersHolder, ReportApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ReportApi {
        return ApiModule.provideApiZ(
            p1.get<Retrofit>(named("LandlordStudio"))
        )
    }
}
