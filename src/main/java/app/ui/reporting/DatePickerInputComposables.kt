/*
 * Prebuilds three lambdas: two take only a composer and pass the texts "Date range" and "As at" to
 * i2_2.b, and one also takes an M_2 value and passes "Set as default date range". Each is created
 * once at object initialisation with its own key number and is exposed both as a field and through
 * a matching getter, which return the same instance.
 */
package app.ui.reporting

import V.i2_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import e0.c_2
import x.M_2

// Composable lambdas created once and reused by the date picker input.
object DatePickerInputComposables {
   @JvmField
   var lambda_1: Function2<Composer, Int, Unit> = c_2.c(-1431527719, false, this::dateRangeLabel)
   /**
    * Typed as Function3 because its target takes an M_2 first, so callers must supply that value
    * when invoking it; the other two fields take only the composer and changed.
    */
   @JvmField
   var lambda_2: Function3<M_2, Composer, Int, Unit> = c_2.c(2086536244, false, this::defaultDateRangeButtonLabel)
   @JvmField
   var lambda_3: Function2<Composer, Int, Unit> = c_2.c(2073878288, false, this::asAtLabel)

   private fun dateRangeLabel(composer: Composer, changed: Int) {
      // Skip when the arguments are unchanged since the last composition
      if ((changed and 11) == 2 && composer.skipping) {
         composer.skipToGroupEnd()
      } else {
         if (isTraceInProgress()) {
            traceEventStart(-1431527719, changed, -1, "com.example.rentalapp.UI.view.form.reporting.ComposableSingletons\$DatePickerInputKt.lambda-1.<anonymous> (DatePickerInput.kt:48)")
         }

         i2_2.b("Date range", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
         if (isTraceInProgress()) {
            traceEventEnd()
         }
      }
   }

   /**
    * With the extra leading parameter, the skip test masks changed with 81 and compares the result
    * to 16: changed = 16 gives 16 and can skip, while changed = 17 gives 17 and the body always
    * runs.
    */
   private fun defaultDateRangeButtonLabel(buttonScope: M_2, composer: Composer, changed: Int) {
      // Skip when the arguments are unchanged since the last composition
      if ((changed and 81) == 16 && composer.skipping) {
         composer.skipToGroupEnd()
      } else {
         if (isTraceInProgress()) {
            traceEventStart(2086536244, changed, -1, "com.example.rentalapp.UI.view.form.reporting.ComposableSingletons\$DatePickerInputKt.lambda-2.<anonymous> (DatePickerInput.kt:85)")
         }

         i2_2.b("Set as default date range", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
         if (isTraceInProgress()) {
            traceEventEnd()
         }
      }
   }

   private fun asAtLabel(composer: Composer, changed: Int) {
      // Skip when the arguments are unchanged since the last composition
      if ((changed and 11) == 2 && composer.skipping) {
         composer.skipToGroupEnd()
      } else {
         if (isTraceInProgress()) {
            traceEventStart(2073878288, changed, -1, "com.example.rentalapp.UI.view.form.reporting.ComposableSingletons\$DatePickerInputKt.lambda-3.<anonymous> (DatePickerInput.kt:108)")
         }

         i2_2.b("As at", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
         if (isTraceInProgress()) {
            traceEventEnd()
         }
      }
   }

   fun getLambda_1(): Function2<Composer, Int, Unit> {
      return lambda_1
   }

   fun getLambda_2(): Function3<M_2, Composer, Int, Unit> {
      return lambda_2
   }

   fun getLambda_3(): Function2<Composer, Int, Unit> {
      return lambda_3
   }
}
