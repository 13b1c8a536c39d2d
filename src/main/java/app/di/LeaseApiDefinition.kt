/*
 * Produces a LeaseApi by passing the Retrofit registered under the "LandlordStudio" qualifier to
 * ApiModule.provideApiL. An unqualified Retrofit registration would not match this lookup.
 */
package app.di

import app.api.landlord.LeaseApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object LeaseApiDefinition : Function2<Scope, ParametersHolder, LeaseApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): LeaseApi {
        return ApiModule.provideApiL(
            p1.get<Retrofit>(named("LandlordStudio"))
        )
    }
}
