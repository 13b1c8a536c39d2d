/*
 * Holds one lambda, created when the object initialises, that passes the text "Properties" and the
 * composer to m1_2.b; the field and getLambda return that instance.
 */
package app.ui.reporting

import K.m1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import e0.c_2

// Composable lambdas created once and reused by the properties input.
object PropertiesInputComposables {
   /**
    * Bound once to propertiesLabel; as a var it may be replaced, and getLambda then returns the
    * replacement.
    */
   @JvmField
   var lambda: Function2<Composer, Int, Unit> = c_2.c(-301181329, false, this::propertiesLabel)

   private fun propertiesLabel(composer: Composer, changed: Int) {
      // Skip when the arguments are unchanged since the last composition
      if ((changed and 11) == 2 && composer.skipping) {
         composer.skipToGroupEnd()
      } else {
         if (isTraceInProgress()) {
            traceEventStart(-301181329, changed, -1, "com.example.rentalapp.UI.view.form.reporting.ComposableSingletons\$PropertiesInputKt.lambda-1.<anonymous> (PropertiesInput.kt:26)")
         }

         m1_2.b("Properties", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
         if (isTraceInProgress()) {
            traceEventEnd()
         }
      }
   }

   fun getLambda(): Function2<Composer, Int, Unit> {
      return lambda
   }
}
