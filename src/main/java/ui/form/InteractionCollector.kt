/*
 * Reacts to interaction events by setting the shared expanded flag to true on each released press,
 * but only when expansion is allowed; it never resets the flag.
 */
package ui.form

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class InteractionCollector(private val shouldExpand: Boolean, private val expanded: MutableState<Boolean>) :
    FlowCollector<Interaction> {
    override suspend fun emit(interaction: Interaction) {
        if (interaction is PressInteraction.Release && shouldExpand) {
            expanded.value = true
        }
    }
}
