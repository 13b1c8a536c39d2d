/*
 * Outermost layer of the calendar screen's nested content: its typed invoke calls V1_2.a with
 * t_2.f(d_2.a_5, 0.0f, 1, null), q0_2.b.i() and a CalendarCardLambda wrapped by c_2.b under key
 * 1133038352. The eighteen values it holds go down unchanged and in order through
 * CalendarCardLambda and CalendarBoxLambda to CalendarLazyColumnContent. A new value has to be
 * threaded through each of these three classes to reach CalendarLazyColumnContent.
 */
package app.calendar

import U7.G_2
import V.V1_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.k0_2
import androidx.compose.runtime.k_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.p1_2
import androidx.compose.ui.d_2
import app.onboarding.CalendarViewModel
import d.h_2
import e0.c_2
import h8.l_2
import h8.p_2
import kotlin.jvm.internal.Lambda
import o0.q0_2
import java.time.LocalDate
import java.util.ArrayList

internal class CalendarScreenLambda(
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
) : Lambda<Any?>(2), p_2<Any?, Any?, Any?> {

    /**
     * Casts p1 to k_2 and p2 to Int, then runs the typed overload and returns G_2.a. An argument
     * of the wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        invoke(p1 as k_2, (p2 as Number).toInt())
        return G_2.a
    }

    fun invoke(composer: k_2, changed: Int) {
        // This is the same mask test as in CalendarCardLambda: changed 2 or 34 (34 and 11 = 2)
        // passes, but 3 does not. When it passes and composer.i() is true, composer.J() runs
        // instead of building the content.
        if ((changed and 11) == 2 && composer.i()) {
            composer.J()
            return
        }
        if (n_2.G()) {
            n_2.S(-330475573, changed, -1, "com.example.app.UI.view.form.calender.CalendarScreen.<anonymous> (CalendarScreen.kt:158)")
        }
        // The c_2.b key 1133038352 equals the one CalendarCardLambda reports to n_2.S.
        V1_2.a(t_2.f(d_2.a_5, 0.0f, 1, null), null, q0_2.b.i(), 0L, 0.0f, 0.0f, null,
                c_2.b(composer, 1133038352, true, CalendarCardLambda(this.selectedMonthState, this.events, this.allPropertiesState, this.propertiesState, this.viewModel, this.selectedItemState, this.rangeState, this.visibleState, this.refreshState, this.menuState, this.pickerState, this.searchState, this.scrollState, this.onItemSelected, this.onDayClick, this.onEventClick, this.onBackClick, this.onRetry)),
                composer, 12583302, 122)
        if (n_2.G()) {
            n_2.R()
        }
    }
}
