/*
 * Koin definition that builds a SiftAnalyticsInitializer from the Application and from credentials
 * derived from it.
 */
package app.di

import android.app.Application
import app.repository.SiftAnalyticsInitializer
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Returns new SiftAnalyticsInitializer instance.
 */
internal class SiftAnalyticsInitializerDefinition : Function2<Scope, ParametersHolder, SiftAnalyticsInitializer> {
    /**
     * The Application is looked up twice. The first lookup lets AnalyticsModule produce the Sift
     * credentials, and the second supplies the second constructor argument.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): SiftAnalyticsInitializer = SiftAnalyticsInitializer(
    AnalyticsModule.provideSiftCredentials(p1.get<Application>(null, null)),
    p1.get<Application>(null, null))

    companion object {
        val instance: SiftAnalyticsInitializerDefinition = SiftAnalyticsInitializerDefinition()
    }
}
