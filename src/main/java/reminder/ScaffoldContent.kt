/*
 * Composable scaffold body that builds one CloseFormAction for isVisible and caches it in the
 * composer. It passes that action as the first argument to N0_2.c, with content from
 * FilterableListBase.a_5.f(). innerPadding is never used.
 */
package reminder

import V.N0_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import x.M_2

internal class ScaffoldContent(
    private val isVisible: androidx.compose.runtime.k0_2<Boolean>
) : Function3<M_2, k_2, Int, Unit> {
    override fun invoke(innerPadding: M_2, composer: k_2, bitFlags: Int) {
        // The body runs unless bitFlags and 81 equals 16 while composer.i() is true.
        if ((bitFlags and 81) != 16 || !composer.i()) {
            if (n_2.G()) {
                n_2.S(1514220697, bitFlags, -1, "com.example.app.UI.view.reminder.RemindersListPage.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RemindersListPage.kt:349)")
            }

            // The close handler is remembered across recompositions
            composer.z(-1199984258)
            val cached = composer.A()
            // A cached value equal to the k_2.a.a() sentinel means nothing has been stored yet, so
            // a new handler is built and stored with composer.r. Later runs reuse it, keeping the
            // isVisible it was first built with.
            val handler = if (cached === k_2.a.a()) {
                CloseFormAction(isVisible).also { composer.r(it) }
            } else {
                cached
            }
            // Pairs with composer.z(-1199984258) above; keep both calls or neither.
            composer.Q()
            N0_2.c(
                handler as Function0<Unit>,
                null,
                false,
                null,
                null,
                FilterableListBase.a_5.f(),
                composer,
                196614,
                30
            )
            if (n_2.G()) {
                n_2.R()
            }
            return
        }
        composer.J()
    }
}
