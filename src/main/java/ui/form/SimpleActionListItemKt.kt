package ui.form

import K.m1_2
import androidx.compose.runtime.E0_2
import androidx.compose.runtime.Q0_2
import androidx.compose.runtime.e_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u1_2
import androidx.compose.ui.d_2

// Clickable box holding a row: optional leading content, the title, a spacer and a trailing arrow icon
fun SimpleActionListItem(
    title: String,
    content: ((k_2, Int) -> Unit)?,
    onClick: () -> Unit,
    composer: k_2?,
    changed: Int,
    defaults: Int
) {
    var content = content
    val composer = composer!!.h(1044638160)
    var dirty = changed
    // Bit 0 of defaults forces the title field to 6 without calling composer.R.
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 14) == 0) {
        dirty = changed or if (composer.R(title)) 4 else 2
    }
    // Bit 1 of defaults forces the content field to 48, and later content is reset to null. Bit 2
    // does the same for onClick with 384.
    val contentDefault = defaults and 2
    if (contentDefault != 0) {
        dirty = dirty or 48
    } else if ((changed and 112) == 0) {
        dirty = dirty or (if (composer.C(content)) 32 else 16)
    }
    if ((defaults and 4) != 0) {
        dirty = dirty or 384
    } else if ((changed and 896) == 0) {
        dirty = dirty or (if (composer.C(onClick)) 256 else 128)
    }
    // Mask 731 keeps bits 0, 1, 3, 4, 6, 7 and 9. Skipping needs exactly 146 (2 + 16 + 128)
    // together with composer.i().
    if ((dirty and 731) != 146 || !composer.i()) {
        // The restart lambda captures this var, so after the reset a rerun also passes null,
        // together with the same defaults.
        if (contentDefault != 0) {
            content = null
        }
        if (n_2.G()) {
            n_2.S(
                1044638160,
                dirty,
                -1,
                "com.example.app.UI.view.form.SimpleActionListItem (SimpleActionListItem.kt:22)"
            )
        }
        val modifier = d_2.a_5
        composer.z(-745101446)
        // The click wrapper is stored again only when the onClick field is 256 or A() returns
        // k_2.a.a().
        val onClickChanged = (dirty and 896) == 256
        var value = composer.A()
        if (onClickChanged || value === k_2.a.a()) {
            value = { onClick.invoke() }
            composer.r(value)
        }
        val clickAction = value as () -> Unit
        composer.Q()

        val clickableModifier = androidx.compose.foundation.e_2.e(
            modifier,
            false,
            null,
            null,
            clickAction,
            7,
            null
        )
        composer.z(733328855)
        val alignment = i0.c_2.a
        val boxMeasurePolicy = androidx.compose.foundation.layout.f_2.g(alignment.o(), false, composer, 0)
        composer.z(-1323940314)
        val compositeKeyHash = i_2.a(composer, 0)
        val localMap = composer.p()
        val companion = C0.g_2.s
        val constructorLambda = companion.a()
        val boxContent = A0.v_2.b(clickableModifier)
        if (composer.j() !is e_2) {
            i_2.c()
        }
        composer.G()
        // Either branch continues with the same updater writes below.
        if (composer.f()) {
            composer.F(constructorLambda)
        } else {
            composer.q()
        }
        val updater = u1_2.a(composer)
        u1_2.c(updater, boxMeasurePolicy, companion.c())
        u1_2.c(updater, localMap, companion.e())
        val setKeyHash = companion.b()
        // The key hash is written only when f() is true or the stored hash differs, so an
        // unchanged hash is not written again.
        if (updater.f() || updater.A() != compositeKeyHash) {
            updater.r(compositeKeyHash)
            updater.n(compositeKeyHash, setKeyHash)
        }
        boxContent.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
        composer.z(2058660585)
        val boxScope = androidx.compose.foundation.layout.h_2.a

        // The same 16f is used both for the row's padding and for the gap between its children.
        val spacing = 16f
        val rowModifier = androidx.compose.foundation.layout.q_2.i(modifier, V0.h_2.g(spacing))
        val arrangement = x.b_2.a.o(V0.h_2.g(spacing))
        val verticalAlignment = alignment.i()
        composer.z(693286680)
        val rowMeasurePolicy = x.L_2.a(arrangement, verticalAlignment, composer, 54)
        composer.z(-1323940314)
        val compositeKeyHash2 = i_2.a(composer, 0)
        val localMap2 = composer.p()
        val constructorLambda2 = companion.a()
        val rowContent = A0.v_2.b(rowModifier)
        if (composer.j() !is e_2) {
            i_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.F(constructorLambda2)
        } else {
            composer.q()
        }
        val updater2 = u1_2.a(composer)
        u1_2.c(updater2, rowMeasurePolicy, companion.c())
        u1_2.c(updater2, localMap2, companion.e())
        val setKeyHash2 = companion.b()
        if (updater2.f() || updater2.A() != compositeKeyHash2) {
            updater2.r(compositeKeyHash2)
            updater2.n(compositeKeyHash2, setKeyHash2)
        }
        rowContent.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
        composer.z(2058660585)
        val rowScope = x.N_2.a
        composer.z(1239046938)
        // When content is null nothing is drawn before the title, but the group opened just above
        // is still closed by the next Q().
        content?.invoke(composer, 0)
        composer.Q()

        m1_2.b(
            title,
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
            dirty and 14,
            0,
            131070
        )

        x.P_2.a(x.M_2.c(rowScope, modifier, 1.0f, false, 2, null), composer, 0)

        // Shifting left by 3 moves the title field from bits 1–3 to bits 4–6 (for example 4
        // becomes 32), because title is the second argument here.
        K.j0_2.b(P.u_2.a(L.d_2.a.a()), title, null, 0L, composer, dirty shl 3 and 112, 12)
        // The closings mirror the openings in reverse order, first the row and then the box.
        // Dropping or reordering one leaves the groups unbalanced.
        composer.Q()
        composer.u()
        composer.Q()
        composer.Q()
        composer.Q()
        composer.u()
        composer.Q()
        composer.Q()
        if (n_2.G()) {
            n_2.R()
        }
    } else {
        composer.J()
    }
    // The rerun passes the original changed and defaults, so the same fields and resets are
    // applied again.
    val endRestartGroup = composer.k()
    if (endRestartGroup != null) {
        endRestartGroup.a { composerOuter: k_2?, _: Int ->
            SimpleActionListItem(title, content, onClick, composerOuter, E0_2.a(changed or 1), defaults)
        }
    }
}
