/*
 * Builds a Retrofit by passing the scope's Context to RetrofitModule, as a Koin definition.
 */
package app.di

import android.content.Context
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal class UnauthorisedLandlordStudioRetrofitDefinition : Function2<Scope, ParametersHolder, Retrofit> {
    /**
     * No qualifier is applied to the Context lookup, and the runtime parameters are ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Retrofit   = RetrofitModule.provideRetrofit(p1.get<Context>(null, null))

    companion object {
        val instance: UnauthorisedLandlordStudioRetrofitDefinition = UnauthorisedLandlordStudioRetrofitDefinition()
    }
}
