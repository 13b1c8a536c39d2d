/*
 * Builds the tenant screening section from a TenantScreening and a click callback. The fixed
 * "TENANT SCREENING" header comes first. Then, only when a status exists, a TopStatusSurface
 * tinted with that status's colour wraps a TenantScreeningStatusContent. That content shows the
 * uppercased status title and icon, up to two optional label lines and an optional link button,
 * each present only when its screening field is non-null. Clicks pass through
 * LinkButtonClickHandler to the given callback, and LinkButtonLabel draws the button text. Every
 * invoke keeps composer calls in strict pairs, so steps must be added or removed together.
 */
package tenantscreening

import V.O0_2
import V.i2_2
import V.z_2
import V0.h_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Q0_2
import androidx.compose.runtime.e_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u1_2
import androidx.compose.ui.d_2
import com.valsaria.landlordstudio.data.model.tenantApplications.TenantScreening
import com.valsaria.landlordstudio.data.model.tenantApplications.TenantScreeningStatus
import i0.c_2
import ui.components.TopStatusSurface
import ui.theme.ColorTokens
import ui.typography.AppTypography
import styles.TextStyles
import x.L_2
import x.M_2
import x.N_2
import x.P_2
import x.g_2
import java.util.Locale

/**
 * Holds the screening to show and the click callback; the callback is not used here and is handed
 * unchanged to TenantScreeningStatusContent.
 */
