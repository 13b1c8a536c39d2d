package app.landlord.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.text.InputFilter
import android.util.DisplayMetrics
import android.util.Log
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ListView
import app.format.getOrganisationWord
import app.model.Bill
import app.model.Installment
import app.model.Listing
import app.model.Schedule
import app.model.Tenancy
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.GoogleApiClient
import com.valsaria.landlordstudio.data.model.locale.formatCurrency
import core.AppContextHolder
import storage.PreferenceStore
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Shared helpers of the legacy screens: formatting of amounts and dates, unit conversion, input
 * checks, country and state lists, the organisation logo, and the start-up guards.
 */
object AppUtils {

    private const val TAG = "AppUtils"

    /**
     * Day-first dates ("15 Dec 2026") as the screens show and send them. Reading also takes the
     * API's ISO dates ("2026-12-15T00:00:00", "2026-12-15"), which the account parser reads
     * through this format too.
     */
    class DayFirstDateFormat : SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH) {
        private val iso = listOf(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH), SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH))

        override fun parse(source: String, pos: java.text.ParsePosition): Date? {
            val start = pos.index
            super.parse(source, pos)?.let { return it }
            for (format in iso) {
                pos.index = start
                pos.errorIndex = -1
                format.parse(source, pos)?.let { return it }
            }
            return null
        }
    }

    /** The date and time formats the screens, the reports and the API share. */
    class Formats {
        @JvmField val dateFormat: SimpleDateFormat = DayFirstDateFormat()
        @JvmField val dateFormatter = dateFormat
        @JvmField val displayDateFormat = dateFormat
        @JvmField val ddMMMyyyyDateFormat = dateFormat
        @JvmField val periodFormat = dateFormat
        @JvmField val DateFormat = dateFormat
        @JvmField val longDate = SimpleDateFormat("d MMMM yyyy", Locale.ENGLISH)
        @JvmField val monthYear = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH)
        @JvmField val monthYearDateFormat = monthYear
        @JvmField val dayNameFormat = SimpleDateFormat("EEEE", Locale.ENGLISH)
        @JvmField val timeFormat = SimpleDateFormat("HH:mm", Locale.ENGLISH)
        @JvmField val dateTimeFormat = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH)
        @JvmField val apiDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        @JvmField var googleApiClient: GoogleApiClient? = null
        @JvmField var googleSignInClient: GoogleSignInClient? = null
    }

    /** Which tenants the tenant list shows: "Current" or "Previous". */
    class FilterState {
        @JvmField var tenantFilter = "Current"
    }

    private var instance = Formats()
    private val filterState = FilterState()

    /** Set when a screen changed the selected property's lease; the dashboard reloads it once. */
    @JvmField var selectedLease = false

    /** Set when the property detail screen must reload its property on the next show. */
    @JvmField var pendingPropertyRefresh = false

    /** The display size last recorded by the report screens, in pixels. */
    @JvmField var screenWidth = 0
    @JvmField var screenHeight = 0

    // ---- Shared instance ------------------------------------------------------------------

    /** Starts a fresh set of formats and sign-in clients, as at every sign-in screen. */
    @JvmStatic fun initialize() {
        instance = Formats()
    }

    @JvmStatic fun getInstance(): Formats = instance
    @JvmStatic fun getAppState(): Formats = instance
    @JvmStatic fun getFormats(): Formats = instance
    @JvmStatic fun formats(): Formats = instance
    @JvmStatic fun getFormatters(): Formats = instance
    @JvmStatic fun formatters(): Formats = instance
    @JvmStatic fun getFormatter(): Formats = instance
    @JvmStatic fun getDateFormats(): Formats = instance
    @JvmStatic fun dateFormats(): Formats = instance
    @JvmStatic fun getLocaleSettings(): Formats = instance
    @JvmStatic fun getTabIndexValue(): Formats = instance
    @JvmStatic fun shared(): Formats = instance
    val formatters: Formats @JvmName("formattersValue") get() = instance

    @JvmStatic fun getFilterState(): FilterState = filterState

    /** The signed-in account (country code, organisation...). */
    @JvmStatic fun getSession() = AccountJsonParser.getAccount()

    // ---- Amounts ---------------------------------------------------------------------------

    /**
     * The account's currency symbol before the amount with grouping and two decimals ("$1,234.50";
     * yen without decimals). The report PDFs ([forPdf] true) and the screens use the same text.
     */
    @JvmStatic fun formatCurrency(amount: BigDecimal?, forPdf: Boolean): String = amount.formatCurrency()
    @JvmStatic fun formatAmount(amount: BigDecimal?, forPdf: Boolean): String = formatCurrency(amount, forPdf)
    @JvmStatic fun formatMoney(amount: BigDecimal?, forPdf: Boolean): String = formatCurrency(amount, forPdf)

    /** As [formatCurrency], rounded to whole units ("$1,235"). */
    @JvmStatic fun formatCurrencyNoDP(amount: BigDecimal?, forPdf: Boolean): String {
        if (amount == null) return ""
        return AppSettings.getCurrencySymbol() + DecimalFormat("#,##0").format(amount)
    }

    /**
     * An amount as the user types it: no symbol, no grouping, two decimals with the device's
     * decimal separator ("1234,50" where the comma is the separator). [parseAmount] reads it back.
     */
    @JvmStatic fun formatNumber(amount: BigDecimal?, forPdf: Boolean): String {
        if (amount == null) return ""
        return DecimalFormat("0.00").format(amount)
    }
    @JvmStatic fun formatAmountRaw(amount: BigDecimal?, forPdf: Boolean): String = formatNumber(amount, forPdf)
    @JvmStatic fun formatSignedAmount(amount: BigDecimal?, forPdf: Boolean): String = formatNumber(amount, forPdf)
    @JvmStatic fun formatDecimal(amount: BigDecimal?, forPdf: Boolean): String = formatNumber(amount, forPdf)
    @JvmStatic fun formatDecimal(amount: BigDecimal?): String = formatNumber(amount, false)
    @JvmStatic fun formatPercent(percent: BigDecimal?): String = formatNumber(percent, false)
    @JvmStatic fun toAmountText(amount: BigDecimal?): String = formatNumber(amount, false)

    /** The device's decimal separator, "." or ",". */
    @JvmStatic fun getDecimalSeparator(): String = DecimalFormatSymbols.getInstance().decimalSeparator.toString()
    @JvmStatic fun decimalSeparator(): String = getDecimalSeparator()
    @JvmStatic fun getDecimalSeperator(): String = getDecimalSeparator()

    /**
     * Reads an amount typed with the device's decimal separator; grouping characters and spaces
     * are ignored. Empty text gives zero; other text that is no number throws NumberFormatException.
     */
    @JvmStatic fun parseAmount(text: String?): BigDecimal {
        val symbols = DecimalFormatSymbols.getInstance()
        var clean = (text ?: "").trim().replace(" ", "").replace("\u00a0", "")
        if (symbols.groupingSeparator != symbols.decimalSeparator) {
            clean = clean.replace(symbols.groupingSeparator.toString(), "")
        }
        clean = clean.replace(symbols.decimalSeparator, '.')
        if (clean.isEmpty()) return BigDecimal.ZERO
        return BigDecimal(clean)
    }
    @JvmStatic fun parseDecimal(text: String?): BigDecimal = parseAmount(text)

    /** True when the text is a number [parseAmount] can read. */
    @JvmStatic fun isValidAmount(text: String?): Boolean =
        !text.isNullOrBlank() && try { parseAmount(text); true } catch (e: NumberFormatException) { false }

    @JvmStatic fun isNumeric(text: String?): Boolean = isValidAmount(text)

    /** Input filters for amount fields: up to 20 digits and two decimals. */
    @JvmStatic fun getAmountFilters(): Array<InputFilter> = arrayOf(DecimalInputFilter(20, 2))
    @JvmStatic fun amountInputFilters(): Array<InputFilter> = getAmountFilters()
    @JvmStatic fun getAmountInputFilters(): Array<InputFilter> = getAmountFilters()
    @JvmStatic fun moneyInputFilters(): Array<InputFilter> = getAmountFilters()

    // ---- Checks ----------------------------------------------------------------------------

    @JvmStatic fun isValidEmail(email: String?): Boolean =
        !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /** A password must be longer than six characters. */
    @JvmStatic fun isValidPassword(password: String?): Boolean = password != null && password.length > 6

    // ---- Dates -----------------------------------------------------------------------------

    /** Whole days from [from] to [to] (negative when [to] is earlier). */
    @JvmStatic fun daysBetween(from: Date, to: Date): Long = TimeUnit.MILLISECONDS.toDays(to.time - from.time)

    /** Calendar months from [from] to [to], counting month boundaries. */
    @JvmStatic fun monthsBetween(from: Date, to: Date): Int {
        val a = Calendar.getInstance().apply { time = from }
        val b = Calendar.getInstance().apply { time = to }
        return (b.get(Calendar.YEAR) - a.get(Calendar.YEAR)) * 12 + b.get(Calendar.MONTH) - a.get(Calendar.MONTH)
    }

    /**
     * The first date on or after [start] that falls on [dayOfMonth] ("01".."31"); in months
     * shorter than that day, the month's last day.
     */
    @JvmStatic fun nextPaymentDate(dayOfMonth: String, start: Date): Date {
        val day = dayOfMonth.trim().toInt()
        val cal = Calendar.getInstance().apply { time = start }
        val startDay = cal.get(Calendar.DAY_OF_MONTH)
        val target = minOf(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH))
        if (target < startDay) {
            cal.set(Calendar.DAY_OF_MONTH, 1)
            cal.add(Calendar.MONTH, 1)
            cal.set(Calendar.DAY_OF_MONTH, minOf(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)))
        } else {
            cal.set(Calendar.DAY_OF_MONTH, target)
        }
        return cal.time
    }

    /** True when [date] lies from [start] to [end] inclusive; a null end is open. */
    @JvmStatic fun isActiveOn(start: Date?, end: Date?, date: Date): Boolean =
        (start == null || !date.before(start)) && (end == null || !date.after(end))

    /**
     * True when the span [itemStart]..[itemEnd] shares a day with the period [start]..[end]; a
     * null item end is open.
     */
    @JvmStatic fun isWithinPeriod(start: Date, end: Date, itemStart: Date?, itemEnd: Date?): Boolean =
        (itemStart == null || !itemStart.after(end)) && (itemEnd == null || !itemEnd.before(start))
    @JvmStatic fun periodsOverlap(start: Date, end: Date, itemStart: Date?, itemEnd: Date?): Boolean =
        isWithinPeriod(start, end, itemStart, itemEnd)
    @JvmStatic fun overlapsPeriod(start: Date, end: Date, itemStart: Date?, itemEnd: Date?): Boolean =
        isWithinPeriod(start, end, itemStart, itemEnd)

    // ---- Units -----------------------------------------------------------------------------

    @JvmStatic fun dpToPx(res: Resources, dp: Int): Int =
        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), res.displayMetrics))
    @JvmStatic fun dpToPx(res: Resources, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.displayMetrics)
    @JvmStatic fun dpToPxInt(res: Resources, dp: Int): Int = dpToPx(res, dp)
    @JvmStatic fun convertDpToPixel(res: Resources, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.displayMetrics)

    /** Pixels to dp. */
    @JvmStatic fun toDensityPixels(res: Resources, px: Int): Float = px / res.displayMetrics.density

    /** A text size in sp as pixels, for AbsoluteSizeSpan. */
    @JvmStatic fun getTextSize(res: Resources, sp: Int): Int =
        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), res.displayMetrics))
    @JvmStatic fun getScaledPixels(res: Resources, sp: Int): Int = getTextSize(res, sp)

    // ---- Screen ----------------------------------------------------------------------------

    private fun metrics(wm: WindowManager): DisplayMetrics {
        val dm = DisplayMetrics()
        @Suppress("DEPRECATION") wm.defaultDisplay.getMetrics(dm)
        return dm
    }

    /** Records the display size in [screenWidth] and [screenHeight]. */
    @JvmStatic fun saveWindowDimensions(wm: WindowManager) {
        val dm = metrics(wm)
        screenWidth = dm.widthPixels
        screenHeight = dm.heightPixels
    }
    @JvmStatic fun adjustForScreen(wm: WindowManager) = saveWindowDimensions(wm)
    @JvmStatic fun configureWindow(wm: WindowManager) = saveWindowDimensions(wm)
    @JvmStatic fun configureWindowSize(wm: WindowManager) = saveWindowDimensions(wm)
    @JvmStatic fun fitToScreen(wm: WindowManager) = saveWindowDimensions(wm)
    @JvmStatic fun updateScreenSize(wm: WindowManager) = saveWindowDimensions(wm)

    /** A tablet: the display's shorter side is at least 600 dp. */
    @JvmStatic fun isTablet(wm: WindowManager): Boolean {
        val dm = metrics(wm)
        return minOf(dm.widthPixels, dm.heightPixels) / dm.density >= 600
    }
    @JvmStatic fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
    @JvmStatic fun isTabletLayout(wm: WindowManager): Boolean = isTablet(wm)
    @JvmStatic fun isRotationAllowed(wm: WindowManager): Boolean = isTablet(wm)

    @JvmStatic fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: View(activity)
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Sizes a list inside a scroll view to the sum of its rows and dividers, so it shows every
     * row without scrolling of its own.
     */
    @JvmStatic fun setListViewHeight(listView: ListView) {
        val adapter = listView.adapter ?: return
        val widthSpec = View.MeasureSpec.makeMeasureSpec(listView.width, View.MeasureSpec.UNSPECIFIED)
        var height = 0
        for (i in 0 until adapter.count) {
            val item = adapter.getView(i, null, listView)
            item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED)
            height += item.measuredHeight
        }
        val params = listView.layoutParams
        params.height = height + listView.dividerHeight * maxOf(adapter.count - 1, 0)
        listView.layoutParams = params
        listView.requestLayout()
    }
    @JvmStatic fun resizeListView(listView: ListView) = setListViewHeight(listView)
    @JvmStatic fun refreshListView(listView: ListView) = setListViewHeight(listView)
    @JvmStatic fun updateListView(listView: ListView) = setListViewHeight(listView)
    @JvmStatic fun fitListHeight(listView: ListView) = setListViewHeight(listView)

    // ---- Device ----------------------------------------------------------------------------

    @JvmStatic fun isPackageInstalled(packageName: String, pm: PackageManager): Boolean =
        try { pm.getPackageInfo(packageName, 0); true } catch (e: PackageManager.NameNotFoundException) { false }
    @JvmStatic fun isAppInstalled(packageName: String, pm: PackageManager): Boolean = isPackageInstalled(packageName, pm)

    /** Address search needs Google Play services on the device. */
    @JvmStatic fun canUsePlaces(context: Context): Boolean =
        isPackageInstalled("com.google.android.gms", context.packageManager)
    @JvmStatic fun isAddressSearchAvailable(context: Context): Boolean = canUsePlaces(context)

    @JvmStatic fun isConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * The account is one of the app's own test accounts (AccountJsonParser's rule); callers skip
     * event logging and some requests for them.
     */
    @JvmStatic fun isTestAccount(): Boolean = AccountJsonParser.getAccount() != null && AccountJsonParser.isTestAccount()
    @JvmStatic fun isTestAccount(context: Context): Boolean = isTestAccount()
    @JvmStatic fun isTestUser(context: Context): Boolean = isTestAccount(context)
    @JvmStatic fun isTrackingDisabled(context: Context): Boolean = isTestAccount(context)
    @JvmStatic fun shouldSkipAppEvents(context: Context): Boolean = isTestAccount(context)

    /** Analytics stand-in: events are written to the log only. */
    @JvmStatic fun trackEvent(name: String, value: String?) {
        Log.d(TAG, "event $name=$value")
    }
    @JvmStatic fun setUserProperty(name: String, value: Any?) {
        Log.d(TAG, "user property $name=$value")
    }

    // ---- Preferences and session -----------------------------------------------------------

    private fun prefs() = AppContextHolder.getAppContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)

    @JvmStatic fun saveString(key: String, value: String?) {
        prefs().edit().putString(key, value).apply()
    }

    /** Set by the "Tenant Messaging" notice once the user has seen it. */
    @JvmStatic fun hasAlertedEmailTemplates(): Boolean = prefs().getBoolean("hasAlertedEmailTemplates", false)

    /** Forgets the signed-in user: the session store (token, email...) is emptied. */
    @JvmStatic fun clearSession() {
        PreferenceStore.getInstance(AppContextHolder.getAppContext()).clear()
    }

    /**
     * The start-up guard of the legacy screens. The account data lives in memory only; when the
     * process was restarted on a screen deep in the app, it is gone. The app is then restarted
     * from its launcher screen and true is returned so the caller stops setting up.
     */
    @JvmStatic fun needsRestart(): Boolean {
        if (AccountJsonParser.getAccount() != null) return false
        val context = AppContextHolder.getAppContext()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return true
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
        return true
    }
    @JvmStatic fun shouldSkipSetup(): Boolean = needsRestart()
    @JvmStatic fun shouldAbortCreate(): Boolean = needsRestart()
    @JvmStatic fun shouldSkipCreate(): Boolean = needsRestart()
    @JvmStatic fun shouldSkipInit(): Boolean = needsRestart()
    @JvmStatic fun shouldFinish(): Boolean = needsRestart()
    @JvmStatic fun isBlocked(): Boolean = needsRestart()
    @JvmStatic fun isRestricted(): Boolean = needsRestart()
    @JvmStatic fun isLocked(): Boolean = needsRestart()
    @JvmStatic fun isLoggedOut(): Boolean = needsRestart()
    @JvmStatic fun isNetworkBlocked(): Boolean = needsRestart()
    @JvmStatic fun isOffline(): Boolean = needsRestart()
    @JvmStatic fun isRedirecting(): Boolean = needsRestart()
    @JvmStatic fun isRestartRequired(): Boolean = needsRestart()
    @JvmStatic fun isSessionExpired(): Boolean = needsRestart()
    @JvmStatic fun isSessionInvalid(): Boolean = needsRestart()
    @JvmStatic fun redirectIfSessionInvalid(): Boolean = needsRestart()
    @JvmStatic fun isSkipped(): Boolean = needsRestart()
    @JvmStatic fun isPreviewMode(): Boolean = needsRestart()
    @JvmStatic fun isLaunchBlocked(): Boolean = needsRestart()
    @JvmStatic fun isAccessBlocked(): Boolean = needsRestart()

    /**
     * Sends a user without a stored token to the login screen (and closes the task behind it).
     * Returns true when it did.
     */
    @JvmStatic fun redirectToLoginIfNeeded(): Boolean {
        if (!PreferenceStore.getString("access_token").isNullOrEmpty()) return false
        val context = AppContextHolder.getAppContext()
        val intent = Intent().setClassName(context, "com.valsaria.landlordstudio.UI.view.login.LoginActivity")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
        return true
    }

    /** Reporting and the organisation pages need an organisation on the account. */
    @JvmStatic fun hasSelectedOrganisation(): Boolean =
        !AccountJsonParser.getAccount()?.organisationId.isNullOrEmpty()

    // ---- Account wording -------------------------------------------------------------------

    /** "Organization" for US accounts, else "Organisation". */
    @JvmStatic fun getOrganisationName(): String = getOrganisationWord()
    @JvmStatic fun appName(): String = getOrganisationWord()
    @JvmStatic fun getBusinessLabel(): String = getOrganisationWord()
    @JvmStatic fun getDefaultLabel(): String = getOrganisationWord()
    @JvmStatic fun getDisplayName(): String = getOrganisationWord()
    @JvmStatic fun getEntityLabel(): String = getOrganisationWord()
    @JvmStatic fun getExpensePrefix(): String = getOrganisationWord()
    @JvmStatic fun getGeneralLabel(): String = getOrganisationWord()
    @JvmStatic fun getItemsLabel(): String = getOrganisationWord()
    @JvmStatic fun getOrganisationLabel(): String = getOrganisationWord()
    @JvmStatic fun getOrganisationTerm(): String = getOrganisationWord()
    @JvmStatic fun getPortfolioName(): String = getOrganisationWord()
    @JvmStatic fun getPropertyLabel(): String = getOrganisationWord()
    @JvmStatic fun getTenantListValue(): String = getOrganisationWord()
    @JvmStatic fun getUnassignedLabel(): String = getOrganisationWord()

    /** Bank feeds are offered to accounts in the United States. */
    @JvmStatic fun isBankFeedsAvailable(): Boolean =
        AccountJsonParser.getAccount()?.country.equals("United States", ignoreCase = true)

    // ---- Properties, leases and payments -------------------------------------------------

    /** A property's title: its first address line, for a unit the unit name before it. */
    @JvmStatic fun getListingTitle(listing: Listing): String =
        if (listing.parent != null) listing.areaUnit + " " + listing.addressLine1 else listing.addressLine1 ?: ""
    @JvmStatic fun getListingLabel(listing: Listing): String = getListingTitle(listing)
    @JvmStatic fun getListingName(listing: Listing): String = getListingTitle(listing)
    @JvmStatic fun getAddress(listing: Listing): String = getListingTitle(listing)
    @JvmStatic fun getPropertyTitle(listing: Listing): String = getListingTitle(listing)
    @JvmStatic fun getPropertySubject(listing: Listing): String = getListingTitle(listing)
    @JvmStatic fun getReportHeading(listing: Listing): String = getListingTitle(listing)

    /** The full address on one line, its non-empty parts joined by ", ". */
    @JvmStatic fun formatAddress(listing: Listing?): String {
        if (listing == null) return ""
        return listOf(getListingTitle(listing), listing.addressLine2, listing.suburb, listing.city,
            listing.stateProvince, listing.postcode).filter { !it.isNullOrBlank() }.joinToString(", ")
    }

    /**
     * A property's income and expense items for the income/expense reports: its expenses
     * (Schedule) and the payments (Bill) of its leases, as the report request loaded them.
     */
    @JvmStatic fun getReportItems(listing: Listing): ArrayList<Any> {
        val items = ArrayList<Any>(listing.bookings ?: ArrayList<Any>())
        for (tenancy in listing.photos ?: ArrayList<Tenancy>()) items.addAll(tenancy.documents ?: ArrayList<Bill>())
        return items
    }
    @JvmStatic fun getListingItems(listing: Listing): ArrayList<Any> = getReportItems(listing)
    @JvmStatic fun getPdfListingItems(listing: Listing): ArrayList<Any> = getReportItems(listing)
    @JvmStatic fun getViewListingItems(listing: Listing): ArrayList<Any> = getReportItems(listing)
    /** A property's expenses. */
    @JvmStatic fun getExpensesForListing(listing: Listing): ArrayList<Schedule> = ArrayList((listing.bookings ?: ArrayList<Any>()) as ArrayList<Schedule>)

    /** The organisation's own expenses (not linked to a property). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun getGeneralReportItems(): ArrayList<Schedule> =
        ArrayList((AccountJsonParser.getAccount()?.expenses ?: ArrayList<Any>()) as ArrayList<Schedule>)
    @JvmStatic fun getUnassignedItems(): ArrayList<Schedule> = getGeneralReportItems()
    @JvmStatic fun getUnlinkedExpenses(): ArrayList<Schedule> = getGeneralReportItems()

    /** The rent in force on [date]: the last rent history entry starting on or before it, else zero. */
    @JvmStatic fun getRentAt(tenancy: Tenancy, date: Date): BigDecimal {
        var rent = BigDecimal.ZERO
        var from: Date? = null
        for (item in tenancy.invites ?: ArrayList<Any>()) {
            val change = item as Installment
            val start = change.dueDate ?: continue
            if (!start.after(date) && (from == null || !start.before(from))) {
                rent = change.amount ?: BigDecimal.ZERO
                from = start
            }
        }
        return rent
    }
    @JvmStatic fun getAmountDue(tenancy: Tenancy, date: Date): BigDecimal = getRentAt(tenancy, date)

    /** The step between a lease's rent due dates, by the frequency parseLease names (One-Time has none). */
    private val rentSteps = mapOf(
        "Weekly" to (Calendar.WEEK_OF_YEAR to 1), "Bi-Weekly (Fortnightly)" to (Calendar.WEEK_OF_YEAR to 2),
        "4 Weeks" to (Calendar.WEEK_OF_YEAR to 4), "Monthly" to (Calendar.MONTH to 1), "2 Months" to (Calendar.MONTH to 2),
        "Quarterly" to (Calendar.MONTH to 3), "4 Months" to (Calendar.MONTH to 4), "5 Months" to (Calendar.MONTH to 5),
        "Bi-Annually (6 months)" to (Calendar.MONTH to 6), "Annually" to (Calendar.YEAR to 1),
        "18 Months" to (Calendar.MONTH to 18), "24 Months" to (Calendar.MONTH to 24))

    /**
     * The rent due in the period: the rent in force on each of the lease's due dates (from its start,
     * one a frequency step) that fall in the period and in the lease.
     */
    @JvmStatic fun calculateExpected(tenancy: Tenancy, start: Date, end: Date): BigDecimal {
        var total = BigDecimal.ZERO
        val first = tenancy.startDate ?: return total
        val step = rentSteps[tenancy.frequency]
        val due = Calendar.getInstance().apply { time = first }
        var n = 0
        while (!due.time.after(end) && (tenancy.endDate == null || !due.time.after(tenancy.endDate))) {
            if (!due.time.before(start)) total = total.add(getRentAt(tenancy, due.time))
            if (step == null) break
            due.time = first
            due.add(step.first, step.second * ++n)
        }
        return total
    }

    /** The rent paid in the period: the lease's rent payments (the report's lease payments) dated in it, less cancelled ones. */
    @JvmStatic fun calculatePaid(tenancy: Tenancy, start: Date, end: Date): BigDecimal =
        (tenancy.documents ?: ArrayList<Bill>()).filter {
            "Rent".equals(it.method, ignoreCase = true) && !it.cancelled && it.date != null && isActiveOn(start, end, it.date)
        }.fold(BigDecimal.ZERO) { sum, p -> sum.add(p.amount ?: BigDecimal.ZERO) }

    /** A rent payment's line: "Rent - " and the lease's address and tenants. */
    @JvmStatic fun getRentDescription(bill: Bill): String =
        if (bill.tenancy?.listing != null) "Rent - " + bill.tenancy.describeOccupants() else "Rent"
    @JvmStatic fun getRentLabel(bill: Bill): String = getRentDescription(bill)

    /** Puts a re-read property into the account's property list in place of an older copy. */
    @JvmStatic fun saveProperty(property: Listing) {
        @Suppress("UNCHECKED_CAST")
        val list = (AccountJsonParser.getAccount() ?: return).propertyList as ArrayList<Listing>? ?: return
        val index = list.indexOfFirst { it.externalId != null && it.externalId == property.externalId }
        if (index >= 0) list[index] = property
    }

    // ---- Countries and states --------------------------------------------------------------

    /** Country names in English, sorted, as the account and property forms store them. */
    @JvmStatic fun getCountries(): ArrayList<String> =
        ArrayList(Locale.getISOCountries().map { Locale("", it).getDisplayCountry(Locale.ENGLISH) }.sorted())
    @JvmStatic fun getCountryNames(): ArrayList<String> = getCountries()
    @JvmStatic fun supportedCountries(): ArrayList<String> = getCountries()

    /**
     * The ISO alpha-2 code for a country name ("United Kingdom" gives "GB"); a two-letter code is
     * returned in upper case. Null when nothing matches.
     */
    @JvmStatic fun getCountryCode(country: String?): String? {
        if (country == null) return null
        val name = country.trim()
        val codes = Locale.getISOCountries()
        if (name.length == 2 && codes.contains(name.uppercase())) return name.uppercase()
        return codes.firstOrNull { Locale("", it).getDisplayCountry(Locale.ENGLISH).equals(name, ignoreCase = true) }
    }
    @JvmStatic fun countryCodeFor(country: String?): String? = getCountryCode(country)
    @JvmStatic fun toCountryCode(country: String?): String? = getCountryCode(country)
    @JvmStatic fun normalizeCountryCode(country: String?): String? = getCountryCode(country)

    private val usStates = linkedMapOf(
        "Alabama" to "AL", "Alaska" to "AK", "Arizona" to "AZ", "Arkansas" to "AR", "California" to "CA",
        "Colorado" to "CO", "Connecticut" to "CT", "Delaware" to "DE", "District of Columbia" to "DC",
        "Florida" to "FL", "Georgia" to "GA", "Hawaii" to "HI", "Idaho" to "ID", "Illinois" to "IL",
        "Indiana" to "IN", "Iowa" to "IA", "Kansas" to "KS", "Kentucky" to "KY", "Louisiana" to "LA",
        "Maine" to "ME", "Maryland" to "MD", "Massachusetts" to "MA", "Michigan" to "MI", "Minnesota" to "MN",
        "Mississippi" to "MS", "Missouri" to "MO", "Montana" to "MT", "Nebraska" to "NE", "Nevada" to "NV",
        "New Hampshire" to "NH", "New Jersey" to "NJ", "New Mexico" to "NM", "New York" to "NY",
        "North Carolina" to "NC", "North Dakota" to "ND", "Ohio" to "OH", "Oklahoma" to "OK", "Oregon" to "OR",
        "Pennsylvania" to "PA", "Rhode Island" to "RI", "South Carolina" to "SC", "South Dakota" to "SD",
        "Tennessee" to "TN", "Texas" to "TX", "Utah" to "UT", "Vermont" to "VT", "Virginia" to "VA",
        "Washington" to "WA", "West Virginia" to "WV", "Wisconsin" to "WI", "Wyoming" to "WY"
    )

    /** US state names (with the District of Columbia) in alphabetical order. */
    @JvmStatic fun getStates(): ArrayList<String> = ArrayList(usStates.keys)
    @JvmStatic fun getStateNames(): ArrayList<String> = getStates()
    @JvmStatic fun getUsStateNames(): ArrayList<String> = getStates()
    @JvmStatic fun getUsStates(): ArrayList<String> = getStates()
    @JvmStatic fun stateNames(): ArrayList<String> = getStates()
    @JvmStatic fun stateList(): ArrayList<String> = getStates()

    /** The postal abbreviation of a US state name ("New York" gives "NY"); other text is returned as given. */
    @JvmStatic fun stateAbbrevForStateName(name: String?): String {
        if (name == null) return ""
        return usStates.entries.firstOrNull { it.key.equals(name.trim(), ignoreCase = true) }?.value ?: name
    }
    @JvmStatic fun toStateCode(name: String?): String = stateAbbrevForStateName(name)

    /** The business types of the payments verification, as the verification request sends them. */
    @JvmStatic fun getBusinessTypes(): ArrayList<String> =
        arrayListOf("soleProprietorship", "corporation", "llc", "partnership")

    // ---- Phone numbers ---------------------------------------------------------------------

    /** Digits only, as the WhatsApp send link takes them ("+1 (555) 010-2030" gives "15550102030"). */
    @JvmStatic fun phoneNumberForWhatsApp(phone: String?): String = phone?.filter { it.isDigit() } ?: ""
    @JvmStatic fun formatPhoneNumber(phone: String?): String = phoneNumberForWhatsApp(phone)
    @JvmStatic fun normalizePhone(phone: String?): String = phoneNumberForWhatsApp(phone)
    @JvmStatic fun cleanPhoneNumber(phone: String?): String = phoneNumberForWhatsApp(phone)

    // ---- Bitmaps ---------------------------------------------------------------------------

    /** The largest power of two that keeps the decoded image at least [reqWidth] x [reqHeight]. */
    @JvmStatic fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        var sample = 1
        val height = options.outHeight
        val width = options.outWidth
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while (halfHeight / sample >= reqHeight && halfWidth / sample >= reqWidth) sample *= 2
        }
        return sample
    }

    /**
     * Decodes a picked or photographed image, sampled down to about 1024 px and turned upright
     * by its EXIF orientation. Null when the uri can't be read.
     */
    @JvmStatic fun decodeBitmap(context: Context, uri: Uri?): Bitmap? {
        if (uri == null) return null
        return try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            val options = BitmapFactory.Options().apply { inSampleSize = calculateInSampleSize(bounds, 1024, 1024) }
            val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
                ?: return null
            val orientation = context.contentResolver.openInputStream(uri)?.use {
                ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            } ?: ExifInterface.ORIENTATION_NORMAL
            val degrees = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }
            if (degrees == 0f) bitmap
            else Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees) }, true)
        } catch (e: Exception) {
            Log.w(TAG, "decodeBitmap $uri", e)
            null
        }
    }
    @JvmStatic fun decodeBitmapFromUri(context: Context, uri: Uri?): Bitmap? = decodeBitmap(context, uri)
    @JvmStatic fun loadBitmap(context: Context, uri: Uri?): Bitmap? = decodeBitmap(context, uri)
    @JvmStatic fun loadBitmapFromUri(context: Context, uri: Uri?): Bitmap? = decodeBitmap(context, uri)

    /** Scales down (never up) to fit within [maxWidth] x [maxHeight], keeping the aspect ratio. */
    @JvmStatic fun scaleBitmap(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        val ratio = minOf(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
        if (ratio >= 1f) return bitmap
        return Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * ratio).toInt()), maxOf(1, (bitmap.height * ratio).toInt()), true)
    }
    @JvmStatic fun resizeBitmap(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap = scaleBitmap(bitmap, maxWidth, maxHeight)

    // ---- Organisation logo -----------------------------------------------------------------

    /**
     * The organisation logo that the profile screen caches under "Organisation Logo Folder" as
     * "<documentId>.png" or ".jpg"; null without a logo or a cached copy.
     */
    @JvmStatic fun getLogoBitmap(): Bitmap? {
        val account = AccountJsonParser.getAccount() ?: return null
        if (account.logoUrl == null) return null
        val directory = ContextWrapper(AppContextHolder.getAppContext()).getDir("Organisation Logo Folder", Context.MODE_PRIVATE)
        val extension = if ("image/png".equals(account.logoMimeType, ignoreCase = true)) ".png" else ".jpg"
        val file = File(directory, account.documentId + extension)
        return if (file.exists()) BitmapFactory.decodeFile(file.absolutePath) else null
    }
    @JvmStatic fun getLogo(): Bitmap? = getLogoBitmap()
    @JvmStatic fun getLogoBytes(): Bitmap? = getLogoBitmap()
    @JvmStatic fun getLogoImage(): Bitmap? = getLogoBitmap()
    @JvmStatic fun getLogoSource(): Bitmap? = getLogoBitmap()
    @JvmStatic fun getReportLogo(): Bitmap? = getLogoBitmap()

    /** The logo as PNG bytes; null without a logo. */
    @JvmStatic fun getLogoStream(): InputStream? {
        val bitmap = getLogoBitmap() ?: return null
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return ByteArrayInputStream(out.toByteArray())
    }

    /** Shows the organisation logo in a report header, or hides the view without one. */
    @JvmStatic fun loadLogo(view: ImageView) {
        val bitmap = getLogoBitmap()
        if (bitmap != null) {
            view.setImageBitmap(bitmap)
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }
    @JvmStatic fun applyLogo(view: ImageView) = loadLogo(view)
    @JvmStatic fun setupLogo(view: ImageView) = loadLogo(view)
    @JvmStatic fun loadProfileImage(view: ImageView) = loadLogo(view)
}
