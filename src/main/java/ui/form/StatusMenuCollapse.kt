/*
 * Sets the shared statusExpanded state to false, whatever its current value.
 */
package ui.form

import androidx.compose.runtime.k0_2

internal class StatusMenuCollapse(private val statusExpanded: k0_2<Boolean>) : Function0<Unit> {
    override fun invoke() {
        MaintenanceDatesAndStatusContent.setStatusExpanded(statusExpanded, false)
    }
}
