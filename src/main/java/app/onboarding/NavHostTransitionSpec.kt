/*
 * A stateless function object that returns what d_2.g builds from the scope, d_2.a_2.a.c() and
 * j_2.k(100, 0, null, 6, null), so one instance serves every call.
 */
package app.onboarding

import androidx.compose.animation.d_2
import androidx.compose.animation.i_2
import s.j_2

object NavHostTransitionSpec : (d_2) -> i_2 {
    override fun invoke(scope: d_2): i_2 {
        return d_2.g(
            scope,
            d_2.a_2.a.c(),
            j_2.k(100, 0, null, 6, null),
            null,
            4,
            null
        )
    }
}
