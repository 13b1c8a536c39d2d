/*
 * Coroutine effect body that sets the shared offset state to 1f; ResetProgressEffect returns it to
 * 0f.
 */
package app.bankfeeds

import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope

class ShowProgressEffect(
    private val offset: MutableFloatState
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit {
        offset.floatValue = 1f
    }
}
