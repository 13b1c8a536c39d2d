/*
 * Koin definition that obtains a MaintenanceRequestApi from ApiModule, given the Retrofit bound
 * under the LandlordStudio qualifier.
 */
package app.di

import app.api.landlord.MaintenanceRequestApi
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal class MaintenanceRequestApiDefinition : Function2<Scope, ParametersHolder, MaintenanceRequestApi> {
    /**
     * The qualifier must match the Retrofit's registration exactly, or the lookup fails before
     * ApiModule is called.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): MaintenanceRequestApi   = ApiModule.provideMaintenanceRequestApi(p1.get<Retrofit>(named("LandlordStudio"), null))

    companion object {
        val instance: MaintenanceRequestApiDefinition = MaintenanceRequestApiDefinition()
    }
}
