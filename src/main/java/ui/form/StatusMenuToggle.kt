/*
 * Flips statusExpanded: it reads the value through isStatusExpanded and writes its negation, so
 * true becomes false and false becomes true.
 */
package ui.form

import androidx.compose.runtime.k0_2

internal class StatusMenuToggle(private val statusExpanded: k0_2<Boolean>) : Function0<Unit> {
    override fun invoke() {
        MaintenanceDatesAndStatusContent.setStatusExpanded(statusExpanded, !MaintenanceDatesAndStatusContent.isStatusExpanded(statusExpanded))
    }
}
