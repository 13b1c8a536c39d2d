/*
 * Composable body for a button slot that reads expanded.value during composition, so it recomposes
 * when that state flips; both branches apply the same size modifier built from 19f, keeping the
 * slot's size unchanged when switching.
 */
package app.bankfeeds

import K.F0_2
import K.j0_2
import P.s_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import o0.q0_2
import x.M_2

class ButtonIconContent(
    private val expanded: State<Boolean>
) {
    @Composable
    operator fun invoke(buttonScope: M_2) {
        // Progress indicator while busy, otherwise an icon
        if (expanded.value) {
            F0_2.b(
                androidx.compose.foundation.layout.t_2.r(Modifier, V0.h_2.g(19f)),
                q0_2.b.i()
            )
        } else {
            j0_2.b(
                s_2.a(L.d_2.a.a()),
                null,
                androidx.compose.foundation.layout.t_2.r(Modifier, V0.h_2.g(19f))
            )
        }
    }
}
