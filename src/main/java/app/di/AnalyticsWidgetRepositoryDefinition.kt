/*
 * Koin definition of AnalyticsWidgetRepositoryImpl: each call with a scope and parameters holder
 * builds a new repository.
 */
package app.di

import android.content.Context
import app.api.landlord.AnalyticsWidgetApi
import app.repository.AnalyticsWidgetRepositoryImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AnalyticsWidgetRepositoryDefinition : Function2<Scope, ParametersHolder, AnalyticsWidgetRepositoryImpl> {
    /**
     * Both dependencies come from the scope with no qualifier or parameters; the holder p2 is not
     * read.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): AnalyticsWidgetRepositoryImpl   = AnalyticsWidgetRepositoryImpl(p1.get<AnalyticsWidgetApi>(null, null), p1.get<Context>(null, null))

    companion object {
        val instance: AnalyticsWidgetRepositoryDefinition = AnalyticsWidgetRepositoryDefinition()
    }
}
