package app.report

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.DataSetObserver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.valsaria.landlordstudio.ApiUtils
import com.valsaria.landlordstudio.MainActivity
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.ReportBreakdownActivity
import com.valsaria.landlordstudio.ReportIncomeExpenseActivity
import com.valsaria.landlordstudio.ReportIncomeExpenseCategoriesActivity
import com.valsaria.landlordstudio.ReportMileageActivity
import com.valsaria.landlordstudio.ReportNetWorthActivity
import com.valsaria.landlordstudio.ReportPaymentsMadeActivity
import com.valsaria.landlordstudio.ReportPaymentsMadeBActivity
import com.valsaria.landlordstudio.ReportRemindersActivity
import com.valsaria.landlordstudio.ReportRentRollActivity
import com.valsaria.landlordstudio.ReportTenantActivity
import com.valsaria.landlordstudio.ReportUnpaidExpenseActivity
import com.valsaria.landlordstudio.data.model.currentSubscription.ProductFeatures
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import adapter.CheckableItemAdapter
import adapter.ReportSelectionAdapter as SpinnerAdapter
import app.ui.component.ExpenseCategoriesDialog
import app.form.model.FormItemList
import app.format.getTruncatedClassName
import app.format.LocaleTerms
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.AppSettings
import app.landlord.ui.AppUtils
import app.landlord.ui.BaseListenerFragment
import app.landlord.ui.LandlordApp
import app.landlord.ui.MediaFileHelper
import app.landlord.ui.PropertySelectAdapter
import app.landlord.ui.ReportUtils
import app.landlord.ui.StringCallback
import app.landlord.ui.FeatureBlock
import app.landlord.ui.FeatureBlockedElements
import app.listing.ReportingRow
import app.model.Listing
import app.onboarding.FlagViewModel
import app.onboarding.SubscriptionStatusViewModel
import app.util.CapexLabels
import storage.PreferenceStore as SessionStore
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response
import org.apache.commons.codec.binary.Base64
import org.json.JSONArray
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar

/**
 * Hosts the report picker. It is passed as the StringCallback to the ApiUtils error dialogs so a
 * Retry can come back through onResult, and it implements FeatureBlockedElements so subscription
 * feature blocks can build the report list.
 */
class ReportFragment : BaseListenerFragment(), StringCallback, FeatureBlockedElements {

