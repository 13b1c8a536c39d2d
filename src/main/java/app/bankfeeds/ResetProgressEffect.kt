/*
 * Coroutine effect body that sets the shared offset state to 0f, undoing ShowProgressEffect's 1f.
 */
package app.bankfeeds

import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope

class ResetProgressEffect(
    private val offset: MutableFloatState
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit {
        offset.floatValue = 0f
    }
}
