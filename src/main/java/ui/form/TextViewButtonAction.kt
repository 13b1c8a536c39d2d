/*
 * Forwards text, label, hint, styles, an icon and a click callback to fakeTextEntry or
 * fakeTextEntrySmall, filling in a default for every argument whose bit is set in $default. Each
 * function first folds per-argument results from the composer into $dirty words, then decides from
 * those bits whether to run its body. When the body runs, it remaps the bits into the callee's
 * parameter order. Afterwards each function hands k() a lambda that calls it again with the same
 * arguments. TextViewButtonAction can wrap onClick in ClickAndDismissAction, which calls b on the
 * value read through CompositionLocalsKt.h() after the click, and NoOpClickAction is the default
 * click for both functions.
 */
package ui.form

import I0.N_2
import K.e1_2
import P.w0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.CompositionLocalsKt
import m0.e_2
import o0.q0_2
import ui.typography.FormDefaults

/**
 * Each of the first ten arguments owns a 3-bit slot in $dirty starting at bit 1, so text uses bits
 * 1–3 (mask 14) and enabled uses bits 28–30; bit n of $default marks argument n as omitted,
 * counting from text as bit 0.
 */
fun TextViewButtonAction(
    text: String?,
    onClick: (() -> Unit)?,
    label: String?,
    textStyle: r0.d_2?,
    labelStyle: r0.d_2?,
    hint: String?,
    icon: q0_2?,
    colors: e1_2?,
    fontFamily: N_2?,
    enabled: Boolean,
    modifier: Modifier?,
    dismissOnClick: Boolean, // Defaults to true
    composer: Composer,
    `$changed`: Int,
    `$changed1`: Int,
    `$default`: Int,
) {
    // Parameters are copied into vars so the default branches can overwrite them and the restart
    // lambda can capture the final values.
    var text: String? = text
    var onClick: (() -> Unit)? = onClick
    var label: String? = label
    var textStyle: r0.d_2? = textStyle
    var labelStyle: r0.d_2? = labelStyle
    var hint: String? = hint
    var icon: q0_2? = icon
    var colors: e1_2? = colors
    var fontFamily: N_2? = fontFamily
    var enabled: Boolean = enabled
    var modifier: Modifier? = modifier
    var dismissOnClick: Boolean = dismissOnClick
    var `$dirty`: Int = `$changed`
    var `$dirty1`: Int = `$changed1`
    // The key given to h() is the same number later passed to ComposerKt.S.
    val `$composer`: Composer = composer.h(-1313636369)
    // An omitted argument gets 6 in its slot without asking the composer; otherwise, and only when
    // the caller left the slot at 0, R(text) true writes 4 and false writes 2. The skip test keeps
    // bits 0 and 1 of every slot and expects binary 10, so 2 and 6 pass while 4 fails.
    if (`$default` and 1 != 0) {
        `$dirty` = `$dirty` or 6
    } else if (`$changed` and 14 == 0) {
        `$dirty` = `$dirty` or if (`$composer`.R(text)) 4 else 2
    }
    if (`$default` and 2 != 0) {
        `$dirty` = `$dirty` or 0x30
    } else if (`$changed` and 0x70 == 0) {
        `$dirty` = `$dirty` or if (`$composer`.C(onClick)) 0x20 else 0x10
    }
    if (`$default` and 4 != 0) {
        `$dirty` = `$dirty` or 0x180
    } else if (`$changed` and 0x380 == 0) {
        `$dirty` = `$dirty` or if (`$composer`.R(label)) 0x100 else 0x80
    }
    if (`$default` and 8 != 0) {
        `$dirty` = `$dirty` or 0xc00
    } else if (`$changed` and 0x1c00 == 0) {
        `$dirty` = `$dirty` or if (`$composer`.R(textStyle)) 0x800 else 0x400
    }
    if (`$default` and 16 != 0) {
        `$dirty` = `$dirty` or 0x6000
    } else if (`$changed` and 0xe000 == 0) {
        `$dirty` = `$dirty` or if (`$composer`.R(labelStyle)) 0x4000 else 0x2000
    }
    if (`$default` and 0x20 != 0) {
        `$dirty` = `$dirty` or 0x30000
    } else if (`$changed` and 0x70000 == 0) {
        `$dirty` = `$dirty` or if (`$composer`.R(hint)) 0x20000 else 0x10000
    }
    if (`$default` and 0x40 != 0) {
        `$dirty` = `$dirty` or 0x180000
    } else if (`$changed` and 0x380000 == 0) {
        `$dirty` = `$dirty` or if (`$composer`.R(icon)) 0x100000 else 0x80000
    }
    if (`$default` and 0x80 != 0) {
        `$dirty` = `$dirty` or 0xc00000
    } else if (`$changed` and 0x1c00000 == 0) {
        `$dirty` = `$dirty` or if (`$composer`.R(colors)) 0x800000 else 0x400000
    }
    if (`$default` and 0x100 != 0) {
        `$dirty` = `$dirty` or 0x6000000
    } else if (`$changed` and 0xe000000 == 0) {
        `$dirty` = `$dirty` or if (`$composer`.R(fontFamily)) 0x4000000 else 0x2000000
    }
    if (`$default` and 0x200 != 0) {
        `$dirty` = `$dirty` or 0x30000000
    } else if (`$changed` and 0x70000000 == 0) {
        // enabled goes through a() rather than R(), with the same 2-or-1 choice shifted up to bits
        // 28–30.
        `$dirty` = `$dirty` or if (`$composer`.a(enabled)) 0x20000000 else 0x10000000
    }
    // $dirty has no slot left past bit 30, so modifier and dismissOnClick restart the same
    // encoding in $dirty1 at bit 1.
    if (`$default` and 0x400 != 0) {
        `$dirty1` = `$dirty1` or 6
    } else if (`$changed1` and 14 == 0) {
        `$dirty1` = `$dirty1` or if (`$composer`.R(modifier)) 4 else 2
    }
    if (`$default` and 0x800 != 0) {
        `$dirty1` = `$dirty1` or 0x30
    } else if (`$changed1` and 0x70 == 0) {
        `$dirty1` = `$dirty1` or if (`$composer`.a(dismissOnClick)) 0x20 else 0x10
    }
    // Runs the body unless every argument is unchanged and the composer allows skipping.
    if (`$dirty` and 0x5b6db6db != 0x12492492 || `$dirty1` and 0x5b != 0x12 || !`$composer`.i()) {
        // Defaults are assigned only on the path that runs the body; when the skip test passes,
        // the vars keep the caller's values and the restart lambda receives those.
        if (`$default` and 1 != 0) {
            text = null
        }
        if (`$default` and 2 != 0) {
            // Every call that omits onClick gets the one NoOpClickAction instance.
            onClick = NoOpClickAction
        }
        if (`$default` and 4 != 0) {
            label = ""
        }
        if (`$default` and 8 != 0) {
            textStyle = null
        }
        if (`$default` and 0x10 != 0) {
            labelStyle = null
        }
        if (`$default` and 0x20 != 0) {
            // An omitted hint falls back to the literal "Hint" and an omitted enabled to false, so
            // a call passing only text and onClick hands enabled = false to fakeTextEntry.
            hint = "Hint"
        }
        if (`$default` and 0x40 != 0) {
            icon = null
        }
        if (`$default` and 0x80 != 0) {
            colors = null
        }
        if (`$default` and 0x100 != 0) {
            // This default is recomputed by FormDefaults.fontFamily() each time the body runs with
            // bit 8 of $default set.
            fontFamily = FormDefaults.fontFamily()
        }
        if (`$default` and 0x200 != 0) {
            enabled = false
        }
        if (`$default` and 0x400 != 0) {
            modifier = Modifier.Companion
        }
        if (`$default` and 0x800 != 0) {
            dismissOnClick = true
        }
        // S receives the group key, both dirty words and a location string, and it is paired with
        // the R() call after fakeTextEntry; both calls run only when G() returns true.
        if (ComposerKt.G()) {
            ComposerKt.S(
                -1313636369,
                `$dirty`,
                `$dirty1`,
                "com.examplesoft.rentalmanager.UI.view.form.TextViewButtonAction (TextViewButtonAction.kt:46)"
            )
        }
        // The value read through m() is cast to e_2, and a value of another type throws
        // ClassCastException here, even when dismissOnClick is false.
        val density: e_2 = `$composer`.m(CompositionLocalsKt.h()) as e_2
        // With dismissOnClick false, fakeTextEntry gets onClick itself, so no dismissal follows the
        // click.
        val onClickOrDismiss: (() -> Unit)? =
            if (dismissOnClick) {
                // A new wrapper is built on every run of the body and holds the onClick in effect
                // at that time, including NoOpClickAction when onClick was omitted.
                ClickAndDismissAction(onClick, density)
            } else onClick
        // The trailing ints repack slots into fakeTextEntry's parameter order. For example, text's
        // bits 1–3 shift left 3 into bits 4–6 for the second parameter, and hint's bits 16–18
        // shift right 6 into bits 10–12 for the fourth. fontFamily's bits 25–27 shift right 24
        // into bits 1–3 of the second word. The literal 0 and onClickOrDismiss contribute no bits.
        fakeTextEntry(
            modifier,
            text,
            label,
            hint,
            0,
            textStyle,
            labelStyle,
            enabled,
            icon,
            colors,
            fontFamily,
            onClickOrDismiss,
            `$composer`,
            (`$dirty` shr 6 and 0x1c00) or (`$dirty1` and 14) or (`$dirty` shl 3 and 0x70) or (`$dirty` and 0x380) or (`$dirty` shl 6 and 0x70000) or (`$dirty` shl 6 and 0x380000) or (`$dirty` shr 6 and 0x1c00000) or (`$dirty` shl 6 and 0xe000000) or (`$dirty` shl 6 and 0x70000000),
            `$dirty` shr 24 and 14,
            16,
        )
        if (ComposerKt.G()) {
            ComposerKt.R()
        }
    } else {
        // This path runs only when the skip test passes; no default is assigned and fakeTextEntry
        // is not called.
        `$composer`.J()
    }
    // k() may return null, and then no restart lambda is registered.
    val `endRestartGroup$iv`: ScopeUpdateScope? = `$composer`.k()
    if (`endRestartGroup$iv` != null) {
        // These vals freeze the vars' current values, so the object below captures values rather
        // than mutable locals.
        val text: String? = text
        val onClick: (() -> Unit)? = onClick
        val label: String? = label
        val textStyle: r0.d_2? = textStyle
        val labelStyle: r0.d_2? = labelStyle
        val hint: String? = hint
        val icon: q0_2? = icon
        val colors: e1_2? = colors
        val fontFamily: N_2? = fontFamily
        val enabled: Boolean = enabled
        val modifier: Modifier? = modifier
        val dismissOnClick: Boolean = dismissOnClick
        `endRestartGroup$iv`.a(
            object : Function2<Composer, Int, Unit> {
                override operator fun invoke(
                    composer: Composer,
                    i: Int,
                ) {
                    // The repeat call passes the same arguments and $default, with bit 0 of
                    // $changed set before RecomposeScopeImplKt.a. Bit 0 lies outside every slot
                    // but inside the skip mask, which expects it to be 0.
                    TextViewButtonAction(
                        text,
                        onClick,
                        label,
                        textStyle,
                        labelStyle,
                        hint,
                        icon,
                        colors,
                        fontFamily,
                        enabled,
                        modifier,
                        dismissOnClick,
                        composer,
                        RecomposeScopeImplKt.a(`$changed` or 1),
                        RecomposeScopeImplKt.a(`$changed1`),
                        `$default`,
                    )
                }
            },
        )
    }
}

