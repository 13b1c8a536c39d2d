/*
 * Provides one shared composable lambda that receives an x.M_2 scope and emits no UI. When it is
 * not skipped, it only opens and closes a trace event, and even that happens only while tracing is
 * active.
 */
package ui.form

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Shared composable lambdas used by the centered top app bar
public object CenteredTopAppBarSingletons {
  // Empty actions content
  public val lambda1: (x.M_2, Composer, Int) -> Any? = composableLambdaInstance(-914065628, false, {
      // The skip test here masks with 81 and compares with 16, unlike the two-argument lambdas in
      // the neighbouring objects, which use 11 and 2.
      scope: x.M_2, composer: Composer, changed: Int ->
    if ((changed and 81) != 16 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-914065628, changed, -1,
            "com.example.app.UI.view.form.ComposableSingletons${'$'}CenteredTopAppBarKt.lambda-1.<anonymous> (CenteredTopAppBar.kt:25)")
      }
      // No call sits between the trace start and end, so composing this lambda adds nothing to the
      // UI tree.
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
  )
}
