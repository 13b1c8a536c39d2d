package app.di

import app.api.landlord.FeatureTrialApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object FeatureTrialApiDefinition : Function2<Scope, ParametersHolder, FeatureTrialApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FeatureTrialApi {
        // FeatureTrialRepository2 depends on this API, so FeatureTrialRepository2Definition cannot resolve
        // without it.
        return ApiModule.provideApiJ(
            p1.get<Retrofit>(named("LandlordStudio"))
        )
    }
}
