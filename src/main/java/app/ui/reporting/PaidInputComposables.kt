/*
 * Holds one lambda, created once when the object initialises, that passes the text "Paid" and the
 * composer to m1_2.b; the field and getLambda return the same instance.
 */
package app.ui.reporting

import K.m1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import e0.c_2

// Composable lambdas created once and reused by the paid input.
object PaidInputComposables {
   @JvmField
   var lambda: Function2<Composer, Int, Unit> = c_2.c(1435618647, false, this::paidLabel)

   private fun paidLabel(composer: Composer, changed: Int) {
      // Skip when the arguments are unchanged since the last composition
      if ((changed and 11) == 2 && composer.skipping) {
         composer.skipToGroupEnd()
      } else {
         if (isTraceInProgress()) {
            traceEventStart(1435618647, changed, -1, "com.example.rentalapp.UI.view.form.reporting.ComposableSingletons\$PaidInputKt.lambda-1.<anonymous> (PaidInput.kt:23)")
         }

         // Apart from the text and the composer, every argument is null, zero or false, except the
         // trailing 6, 0 and 131070.
         m1_2.b("Paid", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
         if (isTraceInProgress()) {
            traceEventEnd()
         }
      }
   }

   fun getLambda(): Function2<Composer, Int, Unit> {
      return lambda
   }
}
