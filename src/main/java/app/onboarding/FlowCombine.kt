/*
 * Combines six flows into one, emitting the result of a six-argument transform.
 */
package app.onboarding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

fun combineSix(
    flow: Flow<Any?>,
    flow2: Flow<Any?>,
    flow3: Flow<Any?>,
    flow4: Flow<Any?>,
    flow5: Flow<Any?>,
    flow6: Flow<Any?>,
    transform: suspend (Any?, Any?, Any?, Any?, Any?, Any?) -> Any?
): Flow<Any?> {
    // Each trio becomes a Triple flow, so nothing is emitted until all six flows have emitted at
    // least once.
    return combine(
        combine(flow, flow2, flow3, ::Triple),
        combine(flow4, flow5, flow6, ::Triple)
    ) { (first3, second3, third3), (first3b, second3b, third3b) ->
        transform(first3, second3, third3, first3b, second3b, third3b)
    }


}
