/*
 * Holds one lambda, created when the object initialises, that passes the text "Column by" and the
 * composer to i2_2.b; getLambda returns the field unchanged.
 */
package app.ui.reporting

import V.i2_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import e0.c_2

// Composable lambdas created once and reused by the "Column by" input.
object ColumnByInputComposables {
   /**
    * The same number is given to c_2.c here and to traceEventStart in columnByLabel.
    */
   @JvmField
   var lambda: Function2<Composer, Int, Unit> = c_2.c(1539272794, false, this::columnByLabel)

   private fun columnByLabel(composer: Composer, changed: Int) {
      // Skip when the arguments are unchanged since the last composition
      if ((changed and 11) == 2 && composer.skipping) {
         // skipToGroupEnd leaves in place what this group emitted last time instead of calling
         // i2_2.b again.
         composer.skipToGroupEnd()
      } else {
         if (isTraceInProgress()) {
            traceEventStart(1539272794, changed, -1, "com.example.rentalapp.UI.view.form.reporting.ComposableSingletons\$ColumnByInputKt.lambda-1.<anonymous> (ColumnByInput.kt:24)")
         }

         i2_2.b("Column by", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
         if (isTraceInProgress()) {
            traceEventEnd()
         }
      }
   }

   fun getLambda(): Function2<Composer, Int, Unit> {
      return lambda
   }
}
