/*
 * Checks that user settings written through PreferencesRepositoryImpl come back through its flow
 * and through TooltipsViewModel. Each assertion reads the first value a flow emits, inside
 * runBlocking, right after the write it checks. The second test runs a fixed order: reset, write,
 * read, then clear and read again.
 */
package app.preferences

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.onboarding.TooltipsViewModel
import base.BaseApplication
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The user's settings on the device: dashboard dates and the quick guide and tooltips, through their view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class UserSettingsTest {
    /**
     * Both tests and the view model read and write through this one repository.
     */
    private val settings = PreferencesRepositoryImpl(ApplicationProvider.getApplicationContext<Application>())

    @Test
    fun dashboardDatesKeepTheSavedRange() = runBlocking {
        val range = LocalDate.of(2025, 1, 1) to LocalDate.of(2025, 6, 30)
        // Writes the range, then reads it back from the first value of the flow.
        settings.setDateRange(range)
        assertEquals(range, settings.preferencesFlow.first().dashboardDateRange)
    }

    @Test
    fun quickGuideAndReviewTooltipStayDismissedUntilReset() = runBlocking {
        val tooltips = TooltipsViewModel(settings)
        // Resetting and clearing first makes the starting values known: quick guide not dismissed
        // and next tooltip step 0.
        settings.resetQuickGuide()
        settings.clearTooltips()
        assertFalse(tooltips.quickGuideDismissedFlow.first())
        assertEquals(0, tooltips.nextPaymentsTooltipStepFlow.first())

        settings.setQuickGuideDismissed(true)
        settings.setReviewToolTipDismissed(true, force = false)
        settings.setReviewToolTipDismissed(false, force = false)
        // The step stored is 0, and the view model is expected to report the next step as 1.
        settings.setPaymentsTooltipStep(0)
        assertTrue(tooltips.quickGuideDismissedFlow.first())
        // A plain false never clears a stored dismissal; only a forced one does.
        assertTrue(tooltips.reviewTooltipDismissedFlow.first())
        assertEquals(1, tooltips.nextPaymentsTooltipStepFlow.first())

        // Clearing tooltips does reset the review tooltip, unlike the plain false above.
        settings.clearTooltips()
        assertFalse(tooltips.reviewTooltipDismissedFlow.first())
    }
}
