/*
 * Koin definition that builds a SteadilyQuoteRepository from the scope's SteadilyQuoteApi and
 * Context.
 */
package app.di

import android.content.Context
import app.api.landlord.SteadilyQuoteApi
import app.repository.SteadilyQuoteRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Returns new SteadilyQuoteRepository instance. */
internal class SteadilyQuoteRepositoryDefinition : Function2<Scope, ParametersHolder, SteadilyQuoteRepository> {
    /**
     * The API comes first and the Context second, matching the constructor. Both lookups are
     * unqualified, and the parameters are ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): SteadilyQuoteRepository   = SteadilyQuoteRepository(p1.get<SteadilyQuoteApi>(null, null), p1.get<Context>(null, null))

    companion object {
        val instance: SteadilyQuoteRepositoryDefinition = SteadilyQuoteRepositoryDefinition()
    }
}