internal class TenantScreeningSection(
    private val screening: TenantScreening,
    private val onClick: () -> Unit,
) : Function3<y.b_2, k_2, Int, Unit> {
    override fun invoke(
        scope: y.b_2,
        composer: k_2,
        changed: Int,
    ) {
        // Same skip test as every invoke in this file. For example, changed = 80 gives 80 and 81 =
        // 80, then 80 xor 16 = 64, which is nonzero, so the section renders without consulting
        // composer.i().
        if (((changed and 81) xor 16) == 0 && composer.i()) {
            composer.J()
            return
        }
        // n_2.S here and n_2.R at the end are both gated by n_2.G(), so they run as a pair; the
        // early return above bypasses both.
        if (n_2.G()) {
            n_2.S(
                -1804413960,
                changed,
                -1,
                "com.valsaria.landlordstudio.UI.view.form.melneTra.TenantApplicationDetailedPage.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TenantApplicationDetailedPage.kt:258)",
            )
        }
        // Each child in this section builds its own modifier from baseModifier; the widened
        // modifier below feeds only the outer block's materializedModifier.
        val baseModifier = d_2.a_5
        val modifier = t_2.h(
            baseModifier,
            0.0f,
            1,
            null,
        )
        // Read once into a val so the null check and the colour lookup inside the card see the
        // same status.
        val tenantScreeningStatus = screening.tenantScreeningStatus
        composer.z(-483455358)
        val measurePolicy = g_2.a(x.b_2.a.h(),
            c_2.a.k(), composer, 0)
        composer.z(-1323940314)
        // From here to the materializedModifier call is the setup repeated for every nested block
        // in this file: key hash, local map and factory are read, composer.f() picks F(factory) or
        // q(), the updater gets the measure policy and local map, and the key hash is rewritten
        // only when updater.f() is true or the stored hash differs.
        val currentCompositeKeyHash = i_2.a(composer, 0)
        val compositionLocalMap = composer.p()
        val factory = C0.g_2.s.a()
        val materializedModifier = A0.v_2.b(modifier)
        if (composer.j() !is e_2) {
            i_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.F(factory)
        } else {
            composer.q()
        }
        val updater = u1_2.a(composer)
        u1_2.c(updater, measurePolicy, C0.g_2.s.c())
        u1_2.c(updater, compositionLocalMap, C0.g_2.s.e())
        val setCompositeKeyHash = C0.g_2.s.b()
        if (updater.f() || updater.A() != currentCompositeKeyHash) {
            updater.r(currentCompositeKeyHash)
            updater.n(currentCompositeKeyHash, setCompositeKeyHash)
        }
        materializedModifier.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
        composer.z(2058660585)
        P_2.a(
            t_2.i(baseModifier,
                h_2.g(28f)),
            composer,
            6)
        composer.z(693286680)
        val measurePolicy2 = L_2.a(x.b_2.a.g(), c_2.a.l(), composer, 0)
        composer.z(-1323940314)
        val currentCompositeKeyHash2 = i_2.a(composer, 0)
        val compositionLocalMap2 = composer.p()
        val factory2 = C0.g_2.s.a()
        val materializedModifier2 = A0.v_2.b(baseModifier)
        if (composer.j() !is e_2) {
            i_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.F(factory2)
        } else {
            composer.q()
        }
        val updater2 = u1_2.a(composer)
        u1_2.c(updater2, measurePolicy2, C0.g_2.s.c())
        u1_2.c(updater2, compositionLocalMap2, C0.g_2.s.e())
        val setCompositeKeyHash2 = C0.g_2.s.b()
        if (updater2.f() || updater2.A() != currentCompositeKeyHash2) {
            updater2.r(currentCompositeKeyHash2)
            updater2.n(currentCompositeKeyHash2, setCompositeKeyHash2)
        }
        materializedModifier2.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
        composer.z(2058660585)
        P_2.a(
            t_2.v(baseModifier, h_2.g(22f)),
            composer,
            6
        )
        // The header text is fixed and already upper-case; its style is
        // AppTypography.headerStyle() recoloured with ColorTokens.sectionTitleColor() through
        // I0.N_2.e.
        i2_2.b(
            "TENANT SCREENING", null, 0L,
            0L, null, null, null, 0L,
            null, null, 0L, 0, false,
            0, 0, null, I0.N_2.e(AppTypography.headerStyle(),
                ColorTokens.sectionTitleColor(), 0L, null,
                null, null, null, null,
                0L, null, null, null,
                0L, null, null, null,
                0, 0, 0L, null,
                null, null, 0, 0,
                null, 16777214,
                null
            ), composer, 6, 0, 65534,
        )
        // Across this method every composer.z(...) has one later composer.Q(), and every
        // composer.G() has one later composer.u(), and the counts balance inside and outside the
        // status branch. Adding or removing one side means changing its partner too.
        composer.Q()
        composer.u()
        composer.Q()
        composer.Q()
        // This group is opened before the status check and closed right after it whether or not
        // the card is drawn, so both outcomes run the same calls outside the if.
        composer.z(-1685927194)
        // Status card, shown only once a screening status exists
        if (tenantScreeningStatus != null) {
            val statusModifier = q_2.i(baseModifier,
                h_2.g(16f))
            composer.z(733328855)
            val measurePolicy3 = f_2.g(c_2.a.o(),
                false, composer, 0)
            composer.z(-1323940314)
            val currentCompositeKeyHash3 = i_2.a(composer, 0)
            val compositionLocalMap3 = composer.p()
            val factory3 = C0.g_2.s.a()
            val materializedModifier3 = A0.v_2.b(statusModifier)
            if (composer.j() !is e_2) {
                i_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.F(factory3)
            } else {
                composer.q()
            }
            val updater3 = u1_2.a(composer)
            u1_2.c(updater3, measurePolicy3, C0.g_2.s.c())
            u1_2.c(updater3, compositionLocalMap3, C0.g_2.s.e())
            val setCompositeKeyHash3 = C0.g_2.s.b()
            if (updater3.f() || updater3.A() != currentCompositeKeyHash3) {
                updater3.r(currentCompositeKeyHash3)
                updater3.n(currentCompositeKeyHash3, setCompositeKeyHash3)
            }
            materializedModifier3.invoke(
                Q0_2.a(Q0_2.b(composer)),
                composer,
                0,
            )
            composer.z(2058660585)
            // The same status.color.color also tints the title and icon inside
            // TenantScreeningStatusContent, so the card, title and icon always share one colour.
            val statusColor = tenantScreeningStatus.color.color
            // The key 1649202302 passed to e0.c_2.b matches the one TenantScreeningStatusContent
            // gives to n_2.S.
            TopStatusSurface(
                statusColor, null, e0.c_2.b(
                    composer, 1649202302, true,
                    TenantScreeningStatusContent(screening, tenantScreeningStatus, onClick)
                ), composer, 384, 2,
            )
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()
        }
        composer.Q()
        composer.Q()
        composer.u()
        composer.Q()
        composer.Q()
        if (n_2.G()) {
            n_2.R()
        }
    }
}

