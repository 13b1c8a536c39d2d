/*
 * Koin definition that builds an IdentityVerificationRepository from two dependencies resolved out
 * of the given scope.
 */
package app.di

import android.content.Context
import app.api.landlord.IdentityVerificationApi
import app.repository.IdentityVerificationRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Returns new IdentityVerificationRepository instance.
 */
internal class IdentityVerificationRepositoryDefinition : Function2<Scope, ParametersHolder, IdentityVerificationRepository> {
    /**
     * The IdentityVerificationApi and Context are looked up without qualifiers and passed in that
     * order. Any supplied parameters are ignored, and a missing binding makes resolution fail.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): IdentityVerificationRepository   = IdentityVerificationRepository(p1.get<IdentityVerificationApi>(null, null),
        p1.get<Context>(null, null))

    companion object {
        val instance: IdentityVerificationRepositoryDefinition = IdentityVerificationRepositoryDefinition()
    }
}
