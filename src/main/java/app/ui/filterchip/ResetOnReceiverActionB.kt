package app.ui.filterchip

import G.y_2

import m0.e_2

internal class ResetOnReceiverActionB(
    private val controller: e_2,
) : (y_2) -> Unit {
    override fun invoke(scope: y_2) {
        // Called with the first argument left at its default
        e_2.b(controller, false, 1, null)
    }
}
