/*
 * Holds one lambda, built once at object initialisation, that passes the text "Owners" and the
 * composer to m1_2.b, exposed through the field and getLambda.
 */
package app.ui.reporting

import K.m1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import e0.c_2

// Composable lambdas created once and reused by the owner input.
object OwnerInputComposables {
   @JvmField
   var lambda: Function2<Composer, Int, Unit> = c_2.c(1791875126, false, this::ownersLabel)

   /**
    * changed = 2 masks to 2 and lets a skipping composer jump to the group end; setting bit 1 or
    * 8, or clearing bit 2, makes the mask differ from 2 and the body runs.
    */
   private fun ownersLabel(composer: Composer, changed: Int) {
      // Skip when the arguments are unchanged since the last composition
      if ((changed and 11) == 2 && composer.skipping) {
         composer.skipToGroupEnd()
      } else {
         if (isTraceInProgress()) {
            traceEventStart(1791875126, changed, -1, "com.example.rentalapp.UI.view.form.reporting.ComposableSingletons\$OwnerInputKt.lambda-1.<anonymous> (OwnerInput.kt:36)")
         }

         m1_2.b("Owners", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
         if (isTraceInProgress()) {
            traceEventEnd()
         }
      }
   }

   fun getLambda(): Function2<Composer, Int, Unit> {
      return lambda
   }
}
