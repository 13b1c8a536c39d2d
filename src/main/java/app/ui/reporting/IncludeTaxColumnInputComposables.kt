/*
 * Holds one lambda, created at object initialisation, that passes the text "Taxes" and the
 * composer to i2_2.b; the field and getLambda return the same object.
 */
package app.ui.reporting

import V.i2_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import e0.c_2

// Composable lambdas created once and reused by the tax column input.
object IncludeTaxColumnInputComposables {
   @JvmField
   var lambda: Function2<Composer, Int, Unit> = c_2.c(-631215170, false, this::taxesLabel)

   /**
    * changed = 10 gives 10 and 11 = 10, which is not 2, so the body runs even when the composer is
    * skipping.
    */
   private fun taxesLabel(composer: Composer, changed: Int) {
      // Skip when the arguments are unchanged since the last composition
      if ((changed and 11) == 2 && composer.skipping) {
         composer.skipToGroupEnd()
      } else {
         if (isTraceInProgress()) {
            traceEventStart(-631215170, changed, -1, "com.example.rentalapp.UI.view.form.reporting.ComposableSingletons\$IncludeTaxColumnInputKt.lambda-1.<anonymous> (IncludeTaxColumnInput.kt:24)")
         }

         i2_2.b("Taxes", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
         if (isTraceInProgress()) {
            traceEventEnd()
         }
      }
   }

   fun getLambda(): Function2<Composer, Int, Unit> {
      return lambda
   }
}
