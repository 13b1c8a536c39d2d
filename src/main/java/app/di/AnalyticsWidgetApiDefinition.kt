/*
 * Koin definition that builds the AnalyticsWidgetApi by handing ApiModule the Retrofit registered
 * under the LandlordStudio qualifier.
 */
package app.di

import app.api.landlord.AnalyticsWidgetApi
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal class AnalyticsWidgetApiDefinition : Function2<Scope, ParametersHolder, AnalyticsWidgetApi> {
    /**
     * Resolution fails if no Retrofit carries that qualifier; the runtime parameters are ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): AnalyticsWidgetApi   = ApiModule.provideAnalyticsWidgetApi(p1.get<Retrofit>(named("LandlordStudio"), null))

    companion object {
        val instance: AnalyticsWidgetApiDefinition = AnalyticsWidgetApiDefinition()
    }
}