/**
 * Uses the same scheme as TextViewButtonAction with four slots in one word: onClick at bits 1–3,
 * text at 4–6, icon at 7–9 and modifier at 10–12. onClick's slot comes from C(), and the skip test
 * compares mask 0x16db against 1170, which is binary 010 in each slot.
 */
fun TextViewButtonActionSelectionSmall(
    onClick: (() -> Unit)?,
    text: String?,
    icon: r0.d_2?,
    modifier: Modifier?,
    composer: Composer,
    `$changed`: Int,
    `$default`: Int,
) {
    var onClick: (() -> Unit)? = onClick
    var text: String? = text
    var icon: r0.d_2? = icon
    var modifier: Modifier? = modifier
    var `$dirty`: Int = `$changed`
    val `$composer`: Composer = composer.h(954826514)
    if (`$default` and 1 != 0) {
        `$dirty` = `$dirty` or 6
    } else if (`$changed` and 14 == 0) {
        `$dirty` = `$dirty` or if (`$composer`.C(onClick)) 4 else 2
    }
    if (`$default` and 2 != 0) {
        `$dirty` = `$dirty` or 0x30
    } else if (`$changed` and 0x70 == 0) {
        `$dirty` = `$dirty` or if (`$composer`.R(text)) 0x20 else 0x10
    }
    // icon has no separate default branch: when bit 2 of $default is set, R() is not called and
    // the slot becomes 0x80, unless the caller had already filled it.
    if (`$changed` and 0x380 == 0) {
        `$dirty` = `$dirty` or if (`$default` and 4 == 0 && `$composer`.R(icon)) 0x100 else 0x80
    }
    if (`$default` and 8 != 0) {
        `$dirty` = `$dirty` or 0xc00
    } else if (`$changed` and 0x1c00 == 0) {
        `$dirty` = `$dirty` or if (`$composer`.R(modifier)) 0x800 else 0x400
    }
    if (`$dirty` and 0x16db == 1170 && `$composer`.i()) {
        `$composer`.J()
    } else {
        // Unlike the larger function, the default handling here is bracketed by D() and v().
        `$composer`.D()
        // Keeps the previous defaults when they are still valid.
        if (`$changed` and 1 != 0 && !`$composer`.L()) {
            `$composer`.J()
            // Whenever icon was omitted, its slot is cleared on both branches, so
            // fakeTextEntrySmall receives 0 for it while an omitted onClick, text or modifier
            // keeps 6, 0x30 or 0xc00.
            if (`$default` and 4 != 0) {
                `$dirty` = `$dirty` and 0x380.inv()
            }
        } else {
            if (`$default` and 1 != 0) {
                onClick = NoOpClickAction
            }
            if (`$default` and 2 != 0) {
                // An omitted text becomes the empty string here, whereas TextViewButtonAction
                // defaults text to null.
                text = ""
            }
            if (`$default` and 4 != 0) {
                icon = w0_2.a(L.d_2.a.a())
                `$dirty` = `$dirty` and 0x380.inv()
            }
            if (`$default` and 8 != 0) {
                modifier = Modifier.Companion
            }
        }
        `$composer`.v()
        if (ComposerKt.G()) {
            ComposerKt.S(
                954826514,
                `$dirty`,
                -1,
                "com.examplesoft.rentalmanager.UI.view.form.TextViewButtonActionSelectionSmall (TextViewButtonAction.kt:22)"
            )
        }
        // modifier's bits 10–12 shift right 9 into bits 1–3, and text stays at bits 4–6. icon's
        // bits 7–9 shift left 3 into bits 10–12, and onClick's bits 1–3 shift left 18 into bits
        // 19–21. These are the slots of the first, second, fourth and seventh parameters, and the
        // literal 0 and the two nulls get no bits.
        fakeTextEntrySmall(
            modifier,
            text,
            0,
            icon,
            null,
            null,
            onClick,
            `$composer`,
            (`$dirty` shr 9 and 14) or (`$dirty` and 0x70) or (`$dirty` shl 3 and 0x1c00) or (`$dirty` shl 18 and 0x380000),
            52,
        )
        if (ComposerKt.G()) {
            ComposerKt.R()
        }
    }
    val `endRestartGroup$iv`: ScopeUpdateScope? = `$composer`.k()
    if (`endRestartGroup$iv` != null) {
        val onClick: (() -> Unit)? = onClick
        val text: String? = text
        val icon: r0.d_2? = icon
        val modifier: Modifier? = modifier
        `endRestartGroup$iv`.a(
            object : Function2<Composer, Int, Unit> {
                override operator fun invoke(
                    composer: Composer,
                    i: Int,
                ) {
                    // Bit 0 of $changed is set for the repeat call, and that bit is what the
                    // default section tests together with L().
                    TextViewButtonActionSelectionSmall(
                        onClick,
                        text,
                        icon,
                        modifier,
                        composer,
                        RecomposeScopeImplKt.a(`$changed` or 1),
                        `$default`,
                    )
                }
            },
        )
    }
}

/**
 * Its invoke does nothing, and as an object it is one instance shared by both functions' defaults.
 */
internal object NoOpClickAction : () -> Unit {
    override fun invoke() {}
}

/**
 * Runs the click callback, then calls the default-argument form of b with false on the consumed [e_2].
 */
internal class ClickAndDismissAction(
    private val onClick: (() -> Unit)?,
    private val density: e_2,
) : () -> Unit {
    override fun invoke() {
        // The !! throws NullPointerException when the wrapper holds a null onClick, so an explicit
        // null onClick with dismissOnClick true fails on click.
        onClick!!.invoke()
        // Reached only after the callback returns normally; an exception from onClick skips this
        // call.
        e_2.b(density, false, 1, null)
    }
}
