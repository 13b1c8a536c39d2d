/*
 * Holds three composable lambdas in a singleton object so the same instances are reused rather
 * than rebuilt on every composition. The first two have identical bodies: each calls K.j0_2.b with
 * a value built from P.h0_2 and L.d_2 and the text "Add location". The third forwards a prediction
 * and a modifier to FilterableListBase.SuggestionItem. Every body is wrapped in a trace start and
 * end pair that only runs while a trace is in progress.
 */
package ui.form

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.google.android.libraries.places.api.model.AutocompletePrediction

// Shared composable lambdas used by the address search composables
public object AddressSearchSingletons {
  /**
   * The integer key passed to composableLambdaInstance is unique to each lambda here and is reused
   * in its traceEventStart call.
   */
  public val lambda1: (Composer, Int) -> Any? = composableLambdaInstance(202624237, false, {
      composer: Composer, changed: Int ->
    // Skips when the inputs are unchanged and recomposition may be skipped
    if ((changed and 11) != 2 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(202624237, changed, -1,
            "com.example.app.UI.view.form.ComposableSingletons${'$'}AddressSearchKt.lambda-1.<anonymous> (AddressSearch.kt:130)")
      }
      K.j0_2.b(P.h0_2.a(L.d_2.a.a()), "Add location", null, 0L, composer, 48, 12)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // In the skip branch the body never runs, and the composer reuses what this group emitted on
      // the previous pass.
      composer.skipToGroupEnd()
    }
  }
  )

  public val lambda2: (Composer, Int) -> Any? = composableLambdaInstance(-1868734353, false, {
      composer: Composer, changed: Int ->
    if ((changed and 11) != 2 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-1868734353, changed, -1,
            "com.example.app.UI.view.form.ComposableSingletons${'$'}AddressSearchKt.lambda-2.<anonymous> (AddressSearch.kt:181)")
      }
      // The body matches lambda1; only the key and the trace label differ.
      K.j0_2.b(P.h0_2.a(L.d_2.a.a()), "Add location", null, 0L, composer, 48, 12)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
  )

  public val lambda3: (AutocompletePrediction, Modifier, Composer, Int) -> Any? =
      composableLambdaInstance(-1586987312, false, {
      it: AutocompletePrediction, suggestionModifier: Modifier, composer: Composer, changed: Int ->
    if (isTraceInProgress()) {
      traceEventStart(-1586987312, changed, -1,
          "com.example.app.UI.view.form.ComposableSingletons${'$'}AddressSearchKt.lambda-3.<anonymous> (AddressSearch.kt:204)")
    }
    // This lambda has no skip test, so SuggestionItem runs on every invocation. The infix
    // operators evaluate left to right, so the flags passed on are (changed and 112) or 8. For
    // example, a changed value of 54 masks to 48 and then becomes 56.
    FilterableListBase.SuggestionItem(it, suggestionModifier, composer, changed and 112 or 8)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
  )
}
