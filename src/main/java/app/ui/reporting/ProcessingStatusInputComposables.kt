/*
 * Holds one lambda, built at object initialisation, that passes the text "Processing status" and
 * the composer to m1_2.b, and exposes it as a field and through getLambda.
 */
package app.ui.reporting

import K.m1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import e0.c_2

// Composable lambdas created once and reused by the processing status input.
object ProcessingStatusInputComposables {
   @JvmField
   var lambda: Function2<Composer, Int, Unit> = c_2.c(1391803536, false, this::processingStatusLabel)

   private fun processingStatusLabel(composer: Composer, changed: Int) {
      // Skip when the arguments are unchanged since the last composition
      if ((changed and 11) == 2 && composer.skipping) {
         composer.skipToGroupEnd()
      } else {
         // traceEventStart and traceEventEnd bracket the m1_2.b call, so a running trace covers
         // just this label; both are passed over when no trace runs.
         if (isTraceInProgress()) {
            traceEventStart(1391803536, changed, -1, "com.example.rentalapp.UI.view.form.reporting.ComposableSingletons\$ProcessingStatusInputKt.lambda-1.<anonymous> (ProcessingStatusInput.kt:24)")
         }

         m1_2.b("Processing status", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
         if (isTraceInProgress()) {
            traceEventEnd()
         }
      }
   }

   fun getLambda(): Function2<Composer, Int, Unit> {
      return lambda
   }
}
