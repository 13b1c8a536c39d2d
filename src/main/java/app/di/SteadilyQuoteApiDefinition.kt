/*
 * Creates a SteadilyQuoteApi through ApiModule from the Retrofit registered as LandlordStudio.
 */
package app.di

import app.api.landlord.SteadilyQuoteApi
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal class SteadilyQuoteApiDefinition : Function2<Scope, ParametersHolder, SteadilyQuoteApi> {
    /**
     * The runtime parameters are unused, and only the qualified Retrofit lookup feeds the
     * provider.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): SteadilyQuoteApi   = ApiModule.provideSteadilyQuoteApi(p1.get<Retrofit>(named("LandlordStudio"), null))

    companion object {
        val instance: SteadilyQuoteApiDefinition = SteadilyQuoteApiDefinition()
    }
}