/**
 * Fills the status card: a title row with icon, then optional label lines and a link button, all
 * read from the screening and status captured at construction.
 */
private class TenantScreeningStatusContent(
    private val screening: TenantScreening,
    private val status: TenantScreeningStatus,
    private val onClick: () -> Unit,
) : Function3<x.h_2, k_2, Int, Unit> {
    override fun invoke(
        scope: x.h_2,
        composer: k_2,
        changed: Int,
    ) {
        if (((changed and 81) xor 16) == 0 && composer.i()) {
            composer.J()
            return
        }
        if (n_2.G()) {
            n_2.S(
                1649202302,
                changed,
                -1,
                "com.valsaria.landlordstudio.UI.view.form.melneTra.TenantApplicationDetailedPage.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TenantApplicationDetailedPage.kt:270)",
            )
        }
        // alignment and arrangement are fetched once and shared. The title row uses alignment.i(),
        // and every label and button row uses alignment.l().
        val alignment = c_2.a
        val centerVertically = alignment.i()
        composer.z(693286680)
        val baseModifier = d_2.a_5
        val arrangement = x.b_2.a
        val measurePolicy = L_2.a(arrangement.g(), centerVertically, composer, 48)
        composer.z(-1323940314)
        val currentCompositeKeyHash = i_2.a(composer, 0)
        val compositionLocalMap = composer.p()
        val node = C0.g_2.s
        val factory = node.a()
        val materializedModifier = A0.v_2.b(baseModifier)
        if (composer.j() !is e_2) {
            i_2.c()
        }
        composer.G()
        if (composer.f()) {
            composer.F(factory)
        } else {
            composer.q()
        }
        val updater = u1_2.a(composer)
        u1_2.c(updater, measurePolicy, node.c())
        u1_2.c(updater, compositionLocalMap, node.e())
        val setCompositeKeyHash = node.b()
        if (updater.f() || updater.A() != currentCompositeKeyHash) {
            updater.r(currentCompositeKeyHash)
            updater.n(currentCompositeKeyHash, setCompositeKeyHash)
        }
        materializedModifier.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
        composer.z(2058660585)
        // rowScope is passed to M_2.c for the block between title and icon and for the modifier of
        // each label line.
        val rowScope = N_2.a
        P_2.a(t_2.v(baseModifier, h_2.g(22f)), composer, 6)
        // Locale.ROOT makes the upper-casing independent of the device language, so a Turkish
        // locale, for instance, does not turn "i" into a dotted capital.
        val title = status.detailedTitle.uppercase(Locale.ROOT)
        i2_2.b(
            title, null, 0L,
            0L, null, null, null, 0L,
            null, null, 0L, 0, false,
            0, 0, null, I0.N_2.e(TextStyles.statusTitleStyle(),
                status.color.color, 0L, null,
                null, null, null, null,
                0L, null, null, null,
                0L, null, null, null,
                0, 0, 0L, null,
                null, null, 0, 0,
                null, 16777214,
                null
            ), composer, 0, 0, 65534,
        )
        P_2.a(M_2.c(rowScope, baseModifier, 1.0f, false, 2, null), composer, 0)
        val icon = status.icon
        // sideSpacing goes to t_2.r as the icon's size and to t_2.v before and after each label
        // line and before the button, so one change moves all of them together.
        val sideSpacing = 20f
        O0_2.b(
            icon, null, t_2.r(baseModifier, h_2.g(sideSpacing)),
            status.color.color, composer, 432, 0,
        )
        P_2.a(t_2.v(baseModifier, h_2.g(23f)), composer, 6)
        composer.Q()
        composer.u()
        composer.Q()
        composer.Q()
        P_2.a(t_2.i(baseModifier, h_2.g(15f)), composer, 6)
        val statusLine1Label = screening.statusLine1Label
        // Each optional part opens its own group before its null check and closes it after, so a
        // null field skips only that part's inner calls and the counts stay balanced.
        composer.z(886882145)
        // A null statusLine1Label drops the whole row, including its side blocks; the 8f P_2.a
        // call after it still runs either way.
        if (statusLine1Label != null) {
            composer.z(693286680)
            val lineMeasurePolicy = L_2.a(arrangement.g(), alignment.l(), composer, 0)
            composer.z(-1323940314)
            val lineCompositeKeyHash = i_2.a(composer, 0)
            val lineCompositionLocalMap = composer.p()
            val lineFactory = node.a()
            val lineMaterializedModifier = A0.v_2.b(baseModifier)
            if (composer.j() !is e_2) {
                i_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.F(lineFactory)
            } else {
                composer.q()
            }
            val lineUpdater = u1_2.a(composer)
            u1_2.c(lineUpdater, lineMeasurePolicy, node.c())
            u1_2.c(lineUpdater, lineCompositionLocalMap, node.e())
            val lineSetCompositeKeyHash = node.b()
            if (lineUpdater.f() || lineUpdater.A() != lineCompositeKeyHash) {
                lineUpdater.r(lineCompositeKeyHash)
                lineUpdater.n(lineCompositeKeyHash, lineSetCompositeKeyHash)
            }
            lineMaterializedModifier.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
            composer.z(2058660585)
            P_2.a(t_2.v(baseModifier, h_2.g(sideSpacing)), composer, 6)
            val lineStyle = AppTypography.labelStyle()
            i2_2.b(
                statusLine1Label,
                t_2.h(M_2.c(rowScope, baseModifier, 1.0f, false, 2, null), 0.0f, 1, null),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, lineStyle,
                composer, 0, 1572864, 65532,
            )
            P_2.a(t_2.v(baseModifier, h_2.g(sideSpacing)), composer, 6)
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()
        }
        composer.Q()
        P_2.a(t_2.i(baseModifier, h_2.g(8f)), composer, 6)
        val statusLine2Label = screening.statusLine2Label
        composer.z(886883027)
        if (statusLine2Label != null) {
            composer.z(693286680)
            val lineMeasurePolicy = L_2.a(arrangement.g(), alignment.l(), composer, 0)
            composer.z(-1323940314)
            val lineCompositeKeyHash = i_2.a(composer, 0)
            val lineCompositionLocalMap = composer.p()
            val lineFactory = node.a()
            val lineMaterializedModifier = A0.v_2.b(baseModifier)
            if (composer.j() !is e_2) {
                i_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.F(lineFactory)
            } else {
                composer.q()
            }
            val lineUpdater = u1_2.a(composer)
            u1_2.c(lineUpdater, lineMeasurePolicy, node.c())
            u1_2.c(lineUpdater, lineCompositionLocalMap, node.e())
            val lineSetCompositeKeyHash = node.b()
            if (lineUpdater.f() || lineUpdater.A() != lineCompositeKeyHash) {
                lineUpdater.r(lineCompositeKeyHash)
                lineUpdater.n(lineCompositeKeyHash, lineSetCompositeKeyHash)
            }
            lineMaterializedModifier.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
            composer.z(2058660585)
            P_2.a(t_2.v(baseModifier, h_2.g(sideSpacing)), composer, 6)
            val lineStyle = AppTypography.secondaryLabelStyle()
            i2_2.b(
                statusLine2Label,
                t_2.h(M_2.c(rowScope, baseModifier, 1.0f, false, 2, null), 0.0f, 1, null),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, lineStyle,
                composer, 0, 1572864, 65532,
            )
            P_2.a(t_2.v(baseModifier, h_2.g(sideSpacing)), composer, 6)
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()
        }
        composer.Q()
        val linkButtonText = screening.linkButtonText
        composer.z(886883831)
        // The 18f block sits inside this check, so with no linkButtonText the content goes
        // straight from the line-2 group to the closing 25f block.
        if (linkButtonText != null) {
            P_2.a(t_2.i(baseModifier, h_2.g(18f)), composer, 6)
            composer.z(693286680)
            val buttonMeasurePolicy = L_2.a(arrangement.g(), alignment.l(), composer, 0)
            composer.z(-1323940314)
            val buttonCompositeKeyHash = i_2.a(composer, 0)
            val buttonCompositionLocalMap = composer.p()
            val buttonFactory = node.a()
            val buttonMaterializedModifier = A0.v_2.b(baseModifier)
            if (composer.j() !is e_2) {
                i_2.c()
            }
            composer.G()
            if (composer.f()) {
                composer.F(buttonFactory)
            } else {
                composer.q()
            }
            val buttonUpdater = u1_2.a(composer)
            u1_2.c(buttonUpdater, buttonMeasurePolicy, node.c())
            u1_2.c(buttonUpdater, buttonCompositionLocalMap, node.e())
            val buttonSetCompositeKeyHash = node.b()
            if (buttonUpdater.f() || buttonUpdater.A() != buttonCompositeKeyHash) {
                buttonUpdater.r(buttonCompositeKeyHash)
                buttonUpdater.n(buttonCompositeKeyHash, buttonSetCompositeKeyHash)
            }
            buttonMaterializedModifier.invoke(Q0_2.a(Q0_2.b(composer)), composer, 0)
            composer.z(2058660585)
            P_2.a(t_2.v(baseModifier, h_2.g(sideSpacing)), composer, 6)
            // Remembered click handler, recreated only when the callback changes
            composer.z(799426050)
            // A new LinkButtonClickHandler is built and stored through composer.r only when
            // composer.R(onClick) is true or the value from composer.A() equals k_2.a.a().
            // Otherwise the earlier handler is reused.
            val clickChanged = composer.R(onClick)
            var clickHandler = composer.A()
            if (clickChanged || clickHandler == k_2.a.a()) {
                clickHandler = LinkButtonClickHandler(onClick)
                composer.r(clickHandler)
            }
            // The cast is needed because the value read from composer.A() is not typed as a
            // function; on the build path it is the LinkButtonClickHandler just created.
            @Suppress("UNCHECKED_CAST")
            val onLinkClick = clickHandler as () -> Unit
            composer.Q()
            // The key -1553292264 matches the one LinkButtonLabel passes to n_2.S, and the label
            // receives linkButtonText.
            z_2.a(
                onLinkClick, null, false, null, null, null, null, null, null,
                e0.c_2.b(composer, -1553292264, true, LinkButtonLabel(linkButtonText)),
                composer, 805306368, 510,
            )
            composer.Q()
            composer.u()
            composer.Q()
            composer.Q()
        }
        composer.Q()
        // The final 25f block runs whichever optional parts were shown, so the card always ends
        // the same way.
        P_2.a(t_2.i(baseModifier, h_2.g(25f)), composer, 6)
        if (n_2.G()) {
            n_2.R()
        }
    }
}

/**
 * Forwards each call to the captured onClick, giving the composer one object per callback to keep
 * between calls.
 */
private class LinkButtonClickHandler(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}

/**
 * Draws the link button's text in AppTypography.labelStyle(), using the same skip test and n_2
 * pairing as the other invoke methods.
 */
private class LinkButtonLabel(
    private val text: String,
) : Function3<M_2, k_2, Int, Unit> {
    override fun invoke(
        scope: M_2,
        composer: k_2,
        changed: Int,
    ) {
        if (((changed and 81) xor 16) == 0 && composer.i()) {
            composer.J()
            return
        }
        if (n_2.G()) {
            n_2.S(
                -1553292264,
                changed,
                -1,
                "com.valsaria.landlordstudio.UI.view.form.melneTra.TenantApplicationDetailedPage.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TenantApplicationDetailedPage.kt:326)",
            )
        }
        i2_2.b(
            text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            AppTypography.labelStyle(), composer, 0, 1572864, 65534,
        )
        if (n_2.G()) {
            n_2.R()
        }
    }
}
