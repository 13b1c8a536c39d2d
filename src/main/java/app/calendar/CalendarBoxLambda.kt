/*
 * Third layer of the calendar screen's nested content: its typed invoke passes t_2.f(d_2.a_5,
 * 0.0f, 1, null) and a CalendarLazyColumnContent to y.a_2.a. That CalendarLazyColumnContent is
 * built from the eighteen values this class holds, in the same order. CalendarCardLambda creates
 * it under key -686211866, the same number this class reports to n_2.S.
 */
package app.calendar

import U7.G_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.k0_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.p1_2
import androidx.compose.ui.d_2
import app.onboarding.CalendarViewModel
import d.h_2
import h8.l_2
import h8.q_2
import kotlin.jvm.internal.Lambda
import x.e_2
import java.time.LocalDate
import java.util.ArrayList

internal class CalendarBoxLambda(
    private val selectedMonthState: k0_2<Int?>,
    private val events: ArrayList<CalendarEvent>,
    private val allPropertiesState: p1_2<Int>,
    private val propertiesState: p1_2<Int>,
    private val viewModel: CalendarViewModel,
    private val selectedItemState: k0_2<Long?>,
    private val rangeState: p1_2<Int?>,
    private val visibleState: p1_2<k0_2<Boolean>>,
    private val refreshState: p1_2<Boolean>,
    private val menuState: p1_2<Long?>,
    private val pickerState: p1_2<Int?>,
    private val searchState: p1_2<Boolean>,
    private val scrollState: p1_2<LocalDate?>,
    private val onItemSelected: l_2<CalendarEvent, G_2>,
    private val onDayClick: h_2,
    private val onEventClick: h_2,
    private val onBackClick: h_2,
    private val onRetry: h_2
) : Lambda<Any?>(3), q_2<Any?, Any?, Any?, Any?> {

    /**
     * Casts the three untyped arguments to e_2, k_2 and Int, then runs the typed overload and
     * returns G_2.a. An argument of the wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        invoke(p1 as e_2, p2 as k_2, (p3 as Number).toInt())
        return G_2.a
    }

    fun invoke(BoxWithConstraints: e_2, composer: k_2, changed: Int) {
        // 81 keeps bits 0, 4 and 6, so the test holds for changed 16 or 18 (18 and 81 = 16) but
        // not for 17. Only then, and if composer.i() is true, is composer.J() called and the body
        // skipped.
        if ((changed and 81) == 16 && composer.i()) {
            composer.J()
            return
        }
        if (n_2.G()) {
            n_2.S(-686211866, changed, -1, "com.example.app.UI.view.form.calender.CalendarScreen.<anonymous>.<anonymous>.<anonymous> (CalendarScreen.kt:160)")
        }
        y.a_2.a(t_2.f(d_2.a_5, 0.0f, 1, null), null, null, false, null, null, null, false,
                CalendarLazyColumnContent(this.selectedMonthState, this.events, this.allPropertiesState, this.propertiesState, this.viewModel, this.selectedItemState, this.rangeState, this.visibleState, this.refreshState, this.menuState, this.pickerState, this.searchState, this.scrollState, this.onItemSelected, this.onDayClick, this.onEventClick, this.onBackClick, this.onRetry),
                composer, 6, 254)
        // n_2.R runs under the same n_2.G() check as n_2.S above, so the two calls stay paired.
        if (n_2.G()) {
            n_2.R()
        }
    }
}