    private var rootView: View? = null
    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null
    private var incomeExpenseLayout: LinearLayout? = null
    private var propertyDetailsLayout: LinearLayout? = null
    private var expenseLayout: LinearLayout? = null
    private var expenseAdapterLayout: LinearLayout? = null
    private var includeCapitalSwitch: Switch? = null
    private var startDateInput: EditText? = null
    private var endDateInput: EditText? = null
    private var daysUntilExpiryInput: EditText? = null
    private var propertiesText: TextView? = null
    private var expenseText: TextView? = null
    private var paymentsText: TextView? = null
    private var spinner: Spinner? = null
    private var loadingDialog: SweetAlertDialog? = null
    /**
     * Name of the last form-POST or filtered ReportV2 request. onResult reads it to decide which
     * request to repeat on Retry; the lease-expiry request does not set it.
     */
    private var lastRequestName: String? = null
    /**
     * Context captured in onCreate. When AppUtils.isSkipped() is true it stays null, and the
     * dialogs guarded by context?.let then do nothing.
     */
    private var context: Context? = null
    private var listener: OnFragmentInteractionListener? = null
    private var button: Button? = null
    /**
     * Path segment appended to /api/ReportV2/. The button handler sets it just before it starts a
     * V2 request.
     */
    private var reportType: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement OnFragmentInteractionListener makes attach throw, so the
        // fragment can only live inside such a host.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A skipped session returns before the context is stored and the bottom navigation is
        // updated; onCreateView then returns the bare layout with no listeners wired.
        if (AppUtils.isSkipped())
            return
        context = getContext()
        (getContext() as MainActivity?)?.updateBottomNavigation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_report, container, false)
        if (AppUtils.isSkipped()){
            return rootView
        }

        // The progress dialog cannot be cancelled, so it stays up for the whole request. Success
        // paths dismiss it in openReportActivity or openDownloadedFile, and error paths pass it to
        // ApiUtils.
        loadingDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        loadingDialog?.setCancelable(false)
        initializeViews()
        return rootView
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Koin view models resolved lazily on first access. FeatureBlockedElements reads them through
     * getFeatureViewModel and getFeatureStore.
     */
    private val viewModel: SubscriptionStatusViewModel by viewModel()
    private val reportViewModel: FlagViewModel by viewModel()

    override fun getFeatureViewModel(): FlagViewModel {
        return reportViewModel
    }
    override fun getFeatureStore(): SubscriptionStatusViewModel {
        return viewModel
    }

    /**
     * A case-insensitive Retry repeats the request named in lastRequestName, and any other action
     * is ignored. Lease expiry is absent here because requestReportV2Download hands ApiUtils its
     * own retry lambda.
     */
    override fun onResult(actionRequired: String) {
        if (actionRequired.equals("Retry", ignoreCase = true)) {
            if (lastRequestName.equals("getReportNetworkingRequest", true)) {
                requestIncomeExpenseReport()
            }
            else if (lastRequestName.equals("getReportV2NetworkRequest", true)) {
                requestReportV2Download2()
            }
        }
    }


    /**
     * Marker interface with no members; its only use here is the type check in onAttach.
     */
    interface OnFragmentInteractionListener

    companion object


    /**
     * Wires every view, listener, date picker, filter array and the report spinner. It also seeds
     * the shared LandlordApp selections so that a report can run before the user opens any filter
     * dialog.
     */
    private fun initializeViews() {

        // Starts with every property and the unassigned bucket selected, so the first report
        // covers everything and hasSelectedProperties passes.
        markAllPropertiesSelected()
        includeCapitalSwitch = rootView?.findViewById(R.id.include_capital)
        propertiesText = rootView?.findViewById(R.id.properties)
        expenseText = rootView?.findViewById(R.id.expense)
        paymentsText = rootView?.findViewById(R.id.payments)
        startDateInput = rootView?.findViewById(R.id.startDate)
        endDateInput = rootView?.findViewById(R.id.endDate)
        daysUntilExpiryInput = rootView?.findViewById(R.id.days_until_expiry)
        spinner = rootView?.findViewById(R.id.filter)
        button = rootView?.findViewById(R.id.request_report)
        incomeExpenseLayout = rootView?.findViewById(R.id.incomeExpenseLayout)
        propertyDetailsLayout = rootView?.findViewById(R.id.propertyDetailsLayout)
        expenseLayout = rootView?.findViewById(R.id.expenseLayout)
        expenseAdapterLayout = rootView?.findViewById(R.id.expenseAdapterLayout)

        button?.setOnClickListener {
            if(validateDates()) {
                try {
                    // Copies the typed dates into the shared report period that both request
                    // builders format. validateDates has just parsed the same text successfully,
                    // so the catch is not expected to fire here.
                    LandlordApp.reportPeriodStart = AppUtils.formatters.dateFormat.parse(startDateInput?.text.toString())
                    LandlordApp.reportPeriodEnd = AppUtils.formatters.dateFormat.parse(endDateInput?.text.toString())
                } catch (ignored: Exception) {
                }

                when {
                    // LandlordApp.authToken holds the report name set by the spinner listener.
                    // These names map straight to a ReportV2 type and download a file.
                    LandlordApp.authToken.equals("Rent Overdue List", ignoreCase = true) -> {
                        reportType = "OverdueRent"
                        requestReportV2Download2()
                    }
                    LandlordApp.authToken.equals("Schedule E Report", ignoreCase = true) -> {
                        reportType = "ScheduleE"
                        requestReportV2Download2()
                    }
                    LandlordApp.authToken.equals("Profit/Loss Summary", ignoreCase = true) -> {
                        reportType = "ProfitLoss"
                        requestReportV2Download2()
                    }
                    LandlordApp.authToken.equals("Rent Ledger", ignoreCase = true) -> {
                        reportType = "RentLedger"
                        requestReportV2Download2()
                    }
                    LandlordApp.authToken.equals("Rent Payment Difference", ignoreCase = true) -> {
                        reportType = "RentPaymentDifference"
                        requestReportV2Download2()
                    }
                    LandlordApp.authToken.equals("Supplier Expense Report", ignoreCase = true) -> {
                        reportType = "SupplierExpense"
                        requestReportV2Download2()
                    }
                    // Lease expiry uses its own request, which sends DaysUntilExpiry in place of
                    // the dates and filters.
                    LandlordApp.authToken.equals("Lease Expiring Report", ignoreCase = true) -> {
                        reportType = "LeaseExpiring"
                        requestReportV2Download()
                    }
                    // With the capital switch on, Income Expense and Breakdown come back as
                    // ReportV2 files. Any other name falls through to the form POST, which
                    // refreshes data and opens an in-app report screen.
                    includeCapitalSwitch?.isChecked == true -> {
                        when {
                            LandlordApp.authToken.equals("Income Expense Statement", ignoreCase = true) -> {
                                reportType = "IncomeExpense"
                                requestReportV2Download2()
                            }
                            LandlordApp.authToken.equals("Breakdown Statement", ignoreCase = true) -> {
                                reportType = "IncomeExpenseBreakdown"
                                requestReportV2Download2()
                            }
                            else -> requestIncomeExpenseReport()
                        }
                    }
                    else -> {
                        // With the switch off, every report not matched above, Income Expense and
                        // Breakdown included, uses the form POST path.
                        when {
                            else -> requestIncomeExpenseReport()
                        }

                    }
                }
            }


        }

        // Seeds the switch from ReportUtils.getCombineTaxes and passes each later toggle to
        // ReportUtils.setCombineTaxes.
        includeCapitalSwitch?.isChecked = ReportUtils.getCombineTaxes(context)
        includeCapitalSwitch?.setOnCheckedChangeListener { _, isChecked ->
            // Set the preference variable accordingly
            ReportUtils.setCombineTaxes(isChecked, context)
        }

        // Instantiate the calendar
        startCalendar = Calendar.getInstance()
        // DatePickerDialog reports a zero-based month, the same base as Calendar.MONTH, so the
        // value is stored unchanged; picking March gives monthOfYear 2. The chosen date is written
        // back into the field as text, which the button handler parses again.
        val dateStartListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            startCalendar?.set(Calendar.YEAR, year)
            startCalendar?.set(Calendar.MONTH, monthOfYear)
            startCalendar?.set(Calendar.DATE, dayOfMonth)
            startDateInput?.setText(AppUtils.formatters.dateFormat.format(startCalendar?.time))
        }
        // The picker opens on the date currently held in startCalendar, which is the last pick or
        // the dashboard period start.
        startDateInput?.setOnClickListener {
            if (context != null && startCalendar != null) {
                DatePickerDialog(
                    context!!, dateStartListener,
                    startCalendar!![Calendar.YEAR],
                    startCalendar!![Calendar.MONTH],
                    startCalendar!![Calendar.DAY_OF_MONTH]
                ).show()
            }
        }

        // Instantiate the calendar
        endCalendar = Calendar.getInstance()
        val dateEndListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            endCalendar?.set(Calendar.YEAR, year)
            endCalendar?.set(Calendar.MONTH, monthOfYear)
            endCalendar?.set(Calendar.DATE, dayOfMonth)
            // Formats the picked end date into the field; a null time leaves the field empty.
            endDateInput?.setText(endCalendar?.time?.let { AppUtils.formatters.dateFormat.format(it) } ?: "")
        }
        // The end-date click listener is attached only when a context exists, so with a null
        // context tapping the field does nothing.
        context?.let { mContext ->
            endDateInput?.setOnClickListener {
                endCalendar?.let { calendar ->
                    DatePickerDialog(
                        mContext, dateEndListener,
                        calendar[Calendar.YEAR],
                        calendar[Calendar.MONTH],
                        calendar[Calendar.DAY_OF_MONTH]
                    ).show()
                }
            }
        }

        // Both calendars are then overwritten with the dashboard's current period, so the pickers
        // and text fields start on that range rather than on today.
        startCalendar?.time = AccountJsonParser.getDashboard().periodStart
        endCalendar?.time = AccountJsonParser.getDashboard().periodEnd

        startDateInput?.setText(startCalendar?.time?.let { AppUtils.formatters.dateFormat.format(it) })
        endDateInput?.setText(endCalendar?.time?.let { AppUtils.formatters.dateFormat.format(it) })

        // Any earlier listener is cleared before the property dialog opener is attached.
        propertiesText?.setOnClickListener(null)
        propertiesText?.setOnClickListener {
            showPropertyDialog()
        }

        paymentsText?.setOnClickListener(null)
        paymentsText?.setOnClickListener {
            showPaymentCategoryDialog()
        }

        expenseText?.setOnClickListener(null)
        expenseText?.setOnClickListener {
            showExpenseCategoryDialog()
        }

        // These display names double as routing keys. The button handler and openReportActivity
        // compare against these exact strings (ignoring case), so renaming an entry here changes
        // where it goes.
        val reports = arrayListOf(
            "Income Expense Statement",
            "Breakdown Statement",
            "Schedule E Report",
            "Profit/Loss Summary",
            "Rent Ledger",
            "Rent Payment Difference",
            "Supplier Expense Report",
            "Income Expense Categories Statement",
            "Mileage Report",
            "Overdue and Upcoming Expenses",
            "Payments Made (Rent Ledger)",
            "Payments Made 2 (Rent Ledger)",
            "Reminders",
            "Rent Overdue List",
            "Rent Roll",
            "Tenant Directory",
            "Net Worth Report",
            "Lease Expiring Report")

        // Descriptions run parallel to reports by index, and the loop below reads descriptions[i]
        // for reports[i], so both lists must keep the same length and order.
        val descriptions = arrayListOf(
            "Profit and loss",
            "Income and expenses by category",
            "Helps with your tax preparation",
            "One line view of income and expenses",
            "Shows all rent expected and collected",
            "View incomplete rent periods",
            "View suppliers and their assigned expenses",
            "Profit and loss by category",
            "List of all travel",
            "List of unpaid expenses",
            "Rent payments made - Filtered by " + LocaleTerms.getAgreementTitle(),
            "Rent payments made - Filtered by Payment Date",
            "Displays a summary of all reminders for a property",
            "Summary of all unpaid rent",
            "History of rental leases",
            "List of tenants and their contact details",
            "Shows property valuation gains",
            "Displays a report of upcoming leases expiring"
        )

        val reportsList = ArrayList<ReportingRow>()
        for (i in 0 until reports.count()) {
            val reportRow = ReportingRow()
            reportRow.reportName = reports[i]
            reportRow.reportDescription = descriptions[i]
            // Schedule E and Profit/Loss rows are flagged advanced for the spinner adapter.
            if (reportRow.reportName.equals("Schedule E Report", true)
                || reportRow.reportName.equals("Profit/Loss Summary", true)
                )
                reportRow.advanced = true
            reportsList.add(reportRow)
        }

        // Hands the compose slot for the advanced-feature popup to setupPopup.
        rootView?.findViewById<ComposeView>(R.id.advanced_feature)?.apply {
            setupPopup(this)
        }
        // The spinner adapter is built inside the FULL_REPORT_ACCESS feature block, so the spinner
        // has no adapter until that block's callback runs. The callback's argument is passed on to
        // the adapter, and the adapter's own callback calls refreshFeatureState.
        attachFeatureBlockedObservers(
            emptyList(),
            emptyList(),
            this,
            listOf(
                FeatureBlock(ProductFeatures.FULL_REPORT_ACCESS) {
                    val context = context
                    val adapter = if (context != null && spinner != null) {
                        SpinnerAdapter(
                            context,
                            reportsList,
                            spinner!!,
                            it
                        ) {
                            refreshFeatureState()
                        }
                    }
                    else null

                    spinner?.adapter = adapter
                }
            )
        )

        // Consumes every touch and turns ACTION_UP into performClick, which for a Spinner opens
        // the dropdown. Returning true stops the default touch handling from also acting on the
        // event.
        spinner?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                v.performClick()
            }
            true
        }

        spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                // The chosen name is stored globally; the button handler and openReportActivity
                // route on it later.
                LandlordApp.authToken = reportsList[position].reportName
                // Lease Expiring shows incomeExpenseLayout and hides the property and expense
                // filter layouts. Every other report shows the reverse.
                if (LandlordApp.authToken.equals("Lease Expiring Report")) {
                    incomeExpenseLayout?.visibility = View.VISIBLE
                    propertyDetailsLayout?.visibility = View.GONE
                    expenseLayout?.visibility = View.GONE
                    expenseAdapterLayout?.visibility = View.GONE
                }
                else {
                    incomeExpenseLayout?.visibility = View.GONE
                    propertyDetailsLayout?.visibility = View.VISIBLE
                    expenseLayout?.visibility = View.VISIBLE
                    expenseAdapterLayout?.visibility = View.VISIBLE
                }
            }

            override fun onNothingSelected(view: AdapterView<*>?) {
            }

        }

        // Sets the default to the first spinner entry along with its layout state, so routing
        // works even before onItemSelected fires.
        LandlordApp.authToken = "Income Expense Statement"
        incomeExpenseLayout?.visibility = View.GONE
        propertyDetailsLayout?.visibility = View.VISIBLE
        expenseLayout?.visibility = View.VISIBLE
        expenseAdapterLayout?.visibility = View.VISIBLE


        // Load all expense categories from core settings
        expenseCategories = AppSettings.getExpenseCategoriesString()
        // Case-insensitive sort, so [repairs, Insurance] becomes [Insurance, repairs].
        expenseCategories.sortWith { a, b ->
            a.compareTo(
                b,
                true
            )
        }
        // Set up the expense categories array. Six extra elements are added to it:
        // Select All Categories, Deselect All Categories and the four extra expense options at the end
        expenseCategoriesList = arrayOfNulls(expenseCategories.size + 6)
        // With two categories, Insurance and Repairs, the array has 8 slots: 0 Select All, 1
        // Deselect All, 2 Insurance, 3 Repairs, and slots 4 to 7 hold the four extras written
        // below.
        expenseCategoriesList[0] = "Select All Categories"
        expenseCategoriesList[1] = "Deselect All Categories"

        // Fixed order: capital only, capital include, capital default, other. The loop below
        // stores them reversed at the end of the display array.
        extraExpenseCategories= arrayListOf(
            AppSettings.capitalExpenseOptionOnly,
            AppSettings.capitalExpenseOptionInclude,
            AppSettings.capitalExpenseOptionDefault,
            AppSettings.otherExpenseCategory
        )

        // Written from the end backwards: extras[0] lands in the last slot and extras[3],
        // otherExpenseCategory, in slot size-4. With 8 slots that gives 4 other, 5 default, 6
        // include and 7 only.
        for (i in 0..3) {
            if (extraExpenseCategories != null) {
                expenseCategoriesList[expenseCategoriesList.size - (i + 1)] =
                    extraExpenseCategories!![i]
            }
        }

        // Populate the previous array with the actual expense category names
        for (i in expenseCategories.indices) {
            // Real categories fill the slots after the two command rows, so display slot p holds
            // expenseCategories[p-2].
            expenseCategoriesList[i + 2] = expenseCategories[i]
        }

        // Check states run parallel to the display array. Everything starts true, then the last
        // two slots (capital only and capital include) and the two command rows are cleared. With
        // 8 slots the result is F,F,T,T,T,T,F,F: the categories, other and the default capital
        // option start checked.
        selectedExpenseCategoriesBoolean = BooleanArray(expenseCategoriesList.size)
        Arrays.fill(selectedExpenseCategoriesBoolean, true)
        Arrays.fill(selectedExpenseCategoriesBoolean, selectedExpenseCategoriesBoolean.size - 2, selectedExpenseCategoriesBoolean.size, false)
        selectedExpenseCategoriesBoolean[0] = false
        selectedExpenseCategoriesBoolean[1] = false


        // Load all payment categories from core settings.
        paymentCategories = AppSettings.getCategoryNames()
        paymentCategories?.sortWith { a, b ->
            a.compareTo(
                b,
                true
            )
        }
        // Set up the payments categories array. Two extra elements are added to it:
        // Select All Categories and Deselect All Categories
        paymentsCategoriesList = arrayOfNulls((paymentCategories?.size ?: 0) + 2)
        // Payment display rows: two command rows, then the sorted category names from slot 2 on.
        paymentsCategoriesList[0] = "Select All Categories"
        paymentsCategoriesList[1] = "Deselect All Categories"

        // Populate the previous array with the actual payments category names
        paymentCategories?.indices?.forEach { i ->
            paymentsCategoriesList[i + 2] = paymentCategories!![i]
        }

        // Every payment category starts checked, and the two command rows start unchecked.
        selectedPaymentCategoriesBoolean = BooleanArray(paymentsCategoriesList.size)
        Arrays.fill(selectedPaymentCategoriesBoolean, true)
        selectedPaymentCategoriesBoolean[0] = false
        selectedPaymentCategoriesBoolean[1] = false

        // Appending otherExpenseCategory after the display array is built lines
        // expenseCategories[n] up with display slot n+2, the other row. updateExpenseSummary
        // depends on this when it reads expenseCategories[position-2] up to row size-4.
        expenseCategories.add(AppSettings.otherExpenseCategory)

        // The initial shared selections match the checked state: every expense category plus
        // other, and every payment category.
        LandlordApp.selectedExpenseCategories = expenseCategories

        LandlordApp.selectedPaymentCategories = paymentCategories

        // Expense types start with only capitalExpenseOptionDefault, the one capital option
        // checked above. filterNotNull gives an empty list if the extras list is null.
        LandlordApp.selectedExpenseTypes =
            ArrayList((emptyList<String?>() + extraExpenseCategories?.get(2)).filterNotNull())

    }

    /**
     * Returns true only when both fields parse, the start is not after the end (equal dates pass),
     * at least one property or the unassigned bucket is selected, and
     * MediaFileHelper.checkStoragePermission returns true. A parse failure or a null context
     * returns false without an alert; the date-order and property failures show one.
     */
    private fun validateDates(): Boolean {
        var datesValid = false

        try {
            val dateStart = AppUtils.formatters.dateFormat.parse(startDateInput?.text.toString())
            val dateEnd = AppUtils.formatters.dateFormat.parse(endDateInput?.text.toString())

            if (context != null) {
                when {
                    dateStart.after(dateEnd) -> {
                        AlertDialog.Builder(context!!)
                            .setTitle("Validation Error")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("The End Date cannot be before the Start Date")
                            .setPositiveButton("Okay", null)
                            .show()
                    }
                    !hasSelectedProperties() -> {
                        AlertDialog.Builder(context!!)
                            .setTitle("Validation Error")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("You must have at least one property to run a report")
                            .setPositiveButton("Okay", null)
                            .show()
                    }
                    else -> {
                        datesValid = MediaFileHelper.checkStoragePermission(activity)
                    }
                }
            }

        } catch (e: Exception) {
            datesValid = false
        }

        return datesValid
    }

    /**
     * Each listing's vacant flag serves as its report-selection flag: markAllPropertiesSelected
     * sets it and the request builders send only flagged listings. When no listing is flagged,
     * includeUnassigned alone decides the result.
     */
    private fun hasSelectedProperties(): Boolean {
        var hasSelection = false

        // Loop through all properties and verify if at least one is checked.
        for (i in AccountJsonParser.getAccount().propertyList.indices) {
            if (AccountJsonParser.getAccount().propertyList[i].vacant) {
                hasSelection = true
                break
            }
        }

        // If no property was selected, check for the includeUnassigned property.
        if (!hasSelection) {
            hasSelection = AccountJsonParser.getAccount().includeUnassigned
        }

        return hasSelection
    }

    /**
     * Sets the selection flag on every listing and on the unassigned bucket.
     */
    private fun markAllPropertiesSelected() {
        // Iterate through all properties and mark all of them as "selected"
        for (p in AccountJsonParser.getAccount().propertyList) {
            p.vacant = true
        }

        // Select the "include unassigned" as well
        AccountJsonParser.getAccount().includeUnassigned = true
    }

    /**
     * Success path for lease expiry, called by ApiUtils.enqueueRequest with the response text. It
     * expects JSON holding Base64 FileContents, FileDownloadName and ContentType, clears both
     * report folders first, writes the decoded bytes into the shared reports directory and
     * launches the viewer on the UI thread. Any failure, including a name rejected by reportFile,
     * shows the timeout error.
     */
    private fun downloadAndOpenReport(responseBody: String) {
        try {
            MediaFileHelper.clearReportsFolder()
            MediaFileHelper.clearAppReportsFolder(getContext())

            val fileContents = JSONObject(responseBody).getString("FileContents")
            val fileDownloadName =
                JSONObject(responseBody).getString("FileDownloadName")
            val contentType = JSONObject(responseBody).getString("ContentType")
            // reportFile throws if the server's file name resolves outside the reports directory.
            val file = reportFile("${MediaFileHelper.getReportsDirectory()}", fileDownloadName)
            // use closes the stream even when write throws; the exception then reaches the catch
            // below.
            FileOutputStream(file).use { fos ->
                fos.write(Base64.decodeBase64(fileContents.toByteArray()))
                fos.flush()
            }
            val activity = activity
            if (activity != null) {
                activity.runOnUiThread {
                    openDownloadedFile(activity, file, contentType)
                }
            }
        }
        catch (e: Exception) {
            ApiUtils.showTimeoutError(activity, context, loadingDialog)
        }
    }

    /**
     * Form POST to /api/Report/IncomeExpense. The reply refreshes per-property data in the shared
     * account model, which the in-app report screens opened by openReportActivity then read. The
     * form is built only when the account has an organisation id.
     */
    private fun requestIncomeExpenseReport(){
        lastRequestName = "getReportNetworkingRequest"
        loadingDialog?.titleText = "Loading Report Data..."
        loadingDialog?.show()

        val client = LandlordApp.httpClient
        val organisationId = AccountJsonParser.getAccount().organisationId
        var formBodyBuilder: FormBody.Builder? = null
        if (organisationId != null) {
            formBodyBuilder = FormBody.Builder()
                .add("OrganisationId", organisationId)
                .add("StartDate", AppUtils.formatters.dateFormat.format(LandlordApp.reportPeriodStart))
                .add("EndDate", AppUtils.formatters.dateFormat.format(LandlordApp.reportPeriodEnd))
                .add("ReportOutput", "1")
        }
        if (formBodyBuilder != null) {
            // Only flagged properties are sent, with a dense index. If A and C are flagged and B
            // is not, the body gets PropertyList[0]=A and PropertyList[1]=C.
            var i = 0
            for(property: Listing in AccountJsonParser.getAccount().propertyList){
                if (property.vacant) {
                    formBodyBuilder.add("PropertyList[$i]", property.externalId)
                    i++
                }
            }

            context?.let { context ->
                client.newCall(Request.Builder()
                    .url(ApiUtils.getPortalBaseUrl(context.applicationInfo) + "/api/Report/IncomeExpense")
                    .post(formBodyBuilder.build())
                    .header("Authorization",
                        "BEARER " + SessionStore.getString("access_token"))
                    .build())
                    .enqueue(object : Callback {

                        // A network failure passes lastRequestName so that the error dialog's
                        // Retry comes back through onResult.
                        override fun onFailure(call: Call, e: IOException) {
                            ApiUtils.showResponseErrorWithCallback(activity, null, this@ReportFragment, loadingDialog, true, lastRequestName)
                        }

                        override fun onResponse(call: Call, response: Response) {
                            try {
                                // On a non-2xx status, ApiUtils shows the error with the same
                                // retry hook as a network failure.
                                if (!response.isSuccessful) {
                                    ApiUtils.showResponseErrorWithCallback(requireActivity(), response, this@ReportFragment, loadingDialog, true, lastRequestName)
                                } else {

                                    val responseBody = response.body
                                    val response = responseBody?.string()

                                    // The reply is a JSON array of property dashboards. An entry
                                    // whose Id is not -99 updates the matching listing, and the
                                    // -99 entry carries the unassigned expenses and documents.
                                    val dashboardResponse = JSONArray(response!!)
                                    for (i in 0 until dashboardResponse.length()) {
                                        val propertyDashboard = dashboardResponse.getJSONObject(i)
                                        val propertyDashboardId = propertyDashboard.getString("Id")

                                        if (!propertyDashboardId.equals("-99", true)) {

                                            // A dashboard for a property that is not in the local
                                            // list is skipped.
                                            val property = AccountJsonParser.getAccount().propertyList.firstOrNull {
                                                propertyDashboardId.equals(it.externalId, true)
                                            }
                                                ?: continue

                                            // reference, rent and startDate are saved before
                                            // parseProperty and restored after it, so the report
                                            // reply cannot change them on the listing.
                                            val tempReference = property.reference
                                            val tempRent = property.rent
                                            val tempStartDate = property.startDate
                                            AccountJsonParser.parseProperty(
                                                propertyDashboard,
                                                property,
                                                true,
                                                false,
                                                true,
                                                false
                                            )
                                            property.reference = tempReference
                                            property.rent = tempRent
                                            property.startDate = tempStartDate
                                        } else if(AccountJsonParser.getAccount().includeUnassigned) {
                                            LandlordApp.dataStore.expenses = ArrayList()
                                            LandlordApp.dataStore.documents = ArrayList()
                                            // org.json returns the text null for a JSON null
                                            // value, so this check skips a missing array before
                                            // getJSONArray would throw.
                                            if (propertyDashboard.getString("Expenses") != "null") {
                                                AccountJsonParser.parseExpenses(propertyDashboard.getJSONArray("Expenses"), LandlordApp.dataStore)
                                            }
                                            if (propertyDashboard.getString("Documents") != "null") {
                                                AccountJsonParser.parseDocuments(propertyDashboard.getJSONArray("Documents"), LandlordApp.dataStore)
                                            }
                                        }
                                    }
                                    // Starting the report activity and dismissing the dialog must
                                    // run on the main thread, while OkHttp delivers onResponse on
                                    // a worker thread.
                                    val activity = activity
                                    activity?.runOnUiThread {
                                        openReportActivity()
                                    }
                                }
                            } catch (e: java.lang.Exception) {
                                // A parse or other failure while handling the reply shows the
                                // timeout error, but only while the fragment still has an
                                // activity.
                                activity?.let { ApiUtils.showTimeoutError(it, context, loadingDialog) }
                            }
                        }
                    })
            }
        }
    }

    /**
     * GET /api/ReportV2/{reportType} carrying the date range, selected properties, payment and
     * expense categories, chosen capital expense types and output format as query parameters. The
     * JSON reply becomes a file that is opened the same way as in downloadAndOpenReport, but it is
     * written to the app-specific reports directory when a context is attached. The request
     * records lastRequestName so that Retry repeats it.
     */
    private fun requestReportV2Download2(){
        lastRequestName = "getReportV2NetworkRequest"
        loadingDialog?.titleText = "Loading Report Data..."
        loadingDialog?.show()

        val client = LandlordApp.httpClient
        // requireContext throws if the fragment is detached when this runs.
        val httpBuilder = (ApiUtils.getPortalBaseUrl(requireContext().applicationInfo) + "/api/ReportV2/$reportType").toHttpUrlOrNull()?.newBuilder()

        httpBuilder?.apply {
            httpBuilder.addQueryParameter("beginDate", AppUtils.formatters.dateFormat.format(LandlordApp.reportPeriodStart))
            httpBuilder.addQueryParameter("endDate", AppUtils.formatters.dateFormat.format(LandlordApp.reportPeriodEnd))

            // Property ids use a dense index over flagged listings, and the unassigned bucket
            // takes the next index with id -99. Two flagged properties plus unassigned give
            // propertyIds[0], propertyIds[1] and propertyIds[2]=-99.
            var i = 0
            for(property: Listing in AccountJsonParser.getAccount().propertyList){
                if (property.vacant) {
                    httpBuilder.addQueryParameter("propertyIds[$i]", property.externalId)
                    i++
                }
            }

            if (AccountJsonParser.getAccount().includeUnassigned){
                httpBuilder.addQueryParameter("propertyIds[$i]", "-99")
            }

            // Category indexes restart at zero for each parameter family.
            i = 0
            for(category in LandlordApp.selectedPaymentCategories){
                httpBuilder.addQueryParameter("paymentCategories[$i]", category)
                i++
            }

            i = 0
            for (category in LandlordApp.selectedExpenseCategories) {
                httpBuilder.addQueryParameter("expenseCategories[$i]", category)
                i++
            }

            // Each chosen capital option becomes a repeated IncludedExpenseTypes parameter through
            // CapexLabels.label. otherExpenseCategory is left out here because it is sent among
            // the expenseCategories values.
            for (category in LandlordApp.selectedExpenseTypes) {
                if (category != AppSettings.otherExpenseCategory) {
                    httpBuilder.addQueryParameter("IncludedExpenseTypes", CapexLabels.label(category))
                }
            }

            // Output format comes from ReportUtils.reportLabel.
            httpBuilder.addQueryParameter("format", ReportUtils.reportLabel)
        }

        val url = httpBuilder?.build().toString()

        // The call goes through Firebase Performance's OkHttp wrapper, so it is traced as well as
        // enqueued.
        FirebasePerfOkHttpClient.enqueue(client.newCall(Request.Builder()
            .url(url).get()
            .header("Authorization",
                "BEARER " + SessionStore.getString("access_token"))
            .build()), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                ApiUtils.showResponseErrorWithCallback(activity, null, this@ReportFragment, loadingDialog, true, lastRequestName)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    if (!response.isSuccessful) {
                        ApiUtils.showResponseErrorWithCallback(requireActivity(), response, this@ReportFragment, loadingDialog, true, lastRequestName)
                    } else {

                        val responseBody = response.body
                        val response = responseBody?.string()

                        // Both report folders are cleared before writing, so the folders hold only
                        // the newest report.
                        MediaFileHelper.clearReportsFolder()
                        MediaFileHelper.clearAppReportsFolder(getContext())

                        val fileContents =
                            if (response != null) JSONObject(response).getString("FileContents") else null
                        val fileDownloadName =
                            if (response != null) JSONObject(response).getString("FileDownloadName") else null
                        val contentType =
                            if (response != null) JSONObject(response).getString("ContentType") else null
                        // With no context the shared reports directory is used, otherwise the app
                        // reports directory. In both cases reportFile rejects names that resolve
                        // outside the directory.
                        val file =
                            if (getContext() == null)
                                reportFile("${MediaFileHelper.getReportsDirectory()}", fileDownloadName)
                            else
                                reportFile("${MediaFileHelper.getAppReportsDirectory(getContext())}", fileDownloadName)

                        FileOutputStream(file).use { fos ->
                            fos.write(if(fileContents != null) Base64.decodeBase64(fileContents.toByteArray()) else null)
                            fos.flush()
                        }

                        val activity = activity
                        if (activity != null) {
                            // The dialog dismissal and the viewer launch run on the main thread.
                            activity.runOnUiThread {
                                loadingDialog?.dismiss()
                                try {
                                    //Get a FileProvider Uri for the file
                                    val fileUri = context?.getString(R.string.file_provider_authority_reports)?.let {
                                        FileProvider.getUriForFile(activity, it, file)
                                    }

                                    //Create the Intent to open the file
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.setDataAndType(fileUri, contentType)
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                                    // If no installed app handles the content type, startActivity
                                    // throws and the catch below explains it.
                                    startActivity(intent)
                                } catch (e: Exception) {
                                    context?.let { context ->
                                        AlertDialog.Builder(context)
                                            .setTitle("Cannot open file")
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .setMessage("You do not have a valid application to open this file, you can download and view this file from your desktop on our website.")
                                            .setPositiveButton("Okay", null)
                                            .show()
                                    }
                                }
                            }
                        }

                    }
                } catch (e: java.lang.Exception) {
                    // Any failure from parsing, writing the file or building the intent shows the
                    // timeout error.
                    ApiUtils.showTimeoutError(activity, context, loadingDialog)
                }
            }
        })
    }

    /**
     * Lease-expiry variant. It sends only DaysUntilExpiry from the text field plus the format,
     * with no dates or property filters. ApiUtils.enqueueRequest receives downloadAndOpenReport as
     * the success handler and a lambda that repeats this method as the retry, and lastRequestName
     * is left unchanged.
     */
    private fun requestReportV2Download(){
        loadingDialog?.titleText = "Loading Report Data..."
        loadingDialog?.show()

        val client = LandlordApp.httpClient
        val httpBuilder = (ApiUtils.getPortalBaseUrl(requireContext().applicationInfo) + "/api/ReportV2/$reportType").toHttpUrlOrNull()?.newBuilder()

        httpBuilder?.apply {
            // The field text is sent as typed, so an empty field sends an empty value.
            httpBuilder.addQueryParameter("DaysUntilExpiry", daysUntilExpiryInput?.text.toString())
            httpBuilder.addQueryParameter("format", ReportUtils.reportLabel)
        }

        val url = httpBuilder?.build().toString()

        ApiUtils.enqueueRequest(Request.Builder()
            .url(url).get()
            .header("Authorization",
                "BEARER " + SessionStore.getString("access_token"))
            .build(), activity
        , loadingDialog, { response -> downloadAndOpenReport(response) },
            { requestReportV2Download() }, {})

    }

    /**
     * Chooses the in-app report screen for the current report name after the form POST has
     * refreshed the account data. A name with no match starts nothing, and the progress dialog is
     * dismissed in both cases.
     */
    private fun openReportActivity(){
        var intent: Intent? = null
        if (LandlordApp.authToken.equals("Income Expense Statement", true))
            intent = Intent(context, ReportIncomeExpenseActivity::class.java)
        else if (LandlordApp.authToken.equals("Income Expense Categories Statement", true))
            intent = Intent(context, ReportIncomeExpenseCategoriesActivity::class.java)
        else if (LandlordApp.authToken.equals("Breakdown Statement", true))
            intent = Intent(context, ReportBreakdownActivity::class.java)
        else if (LandlordApp.authToken.equals("Overdue and Upcoming Expenses", true))
            intent = Intent(context, ReportUnpaidExpenseActivity::class.java)
        else if (LandlordApp.authToken.equals("Payments Made (Rent Ledger)", true))
            intent = Intent(context, ReportPaymentsMadeActivity::class.java)
        else if (LandlordApp.authToken.equals("Payments Made 2 (Rent Ledger)", true))
            intent = Intent(context, ReportPaymentsMadeBActivity::class.java)
        else if (LandlordApp.authToken.equals("Rent Roll", true))
            intent = Intent(context, ReportRentRollActivity::class.java)
        else if (LandlordApp.authToken.equals("Tenant Directory", true))
            intent = Intent(context, ReportTenantActivity::class.java)
        else if (LandlordApp.authToken.equals("Reminders", true))
            intent = Intent(context, ReportRemindersActivity::class.java)
        else if (LandlordApp.authToken.equals("Mileage Report", true))
            intent = Intent(context, ReportMileageActivity::class.java)
        else if (LandlordApp.authToken.equals("Net Worth Report", true))
            intent = Intent(context, ReportNetWorthActivity::class.java)

        intent?.apply { startActivity(this) }
        loadingDialog?.dismiss()
    }


    /**
     * Check state for paymentsCategoriesList, slot for slot. Slots 0 and 1 are the select-all and
     * deselect-all command rows.
     */
    private lateinit var selectedPaymentCategoriesBoolean: BooleanArray
    /**
     * Sorted payment category names; updatePaymentSummary maps display slot p to
     * paymentCategories[p-2].
     */
    private var paymentCategories: ArrayList<String>? = null
    private lateinit var paymentsCategoriesList: Array<CharSequence?>
    /**
     * The four capital and other expense options, stored reversed at the end of
     * expenseCategoriesList.
     */
    private var extraExpenseCategories: ArrayList<String>? = null
    // Expense categories must be accessible from the entire application since it is used elsewhere
    // so they referenced to the equivalent application objects.
    private lateinit var selectedExpenseCategoriesBoolean: BooleanArray


    /**
     * Sorted expense names followed by otherExpenseCategory. This same list object becomes
     * LandlordApp.selectedExpenseCategories when everything is selected.
     */
    private var expenseCategories = ArrayList<String>()
    /**
     * Expense dialog rows: two command rows, the categories, then the four extras.
     */
    private lateinit var expenseCategoriesList: Array<CharSequence?>

    /**
     * Shows the property list through PropertySelectAdapter over
     * AccountJsonParser.getPropertyList().
     */
    private fun showPropertyDialog()
    {

        context?.let { context ->

            val properties = AccountJsonParser.getPropertyList()

            val adapter = PropertySelectAdapter(this@ReportFragment.context, properties)
            val dataSetObserver: DataSetObserver = object : DataSetObserver() {
            }
            adapter.registerDataSetObserver(dataSetObserver)

            // OK rebuilds the summary label from the listings' selection flags. Cancel only closes
            // the dialog.
            AlertDialog.Builder(context)
                .setTitle("Select Properties")
                .setAdapter(adapter, null)
                .setPositiveButton("OK", DialogInterface.OnClickListener { _, _ ->
                    updatePropertySummary()
                })
                .setNeutralButton("Cancel", DialogInterface.OnClickListener { _, _ ->
                    // Diaglog is automatically closed
                })
                .show()
        }
    }

    /**
     * Shows the expense dialog over the display rows and writes each toggle straight into
     * selectedExpenseCategoriesBoolean by row index. The shared selection lists change only when
     * OK runs updateExpenseSummary.
     */
    private fun showExpenseCategoryDialog() {
        context?.let { context ->

            val dialog = ExpenseCategoriesDialog(context)

            // filterNotNull drops unfilled slots. After initializeViews every slot is set, so
            // dialog row indexes still match the boolean array.
            val itemList = FormItemList(expenseCategoriesList.filterNotNull().toTypedArray())
            // Rows 0 and 1 act as commands that select or deselect every row in the adapter
            // instead of being checkable items.
            itemList.setCustom(0) { adapter: CheckableItemAdapter  ->
                resetExpenseAdapter(adapter)
            }
            itemList.setCustom(1) { adapter: CheckableItemAdapter  ->
                refreshAdapter(adapter)
            }
            // The three-slot range and its title are handed to FormItemList with the negative
            // positions as given.
            itemList.setSingleChoiceRange(-3, -1)
            itemList.addTitle(-3, "Include capital expenses?")

            dialog.setTitle("Select expense categories")

            val list = itemList.items

            dialog.showExpenseCategories(
                list,
                selectedExpenseCategoriesBoolean
            ) { integer, isChecked ->
                if (integer != null) {
                    selectedExpenseCategoriesBoolean[integer] = isChecked
                }
            }
            dialog.setPositiveButton(
                "OK"
            ) { _,_ ->
                updateExpenseSummary()
            }
            dialog.create()
            dialog.show()
        }

    }

    /**
     * Delegates select-all to the adapter for the Select All row.
     */
    private fun resetExpenseAdapter(adapter: CheckableItemAdapter) {
        adapter.selectAll()
    }

    /**
     * Delegates deselect-all to the adapter for the Deselect All row.
     */
    private fun refreshAdapter(adapter: CheckableItemAdapter) {
        adapter.deselectAll()
    }

    /**
     * Multi-choice payment dialog whose checked array is selectedPaymentCategoriesBoolean itself.
     * OK turns the array into the shared selection and label.
     */
    private fun showPaymentCategoryDialog() {
        context?.let { context ->

            val alertDialog = AlertDialog.Builder(context)

            alertDialog.setTitle("Select Payments")

            // Checking row 0 or 1 runs select-all or deselect-all instead of checking that row.
            // Unchecking those rows is ignored, and any other row sets its own flag.
            alertDialog.setMultiChoiceItems(paymentsCategoriesList, selectedPaymentCategoriesBoolean) { dialogInterface, which, isChecked ->
                if (isChecked) {
                    if (which == 0) {
                        val listView = (dialogInterface as AlertDialog).listView
                        selectAllPaymentCategories(listView)
                    } else if (which == 1) {
                        val listView = (dialogInterface as AlertDialog).listView
                        deselectAllPaymentCategories(listView)
                    } else {
                        selectedPaymentCategoriesBoolean[which] = true
                    }
                } else if (which != 0 && which != 1) {
                    selectedPaymentCategoriesBoolean[which] = false
                }
            }

            alertDialog.setPositiveButton(
                "OK"
            ) { _, _ -> updatePaymentSummary() }

            alertDialog.show()
        }
    }

    /**
     * Checks every category row in both the array and the ListView, then clears rows 0 and 1 so
     * the command rows end up unchecked. With three categories the array becomes F,F,T,T,T.
     */
    private fun selectAllPaymentCategories(ls: ListView) {
        for (i in selectedPaymentCategoriesBoolean.indices) {
            selectedPaymentCategoriesBoolean[i] = true
            ls.setItemChecked(i, true)
        }
        selectedPaymentCategoriesBoolean[0] = false
        ls.setItemChecked(0, false)
        selectedPaymentCategoriesBoolean[1] = false
        ls.setItemChecked(1, false)
    }

    /**
     * Clears every row, command rows included, in both the array and the ListView, so the open
     * dialog redraws unchecked.
     */
    private fun deselectAllPaymentCategories(ls: ListView) {
        for (i in selectedPaymentCategoriesBoolean.indices) {
            selectedPaymentCategoriesBoolean[i] = false
            ls.setItemChecked(i, false)
        }
    }

    /**
     * Builds the properties label from the listings' selection flags. Listings with a parent show
     * areaUnit and others show addressLine1, joined by commas, followed by the unassigned label
     * when includeUnassigned is on. With A and B flagged, C not, and unassigned on, the label
     * reads A, B and then the unassigned label; all flagged plus unassigned gives All Properties;
     * nothing flagged with unassigned off gives Select a property.
     */
    private fun updatePropertySummary() {

        // Property summary string includes all the dropdown title elements if there is a selection,
        // otherwise it shows a generic messages.
        var summary = ""
        var everythingSelected = true
        var item: Listing?
        val properties = AccountJsonParser.getPropertyList()
        for (position in 0 until properties.size) {
            item = properties[position]
            if (item.vacant) {
                // Append comma only if there is text to be separated
                if (summary != null && summary.isNotEmpty()) {
                    summary += ", "
                }
                summary += if (item.parent != null) {
                    item.areaUnit
                } else {
                    item.addressLine1
                }
            } else {
                everythingSelected = false
            }
        }
        // An unchecked unassigned bucket also counts as not everything selected.
        if (AccountJsonParser.getAccount().includeUnassigned) {
            if (summary != null && summary.isNotEmpty()){
                summary += ", "
            }
            summary += "${AppUtils.getDisplayName()} Expenses and Items"
        } else {
            everythingSelected = false
        }

        if (summary != null && summary.isEmpty()){
            summary = "Select a property"
        }
        else if (everythingSelected) {
            summary = "All Properties"
        }

        propertiesText?.text = summary
    }

    /**
     * Rebuilds LandlordApp.selectedPaymentCategories from the checked rows, skipping the two
     * command rows, and sets the label. With Fees, Rent, Water and rows 2 and 4 checked, both the
     * list and the label are Fees, Water; all three checked gives the full list and All Payment
     * Categories; none gives an empty list and No Payment Categories Selected.
     */
    private fun updatePaymentSummary() {

        // Reset the global list.
        LandlordApp.selectedPaymentCategories = ArrayList()

        // Summary string includes all the selected elements if there is a selection,
        // otherwise it shows a generic messages.
        var summary: String? = ""
        var everythingSelected = true

        var item: String?
        val count = selectedPaymentCategoriesBoolean.size
        for (position in 2 until count) {
            if (selectedPaymentCategoriesBoolean[position]) {
                // Fix the index used to access the original list since there are two extra elements
                // in the dropdown list
                item = paymentCategories?.get(position - 2)
                if (item != null) {
                    LandlordApp.selectedPaymentCategories.add(item)
                    if (summary != null && summary.isNotEmpty()) {
                        summary += ", "
                    }
                    summary += item
                }
            } else {
                everythingSelected = false
            }
        }

        // If all the elements were selected, show the "All categories" text instead of the full summary.
        if (everythingSelected) {
            // Assigns the paymentCategories list itself, replacing the list built in the loop.
            LandlordApp.selectedPaymentCategories = paymentCategories
            summary = "All Payment Categories"
        } else if (summary != null && summary.isEmpty()) {
            summary = "No Payment Categories Selected"
            LandlordApp.selectedPaymentCategories = ArrayList()
        }
        paymentsText?.text = summary
    }

    /**
     * Rebuilds the shared expense categories and expense types from the dialog's check state. The
     * category loop covers rows 2 through size-4, the real categories plus the other row, read
     * from expenseCategories[position-2]. The last three rows are left to the extras loop. With
     * two categories (8 rows), rows 2, 3 and 4 map to the two categories and other.
     */
    private fun updateExpenseSummary() {

        // Reset the global list.
        LandlordApp.selectedExpenseCategories = ArrayList()

        // Summary string includes all the selected elements if there is a selection,
        // otherwise it shows a generic messages.
        var summary: String? = ""
        var everythingSelected = true

        var item: String?
        val count = selectedExpenseCategoriesBoolean.size - 3
        for (position in 2 until count) {
            if (selectedExpenseCategoriesBoolean[position]) {
                item = expenseCategories[position - 2]
                this.getTruncatedClassName()
                LandlordApp.selectedExpenseCategories.add(item)
                if (summary != null && summary.isNotEmpty()) {
                    summary += ", "
                }
                summary += item
            } else {
                everythingSelected = false
            }
        }

        // If all the elements were selected, show the "All categories" text instead of the full summary.
        if (everythingSelected) {
            // Assigns the expenseCategories list itself, other included, when every row in the
            // loop was checked.
            LandlordApp.selectedExpenseCategories = expenseCategories
            summary = "All Expense Categories"
        } else if (summary != null && summary.isEmpty()) {
            summary = "No Expense Categories Selected"
            LandlordApp.selectedExpenseCategories = ArrayList()
        }

        // Expense types are read from the tail: i=0 checks the last row (extras[0]) and i=3 checks
        // row size-4 (otherExpenseCategory), so a checked other row lands in both lists. With 8
        // rows, rows 7, 6, 5 and 4 map to capital only, include, default and other.
        LandlordApp.selectedExpenseTypes = ArrayList()

        val extras = extraExpenseCategories
        if (extras != null) {
            for (i in extras.indices) {
                val index = selectedExpenseCategoriesBoolean.size - i - 1
                if (selectedExpenseCategoriesBoolean[index]) {
                    item = extras[i]
                    this.getTruncatedClassName()
                    LandlordApp.selectedExpenseTypes.add(item)
                }
            }
        }

        expenseText?.text = summary
    }

    /**
     * Builds the target file and requires its canonical path to start with the directory's
     * canonical path plus a separator. A name such as ../x.pdf, which resolves outside the
     * directory, throws IOException instead of returning a file.
     */
    private fun reportFile(directory: String, fileName: String?): File {
        val file = File("$directory/$fileName")
        val basePath = File(directory).canonicalPath
        if (!file.canonicalPath.startsWith(basePath + File.separator)) {
            throw IOException("Invalid report file name")
        }
        return file
    }

    /**
     * Dismisses the progress dialog and opens the file through a FileProvider content Uri with the
     * server's content type. The read-grant flag lets the viewer app read that Uri, and NO_HISTORY
     * keeps the viewer out of the back stack. If no app can handle the type, startActivity throws
     * and a dialog says so.
     */
    private fun openDownloadedFile(activity: FragmentActivity, file: File, contentType: String) {
        loadingDialog?.dismiss()
        try{
            //Get a FileProvider Uri for the file
            val fileUri = FileProvider.getUriForFile(activity,
                activity.getString(R.string.file_provider_authority_reports),
                file)

            //Create the Intent to open the file
            //Add the URI and the intent action
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(fileUri, contentType)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            startActivity(intent)
        }
        catch (e: Exception) {
            AlertDialog.Builder(activity)
                .setTitle("Cannot open file")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("You do not have a valid application to open this file, you can download and view this file from your desktop on our website.")
                .setPositiveButton("Okay", null)
                .show()
        }
    }
}
