/*
 * Provides one composable lambda, built once, whose body passes the icon value
 * w_2.a(Icons.Default) to j0_2.b, or skips when nothing changed.
 */
package ui.form

import K.j0_2
import P.w_2
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object FeatureBlockedPopupSingletons {

    /**
     * Its key matches the id traced in FeatureBlockedContent.
     */
    val featureBlockedLambda: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = 1802075916,
        tracked = false
    ) { composer: Composer, changed: Int ->
        FeatureBlockedContent(composer, changed)
        Unit
    }
    private fun FeatureBlockedContent(
        composer: Composer,
        changed: Int
    ) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1802075916,
                    changed,
                    -1,
                    "com.example.propertyapp.UI.view.form.ComposableSingletons\$FeatureBlockedPopupKt.lambda-1.<anonymous> (FeatureBlockedPopup.kt:133)"
                )
            }
            // The icon is looked up again each time the body runs rather than being stored.
            j0_2.b(w_2.a(Icons.Default), null, null, 0L, composer, 48, 12)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
