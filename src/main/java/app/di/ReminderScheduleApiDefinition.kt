/*
 * Produces the ReminderScheduleApi that ReminderRepositoryDefinition requests by passing the
 * "LandlordStudio"-qualified Retrofit to ApiModule.provideApiX. If no such qualified Retrofit is
 * registered, resolution throws.
 */
package app.di

import app.api.landlord.ReminderScheduleApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object ReminderScheduleApiDefinition : Function2<Scope, ParametersHolder, ReminderScheduleApi> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ReminderScheduleApi {
        return ApiModule.provideApiX(
            p1.get<Retrofit>(named("LandlordStudio"))
        )
    }
}
