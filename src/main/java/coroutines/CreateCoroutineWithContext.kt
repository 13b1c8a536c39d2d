/*
 * Same two-step runner as the restricted variant, but it keeps a non-empty coroutine context so
 * interception applies: resume once to call the block, and its suspended result returns through
 * label 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CreateCoroutineWithContext(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    private val block: Function2<Any?, Continuation<Any?>, Any?>,
    private val receiver: Any?
) : ContinuationImpl(completion, context) {
    private var label = 0

    protected override fun invokeSuspend(result: Result<Any?>): Any? {
        // Runs the block on the first resume, hands back its result on the second.
        return when (label) {
            0 -> {
                label = 1
                // A failed first resume is rethrown here, so the block never runs; a third resume
                // throws.
                result.getOrThrow()
                block(receiver, this)
            }
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
