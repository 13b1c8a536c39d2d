/*
 * Exercises AppUtils helpers under Robolectric: currency and number formatting, session logout,
 * input rules, payment dates, period overlap, rent and payment sums, address titles and state and
 * country lookups. Changes a test makes to the default Locale or to LandlordApp.dataStore are
 * undone by restore after each test, and every date is built through AppUtils' own dateFormat, so
 * expectations and results go through the same parser.
 */
package app.landlord.ui

import app.model.Bill
import app.model.Installment
import app.model.Listing
import app.model.Tenancy
import app.model.Reference
import app.model.TemplateLoader
import org.junit.Assert.assertNull
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.PreferenceStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppUtilsTest {

    /**
     * Read when the test instance is created, before any test changes the default, so restore can
     * put it back.
     */
    private val saved = Locale.getDefault()
    private fun date(text: String) = AppUtils.getInstance().dateFormat.parse(text)!!

    @After fun restore() {
        Locale.setDefault(saved)
        LandlordApp.dataStore = null
    }

    @Test fun currencyFollowsTheAccountSymbol() {
        Locale.setDefault(Locale.US)
        LandlordApp.dataStore = TemplateLoader()
        // With a US default and no symbol stored, the false flag keeps two decimals: 1234.5 shows
        // as 1,234.50 after a dollar sign.
        assertEquals("$1,234.50", AppUtils.formatCurrency(BigDecimal("1234.5"), false))
        // The symbol is stored as a Reference whose street is "CurrencySymbol" and whose postcode
        // holds the symbol; the expectations that follow show the formatter picks it up.
        LandlordApp.dataStore.leases.add(Reference().apply { street = "CurrencySymbol"; postcode = "\u00a5" })
        // The true flag drops decimals, so 1234.6 rounds up to 1,235; formatCurrencyNoDP with
        // false gives the same text.
        assertEquals("\u00a51,235", AppUtils.formatCurrency(BigDecimal("1234.6"), true))
        assertEquals("\u00a51,235", AppUtils.formatCurrencyNoDP(BigDecimal("1234.6"), false))
    }

    @Test fun loggingOutClearsTheSessionAndSendsTheUserToLogin() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceStore.getInstance(app)
        PreferenceStore.put("access_token", "token-1")
        // A stored token means no redirect; once clearSession removes it, the same call returns
        // true and starts the login activity, checked by its class name.
        assertFalse(AppUtils.redirectToLoginIfNeeded())
        AppUtils.clearSession()
        assertNull(PreferenceStore.getString("access_token"))
        assertTrue(AppUtils.redirectToLoginIfNeeded())
        assertEquals("com.valsaria.landlordstudio.UI.view.login.LoginActivity",
            shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test fun typedAmountsUseTheDeviceDecimalSeparatorBothWays() {
        Locale.setDefault(Locale.GERMANY)
        // Under the German locale the false flag gives a comma separator and no grouping;
        // parseAmount reads the dot as grouping, giving 1234.50, whose two-digit scale BigDecimal
        // equality also checks.
        assertEquals("1234,50", AppUtils.formatNumber(BigDecimal("1234.5"), false))
        assertEquals(BigDecimal("1234.50"), AppUtils.parseAmount("1.234,50"))
        assertEquals(BigDecimal.ZERO, AppUtils.parseAmount(" "))
        assertFalse(AppUtils.isValidAmount("12a"))
    }

    @Test fun emailAndPasswordRules() {
        assertTrue(AppUtils.isValidEmail("owner@example.com"))
        assertFalse(AppUtils.isValidEmail("owner@"))
        // The accepted length boundary lies between six and seven characters.
        assertFalse(AppUtils.isValidPassword("123456"))
        assertTrue(AppUtils.isValidPassword("1234567"))
    }

    @Test fun nextPaymentDateFallsOnTheChosenDayOrTheMonthsLastDay() {
        // Day 01 is already past on the 15th, so the next one falls in the following month; on the
        // chosen day itself that day is returned; day 31 asked in February gives that month's last
        // day, the 28th.
        assertEquals(date("01 Feb 2025"), AppUtils.nextPaymentDate("01", date("15 Jan 2025")))
        assertEquals(date("20 Jan 2025"), AppUtils.nextPaymentDate("20", date("20 Jan 2025")))
        assertEquals(date("28 Feb 2025"), AppUtils.nextPaymentDate("31", date("10 Feb 2025")))
        assertEquals(14L, AppUtils.daysBetween(date("15 Jan 2025"), date("29 Jan 2025")))
    }

    @Test fun datesShowDayFirstAndReadTheApisIsoDates() {
        assertEquals("05 Mar 2025", AppUtils.getInstance().dateFormat.format(date("2025-03-05T00:00:00")))
        assertEquals(date("05 Mar 2025"), date("2025-03-05"))
    }

    @Test fun leaseCountsInAPeriodWhenItOverlapsIt() {
        // A lease with no end that started before the period overlaps it; one starting the day
        // after the period ends does not, nor does one that ended before the period began.
        assertTrue(AppUtils.isWithinPeriod(date("01 Jan 2025"), date("31 Jan 2025"), date("15 Dec 2024"), null))
        assertFalse(AppUtils.isWithinPeriod(date("01 Jan 2025"), date("31 Jan 2025"), date("01 Feb 2025"), null))
        assertFalse(AppUtils.isWithinPeriod(date("01 Jan 2025"), date("31 Jan 2025"), date("01 Jun 2024"), date("31 Dec 2024")))
    }

    @Test fun rentRollAmounts() {
        // The rent steps up from 1000 to 1100 on the second installment's due date, and getRentAt
        // is checked a day either side of it.
        val lease = Tenancy().apply { startDate = date("01 Jan 2024"); frequency = "Monthly" }
        lease.invites.add(rent("01 Jan 2024", "1000"))
        lease.invites.add(rent("01 Jan 2025", "1100"))
        lease.documents.add(payment("01 Jan 2025", "Rent", "1100"))
        lease.documents.add(payment("01 Feb 2025", "Rent", "500"))
        lease.documents.add(payment("01 Feb 2025", "Deposit", "800"))
        lease.documents.add(payment("01 Mar 2025", "Rent", "1100"))
        assertEquals(BigDecimal("1000"), AppUtils.getRentAt(lease, date("31 Dec 2024")))
        assertEquals(BigDecimal("1100"), AppUtils.getRentAt(lease, date("02 Jan 2025")))
        // Expected over two months at 1100 each is 2200. Paid counts bills of method Rent dated
        // within the period: 1100 plus 500 is 1600, leaving out the Deposit bill and the bill
        // dated after the period.
        assertEquals(BigDecimal("2200"), AppUtils.calculateExpected(lease, date("01 Jan 2025"), date("28 Feb 2025")))
        assertEquals(BigDecimal("1600"), AppUtils.calculatePaid(lease, date("01 Jan 2025"), date("28 Feb 2025")))
    }

    @Test fun unitTitlesLeadWithTheUnitName() {
        val building = Listing().apply { addressLine1 = "1 Main St"; city = "Springfield" }
        val unit = Listing().apply { addressLine1 = "1 Main St"; areaUnit = "Flat 2"; parent = building; city = "Springfield" }
        assertEquals("1 Main St", AppUtils.getListingTitle(building))
        // A unit puts its areaUnit before the address line and the city after a comma, while the
        // building's title is its address line alone.
        assertEquals("Flat 2 1 Main St, Springfield", AppUtils.formatAddress(unit))
    }

    @Test fun statesAndCountries() {
        assertEquals("NY", AppUtils.stateAbbrevForStateName("New York"))
        // A name with no abbreviation entry comes back unchanged.
        assertEquals("Ontario", AppUtils.stateAbbrevForStateName("Ontario"))
        assertEquals("GB", AppUtils.getCountryCode("United Kingdom"))
        // Codes are matched whatever their case, as well as full country names.
        assertEquals("US", AppUtils.getCountryCode("us"))
        assertTrue(AppUtils.getCountries().contains("United States"))
    }

    private fun rent(start: String, amount: String) = Installment().apply { dueDate = date(start); this.amount = BigDecimal(amount) }

    private fun payment(day: String, type: String, paid: String) =
        Bill().apply { date = date(day); method = type; amount = BigDecimal(paid) }
}
