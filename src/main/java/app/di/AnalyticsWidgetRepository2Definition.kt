package app.di

import android.content.Context
import app.api.landlord.AnalyticsWidgetApi
import app.repository.AnalyticsWidgetRepository2
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AnalyticsWidgetRepository2Definition : Function2<Scope, ParametersHolder, AnalyticsWidgetRepository2> {
    /**
     * Both dependencies are looked up without qualifiers, so any missing binding surfaces as a
     * Koin exception at creation.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): AnalyticsWidgetRepository2   = AnalyticsWidgetRepository2(p1.get<AnalyticsWidgetApi>(null, null), p1.get<Context>(null, null))

    companion object {
        val instance: AnalyticsWidgetRepository2Definition = AnalyticsWidgetRepository2Definition()
    }
}
