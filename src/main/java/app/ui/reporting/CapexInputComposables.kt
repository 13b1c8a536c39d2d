/*
 * Holds one lambda, built when the object initialises, that passes the text "Capex" and the
 * composer to m1_2.b; the field and getLambda hand out that same instance.
 */
package app.ui.reporting

import K.m1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import e0.c_2

// Composable lambdas created once and reused by the Capex input.
object CapexInputComposables {
   /**
    * Declared as a var, so reassigning it changes what getLambda returns to every later caller.
    */
   @JvmField
   var lambda: Function2<Composer, Int, Unit> = c_2.c(1217798388, false, this::capexLabel)

   /**
    * changed = 2 masks to 2, so a skipping composer keeps the earlier output; changed = 3 masks to
    * 3, and m1_2.b runs again.
    */
   private fun capexLabel(composer: Composer, changed: Int) {
      // Skip when the arguments are unchanged since the last composition
      if ((changed and 11) == 2 && composer.skipping) {
         composer.skipToGroupEnd()
      } else {
         if (isTraceInProgress()) {
            traceEventStart(1217798388, changed, -1, "com.example.rentalapp.UI.view.form.reporting.ComposableSingletons\$CapexInputKt.lambda-1.<anonymous> (CapexInput.kt:24)")
         }

         m1_2.b("Capex", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
         if (isTraceInProgress()) {
            traceEventEnd()
         }
      }
   }

   fun getLambda(): Function2<Composer, Int, Unit> {
      return lambda
   }
}
