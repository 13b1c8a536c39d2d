/*
 * Resumable wrapper that lets a plain suspend function run as a coroutine with an empty context:
 * the first resume calls it, and a later resume carries its suspended result to completion.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

internal class CreateCoroutineUnintercepted(
    completion: Continuation<Any?>,
    private val block: Function2<Any?, Continuation<Any?>, Any?>,
    private val receiver: Any?
) : RestrictedContinuationImpl(completion) {
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Runs the block on the first resume, hands back its result on the second.
        return when (label) {
            0 -> {
                label = 1
                result.getOrThrow()
                // The block gets this as its continuation, so if it suspends, its later value
                // arrives through label 1.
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
