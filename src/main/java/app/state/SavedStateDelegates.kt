package app.state

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadWriteProperty

/**
 * Extension function on SavedStateHandle that returns a property delegate.
 * This enables usage like:
 *
 *     var inputText by savedStateHandle.createSavedState("")
 *     var inputText by savedStateHandle.createSavedState("") { ... }
 *
 * The property name is used as the key in the SavedStateHandle.
 *
 * @param defaultValue Initial value to use if no saved state exists.
 * @param initializer Lambda executed once when the delegate is created.
 */
fun <T> SavedStateHandle.createSavedState(
    defaultValue: T,
    initializer: (T?, (T) -> Unit) -> Unit = { _, _ -> }
) = PropertyDelegateProvider<Any, ReadWriteProperty<Any, T>> { _, property ->
    SavedStateProperty(this, property.name, defaultValue, initializer)
}
