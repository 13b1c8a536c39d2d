/*
 * Prebuilds three lambdas that each pass the same text, "Group by", and the composer to i2_2.b.
 * They differ only in the key number given to c_2.c and to the matching traceEventStart, so each
 * field holds its own instance even though the output is identical. All three are built once at
 * object initialisation and returned unchanged by their getters.
 */
package app.ui.reporting

import V.i2_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import e0.c_2

// Composable lambdas created once and reused by the "Group by" input.
object GroupByInputComposables {
   /**
    * lambda_1, lambda_2 and lambda_3 map to firstGroupByLabel, secondGroupByLabel and
    * thirdGroupByLabel in that order; swapping a reference would pair a method with another
    * method's key in c_2.c.
    */
   @JvmField
   var lambda_1: Function2<Composer, Int, Unit> = c_2.c(-762277883, false, this::firstGroupByLabel)
   @JvmField
   var lambda_2: Function2<Composer, Int, Unit> = c_2.c(-1495264466, false, this::secondGroupByLabel)
   @JvmField
   var lambda_3: Function2<Composer, Int, Unit> = c_2.c(-1629847155, false, this::thirdGroupByLabel)

   private fun firstGroupByLabel(composer: Composer, changed: Int) {
      // Skip when the arguments are unchanged since the last composition
      if ((changed and 11) == 2 && composer.skipping) {
         // When the group is skipped, i2_2.b is not called and the earlier "Group by" output is
         // kept.
         composer.skipToGroupEnd()
      } else {
         if (isTraceInProgress()) {
            traceEventStart(-762277883, changed, -1, "com.example.rentalapp.UI.view.form.reporting.ComposableSingletons\$GroupByInputKt.lambda-1.<anonymous> (GroupByInput.kt:24)")
         }

         i2_2.b("Group by", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
         if (isTraceInProgress()) {
            traceEventEnd()
         }
      }
   }

   private fun secondGroupByLabel(composer: Composer, changed: Int) {
      // Skip when the arguments are unchanged since the last composition
      if ((changed and 11) == 2 && composer.skipping) {
         composer.skipToGroupEnd()
      } else {
         if (isTraceInProgress()) {
            traceEventStart(-1495264466, changed, -1, "com.example.rentalapp.UI.view.form.reporting.ComposableSingletons\$GroupByInputKt.lambda-2.<anonymous> (GroupByInput.kt:38)")
         }

         i2_2.b("Group by", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
         if (isTraceInProgress()) {
            traceEventEnd()
         }
      }
   }

   private fun thirdGroupByLabel(composer: Composer, changed: Int) {
      // Skip when the arguments are unchanged since the last composition
      if ((changed and 11) == 2 && composer.skipping) {
         composer.skipToGroupEnd()
      } else {
         if (isTraceInProgress()) {
            // Each of the three methods traces under its own number, the same one its field passes
            // to c_2.c, so traces tell the three apart.
            traceEventStart(-1629847155, changed, -1, "com.example.rentalapp.UI.view.form.reporting.ComposableSingletons\$GroupByInputKt.lambda-3.<anonymous> (GroupByInput.kt:54)")
         }

         i2_2.b("Group by", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
         if (isTraceInProgress()) {
            traceEventEnd()
         }
      }
   }

   fun getLambda_1(): Function2<Composer, Int, Unit> {
      return lambda_1
   }

   fun getLambda_2(): Function2<Composer, Int, Unit> {
      return lambda_2
   }

   fun getLambda_3(): Function2<Composer, Int, Unit> {
      return lambda_3
   }
}
