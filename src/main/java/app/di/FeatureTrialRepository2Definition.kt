package app.di

import android.app.Application
import app.api.landlord.FeatureTrialApi
import app.repository.FeatureTrialRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FeatureTrialRepository2Definition : Function2<Scope, ParametersHolder, FeatureTrialRepository2> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FeatureTrialRepository2 {
        // Takes the Application and the FeatureTrialApi type that FeatureTrialApiDefinition builds;
        // argument order follows the constructor's parameters.
        return FeatureTrialRepository2(
            p1.get<Application>(),
            p1.get<FeatureTrialApi>()
        )
    }
}
