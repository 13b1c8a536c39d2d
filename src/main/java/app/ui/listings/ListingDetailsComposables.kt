/*
 * Holds six shared composable lambdas. Each is built once with composableLambdaInstance under its
 * own integer key and kept in a val, so every caller reads the same instance. Two of them take a
 * RowScope and an isExpanded flag: each picks a "Show less" or "Show more" label in its own
 * replaceable group, animates a rotation toward 180 or 0 degrees, and applies it to the element
 * drawn after a 4.dp spacer. The other four take only a RowScope and draw an element, an 8.dp
 * spacer and a "Share" or "Copy" label. expandToggleLambda and amenitiesToggleLambda share one
 * body, as do the two share lambdas and the two copy lambdas; only keys and trace labels differ.
 */
package app.ui.listings

import L.d_2
import P.I_2
import P.x_2
import P.s0_2
import V.O0_2
import V.i2_2
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp

/**
 * Initializing the object builds all six lambdas together on first access; callers read these vals
 * instead of creating a lambda per composition.
 */
object ListingDetailsComposables {
    /**
     * The key -532086751 is passed both here and to traceEventStart, so both calls identify the
     * same lambda; false is passed as composableLambdaInstance's tracked flag.
     */
    val expandToggleLambda = composableLambdaInstance(
        -532086751,
        false,
        object : Function4<Any?, Any?, Any?, Any?, Any?> {
            // Typed entry reached through the erased invoke below; changed carries the caller's
            // change bits, and expandableText is never read in the body.
            @Composable
            @JvmName("expandToggle")
            operator fun invoke(
                expandableText: RowScope,
                isExpanded: Boolean,
                composer: Composer,
                changed: Int
            ) {
                // Copied into a var because bits for isExpanded may be added before the skip test.
                var changed = changed
                // When the bits under mask 112 are all zero, the caller has not reported whether
                // isExpanded changed, so the composer is asked and 32 (changed) or 16 (same) is
                // OR'd in. Example: changed = 0 with the same isExpanded as last time gives
                // changed = 16.
                if ((changed and 112) == 0) {
                    changed = changed or (if (composer.changed(isExpanded)) 32 else 16)
                }
                // The body is skipped only when changed and 721 equals exactly 144 while the
                // composer is skipping. Example: changed = 16 gives 16 and 721 = 16, not 144, so
                // the body runs; changed = 144 while skipping goes to skipToGroupEnd.
                if ((changed and 721) != 144 || !composer.skipping) {
                    // Trace calls come in pairs, with this start and the traceEventEnd at the end
                    // of the same branch, and both are guarded so nothing is recorded while
                    // tracing is off.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -532086751,
                            changed,
                            -1,
                            "com.valsaria.landlordstudio.UI.view.listings.ComposableSingletons\$ListingDetailsKt.lambda-1.<anonymous> (ListingDetails.kt:84)"
                        )
                    }
                    // Each label sits in its own replaceable group with a distinct key. Flipping
                    // isExpanded therefore replaces the group's contents instead of matching old
                    // slots against the other branch. Each startReplaceableGroup must reach its
                    // endReplaceableGroup before the next emitting call.
                    if (isExpanded) {
                        composer.startReplaceableGroup(-2008335280)
                        // Apart from the label, this argument list is identical in every i2_2.b
                        // call in this file.
                        i2_2.b(
                            "Show less",
                            null,
                            0L,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer,
                            6,
                            0,
                            131070
                        )
                        composer.endReplaceableGroup()
                    } else {
                        composer.startReplaceableGroup(-2008335186)
                        i2_2.b(
                            "Show more",
                            null,
                            0L,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer,
                            6,
                            0,
                            131070
                        )
                        composer.endReplaceableGroup()
                    }
                    // The target flips between 180f and 0f with isExpanded, and
                    // animateFloatAsState moves the value toward the new target over several
                    // frames. Reading rotation through the delegate makes this body recompose
                    // while the value changes. Example: expanding animates 0 to 180, so the
                    // element ends up turned half a circle.
                    val rotation: Float by animateFloatAsState(
                        if (isExpanded) 180f else 0f,
                        null,
                        0f,
                        "Chevron rotation",
                        null,
                        composer,
                        3072,
                        22
                    )
                    // The bare Modifier is the base for both the spacer and the rotated modifier,
                    // so the rotation reaches only the element passed to O0_2.b.
                    val modifier = Modifier
                    Spacer(
                        t_2.v(modifier, 4.dp),
                        composer,
                        6
                    )
                    // rotate applies the animated degrees when drawing, so the element turns
                    // without changing its measured size or position in the row.
                    O0_2.b(
                        I_2.a(d_2.a.a()),
                        "Expand",
                        modifier.rotate(rotation),
                        0L,
                        composer,
                        48,
                        8
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When nothing changed and skipping is allowed, the composer keeps this
                    // group's earlier output as it was.
                    composer.skipToGroupEnd()
                }
            }

            // Erased Function4 entry used at call time. It casts each argument to its real type
            // and converts the Number to Int; an argument of the wrong type throws
            // ClassCastException. It returns Unit because the composable produces no value.
            override fun invoke(
                p1: Any?,
                p2: Any?,
                p3: Any?,
                p4: Any?
            ): Any? {
                invoke(p1 as RowScope, p2 as Boolean, p3 as Composer, (p4 as Number).toInt())
                return Unit
            }
        }
    )
    /**
     * Same body as expandToggleLambda, but with its own key 2100514552, group keys and trace
     * label, so its slots never collide with that lambda's.
     */
    val amenitiesToggleLambda = composableLambdaInstance(
        2100514552,
        false,
        object : Function4<Any?, Any?, Any?, Any?, Any?> {
            // it is never read; isExpanded alone decides the label and the rotation.
            @Composable
            @JvmName("amenitiesToggle")
            operator fun invoke(
                it: RowScope,
                isExpanded: Boolean,
                composer: Composer,
                changed: Int
            ) {
                var changed = changed
                // Same fill-in as in expandToggleLambda: unset isExpanded bits are resolved by
                // asking the composer, which adds 32 or 16.
                if ((changed and 112) == 0) {
                    changed = changed or (if (composer.changed(isExpanded)) 32 else 16)
                }
                // Skipped only for changed and 721 equal to 144 while skipping; changed = 32 gives
                // 32 and runs the body.
                if ((changed and 721) != 144 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            2100514552,
                            changed,
                            -1,
                            "com.valsaria.landlordstudio.UI.view.listings.ComposableSingletons\$ListingDetailsKt.lambda-2.<anonymous> (ListingDetails.kt:227)"
                        )
                    }
                    // Group keys differ from expandToggleLambda's, keeping each branch's slots
                    // separate.
                    if (isExpanded) {
                        composer.startReplaceableGroup(1781078966)
                        i2_2.b(
                            "Show less",
                            null,
                            0L,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer,
                            6,
                            0,
                            131070
                        )
                        composer.endReplaceableGroup()
                    } else {
                        composer.startReplaceableGroup(1781079044)
                        i2_2.b(
                            "Show more",
                            null,
                            0L,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            null,
                            composer,
                            6,
                            0,
                            131070
                        )
                        composer.endReplaceableGroup()
                    }
                    // Animates toward 180f when expanded and 0f when collapsed; reading it
                    // recomposes this body on every animation step.
                    val rotation: Float by animateFloatAsState(
                        if (isExpanded) 180f else 0f,
                        null,
                        0f,
                        "Chevron rotation",
                        null,
                        composer,
                        3072,
                        22
                    )
                    val modifier = Modifier
                    Spacer(
                        t_2.v(modifier, 4.dp),
                        composer,
                        6
                    )
                    O0_2.b(
                        I_2.a(d_2.a.a()),
                        "Expand",
                        modifier.rotate(rotation),
                        0L,
                        composer,
                        48,
                        8
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Reached only when the skip test passed; the earlier output stays.
                    composer.skipToGroupEnd()
                }
            }

            // Casts and forwards to the typed invoke; wrong argument types throw
            // ClassCastException.
            override fun invoke(
                p1: Any?,
                p2: Any?,
                p3: Any?,
                p4: Any?
            ): Any? {
                invoke(p1 as RowScope, p2 as Boolean, p3 as Composer, (p4 as Number).toInt())
                return Unit
            }
        }
    )
    /**
     * This three-argument lambda has no value parameter besides the RowScope, so changed is tested
     * exactly as the caller passed it.
     */
    val shareButtonLambda = composableLambdaInstance(
        -1320864108,
        false,
        object : Function3<Any?, Any?, Any?, Any?> {
            @Composable
            operator fun invoke(textButton: RowScope, composer: Composer, changed: Int) {
                // Skipped only when changed and 81 equals 16 while the composer is skipping.
                // Example: changed = 0 gives 0, not 16, so the first composition always draws;
                // changed = 17 gives 17 and also draws.
                if ((changed and 81) != 16 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1320864108,
                            changed,
                            -1,
                            "com.valsaria.landlordstudio.UI.view.listings.ComposableSingletons\$ListingDetailsKt.lambda-3.<anonymous> (ListingDetails.kt:319)"
                        )
                    }
                    // Element, spacer and label are emitted in this order, so they appear in this
                    // order along the row.
                    O0_2.b(
                        s0_2.a(d_2.a.a()),
                        "Share",
                        null,
                        0L,
                        composer,
                        48,
                        12
                    )
                    // 8.dp gap between the element and its label, twice the gap used by the toggle
                    // lambdas.
                    Spacer(
                        t_2.v(Modifier, 8.dp),
                        composer,
                        6
                    )
                    i2_2.b(
                        "Share",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Casts and forwards to the typed invoke, then returns Unit.
            override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
                invoke(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
        }
    )
    /**
     * Same layout as shareButtonLambda, with x_2.a in place of s0_2.a and "Copy" as both strings.
     */
    val copyButtonLambda = composableLambdaInstance(
        995336445,
        false,
        object : Function3<Any?, Any?, Any?, Any?> {
            @Composable
            operator fun invoke(textButton: RowScope, composer: Composer, changed: Int) {
                // Same skip test as shareButtonLambda: changed and 81 must equal 16 while
                // skipping.
                if ((changed and 81) != 16 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            995336445,
                            changed,
                            -1,
                            "com.valsaria.landlordstudio.UI.view.listings.ComposableSingletons\$ListingDetailsKt.lambda-4.<anonymous> (ListingDetails.kt:325)"
                        )
                    }
                    O0_2.b(
                        x_2.a(d_2.a.a()),
                        "Copy",
                        null,
                        0L,
                        composer,
                        48,
                        12
                    )
                    Spacer(
                        t_2.v(Modifier, 8.dp),
                        composer,
                        6
                    )
                    i2_2.b(
                        "Copy",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // The unchanged case keeps the earlier output.
                    composer.skipToGroupEnd()
                }
            }

            override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
                invoke(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
        }
    )
    /**
     * Same body as shareButtonLambda; only the key -1904799797 and the trace label differ, so its
     * slots are kept separately.
     */
    val shareButtonAltLambda = composableLambdaInstance(
        -1904799797,
        false,
        object : Function3<Any?, Any?, Any?, Any?> {
            @Composable
            operator fun invoke(textButton: RowScope, composer: Composer, changed: Int) {
                // Body runs unless changed and 81 equals 16 while skipping.
                if ((changed and 81) != 16 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1904799797,
                            changed,
                            -1,
                            "com.valsaria.landlordstudio.UI.view.listings.ComposableSingletons\$ListingDetailsKt.lambda-5.<anonymous> (ListingDetails.kt:371)"
                        )
                    }
                    O0_2.b(
                        s0_2.a(d_2.a.a()),
                        "Share",
                        null,
                        0L,
                        composer,
                        48,
                        12
                    )
                    Spacer(
                        t_2.v(Modifier, 8.dp),
                        composer,
                        6
                    )
                    i2_2.b(
                        "Share",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
                invoke(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
        }
    )
    /**
     * Same body as copyButtonLambda, with its own key -829127692 and trace label.
     */
    val copyButtonAltLambda = composableLambdaInstance(
        -829127692,
        false,
        object : Function3<Any?, Any?, Any?, Any?> {
            @Composable
            operator fun invoke(textButton: RowScope, composer: Composer, changed: Int) {
                // Same skip test; changed = 16 while skipping leaves the previous output.
                if ((changed and 81) != 16 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -829127692,
                            changed,
                            -1,
                            "com.valsaria.landlordstudio.UI.view.listings.ComposableSingletons\$ListingDetailsKt.lambda-6.<anonymous> (ListingDetails.kt:377)"
                        )
                    }
                    O0_2.b(
                        x_2.a(d_2.a.a()),
                        "Copy",
                        null,
                        0L,
                        composer,
                        48,
                        12
                    )
                    Spacer(
                        t_2.v(Modifier, 8.dp),
                        composer,
                        6
                    )
                    i2_2.b(
                        "Copy",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Casts and forwards to the typed invoke; wrong argument types throw
            // ClassCastException.
            override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
                invoke(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
        }
    )
}
