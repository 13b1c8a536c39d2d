/*
 * Holds five shared composable lambdas built around Chip and V.q_2. Three of them call Chip,
 * mostly with null arguments. Two of those calls pass a value from P.K_2 as the second argument,
 * and they differ in the boolean fifth argument. lambda3 also passes lambda2 as the seventh
 * argument, so those two are used together. lambda5 emits nothing. Every body skips through the
 * composer when its skip test allows it, and it is traced only while a trace is in progress.
 */
package ui.form

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Shared composable lambdas used by the chip composables
public object ChipSingletons {
  public val lambda1: (Composer, Int) -> Any? = composableLambdaInstance(1957888223, false, {
      composer: Composer, changed: Int ->
    if ((changed and 11) != 2 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(1957888223, changed, -1,
            "com.example.app.UI.view.form.ComposableSingletons${'$'}ChipKt.lambda-1.<anonymous> (Chip.kt:38)")
      }
      // The final mask 2031 has all of the low eleven bits set except 16. That bit lines up with
      // the fifth argument, which is the only one given a value here.
      Chip(null, null, null, null, true, null, null, null, null, null, null, composer, 24576,
          0, 2031)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
  )

  public val lambda2: (Composer, Int) -> Any? = composableLambdaInstance(1329871609, false, {
      composer: Composer, changed: Int ->
    if ((changed and 11) != 2 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(1329871609, changed, -1,
            "com.example.app.UI.view.form.ComposableSingletons${'$'}ChipKt.lambda-2.<anonymous> (Chip.kt:51)")
      }
      // Every argument is null or zero here, and the last value, 15, sets the low four bits.
      V.q_2.a(null, 0L, 0L, null, composer, 0, 15)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
  )

  public val lambda3: (Composer, Int) -> Any? = composableLambdaInstance(-141757384, false, {
      composer: Composer, changed: Int ->
    if ((changed and 11) != 2 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-141757384, changed, -1,
            "com.example.app.UI.view.form.ComposableSingletons${'$'}ChipKt.lambda-3.<anonymous> (Chip.kt:47)")
      }
      // The mask 1965 is 2031 with the bits for 2 and 64 also cleared. Those bits line up with the
      // second and seventh arguments, which are the two extra values given here.
      Chip(null, P.K_2.a(L.d_2.a.a()), null, null, true, null, lambda2, null, null, null, null,
          composer, 1597440, 0, 1965)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
  )

  public val lambda4: (Composer, Int) -> Any? = composableLambdaInstance(-677138724, false, {
      composer: Composer, changed: Int ->
    if ((changed and 11) != 2 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-677138724, changed, -1,
            "com.example.app.UI.view.form.ComposableSingletons${'$'}ChipKt.lambda-4.<anonymous> (Chip.kt:61)")
      }
      // The mask 2029 clears the bits for 2 and 16, matching the two arguments given. The fifth
      // argument is false here, while lambda3 passes true.
      Chip(null, P.K_2.a(L.d_2.a.a()), null, null, false, null, null, null, null, null, null,
          composer, 24576, 0, 2029)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
  )

  public val lambda5: (Composer, Int) -> Any? = composableLambdaInstance(845009557, false, {
      composer: Composer, changed: Int ->
    if ((changed and 11) != 2 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(845009557, changed, -1,
            "com.example.app.UI.view.form.ComposableSingletons${'$'}ChipKt.lambda-5.<anonymous> (Chip.kt:105)")
      }
      // As in the empty top app bar lambda, nothing is composed between the trace calls.
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
  )
}
