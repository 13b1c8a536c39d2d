/*
 * Builds, once, a lambda that passes the text "Categories" and the composer to i2_2.b, and returns
 * it from both the public field and getLambda.
 */
package app.ui.reporting

import V.i2_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import e0.c_2

// Composable lambdas created once and reused by the category inputs.
object CategoryInputComposables {
   /**
    * Initialised with a reference to categoriesLabel bound to this object, so invoking the field
    * calls that method with the caller's composer and changed value.
    */
   @JvmField
   var lambda: Function2<Composer, Int, Unit> = c_2.c(-848179697, false, this::categoriesLabel)

   private fun categoriesLabel(composer: Composer, changed: Int) {
      // Skip when the arguments are unchanged since the last composition
      if ((changed and 11) == 2 && composer.skipping) {
         composer.skipToGroupEnd()
      } else {
         // Both trace calls are guarded by isTraceInProgress, so nothing is recorded unless a
         // trace is running.
         if (isTraceInProgress()) {
            traceEventStart(-848179697, changed, -1, "com.example.rentalapp.UI.view.form.reporting.ComposableSingletons\$CategoryInputsKt.lambda-1.<anonymous> (CategoryInputs.kt:132)")
         }

         i2_2.b("Categories", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
         if (isTraceInProgress()) {
            traceEventEnd()
         }
      }
   }

   fun getLambda(): Function2<Composer, Int, Unit> {
      return lambda
   }
}
