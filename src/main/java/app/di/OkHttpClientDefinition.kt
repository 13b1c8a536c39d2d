package app.di

import android.content.Context
import okhttp3.OkHttpClient
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OkHttpClientDefinition : Function2<Scope, ParametersHolder, OkHttpClient> {
    /**
     * Builds the OkHttpClient through OkHttpModule's provider, passing only the scope's Context.
     * Parameters are ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): OkHttpClient   = OkHttpModule.provideOkHttpClient(p1.get<Context>(null, null))

    companion object {
        val instance: OkHttpClientDefinition = OkHttpClientDefinition()
    }
}
