package app.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * ------------------------------------------------------------------------------
 * Purpose of SavedStateProperty
 * ------------------------------------------------------------------------------
 *
 * This delegate bridges between:
 *
 *   1) A saved value stored inside SavedStateHandle
 *
 *   2) A Compose-observable MutableState<T?>
 *      (used by Composables to trigger recomposition)
 *
 * This property ensures:
 *   - The initial value is pulled from SavedStateHandle (if it exists),
 *     otherwise the default value is used
 *   - The initializer receives the saved value and storeValue as a setter
 *   - The SavedStateHandle is updated whenever the value changes
 *   - Compose recomposition is triggered via MutableState
 */
internal class SavedStateProperty<T>(
    private val savedStateHandle: SavedStateHandle,
    private val key: String,
    defaultValue: T,
    initializer: (T?, (T) -> Unit) -> Unit
) : ReadWriteProperty<Any, T> {

    /**
     * A saved null cannot be told apart from a missing key here, so both fall back to
     * defaultValue.
     */
    private val state: MutableState<T> =
        mutableStateOf(savedStateHandle.get<T?>(key) ?: defaultValue)

    /**
     * This runs after state is built because of declaration order, so the initializer may call
     * storeValue right away. It gets the raw saved value, which is null when nothing was saved,
     * not defaultValue.
     */
    init {
        val result = savedStateHandle.get<T?>(key)
        initializer(result, ::storeValue)
    }

    /**
     * Both writes are needed so Compose recomposes and the value survives process death.
     */
    private fun storeValue(x: T) {
        state.value = x
        savedStateHandle[key] = x
    }

    override fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: T
    ) = storeValue(value)

    /**
     * Reads come only from state, so values written straight into the handle are not seen here.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): T =
        state.value

}
