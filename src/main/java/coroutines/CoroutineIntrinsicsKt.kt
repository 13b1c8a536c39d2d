// The continuation base classes and debug probes are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Builds a continuation that runs this block on receiver when first resumed, without starting it,
 * and reports the outcome to completion; the caller must resume it, usually via intercepted().
 */
public fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>,
): Continuation<Unit> {
    // The debug probe may return its own completion, so only probeCompletion is used below.
    val probeCompletion = probeCoroutineCreated(completion)
    // A compiled suspend lambda makes a fresh copy of itself bound to receiver and completion.
    return if (this is BaseContinuationImpl) {
        create(receiver, probeCompletion)
    } else {
        val context = probeCompletion.context
        // The restricted base accepts only an empty context; any other context needs the
        // ContinuationImpl variant.
        if (context == EmptyCoroutineContext) CreateCoroutineUnintercepted(
            probeCompletion as Continuation<Any?>,
            this as Function2<Any?, Continuation<Any?>, Any?>,
            receiver
        )
        else CreateCoroutineWithContext(
            probeCompletion as Continuation<Any?>,
            context,
            this as Function2<Any?, Continuation<Any?>, Any?>,
            receiver
        )
    }
}

private fun createCompletionWrapper(completion: Continuation<Any?>): Continuation<Any?> {
    val context = completion.context
    return if (context == EmptyCoroutineContext) SimpleCoroutineCompletion(completion)
            else ContextCoroutineCompletion(completion, context)
}

/**
 * Only ContinuationImpl instances are dispatched through the context's interceptor; any other
 * continuation is returned unchanged.
 */
public fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? ContinuationImpl)?.intercepted() as Continuation<T>? ?: this

public fun <R, P, T> (suspend R.(P) -> T).startCoroutineWithTwoArgs(
    arg1: R,
    arg2: P,
    completion: Continuation<T>,
): Any? {
    // Calls the block at once; it returns the block's value or the suspension marker, in which
    // case completion is resumed later via the wrapper.
    val wrapped = createCompletionWrapper(probeCoroutineCreated(completion) as Continuation<Any?>)
    return (this as Function3<R, P, Continuation<Any?>, Any?>).invoke(arg1, arg2, wrapped)
}

public fun <R, T> (suspend R.() -> T).startCoroutineWithArg(
    receiver: R,
    completion: Continuation<T>,
): Any? {
    val wrapped = createCompletionWrapper(probeCoroutineCreated(completion) as Continuation<Any?>)
    return (this as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, wrapped)
}
