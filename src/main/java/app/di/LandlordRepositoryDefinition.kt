package app.di

import app.api.landlord.PrireLorApi
import app.di2.ApiModule
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal class LandlordRepositoryDefinition : Function2<Scope, ParametersHolder, PrireLorApi> {
    /**
     * Produces the PrireLorApi from the Retrofit registered as "LandlordStudio", so that named
     * binding must exist.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): PrireLorApi   = ApiModule.providePrireLorApi(p1.get<Retrofit>(named("LandlordStudio"), null))

    companion object {
        val instance: LandlordRepositoryDefinition = LandlordRepositoryDefinition()
    }
}
