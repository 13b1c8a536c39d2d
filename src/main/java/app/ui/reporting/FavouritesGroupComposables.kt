/*
 * Prebuilds two lambdas that take an e_2 value and a composer: one calls y0_2.a with no text, the
 * other passes "No favourite reports" to i2_2.b along with values from t_2.h and j_2.h. Both are
 * created once at object initialisation and handed out through fields and matching getters.
 */
package app.ui.reporting

import T0.j_2
import V.i2_2
import V.y0_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.d_2
import e0.c_2
import r.e_2

// Composable lambdas created once and reused by the favourites group.
object FavouritesGroupComposables {
   @JvmField
   var lambda_1: Function3<e_2, Composer, Int, Unit> = c_2.c(-1733285499, false, this::indicatorContent)
   @JvmField
   var lambda_2: Function3<e_2, Composer, Int, Unit> = c_2.c(-2051501283, false, this::emptyFavouritesMessage)

   /**
    * Has no skip test, unlike the label lambdas elsewhere in this package, so every invocation
    * calls y0_2.a.
    */
   private fun indicatorContent(visibilityScope: e_2, composer: Composer, changed: Int) {
      if (isTraceInProgress()) {
         traceEventStart(-1733285499, changed, -1, "com.example.rentalapp.UI.view.form.reporting.ComposableSingletons\$FavouritesGroupKt.lambda-1.<anonymous> (FavouritesGroup.kt:34)")
      }

      y0_2.a(null, 0.0f, 0L, composer, 0, 7)
      if (isTraceInProgress()) {
         traceEventEnd()
      }
   }

   private fun emptyFavouritesMessage(visibilityScope: e_2, composer: Composer, changed: Int) {
      if (isTraceInProgress()) {
         traceEventStart(-2051501283, changed, -1, "com.example.rentalapp.UI.view.form.reporting.ComposableSingletons\$FavouritesGroupKt.lambda-2.<anonymous> (FavouritesGroup.kt:40)")
      }

      // Unlike the plain labels, this call fills the second and tenth arguments, and its trailing
      // ints are 54 and 130556 instead of 6 and 131070.
      i2_2.b("No favourite reports", t_2.h(d_2.a_5, 0.0f, 1, null), 0L, 0L, null, null, null, 0L, null, j_2.h(j_2.b.a()), 0L, 0, false, 0, 0, null, null, composer, 54, 0, 130556)
      if (isTraceInProgress()) {
         traceEventEnd()
      }
   }

   fun getLambda_1(): Function3<e_2, Composer, Int, Unit> {
      return lambda_1
   }

   fun getLambda_2(): Function3<e_2, Composer, Int, Unit> {
      return lambda_2
   }
}
