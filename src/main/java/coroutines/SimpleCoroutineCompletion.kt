/*
 * Completion wrapper for empty-context coroutines: it hands the block's result upward, rethrowing
 * a failure so the base class forwards it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

internal class SimpleCoroutineCompletion(
    completion: Continuation<Any?>,
) : RestrictedContinuationImpl(completion) {
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return result.getOrThrow()
    }
}
