/*
 * Builds a step label from the step state and the size of the destination list, then passes it to
 * i2_2.b with the step label color and text style before calling P_2.a; when Compose allows
 * skipping, it only skips its group.
 */
package app.onboarding

import V.i2_2
import V0.h_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.k0_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.d_2
import ui.theme.ColorTokens
import ui.typography.AppTextStyles
import x.M_2
import x.P_2

class CenteredTopAppBarTitle(
    private val step: k0_2<Int>,
    private val destinations: k0_2<List<*>>
) : Function3<M_2, Composer, Int, Unit> {
    override fun invoke(scope: M_2, composable: Composer, i: Int) {
        // The body runs unless the flags masked with 0x51 equal 0x10 while the composer reports
        // skipping.
        if ((i and 0x51) != 0x10 || !composable.skipping) {
            // For example, step 2 with five destinations gives "PART 2 OF 5"; the total is the
            // list size, not a last index.
            val title = "PART " + getStep(step) + " OF " + getDestinations(destinations).size
            i2_2.b(
                title,
                null,
                ColorTokens.stepLabelColor(),
                0L, null, null, null,
                0L, null, null, 0L,
                0, false, 0, 0,
                null,
                AppTextStyles.stepLabelStyle(),
                composable,
                384, 1572864, 65530
            )
            P_2.a(t_2.v(d_2.a_5, h_2.g(16)), composable, 6)
            return
        } else {
            composable.skipToGroupEnd()
        }
    }
}
