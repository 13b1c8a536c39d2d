/*
 * Singleton factory, usable as a remember initializer, that creates a new nullable string state
 * starting at null.
 */
package app.bankfeeds

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object StateHolderFactory : () -> MutableState<String?> {
    override fun invoke(): MutableState<String?> {
        return mutableStateOf<String?>(
            /* value = */ null
        )
    }
}
