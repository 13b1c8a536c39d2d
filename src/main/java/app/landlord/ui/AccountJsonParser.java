/*
 * Turns org.json server responses into the app's model objects and stores them on shared static
 * state: LandlordApp.dataStore holds the account (returned by getAccount) and
 * LandlordApp.localStore the dashboard Statement. parseAccount and parseProperty are the top-level
 * entry points; they build child lists and hand each JSON item to a per-item parser such as
 * parseExpense, parseLease, parseTenant or parsePayment. Most parsers wrap their body in a try
 * that records any exception to Crashlytics and returns, so a bad field leaves the target partly
 * filled rather than failing the caller. Several helpers append to lists they do not create, so
 * their callers must create or clear those lists first. The read helpers near the end
 * (getPropertyList, getTenants, getTenantsByStatus, the task filters) query whatever the parsers
 * last stored.
 */
package app.landlord.ui;

import app.model.Contact;
import app.model.LabelOption;
import app.model.Transaction;
import app.model.Person;
import app.model.Listing;
import app.model.Booking;
import app.model.Task;
import app.model.Tag;
import app.model.Bill;
import app.model.Installment;
import app.model.Allocation;
import app.model.Tenancy;
import app.model.Vendor;
import app.model.Reference;
import app.model.Occupant;
import app.model.Invitation;
import app.model.ValuationEntry;
import app.model.Charge;
import app.model.Statement;
import app.model.VerificationStatusHolder;
import app.model.Attachment;
import app.model.Schedule;
import app.model.AlphaOption;
import app.model.Unit;
import app.model.Rental;
import app.model.Summary;
import app.model.Note;
import app.model.Event;
import app.model.TemplateLoader;
import app.model.PaymentAccount;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import session.UserSession;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and is never instantiated here. All results go either into the objects
 * passed in or onto LandlordApp.dataStore and LandlordApp.localStore, so calls from different
 * places share one mutable store.
 */
public abstract class AccountJsonParser {

    /**
     * Fills a TemplateLoader from the organisation JSON. Id, Name, GUID and Country are read with
     * getString, which throws when a key is missing. The whole body sits in one try, so the first
     * exception stops every later step: fields already written keep their new values, and fields
     * not yet reached keep whatever an earlier parse left. The exception is recorded to
     * Crashlytics and not rethrown, so the caller cannot tell a full parse from a partial one.
     */
    public static void parseAccount (JSONObject obj, TemplateLoader account) {
        try {
            account.organisationId = obj.getString("Id");
            account.organisationName = obj.getString("Name");
            account.guid = obj.getString("GUID");
            account.country = obj.getString("Country");
            // The organisation carries no user e-mail: the account's is the one the session signed in with.
            account.email = UserSession.getInstance().getEmail();

            // Each optional address field below is set to null when its key is missing. Re-parsing
            // the same account therefore clears values that an earlier response had set.
            if(obj.has("AddressLine1") && obj.getString("AddressLine1") != "null") {
                account.addressLine1 = obj.getString("AddressLine1");
            }else {
                account.addressLine1 = null;
            }

            if(obj.has("AddressLine2") && obj.getString("AddressLine2") != "null") {
                account.addressLine2 = obj.getString("AddressLine2");
            }else {
                account.addressLine2 = null;
            }

            if(obj.has("County") && obj.getString("County") != "null") {
                account.county = obj.getString("County");
            }else {
                account.county = null;
            }

            // CreateDate goes through the shared app date format. Text that does not match the
            // format throws ParseException, which ends the rest of parseAccount, including
            // settings, tariff and every list below.
            if(obj.has("CreateDate") && obj.getString("CreateDate") != "null") {
                account.createdDate = AppUtils.getFormats().dateFormat.parse(obj.getString("CreateDate"));
            }else {
                account.createdDate = null;
            }

            if(obj.has("JoinCode") && obj.getString("JoinCode") != "null") {
                account.joinCode = obj.getString("JoinCode");
            }else {
                account.joinCode = null;
            }

            // The phone, fax and state checks compare with equalsIgnoreCase, so "null" in any
            // letter case counts as missing. With Android's org.json, a JSON null read through
            // getString also gives the text "null".
            if(obj.has("PhoneNumber1") && !obj.getString("PhoneNumber1").equalsIgnoreCase("null")) {
                account.phone1 = obj.getString("PhoneNumber1");
            }else {
                account.phone1 =  null;
            }

            if(obj.has("PhoneNumber2") && !obj.getString("PhoneNumber2").equalsIgnoreCase("null")) {
                account.phone2 = obj.getString("PhoneNumber2");
            }else {
                account.phone2 = null;
            }

            if(obj.has("FaxNumber") && !obj.getString("FaxNumber").equalsIgnoreCase("null")) {
                account.fax = obj.getString("FaxNumber");
            }else {
                account.fax = null;
            }

            if(obj.has("StateOrProvince") && !obj.getString("StateOrProvince").equalsIgnoreCase("null")) {
                account.stateProvince = obj.getString("StateOrProvince");
            }else {
                account.stateProvince =  null;
            }

            if(obj.has("Suburb") && obj.getString("Suburb") != "null") {
                account.suburb = obj.getString("Suburb");
            }else {
                account.suburb = null;
            }

            if(obj.has("City") && obj.getString("City") != "null") {
                account.city = obj.getString("City");
            }else {
                account.city = null;
            }

            if(obj.has("ZipOrPostCode") && obj.getString("ZipOrPostCode") != "null") {
                account.postcode = obj.getString("ZipOrPostCode");
            }else {
                account.postcode = null;
            }

            if(obj.has("Website") && obj.getString("Website") != "null") {
                account.website = obj.getString("Website");
            }else {
                account.website = null;
            }

            // Logo must be a JSON object carrying URL, Name, MimeType and Id. If any of the four
            // is missing, the read throws and the rest of the account is skipped. The logo's Id is
            // kept in documentId. Without a logo, all four fields are cleared together so that
            // they never mix values from two responses.
            if (obj.has("Logo") && !obj.getString("Logo").equals("null")) {
                JSONObject logo = obj.getJSONObject("Logo");
                account.logoUrl = logo.getString("URL");
                account.logoName = logo.getString("Name");
                account.logoMimeType = logo.getString("MimeType");
                account.documentId = logo.getString("Id");
            }else {
                account.logoUrl = null;
                account.logoName = null;
                account.logoMimeType = null;
                account.documentId = null;
            }

            // The status is written only when the key exists. Otherwise the value from an earlier
            // parse stays.
            if(obj.has("IdentityVerificationStatus") && obj.getString("IdentityVerificationStatus") != null) {
                account.status = obj.getString("IdentityVerificationStatus");
            }

            // The organisation's settings (Id, Name, Value rows) come with it; General Settings reads them.
            if (obj.has("Settings") && !obj.getString("Settings").equals("null")) {
                parseAccountSettings(obj.getJSONArray("Settings"), account);
            }

            // ActiveSubscription and its Tariff are required. Because they are read before any
            // list is rebuilt, a response without them leaves expenses, notes, documents,
            // reminders and templates exactly as an earlier parse set them.
            JSONObject activeSubscription = obj.getJSONObject("ActiveSubscription");
            JSONObject tariff = activeSubscription.getJSONObject("Tariff");
            // parseTariff declares JSONException; any it throws lands in this method's catch.
            parseTariff(tariff, account);

            // Must be created before parseExpenses, which appends to account.expenses.
            account.expenses = new ArrayList<Schedule>();
            // One loop counter is declared once and reused by each list loop below, each of which
            // resets it to 0.
            int i = 0;
            if (obj.has("Expenses") && !obj.getString("Expenses").equals("null")) {
                JSONArray expenses = obj.getJSONArray("Expenses");
                parseExpenses(expenses, account);
            }

            // NoteList entries become Note objects in account.invoices. Each note gets its
            // back-reference and is added before parseNote runs, so a note whose fields fail to
            // parse stays in the list partly filled.
            account.invoices = new ArrayList<Note>();
            if (obj.has("NoteList") && !obj.getString("NoteList").equals("null")) {
                JSONArray notes = obj.getJSONArray("NoteList");
                for (i = 0; i < notes.length(); i++) {
                    JSONObject note = notes.getJSONObject(i);
                    Note newNote = new Note();
                    newNote.agreement = account;
                    account.invoices.add(newNote);
                    parseNote(note, newNote);
                }
            }

            // Mileage entries become Rental objects kept in account.attachments. Each is added
            // with its agreement link before parseMileage fills it.
            account.attachments = new ArrayList<Rental>();
            if (obj.has("Mileage") && !obj.getString("Mileage").equals("null")) {
                JSONArray notes = obj.getJSONArray("Mileage");
                for (i = 0; i < notes.length(); i++) {
                    JSONObject note = notes.getJSONObject(i);
                    Rental newNote = new Rental();
                    newNote.agreement = account;
                    account.attachments.add(newNote);
                    parseMileage(note, newNote);
                }
            }

            // Documents are handed to parseDocuments, which appends to account.units. The list is
            // created just above, so the append has a target.
            account.units = new ArrayList<Event>();
            if (obj.has("Documents") && !obj.getString("Documents").equals("null")) {
                JSONArray notes = obj.getJSONArray("Documents");
                parseDocuments(notes, account);
            }

            // Reminders become Task objects in account.tags, each linked back to the account and
            // filled by parseReminder.
            account.tags = new ArrayList<Task>();
            if (obj.has("Reminders") && !obj.getString("Reminders").equals("null")) {
                JSONArray notes = obj.getJSONArray("Reminders");
                for (i = 0; i < notes.length(); i++) {
                    JSONObject note = notes.getJSONObject(i);
                    Task newNote = new Task();
                    newNote.agreement = account;
                    account.tags.add(newNote);
                    parseReminder(note, newNote);
                }
            }

            account.contacts = new ArrayList<Attachment>();
            if (obj.has("Templates") && !obj.getString("Templates").equals("null")) {
                JSONArray notes = obj.getJSONArray("Templates");
                for (i = 0; i < notes.length(); i++) {
                    JSONObject note = notes.getJSONObject(i);
                    // Only templates whose Type text is one of the eight listed codes are kept;
                    // others are skipped silently. A template without a Type key throws here and
                    // ends parseAccount. The email list accepts a wider set of codes than the SMS
                    // list below. Templates get no back-reference to the account.
                    if (note.getString("Type").equalsIgnoreCase("6") || note.getString("Type").equalsIgnoreCase("7") || note.getString("Type").equalsIgnoreCase("8") || note.getString("Type").equalsIgnoreCase("9") || note.getString("Type").equalsIgnoreCase("10") || note.getString("Type").equalsIgnoreCase("11")|| note.getString("Type").equalsIgnoreCase("12")|| note.getString("Type").equalsIgnoreCase("999")) {
                        Attachment newNote = new Attachment();
                        account.contacts.add(newNote);
                        parseEmailTemplate(note, newNote);
                    }
                }
            }

            account.smsTemplates = new ArrayList<Vendor>();
            if (obj.has("TemplatesSMS") && !obj.getString("TemplatesSMS").equals("null")) {
                JSONArray notes = obj.getJSONArray("TemplatesSMS");
                for (i = 0; i < notes.length(); i++) {
                    JSONObject note = notes.getJSONObject(i);
                    // The SMS filter keeps five of the eight email codes. It is the same check
                    // parseSmsTemplates applies when templates are loaded on their own.
                    if (note.getString("Type").equalsIgnoreCase("6") || note.getString("Type").equalsIgnoreCase("8") || note.getString("Type").equalsIgnoreCase("9") || note.getString("Type").equalsIgnoreCase("12")|| note.getString("Type").equalsIgnoreCase("999")) {
                        Vendor newNote = new Vendor();
                        account.smsTemplates.add(newNote);
                        parseTemplate(note, newNote);
                    }
                }
            }

        }catch (Exception exc) {
            // This is the only error handling for the whole account parse. Nested parsers that
            // catch their own errors do not reach it.
            FirebaseCrashlytics.getInstance().recordException(exc);
        }
    }

    /**
     * Maps a document item into an Event, using the existing field names. Description goes to type
     * (empty string when missing), Id to title, MimeType to description, Name to detail, and
     * DateUploaded to date. The optional Description is read first, so a document missing a
     * required key still has its type set when the exception is recorded.
     */
    public static void parseDocument(JSONObject obj, Event document) {
        try {
            if(obj.has("Description") && obj.getString("Description") != "null") {
                document.type = obj.getString("Description");
            }else {
                document.type = "";
            }

            document.title = obj.getString("Id");
            document.description = obj.getString("MimeType");
            document.detail = obj.getString("Name");
            document.date = AppUtils.getFormats().dateFormat.parse(obj.getString("DateUploaded"));
        }catch (Exception exc) {
            exc.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exc);
        }
    }

    /**
     * Rebuilds localStore.lines from ChartItems on each call, then sets the period and totals.
     * Incoming goes to amount, Outgoing to total and MonthName to name. Amounts are built from
     * their text, so "120.50" keeps two decimal places. Non-numeric text throws
     * NumberFormatException.
     */
    public static void parseCashflowSummary(JSONObject obj, Statement localStore) {
        try {

            localStore.lines = new ArrayList<Charge>();
            JSONObject chart;
            // The array is looked up again on every pass; each lookup returns the same array, so
            // the loop sees a fixed length.
            for (int i = 0; i < obj.getJSONArray("ChartItems").length(); i++) {
                chart = obj.getJSONArray("ChartItems").getJSONObject(i);
                Charge line = new Charge();
                line.amount = new BigDecimal(chart.getString("Incoming"));
                line.total = new BigDecimal(chart.getString("Outgoing"));
                line.name = chart.getString("MonthName");
                localStore.lines.add(line);
            }

            // The dates and totals are read after the chart lines. A failing chart item therefore
            // leaves the period and totals from the previous call in place, while lines holds only
            // the items before the failure.
            localStore.periodStart = AppUtils.getFormats().dateFormat.parse(obj.getString("StartDate"));
            localStore.periodEnd = AppUtils.getFormats().dateFormat.parse(obj.getString("EndDate"));
            localStore.income = new BigDecimal(obj.getString("TotalIncoming"));
            localStore.expenses = new BigDecimal(obj.getString("TotalOutgoing"));

        }catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Reads the same cashflow shape as parseCashflowSummary, nested under CashflowChart, plus
     * counts, rent progress, categories and payment flags. With initLines false, the chart items
     * are appended to the existing lines, which must already be non-null; for example, twelve
     * lines already present plus twelve new items gives twenty-four.
     */
    public static void parseDashboard (JSONObject data, Statement localStore, boolean initLines) {
        try {

            if(initLines) {
                localStore.lines = new ArrayList<Charge>();
            }

            JSONObject cashflow = data.getJSONObject("CashflowChart");
            JSONObject chart;
            for (int i = 0; i < cashflow.getJSONArray("ChartItems").length(); i++) {
                chart = cashflow.getJSONArray("ChartItems").getJSONObject(i);
                Charge line = new Charge();
                line.amount = new BigDecimal(chart.getString("Incoming"));
                line.total = new BigDecimal(chart.getString("Outgoing"));
                line.name = chart.getString("MonthName");
                localStore.lines.add(line);
            }

            localStore.periodStart = AppUtils.getFormats().dateFormat.parse(cashflow.getString("StartDate"));
            localStore.periodEnd = AppUtils.getFormats().dateFormat.parse(cashflow.getString("EndDate"));
            localStore.income = new BigDecimal(cashflow.getString("TotalIncoming"));
            localStore.expenses = new BigDecimal(cashflow.getString("TotalOutgoing"));

            // The counts are mapped onto the existing Statement field names: OverdueExpensesCount
            // to rentCount, UpcomingExpensesCount to arrearsCount, TenantedProperties to
            // invoiceCount and UntenantedProperties to paymentCount. The overdue and upcoming
            // totals are exact decimals.
            localStore.rentCount = data.getLong("OverdueExpensesCount");
            localStore.outstanding = new BigDecimal( data.getString("OverdueExpenses"));
            localStore.arrearsCount = data.getLong("UpcomingExpensesCount");
            localStore.arrearsAmount = new BigDecimal( data.getString("UpcomingExpenses"));
            localStore.invoiceCount = data.getLong("TenantedProperties");
            localStore.paymentCount = data.getLong("UntenantedProperties");

            // Entries 1 and 2 of RentCollected are read as rent and deposits (entry 0, the previous
            // month's rent, below). Fewer than three entries throw, and everything below, including categories and verification, is
            // skipped.
            JSONArray collected = data.getJSONArray("RentCollected");
            JSONObject rentCollected = collected.getJSONObject(1);
            JSONObject depositsCollected = collected.getJSONObject(2);

            // Entry 0 is the previous month's rent, which the dashboard's rent widget shows too.
            JSONObject previousRentCollected = collected.getJSONObject(0);
            Allocation previousRent = new Allocation();
            previousRent.label = previousRentCollected.getString("MonthName");
            previousRent.total = new BigDecimal(previousRentCollected.getString("TotalDue"));
            previousRent.paid = new BigDecimal(previousRentCollected.getString("TotalCollected"));
            localStore.rentCollectedPreviousMonth = previousRent;

            // The current month's rent and the deposits are stored as Allocation pairs of amount
            // due and amount collected, with the MonthName as the label. The widgets read the two
            // progress values from them.
            Allocation rent = new Allocation();
            rent.label = rentCollected.getString("MonthName");
            rent.total = new BigDecimal(rentCollected.getString("TotalDue"));
            rent.paid = new BigDecimal(rentCollected.getString("TotalCollected"));
            localStore.rentProgress = rent;


            Allocation deposit = new Allocation();
            deposit.label = depositsCollected.getString("MonthName");
            deposit.total = new BigDecimal(depositsCollected.getString("TotalDue"));
            deposit.paid = new BigDecimal(depositsCollected.getString("TotalCollected"));
            localStore.depositProgress = deposit;

            // The shared category lists are cleared and refilled in place rather than replaced.
            // Any code holding a reference to dataStore.paymentCategories sees the new entries.
            // After the refill the list is sorted by LabelOption's natural order.
            if(data.getString("PaymentCategories") != "null") {
                LandlordApp.dataStore.paymentCategories.clear();
                JSONArray paymentCategories = data.getJSONArray("PaymentCategories");
                JSONObject paymentCategory;
                for (int i = 0; i < paymentCategories.length(); i++) {
                    paymentCategory = paymentCategories.getJSONObject(i);
                    parsePaymentCategory(paymentCategory, new LabelOption(), LandlordApp.dataStore);
                }
                Collections.sort(LandlordApp.dataStore.paymentCategories);
            }

            // Expense categories are kept in dataStore.tenants as AlphaOption entries. Each entry
            // also overwrites dataStore.token, so the last entry's ParentId remains.
            if(data.getString("ExpenseCategories") != "null") {
                LandlordApp.dataStore.tenants.clear();
                JSONArray expenseCategories = data.getJSONArray("ExpenseCategories");
                JSONObject expenseCategory;
                for (int i = 0; i < expenseCategories.length(); i++) {
                    expenseCategory = expenseCategories.getJSONObject(i);
                    parseExpenseCategory(expenseCategory, new AlphaOption(), LandlordApp.dataStore);
                }
                Collections.sort(LandlordApp.dataStore.tenants);
            }

            // The verification status and the Stripe customer id change only when their keys are
            // present. Otherwise the values from parseAccount or an earlier dashboard call stay.
            if(data.has("IdentityVerificationStatus") && data.getString("IdentityVerificationStatus") != null) {
                LandlordApp.dataStore.status = data.getString("IdentityVerificationStatus");
            }

            if(data.has("StripeCustomerId") && data.getString("StripeCustomerId") != null) {
                LandlordApp.dataStore.stripeId = data.getString("StripeCustomerId");
            }

            // RentPayment sets the account-wide verification status, the approval flag (a property
            // collects rent online) and the funding flag together.
            if(data.getString("RentPayment") != "null") {
                JSONObject payment = data.getJSONObject("RentPayment");
                LandlordApp.dataStore.verification.status = VerificationStatusHolder.OwnerStatus.parser.parse(payment.getString("CustomerVerificationStatus"));
                LandlordApp.dataStore.isApproved = payment.getBoolean("HasLeaseWithRentPaymentEnabled");
                LandlordApp.dataStore.isSigned = payment.getBoolean("HasFundingSource");
                // The setup banner and which identity check the owner's setup starts with.
                LandlordApp.dataStore.propertySelected = LandlordApp.dataStore.isApproved;
                // optBoolean returns false when the key is missing or holds no boolean. An older
                // response without these flags therefore hides the banner and turns both
                // verification requirements off.
                LandlordApp.dataStore.showSetupBanner = payment.optBoolean("ShowSetupBanner");
                LandlordApp.dataStore.dwollaVerificationRequired = payment.optBoolean("IsDwollaVerificationRequired");
                LandlordApp.dataStore.securityVerificationRequired = payment.optBoolean("IsSecurityVerificationRequired");
            }

        }catch (Exception e) {
            // A failure anywhere above is recorded and swallowed. Because the steps run in order,
            // the Statement may hold new chart lines alongside old counts or categories.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Fills a Schedule from one expense item, using the existing field names. Category is read
     * first and is required, so an item without it leaves the Schedule untouched apart from what
     * the caller set.
     */
    public static void parseExpense (JSONObject invoice, Schedule installment) {

        try {

            installment.name = invoice.getString("Category");

            if(invoice.has("Description") && !invoice.getString("Description").equals("null")) {
                installment.frequency = invoice.getString("Description");
            }else {
                installment.frequency = "";
            }

            installment.date = AppUtils.getFormats().dateFormat.parse(invoice.getString("DueDate"));

            // The flags are mapped as follows: Id to endType, IsPaid to useAlternateDate,
            // IsTenantPayable to reminder, IsCapitalExpense to autoRenew, IsEditRestricted to
            // paused and IsRecurring to active. getBoolean throws unless the value is a boolean or
            // the text true/false.
            installment.endType = invoice.getString("Id");
            installment.useAlternateDate = invoice.getBoolean("IsPaid");
            installment.reminder = invoice.getBoolean("IsTenantPayable");
            installment.autoRenew = invoice.getBoolean("IsCapitalExpense");
            installment.paused = invoice.getBoolean("IsEditRestricted");
            installment.active = invoice.getBoolean("IsRecurring");

            // A non-recurring expense gets the label "None" without PaymentFrequency being read,
            // so that key may be absent. An unlisted frequency code leaves reference unchanged.
            // The codes differ from parseLease's: here "10" gives "Every 2 months", while in a
            // lease "10" gives "One-Time".
            if(invoice.getString("IsRecurring").equalsIgnoreCase("false")) {
                installment.reference = "None";
            }else if(invoice.getString("PaymentFrequency").equals("1")) {
                installment.reference = "Weekly";
            }else if(invoice.getString("PaymentFrequency").equals("2")) {
                installment.reference = "Every 2 weeks";
            }else if(invoice.getString("PaymentFrequency").equals("4")) {
                installment.reference = "Every 4 weeks";
            }else  if(invoice.getString("PaymentFrequency").equals("3")) {
                installment.reference = "Monthly";
            }else if(invoice.getString("PaymentFrequency").equals("10")) {
                installment.reference = "Every 2 months";
            }else if(invoice.getString("PaymentFrequency").equals("5")) {
                installment.reference = "Every 3 months";
            }else  if(invoice.getString("PaymentFrequency").equals("6")) {
                installment.reference = "Every 6 months";
            }else  if(invoice.getString("PaymentFrequency").equals("7")) {
                installment.reference = "Every 12 months";
            }else if(invoice.getString("PaymentFrequency").equals("8")) {
                installment.reference = "Every 18 months";
            }else  if(invoice.getString("PaymentFrequency").equals("9")) {
                installment.reference = "Every 24 months";
            }

            // Each optional field is reset to null when missing. PaymentDate goes to
            // alternateDate, Notes to description and SupplierId to status. A Schedule parsed
            // twice therefore does not keep stale values.
            if(invoice.has("EndDate") && !invoice.getString("EndDate").equals("null")) {
                installment.endDate = AppUtils.getFormats().dateFormat.parse(invoice.getString("EndDate"));
            }else {
                installment.endDate = null;
            }

            if(invoice.has("PaymentDate") && !invoice.getString("PaymentDate").equals("null")) {
                installment.alternateDate = AppUtils.getFormats().dateFormat.parse(invoice.getString("PaymentDate"));
            }else {
                installment.alternateDate = null;
            }

            if(invoice.has("Notes") && !invoice.getString("Notes").equals("null")) {
                installment.description = invoice.getString("Notes");
            }else {
                installment.description = null;
            }

            if(invoice.has("SupplierId") && !invoice.getString("SupplierId").equals("null")) {
                installment.status = invoice.getString("SupplierId");
            }else {
                installment.status = null;
            }

            // The pre-tax and tax amounts are required and kept as exact decimals. For example,
            // "100.00" and "20.00" keep two decimal places each.
            installment.amount = new BigDecimal ( invoice.getString("PreTaxAmount") );
            installment.fee = new BigDecimal (invoice.getString("TaxAmount"));

            // Documents are appended to installment.payments, which must already exist, and the
            // list is not cleared first. Each Event links back to its Schedule before
            // parseDocument fills it, and the list is then sorted by Event's natural order.
            if(invoice.has("Documents") && !invoice.getString("Documents").equals("null")) {
                JSONArray documents = invoice.getJSONArray("Documents");
                JSONObject obj;

                for (int i = 0; i < documents.length(); i++) {
                    obj = documents.getJSONObject(i);
                    Event doc = new Event();
                    doc.schedule = installment;
                    installment.payments.add(doc);
                    parseDocument(obj, doc);
                }
                Collections.sort(installment.payments);
            }

        }catch (Exception exc) {
            exc.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exc);
        }
    }

    /**
     * Fills a Task from a reminder. Id goes to assignee, DueDate to dueDate and Category to title.
     * overdue is reset to false here. completed is true for any Status text other than "1"; for
     * example, "1" gives false and "2" gives true. Notes becomes an empty string, not null, when
     * missing.
     */
    public static void parseReminder(JSONObject reminder, Task document) {
        try {

            document.assignee = reminder.getString("Id");
            document.dueDate = AppUtils.getFormats().dateFormat.parse(reminder.getString("DueDate"));
            document.title = reminder.getString("Category");
            document.overdue = false;
            document.completed = !reminder.getString("Status").equalsIgnoreCase("1");
            if(reminder.has("Notes") && !reminder.getString("Notes").equals("null")) {
                document.notes = reminder.getString("Notes");
            }else {
                document.notes = "";
            }
        }catch (Exception exc) {
            exc.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exc);
        }
    }

    /**
     * Updates a setting already known to AppSettings, found by the Id text, by overwriting its
     * Name and Value. If the lookup returns null, the next line throws a NullPointerException,
     * which is caught and recorded, and nothing changes.
     */
    public static void parseSetting(JSONObject config) {
        try {

            Reference diary = AppSettings.findSettingByName(config.getString("Id"));
            diary.street = config.getString("Name");
            diary.postcode = config.getString("Value");

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Appends to account.expenses, which the caller must have created. Each parseExpense catches
     * its own errors, so only a non-object item stops the loop.
     */
    public static void parseExpenses(JSONArray config, TemplateLoader account) {
        int i = 0;
        try {
            for (i = 0 ; i<config.length(); i++) {
                JSONObject invoice = config.getJSONObject(i);
                Schedule newInvoice = new Schedule();
                newInvoice.agreement = account;
                account.expenses.add(newInvoice);
                parseExpense(invoice, newInvoice);
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Appends documents to account.units, which the caller must have created. Each Event links
     * back to the account. parseDocument catches its own errors, so only an item that is not an
     * object stops the loop, keeping the items already added.
     */
    public static void parseDocuments(JSONArray config, TemplateLoader account) {
        int i = 0;
        try {
            for (i = 0 ; i<config.length(); i++) {
                JSONObject invoice = config.getJSONObject(i);
                Event newInvoice = new Event();
                newInvoice.agreement = account;
                account.units.add(newInvoice);
                parseDocument(invoice, newInvoice);
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Swaps in new empty lists for the account's messages and each listing's tenancies. Code still
     * holding the old lists keeps its old contents and is not updated.
     */
    public static void resetLeaseLists() {

        getAccount().messages = new ArrayList<Contact>();
        for(Listing property : getAccount().propertyList) {
            property.tenancies = new ArrayList<Tenancy>();
        }
    }

    /**
     * Loops over the copy from getTenants, so removing from dataStore.notifications during the
     * loop does not disturb the iteration. Each tenant is also removed from the occupants of every
     * lease in every listing's photos list. The work grows as tenants times listings times leases.
     */
    public static void removeTenantsFromLeases() {

        ArrayList<Invitation> tenants = getTenants();
        for (Invitation tenant : tenants) {
            LandlordApp.dataStore.notifications.remove(tenant);
            for(Listing property : LandlordApp.dataStore.propertyList) {
                for (Tenancy lease : property.photos) {
                    lease.occupants.remove(tenant);
                }
            }
        }
    }

    /**
     * Fills a Tenancy from a lease item, using the existing field names. DayOfMonth is read first
     * and is required. Later required keys (PaymentReferenceType, Furnishing, PaymentFrequency,
     * Id, StartDate, the amounts and the flags) each end the parse when missing, leaving the lease
     * partly filled.
     */
    public static void parseLease (JSONObject obj, Tenancy agreement) {
        try {
            agreement.category = obj.getString("DayOfMonth");

            // The fee and deposit flags are read only when IsAchFeeTenantPayable exists. optString
            // returns an empty string for a missing key, which the isEmpty check skips, so
            // signedDate is left unchanged rather than cleared.
            if(obj.has("IsAchFeeTenantPayable")) {
                agreement.hasGuarantor = obj.optBoolean("IsAchFeeTenantPayable");
                agreement.autoRenew = obj.optBoolean("IsDepositTenantPayable");

                String dueDate = obj.optString("DepositDueDate");
                if(!dueDate.isEmpty() && !dueDate.equals("null")) {
                    agreement.signedDate = AppUtils.getFormats().dateFormat.parse(dueDate);
                }
            }

            // PaymentReferenceType "1" stores the single-reference label; any other value stores
            // the per-payment label. Both labels go into tenantFirstName.
            if(obj.getString("PaymentReferenceType").equals("1")) {
                agreement.tenantFirstName = "Single Payment Reference";
            }else {
                agreement.tenantFirstName = "Generate Per Payment";
            }

            if(obj.has("PaymentReference") && !obj.getString("PaymentReference").equals("null")) {
                agreement.tenantLastName = obj.getString("PaymentReference");
            }else {
                agreement.tenantLastName = "";
            }

            // DepositAmount is stored in arrears, defaulting to zero. The scheme name and
            // reference default to empty strings, so these fields are never null after a parse
            // that gets past them.
            if(obj.has("DepositAmount") && !obj.getString("DepositAmount").equals("null")) {
                agreement.arrears = new BigDecimal(obj.getString("DepositAmount"));
            }else {
                agreement.arrears = new BigDecimal("0");
            }

            if(obj.has("DepositScheme") && !obj.getString("DepositScheme").equals("null")) {
                agreement.label = obj.getString("DepositScheme");
            }else {
                agreement.label = "";
            }

            if(obj.has("DepositSchemeReference") && !obj.getString("DepositSchemeReference").equals("null")) {
                agreement.code = obj.getString("DepositSchemeReference");
            }else {
                agreement.code = "";
            }

            if(obj.has("EndDate") && !obj.getString("EndDate").equals("null")) {
                agreement.endDate = AppUtils.getFormats().dateFormat.parse(obj.getString("EndDate"));
            }else {
                agreement.endDate = null;
            }

            // Furnishing "1" and "2" map to their labels; any other value, including unknown
            // codes, is shown as "Furnished".
            if(obj.getString("Furnishing").equals("1")) {
                agreement.note = "Unfurnished";
            }else  if(obj.getString("Furnishing").equals("2")) {
                agreement.note = "Part Furnished";
            }else {
                agreement.note = "Furnished";
            }

            // Unknown frequency codes fall back to "Monthly". For example, both "3" and "99" give
            // "Monthly", and "10" gives "One-Time".
            if(obj.getString("PaymentFrequency").equals("1")) {
                agreement.frequency = "Weekly";
            }else  if(obj.getString("PaymentFrequency").equals("2")) {
                agreement.frequency = "Bi-Weekly (Fortnightly)";
            }else if(obj.getString("PaymentFrequency").equals("3")) {
                agreement.frequency = "Monthly";
            }else if(obj.getString("PaymentFrequency").equals("4")) {
                agreement.frequency = "4 Weeks";
            }else if(obj.getString("PaymentFrequency").equals("5")) {
                agreement.frequency = "Quarterly";
            }else if(obj.getString("PaymentFrequency").equals("6")) {
                agreement.frequency = "Bi-Annually (6 months)";
            }else  if(obj.getString("PaymentFrequency").equals("7")) {
                agreement.frequency = "Annually";
            }else  if(obj.getString("PaymentFrequency").equals("8")) {
                agreement.frequency = "18 Months";
            }else if(obj.getString("PaymentFrequency").equals("9")) {
                agreement.frequency = "24 Months";
            }else if(obj.getString("PaymentFrequency").equals("10")) {
                agreement.frequency = "One-Time";
            }else  if(obj.getString("PaymentFrequency").equals("11")) {
                agreement.frequency = "2 Months";
            }else  if(obj.getString("PaymentFrequency").equals("12")) {
                agreement.frequency = "4 Months";
            }else if(obj.getString("PaymentFrequency").equals("13")) {
                agreement.frequency = "5 Months";
            }else {
                agreement.frequency = "Monthly";
            }

            // The lease Id is stored in leaseId. parseProperty relies on this field to find an
            // already loaded lease, so it must stay the Id.
            agreement.leaseId = obj.getString("Id");
            agreement.startDate = AppUtils.getFormats().dateFormat.parse(obj.getString("StartDate"));

            // The lease's Notes text is stored in the currency field, as an empty string when
            // missing.
            if(obj.has("Notes") && !obj.getString("Notes").equals("null")) {
                agreement.currency = obj.getString("Notes");
            }else {
                agreement.currency = "";
            }

            // deposit is first set from the lease-level AmountOutstanding, but the schedule block
            // below overwrites it: with the schedule's amount when the schedule is not overdue, or
            // with zero when there is no schedule. The lease-level value survives only when the
            // schedule exists and is overdue.
            agreement.deposit = new BigDecimal ( obj.getString("AmountOutstanding") );
            agreement.bond = new BigDecimal(obj.getString("LateFeeAmount"));

            if(obj.has("FirstPaymentProRataAmount") && !obj.getString("FirstPaymentProRataAmount").equals("null")) {
                agreement.weeklyRent = new BigDecimal(obj.getString("FirstPaymentProRataAmount"));
            }else {
                agreement.weeklyRent = new BigDecimal("0");
            }

            agreement.active =  obj.getBoolean("FirstPaymentIsProRata");

            // The document list is cleared before refilling, so parsing the same Tenancy again
            // does not duplicate its documents.
            agreement.charges.clear();

            if(obj.has("Documents") && !obj.getString("Documents").equals("null")) {
                JSONArray documents = obj.getJSONArray("Documents");
                JSONObject obj2;

                for (int i = 0; i < documents.length(); i++) {
                    obj2 = documents.getJSONObject(i);
                    Event doc = new Event();
                    agreement.charges.add(doc);
                    doc.tenancy = agreement;
                    parseDocument(obj2, doc);
                }
                Collections.sort(agreement.charges);
            }

            // DueInDays is kept in createdAt and negated when overdue. For example, 5 days overdue
            // gives -5, and 5 days ahead gives 5, with deposit replaced by the schedule's
            // outstanding amount. Without a schedule, the lease is marked deleted with createdAt 0
            // and deposit 0, and moveInDate keeps its earlier value.
            if(obj.has("CurrentPaymentSchedule") && !obj.getString("CurrentPaymentSchedule").equals("null")) {
                JSONObject schedule = obj.getJSONObject("CurrentPaymentSchedule");

                agreement.moveInDate = AppUtils.getFormats().dateFormat.parse(schedule.getString("PaymentDate"));
                agreement.deleted = schedule.getBoolean("IsClosed");
                agreement.createdAt = schedule.getLong("DueInDays");
                if(schedule.getBoolean("IsOverdue")) {
                    agreement.createdAt *= -1;
                }else {
                    agreement.deposit = new BigDecimal(schedule.getString("AmountOutstanding"));
                }
            }else {
                agreement.deleted = true;
                agreement.createdAt = 0;
                agreement.deposit = new BigDecimal( "0");
            }

            // Each tenant gets a new Person and a link to the lease, and is added both to the
            // lease's occupants and to the shared dataStore.notifications before parseTenant runs.
            // Neither list is cleared here, so removeTenantsFromLeases is the helper that takes
            // tenants out of both.
            if(obj.has("Tenants") && !obj.getString("Tenants").equals("null")) {
                JSONArray tenants = obj.getJSONArray("Tenants");
                JSONObject obj3;
                for (int i = 0; i < tenants.length(); i++) {
                    obj3 = tenants.getJSONObject(i);
                    Invitation tenant = new Invitation();
                    tenant.person = new Person();
                    tenant.tenancy = agreement;
                    agreement.occupants.add(tenant);
                    LandlordApp.dataStore.notifications.add(tenant);
                    parseTenant(obj3, tenant);
                }
            }

            // The late-fee rows are rebuilt from scratch as Unit entries. Day goes to number,
            // Amount to rent and Id to description, each linked to the lease.
            agreement.members.clear();
            if(obj.has("LateFees") && !obj.getString("LateFees").equals("null")) {
                JSONArray fees = obj.getJSONArray("LateFees");
                JSONObject obj4;
                for (int i = 0; i < fees.length(); i++) {
                    obj4 = fees.getJSONObject(i);
                    Unit fee = new Unit();
                    fee.number = obj4.getString("Day");
                    fee.rent = new BigDecimal(obj4.getString("Amount"));
                    fee.description = obj4.getString("Id");
                    fee.tenancy = agreement;
                    agreement.members.add(fee);
                }
            }

            // Rent history is rebuilt as Installment entries and sorted by their natural order.
            // The sort runs even when the array is missing, leaving an empty sorted list.
            agreement.invites.clear();
            if(obj.has("RentHistory") && !obj.getString("RentHistory").equals("null")) {
                JSONArray payments = obj.getJSONArray("RentHistory");
                JSONObject obj5;
                for (int i = 0; i < payments.length(); i++) {
                    obj5 = payments.getJSONObject(i);
                    Installment payment = new Installment();
                    payment.tenancy = agreement;
                    agreement.invites.add(payment);
                    parseRentHistoryItem(obj5, payment);
                }
            }
            Collections.sort(agreement.invites);

            // The reminder settings change only when their keys are present; missing keys keep
            // earlier values. They are stored as follows: expiry reminder in rentPaid, its days in
            // leaseType, overdue reminder in ended, its days in notes, rent reminder in
            // depositHeld and its days in status.
            if(obj.has("LeaseExpiryReminder") && !obj.getString("LeaseExpiryReminder").equals("null")) {
                agreement.rentPaid = obj.getBoolean("LeaseExpiryReminder");
            }

            if(obj.has("LeaseExpiryReminderDays") && !obj.getString("LeaseExpiryReminderDays").equals("null")) {
                agreement.leaseType = obj.getString("LeaseExpiryReminderDays");
            }

            if(obj.has("TenantOverdueReminder") && !obj.getString("TenantOverdueReminder").equals("null")) {
                agreement.ended = obj.getBoolean("TenantOverdueReminder");
            }

            if(obj.has("TenantOverdueReminderDays") && !obj.getString("TenantOverdueReminderDays").equals("null")) {
                agreement.notes = obj.getString("TenantOverdueReminderDays");
            }

            if(obj.has("TenantRentReminder") && !obj.getString("TenantRentReminder").equals("null")) {
                agreement.depositHeld = obj.getBoolean("TenantRentReminder");
            }

            if(obj.has("TenantRentReminderDays") && !obj.getString("TenantRentReminderDays").equals("null")) {
                agreement.status = obj.getString("TenantRentReminderDays");
            }

            // IsRentPaymentEnabled is required. If it is missing, the exception also skips the
            // landlord payment account below.
            agreement.renewable = obj.getBoolean("IsRentPaymentEnabled");

            // Only the first landlord payment account is parsed into inviteStatus. An empty array
            // leaves inviteStatus unchanged.
            if(obj.has("DwollaLandlordPaymentAccounts") && !obj.getString("DwollaLandlordPaymentAccounts").equals("null")) {
                JSONArray landlordAccounts = obj.getJSONArray("DwollaLandlordPaymentAccounts");
                if (landlordAccounts.length() > 0) {
                    JSONObject account = landlordAccounts.getJSONObject(0);
                    agreement.inviteStatus = PaymentAccount.PaymentAccountParser.parseLandlordAccount(account);
                }
            }

        }catch (Exception exc) {
            exc.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exc);
        }
    }

    /**
     * Replaces dataStore.smsTemplates with a new list before the loop. A failure partway leaves
     * the new list holding only the templates before the failing one.
     */
    public static void parseSmsTemplates(JSONArray templates) {
        LandlordApp.dataStore.smsTemplates = new ArrayList<Vendor>();
        int i = 0;
        try {
            for (i = 0; i < templates.length(); i++) {
                JSONObject template = templates.getJSONObject(i);
                if (template.getString("Type").equalsIgnoreCase("6") || template.getString("Type").equalsIgnoreCase("8") || template.getString("Type").equalsIgnoreCase("9") || template.getString("Type").equalsIgnoreCase("12")|| template.getString("Type").equalsIgnoreCase("999")) {
                    Vendor newTemplate = new Vendor();
                    LandlordApp.dataStore.smsTemplates.add(newTemplate);
                    parseTemplate(template, newTemplate);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Replaces dataStore.contacts with a new list and keeps only the email Type codes that
     * parseAccount also accepts. An item without Type ends the loop, and earlier templates are
     * kept.
     */
    public static void parseEmailTemplates(JSONArray templates) {
        LandlordApp.dataStore.contacts = new ArrayList<Attachment>();
        int i = 0;
        try {
            for (i = 0; i < templates.length(); i++) {
                JSONObject template = templates.getJSONObject(i);
                if (template.getString("Type").equalsIgnoreCase("6") || template.getString("Type").equalsIgnoreCase("7") || template.getString("Type").equalsIgnoreCase("8") || template.getString("Type").equalsIgnoreCase("9") || template.getString("Type").equalsIgnoreCase("10") || template.getString("Type").equalsIgnoreCase("11")|| template.getString("Type").equalsIgnoreCase("12")|| template.getString("Type").equalsIgnoreCase("999")) {
                    Attachment newTemplate = new Attachment();
                    LandlordApp.dataStore.contacts.add(newTemplate);
                    parseEmailTemplate(template, newTemplate);
                }
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Prefers the upgrade tariff's cost and Id when UpgradeTariff is present; otherwise uses the
     * current tariff's. The cost goes to account.balance and the Id to account.currency.
     * JSONException is passed to the caller.
     */
    public static void parseTariff(JSONObject tariff, TemplateLoader account) throws JSONException {
        if(tariff.has("UpgradeTariff") && !tariff.getString("UpgradeTariff").equals("null")) {
            JSONObject upgrade = tariff.getJSONObject("UpgradeTariff");
            account.balance = new BigDecimal(upgrade.getString("CostPerProperty"));
            account.currency = upgrade.getString("Id");
        }else {
            account.balance = new BigDecimal(tariff.getString("CostPerProperty"));
            account.currency = tariff.getString("Id");
        }
    }

    /** The referral programme record (ReferralCode, TrialRegistrations, PayingRegistrations, PayingUnits, Balance). */
    public static void parseAffiliate(JSONObject obj, model.Affiliate affiliate) throws JSONException {
        // ReferralCode is required. The counts default to 0 through optInt, and Balance defaults
        // to "0". A Balance that is present but not numeric throws NumberFormatException, which is
        // unchecked and not covered by the declared JSONException.
        affiliate.referralCode = obj.getString("ReferralCode");
        affiliate.trialRegistrations = obj.optInt("TrialRegistrations");
        affiliate.payingRegistrations = obj.optInt("PayingRegistrations");
        affiliate.payingUnits = obj.optInt("PayingUnits");
        affiliate.balance = new BigDecimal(obj.optString("Balance", "0"));
    }

    /**
     * Maps an SMS template into a Vendor: Id to email, Name to displayName, Body to code and Type
     * to phone. primary is false only when CanDelete reads exactly as "0"; any other text, such as
     * "1", gives true.
     */
    public static void parseTemplate(JSONObject template, Vendor recipient) {
        try {

            recipient.email = template.getString("Id");
            recipient.displayName = template.getString("Name");
            recipient.code = template.getString("Body");
            recipient.phone = template.getString("Type");

            if(template.getString("CanDelete").equals("0")) {
                recipient.primary = false;
            }else {
                recipient.primary = true;
            }

        }catch (Exception exc) {
            exc.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exc);
        }
    }

    /**
     * Maps an email template into an Attachment: Id to mimeType, Name to title, Subject to url,
     * Body to fileName and Type to category. publicFile follows the same CanDelete rule as primary
     * in parseTemplate.
     */
    public static void parseEmailTemplate(JSONObject template, Attachment document) {
        try {

            document.mimeType = template.getString("Id");
            document.title = template.getString("Name");
            document.url = template.getString("Subject");
            document.fileName = template.getString("Body");
            document.category = template.getString("Type");

            if(template.getString("CanDelete").equals("0")) {
                document.publicFile = false;
            }else {
                document.publicFile = true;
            }

        }catch (Exception exc) {
            exc.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exc);
        }
    }

    /**
     * Id, DateAdded and Text are all required. A note missing DateAdded keeps its id but not its
     * text.
     */
    public static void parseNote (JSONObject obj, Note note) {

        try {
            note.id = obj.getString("Id");
            note.dateAdded = AppUtils.getFormats().dateFormat.parse(obj.getString("DateAdded"));
            note.text = obj.getString("Text");
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * occupant.person must already exist; parseLease creates it before calling. IsCompany is
     * compared as text, so only "true" selects the company branch. A company uses CompanyName as
     * firstName with an empty lastName and a blank salutation.
     */
    public static void parseTenant(JSONObject tenant, Invitation occupant) {
        try {
            occupant.label = tenant.getString("Id");
            Boolean company = tenant.getString("IsCompany").equals("true");

            if(company) {
                occupant.person.firstName= tenant.getString("CompanyName");
                occupant.person.lastName = "";
                occupant.person.isCompany = true;
                occupant.person.salutation = " ";
            }else {
                occupant.person.firstName = tenant.getString("FirstName");
                occupant.person.lastName = tenant.getString("LastName");
                occupant.person.isCompany = false;
            }

            // sendInvite is the inverse of IsEditingLocked and defaults to true when the flag is
            // missing.
            if(tenant.has("IsEditingLocked") && !tenant.getString("IsEditingLocked").equals("null")) {
                occupant.sendInvite = !tenant.getBoolean("IsEditingLocked");
            }else {
                occupant.sendInvite = true;
            }

            // Salutation is required. Codes 1 to 6 map to labels, and any other code leaves the
            // salutation as set above, which for a company is the blank. A missing key ends the
            // parse, so the phone, email and address fields below stay unset.
            if(tenant.getString("Salutation").equals("1")) {
                occupant.person.salutation = " ";
            }else if(tenant.getString("Salutation").equals("2")) {
                occupant.person.salutation = "Mr";
            }else if(tenant.getString("Salutation").equals("3")) {
                occupant.person.salutation = "Miss";
            }else if(tenant.getString("Salutation").equals("4")) {
                occupant.person.salutation = "Mrs";
            }else if(tenant.getString("Salutation").equals("5")) {
                occupant.person.salutation = "Ms";
            }else if(tenant.getString("Salutation").equals("6")) {
                occupant.person.salutation = "Dr";
            }

            // The status text is stored in notes, with "-1" when missing. getTenantsByStatus
            // filters on this text, and the address block below is skipped when it is "1".
            if(tenant.has("Status") && !tenant.getString("Status").equals("null")) {
                occupant.notes = tenant.getString("Status");
            }else {
                occupant.notes = "-1";
            }

            // Status texts outside the four listed leave inviteState unchanged. A missing status
            // resets it to NotInvited.
            if(tenant.has("TenantAchPaymentStatus") && !tenant.getString("TenantAchPaymentStatus").equals("null")) {
                String paymentStatus = tenant.getString("TenantAchPaymentStatus");
                switch (paymentStatus) {
                    case "NotInvited":
                        occupant.inviteState = Invitation.InvitationStatus.NotInvited;
                        break;
                    case "Invited":
                        occupant.inviteState = Invitation.InvitationStatus.Invited;
                        break;
                    case "BankAccountAdded":
                        occupant.inviteState = Invitation.InvitationStatus.BankAccountAdded;
                        break;
                    case "AutoPaymentEnabled":
                        occupant.inviteState = Invitation.InvitationStatus.AutoPaymentEnabled;
                        break;
                }
            }else {
                occupant.inviteState = Invitation.InvitationStatus.NotInvited;
            }

            if(tenant.has("DateOfBirth") && !tenant.getString("DateOfBirth").equals("null")) {
                occupant.person.dateOfBirth = AppUtils.getFormats().dateFormat.parse(tenant.getString("DateOfBirth"));
            }else {
                occupant.person.dateOfBirth = null;
            }

            if(tenant.has("PhoneNumber") && !tenant.getString("PhoneNumber").equals("null")) {
                occupant.person.phoneNumber = tenant.getString("PhoneNumber");
            }else {
                occupant.person.phoneNumber = null;
            }

            if(tenant.has("MobileNumber") && !tenant.getString("MobileNumber").equals("null")) {
                occupant.person.mobileNumber = tenant.getString("MobileNumber");
            }else {
                occupant.person.mobileNumber = null;
            }

            if(tenant.has("EmailAddress") && !tenant.getString("EmailAddress").equals("null")) {
                occupant.person.email = tenant.getString("EmailAddress");
            }else {
                occupant.person.email = null;
            }

            if(tenant.has("Notes") && !tenant.getString("Notes").equals("null")) {
                occupant.sortKey = tenant.getString("Notes");
            }else {
                occupant.sortKey = null;
            }

            if(tenant.has("Notes") && !tenant.getString("Notes").equals("null")) {
                occupant.sortKey = tenant.getString("Notes");
            }

            // Builds a one-line address in occupant.email from the current property. For example,
            // ParentId "7", UnitName "Flat 2", AddressLine1 "1 High St", no AddressLine2 and City
            // "Leeds" give "Flat 2, 1 High St, Leeds". A ParentId of "0" leaves out the unit name.
            if(!occupant.notes.equalsIgnoreCase("1")) {
                if (tenant.has("CurrentProperty") && !tenant.getString("CurrentProperty").equals("null")) {
                    JSONObject property = tenant.getJSONObject("CurrentProperty");
                    String address = "";
                    if(property.has("ParentId") && !property.getString("ParentId").equals("0")) {
                        address = property.getString("UnitName") + ", ";
                    }
                    address += property.getString("AddressLine1");
                    if(property.has("AddressLine2") && !property.getString("AddressLine2").equals("null")) address += ", " + property.getString("AddressLine2");
                    if(property.has("City") && !property.getString("City").equals("null")) address += ", " + property.getString("City");
                    occupant.email = address;
                }
            }

        } catch (Exception exc) {
            exc.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exc);
        }
    }

    /**
     * Fills a Rental from a mileage item. StartDate, Distance and Id are required. The optional
     * fields reset to null when missing: StartOdometer goes to deposit, EndOdometer to arrears,
     * FromLocation to reference, ToLocation to type, Purpose to status, Parking to balance and
     * Tolls to fee.
     */
    public static void parseMileage (JSONObject obj, Rental note) {

        try {
            note.date  = AppUtils.getFormats().dateFormat.parse(obj.getString("StartDate"));
            note.amount = new BigDecimal ( obj.getString("Distance") );
            note.label  = obj.getString("Id");

            if(obj.has("EndDate") && !obj.getString("EndDate").equals("null")) {
                note.endDate = AppUtils.getFormats().dateFormat.parse(obj.getString("EndDate"));
            }else {
                note.endDate = null;
            }

            if(obj.has("StartOdometer") && !obj.getString("StartOdometer").equals("null")) {
                note.deposit = new BigDecimal ( obj.getString("StartOdometer") );
            }else {
                note.deposit = null;
            }

            if(obj.has("EndOdometer") && !obj.getString("EndOdometer").equals("null")) {
                note.arrears = new BigDecimal ( obj.getString("EndOdometer") );
            }else {
                note.arrears = null;
            }

            if(obj.has("FromLocation") && !obj.getString("FromLocation").equals("null")) {
                note.reference = obj.getString("FromLocation");
            }else {
                note.reference = null;
            }

            if(obj.has("ToLocation") && !obj.getString("ToLocation").equals("null")) {
                note.type = obj.getString("ToLocation");
            }else {
                note.type = null;
            }

            if(obj.has("Notes") && !obj.getString("Notes").equals("null")) {
                note.notes = obj.getString("Notes");
            }else {
                note.notes = null;
            }

            if(obj.has("Purpose") && !obj.getString("Purpose").equals("null")) {
                note.status = obj.getString("Purpose");
            }else {
                note.status = null;
            }

            if(obj.has("Parking") && !obj.getString("Parking").equals("null")) {
                note.balance = new BigDecimal ( obj.getString("Parking") );
            }else {
                note.balance = null;
            }

            if(obj.has("Tolls") && !obj.getString("Tolls").equals("null")) {
                note.fee = new BigDecimal ( obj.getString("Tolls") );
            }else {
                note.fee = null;
            }

        }catch (Exception exc) {
            exc.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exc);
        }
    }

    /**
     * Id, Amount and StartDate are all required. The StartDate becomes the Installment's due date,
     * which the sort in parseLease orders by.
     */
    public static void parseRentHistoryItem (JSONObject obj, Installment installment) {

        try {
            installment.label  = obj.getString("Id");
            installment.amount = new BigDecimal ( obj.getString("Amount") );
            installment.dueDate  = AppUtils.getFormats().dateFormat.parse(obj.getString("StartDate"));

        }catch (Exception exc) {
            exc.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exc);
        }
    }

    /**
     * IsSelected sets both confirmed and active, so the two start out equal after a parse.
     */
    public static void parseSelectable (JSONObject expense, Booking bookingItem) {
        try {
            bookingItem.propertyId = expense.getString("Id");
            bookingItem.title = expense.getString("Name");
            bookingItem.confirmed = expense.getBoolean("IsSelected");
            bookingItem.active = expense.getBoolean("IsSelected");

        }catch (Exception exc) {
            exc.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exc);
        }
    }
    
    /**
     * Treats every contact as a company: CompanyName becomes firstName and the salutation is
     * blank. occupant.person must already exist. Profession is required. Website goes to notes and
     * Notes to status, each null when missing.
     */
    public static void parseContact (JSONObject contact, Occupant occupant) {
        try {

            occupant.label = contact.getString("Id");
            occupant.person.firstName = contact.getString("CompanyName");
            occupant.person.lastName = "";
            occupant.person.isCompany = true;
            occupant.person.salutation = " ";
            occupant.relationship = contact.getString("Profession");

            if(contact.has("Website") && !contact.getString("Website").equals("null")) {
                occupant.notes = contact.getString("Website");
            }else {
                occupant.notes = null;
            }

            if(contact.has("EmailAddress") && !contact.getString("EmailAddress").equals("null")) {
                occupant.person.email = contact.getString("EmailAddress");
            }else {
                occupant.person.email = null;
            }

            if(contact.has("PhoneNumber") && !contact.getString("PhoneNumber").equals("null")) {
                occupant.person.phoneNumber = contact.getString("PhoneNumber");
            }else {
                occupant.person.phoneNumber = null;
            }

            if(contact.has("MobileNumber") && !contact.getString("MobileNumber").equals("null")) {
                occupant.person.mobileNumber = contact.getString("MobileNumber");
            }else {
                occupant.person.mobileNumber = null;
            }

            if(contact.has("Notes") && !contact.getString("Notes").equals("null")) {
                occupant.status = contact.getString("Notes");
            }else {
                occupant.status = null;
            }

        } catch (Exception exc) {
            exc.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exc);
        }
    }

    /**
     * Uses the same company and salutation rules as parseTenant, but stores the Id in sortKey and
     * Notes in note. It builds no address and reads no status. contact.person must already exist.
     */
    public static void parseContactRecord (JSONObject obj, Contact contact) {
        try {
            contact.sortKey = obj.getString("Id");
            Boolean company = obj.getString("IsCompany").equals("true");

            if(company) {
                contact.person.firstName = obj.getString("CompanyName");
                contact.person.lastName = "";
                contact.person.isCompany = true;
                contact.person.salutation = " ";
            }else {
                contact.person.firstName  = obj.getString("FirstName");
                contact.person.lastName = obj.getString("LastName");
                contact.person.isCompany = false;
            }

            if(obj.getString("Salutation").equals("1")) {
                contact.person.salutation = " ";
            }else if(obj.getString("Salutation").equals("2")) {
                contact.person.salutation = "Mr";
            }else if(obj.getString("Salutation").equals("3")) {
                contact.person.salutation = "Miss";
            }else if(obj.getString("Salutation").equals("4")) {
                contact.person.salutation = "Mrs";
            }else if(obj.getString("Salutation").equals("5")) {
                contact.person.salutation = "Ms";
            }else if(obj.getString("Salutation").equals("6")) {
                contact.person.salutation = "Dr";
            }

            if(obj.has("DateOfBirth") && !obj.getString("DateOfBirth").equals("null")) {
                contact.person.dateOfBirth = AppUtils.getFormats().dateFormat.parse(obj.getString("DateOfBirth"));
            }else {
                contact.person.dateOfBirth = null;
            }

            if(obj.has("PhoneNumber") && !obj.getString("PhoneNumber").equals("null")) {
                contact.person.phoneNumber = obj.getString("PhoneNumber");
            }else {
                contact.person.phoneNumber = null;
            }

            if(obj.has("MobileNumber") && !obj.getString("MobileNumber").equals("null")) {
                contact.person.mobileNumber = obj.getString("MobileNumber");
            }else {
                contact.person.mobileNumber = null;
            }

            if(obj.has("EmailAddress") && !obj.getString("EmailAddress").equals("null")) {
                contact.person.email = obj.getString("EmailAddress");
            }else {
                contact.person.email = null;
            }

            if(obj.has("Notes") && !obj.getString("Notes").equals("null")) {
                contact.note = obj.getString("Notes");
            }else {
                contact.note = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Fills a Listing. initPhotos, initBookings and initTasks decide whether the lease, expense
     * and document lists are replaced or appended to; when a flag is false, that list must already
     * exist. expandUnits rebuilds the child units recursively. Any throw ends the parse, with
     * earlier fields set.
     */
    public static void parseProperty (JSONObject item, Listing property, boolean initPhotos, boolean expandUnits, boolean initBookings, boolean initTasks) {

        int i = 0;

        try {

            property.addressLine1 = item.getString("AddressLine1");
            property.address = item.getString("AddressLineWithTenantNames");
            property.multiUnit = item.getBoolean("IsMultiUnit");

            // Optional text fields here default to empty strings, and the room and area counts
            // default to "0", unlike parseAccount's nulls. Only Notes (stored in ownerName) falls
            // back to null.
            if(item.has("ZipOrPostCode") && !item.getString("ZipOrPostCode").equals("null")) {
                property.postcode = item.getString("ZipOrPostCode");
            }else {
                property.postcode = "";
            }

            property.externalId = item.getString("Id");
            property.country = item.getString("Country");
            // Category "0" leaves unitType and archived as they were. Any other code is stored,
            // and archived becomes true only for "6". For example, "3" sets archived to false.
            if(!item.getString("Category").equalsIgnoreCase("0")) {
                property.unitType = item.getString("Category");
                property.archived = property.unitType.equalsIgnoreCase("6");
            }

            // ParentId is required. A non-zero parent marks the listing as a unit and stores its
            // UnitName in areaUnit.
            if(!item.getString("ParentId").equals("0")) {
                property.areaUnit = item.getString("UnitName");
            }else {
                property.areaUnit = "";
            }

            if(item.has("AddressLine2") && !item.getString("AddressLine2").equals("null")) {
                property.addressLine2 = item.getString("AddressLine2");
            }else {
                property.addressLine2 = "";
            }

            if(item.has("County") && !item.getString("County").equals("null")) {
                property.county = item.getString("County");
            }else {
                property.county = "";
            }

            if(item.has("StateOrProvince") && !item.getString("StateOrProvince").equals("null")) {
                property.stateProvince = item.getString("StateOrProvince");
            }else {
                property.stateProvince = "";
            }

            if(item.has("Suburb") && !item.getString("Suburb").equals("null")) {
                property.suburb = item.getString("Suburb");
            }else {
                property.suburb = "";
            }

            if(item.has("City") && !item.getString("City").equals("null")) {
                property.city = item.getString("City");
            }else {
                property.city = "";
            }

            if(item.has("NoOfBath") && !item.getString("NoOfBath").equals("null")) {
                property.bathrooms = item.getString("NoOfBath");
            }else {
                property.bathrooms = "0";
            }

            if(item.has("NoOfBeds") && !item.getString("NoOfBeds").equals("null")) {
                property.bedrooms = item.getString("NoOfBeds");
            }else {
                property.bedrooms = "0";
            }

            if(item.has("Notes") && !item.getString("Notes").equals("null")) {
                property.ownerName = item.getString("Notes");
            }else {
                property.ownerName = null;
            }

            if(item.has("TotalArea") && !item.getString("TotalArea").equals("null")) {
                property.areaAmount = item.getString("TotalArea");
            }else {
                property.areaAmount = "0";
            }

            // The purchase fields are mapped as follows: PurchaseAmount to rentAmount, PurchaseTax
            // to extraAmount and PurchaseDate to endDate. Each is null when missing.
            if(item.has("PurchaseAmount") && !item.getString("PurchaseAmount").equals("null")) {
                property.rentAmount = new BigDecimal ( item.getString("PurchaseAmount") );
            }else {
                property.rentAmount = null;
            }

            if(item.has("PurchaseTax") && !item.getString("PurchaseTax").equals("null")) {
                property.extraAmount = new BigDecimal ( item.getString("PurchaseTax") );
            }else {
                property.extraAmount = null;
            }

            if(item.has("PurchaseDate") && !item.getString("PurchaseDate").equals("null")) {
                property.endDate = AppUtils.getFormats().dateFormat.parse(item.getString("PurchaseDate"));
            }else {
                property.endDate = null;
            }

            // Valuations are rebuilt on every call, each with its amount, Id and a link back to
            // the listing.
            property.valuations = new ArrayList<ValuationEntry>();
            if (item.has("ValuationList") && !item.getString("ValuationList").equals("null")) {
                JSONArray valuations = item.getJSONArray("ValuationList");
                for (i = 0; i < valuations.length(); i++) {
                    JSONObject valuation = valuations.getJSONObject(i);
                    ValuationEntry newValuation = new ValuationEntry();
                    property.valuations.add(newValuation);
                    newValuation.listing = property;
                    newValuation.amount = new BigDecimal ( valuation.getString("Amount"));
                    newValuation.label  = valuation.getString("Id");
                }
            }

            // With initTasks false, documents are appended to the existing task list and the whole
            // list is re-sorted. The notes, mileage and reminder lists below are rebuilt on every
            // call regardless of the flags.
            if(initTasks) {
                property.tasks = new ArrayList<Event>();
            }
            if (item.has("Documents") && !item.getString("Documents").equals("null")) {
                JSONArray documents = item.getJSONArray("Documents");

                for (i = 0; i < documents.length(); i++) {
                    JSONObject obj = documents.getJSONObject(i);
                    Event doc = new Event();
                    property.tasks.add(doc);
                    doc.listing = property;
                    parseDocument(obj, doc);
                }
                Collections.sort(property.tasks);
            }

            property.attachments = new ArrayList<Note>();
            if (item.has("NoteList") && !item.getString("NoteList").equals("null")) {
                JSONArray notes = item.getJSONArray("NoteList");
                for (i = 0; i < notes.length(); i++) {
                    JSONObject note = notes.getJSONObject(i);
                    Note newNote = new Note();
                    newNote.listing = property;
                    property.attachments.add(newNote);
                    parseNote(note, newNote);
                }
            }

            property.charges = new ArrayList<Rental>();
            if (item.has("Mileage") && !item.getString("Mileage").equals("null")) {
                JSONArray mileageList = item.getJSONArray("Mileage");
                for (i = 0; i < mileageList.length(); i++) {
                    JSONObject mileageItem = mileageList.getJSONObject(i);
                    Rental newMileageItem = new Rental();
                    newMileageItem.listing = property;
                    property.charges.add(newMileageItem);
                    parseMileage(mileageItem, newMileageItem);
                }
            }

            property.invoices = new ArrayList<Task>();
            if (item.has("Reminders") && !item.getString("Reminders").equals("null")) {
                JSONArray reminders = item.getJSONArray("Reminders");

                for (i = 0; i < reminders.length(); i++) {
                    JSONObject reminderObj = reminders.getJSONObject(i);
                    Task newReminder = new Task();
                    newReminder.listing = property;
                    property.invoices.add(newReminder);
                    parseReminder(reminderObj, newReminder);
                }
            }

            // With an open schedule, rent and startDate are first taken from the lease-level
            // AmountOutstanding and PaymentDate, and priority from DueInDays. An overdue schedule
            // negates priority and keeps the lease-level amounts; for example, 3 days gives -3. A
            // schedule that is not overdue replaces rent and startDate with its own values.
            // selected is set from IsClosed only inside the open branch, so it is false there.
            if(item.has("CurrentLease") && !item.getString("CurrentLease").equals("null")) {
                JSONObject lease = item.getJSONObject("CurrentLease");
                property.reference = lease.getString("Id");

                if(lease.has("CurrentPaymentSchedule") && !lease.getString("CurrentPaymentSchedule").equals("null")) {
                    JSONObject schedule = lease.getJSONObject("CurrentPaymentSchedule");
                    boolean closed = schedule.getBoolean("IsClosed");
                    if(!closed) {
                        property.rent = new BigDecimal(lease.getString("AmountOutstanding"));
                        property.startDate = AppUtils.getFormats().dateFormat.parse(lease.getString("PaymentDate"));
                        property.selected = schedule.getBoolean("IsClosed");
                        property.priority = lease.getLong("DueInDays");
                        if(schedule.getBoolean("IsOverdue")) {
                            property.priority *= -1;
                        }else {
                            property.rent = new BigDecimal(schedule.getString("AmountOutstanding"));
                            property.startDate = AppUtils.getFormats().dateFormat.parse(schedule.getString("PaymentDate"));
                        }
                    }else {
                        property.rent = new BigDecimal(0);
                        property.startDate = null;
                    }
                }else {
                    property.rent = new BigDecimal(0);
                    property.startDate = null;
                }
            }else {
                property.reference = "0";
                property.rent = new BigDecimal(0);
                property.startDate = null;
            }

            if(initPhotos) {
                property.photos = new ArrayList<Tenancy>();
            }

            if(initBookings) {
                property.bookings = new ArrayList<Schedule>();
            }

            // Each child unit is parsed with every flag true, so its own lists and nested units
            // are rebuilt. It is then added both to this property's units and to the shared
            // propertyList. A unit whose parse failed partway is still added.
            if(expandUnits) {
                property.units = new ArrayList<Listing>();
                if (item.has("Units") && !item.getString("Units").equals("null")) {
                    JSONArray units = item.getJSONArray("Units");
                    JSONObject unit;
                    for (i = 0; i < units.length(); i++) {
                        unit = units.getJSONObject(i);
                        Listing newUnit = new Listing();
                        newUnit.parent = property;
                        parseProperty(unit, newUnit, true, true, true, true);
                        property.units.add(newUnit);
                        getAccount().propertyList.add(newUnit);
                    }
                }
            }

            // Expenses are appended to property.bookings, which exists only if initBookings was
            // true or an earlier parse created it.
            if (item.has("Expenses") && !item.getString("Expenses").equals("null")) {
                JSONArray expenses = item.getJSONArray("Expenses");

                for (i = 0; i < expenses.length(); i++) {
                    JSONObject expense = expenses.getJSONObject(i);
                    Schedule newExpense = new Schedule();
                    newExpense.listing = property;
                    property.bookings.add(newExpense);
                    parseExpense(expense, newExpense);
                }
            }

            // Only the first mortgage is read into a Summary. Optional fields left out keep the
            // Summary's defaults, and a missing Id ends the property parse after the mortgage
            // fields are set but before the Summary is added.
            property.events = new ArrayList<Summary>();
            if (item.has("MortgageList") && !item.getString("MortgageList").equals("null")) {
                JSONArray mortgages = item.getJSONArray("MortgageList");
                if (mortgages.length() > 0) {
                    JSONObject mortgage = mortgages.getJSONObject(0);
                    Summary mortgageEntry = new Summary();
                    if (mortgage.has("BankName") && !mortgage.getString("BankName").equals("null")) {
                        mortgageEntry.title = mortgage.getString("BankName");
                    }

                    if (mortgage.has("PrincipalAmount") && !mortgage.getString("PrincipalAmount").equals("null")) {
                        mortgageEntry.total = new BigDecimal(mortgage.getString("PrincipalAmount"));
                    }

                    if (mortgage.has("InterestRate") && !mortgage.getString("InterestRate").equals("null")) {
                        mortgageEntry.amount = new BigDecimal(mortgage.getString("InterestRate"));
                    }

                    if (mortgage.has("LoanTerm") && !mortgage.getString("LoanTerm").equals("null")) {
                        mortgageEntry.category = mortgage.getString("LoanTerm");
                    }

                    if (mortgage.has("StartDate") && !mortgage.getString("StartDate").equals("null")) {
                        mortgageEntry.fromDate = AppUtils.getFormats().dateFormat.parse(mortgage.getString("StartDate"));
                    }

                    if (mortgage.has("TermExpiry") && !mortgage.getString("TermExpiry").equals("null")) {
                        mortgageEntry.toDate = AppUtils.getFormats().dateFormat.parse(mortgage.getString("TermExpiry"));
                    }

                    mortgageEntry.label = mortgage.getString("Id");
                    property.events.add(mortgageEntry);
                }
            }

            if (item.has("Leases") && !item.getString("Leases").equals("null")) {
                JSONArray leases = item.getJSONArray("Leases");

                for (i = 0; i < leases.length(); i++) {
                    JSONObject lease = leases.getJSONObject(i);
                    boolean foundExisting = false;
                    Tenancy existingLease = null;

                    // Reuse an already loaded lease with the same id unless the list was just reset
                    if (!initPhotos) {

                        // The Id is read only on the reuse path. On the fresh-list path,
                        // parseLease reads it itself.
                        String id = lease.getString("Id");

                        for (Tenancy tenancy : property.photos) {
                            // Leases are matched on the field parseLease fills from the lease Id
                            // (tenancy.leaseId), compared ignoring case. If that mapping
                            // changes, leases are no longer found and a second Tenancy is added
                            // for the same lease.
                            if (tenancy.leaseId.equalsIgnoreCase(id)) {
                                existingLease = tenancy;
                                foundExisting = true;
                                break;
                            }
                        }
                    }

                    // A lease with no match is created with its listing link and added to photos
                    // before parseLease fills it, so a lease that fails to parse stays in the
                    // list.
                    if (!foundExisting) {
                        existingLease = new Tenancy();
                        existingLease.listing = property;
                        property.photos.add(existingLease);
                    }

                    parseLease(lease, existingLease);
                    // Payments are read only for a newly created lease. For example, a second call
                    // with initPhotos false finds the existing lease and skips its Payments, so
                    // its Bill documents are not added twice.
                    if (lease.has("Payments") && !lease.getString("Payments").equals("null") && !foundExisting) {
                        JSONArray payments = lease.getJSONArray("Payments");

                        for (int j = 0; j < payments.length(); j++) {
                            JSONObject payment = payments.getJSONObject(j);
                            Bill newPayment = new Bill();
                            newPayment.tenancy = existingLease;
                            existingLease.documents.add(newPayment);
                            parsePayment(payment, newPayment);
                        }
                    }
                }
            }

            // Each property's RentPayment also overwrites the shared verification status and
            // isSigned flag, so when several properties are parsed, the last one with RentPayment
            // sets them. Only ready belongs to this property.
            if (item.has("RentPayment") && !item.getString("RentPayment").equals("null")) {
                JSONObject rentPayment = item.getJSONObject("RentPayment");
                LandlordApp.dataStore.verification.status = VerificationStatusHolder.OwnerStatus.parser.parse(rentPayment.getString("CustomerVerificationStatus"));
                property.ready = rentPayment.getBoolean("HasLeaseWithRentPaymentEnabled");
                LandlordApp.dataStore.isSigned = rentPayment.getBoolean("HasFundingSource");
            }

        } catch (Exception exc) {
            exc.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exc);
        }
    }

    /**
     * Builds Transaction entries for a lease. With init false they are appended to the existing
     * payments list. The fields are mapped as follows: OriginalAmount to balance,
     * AmountOutstanding to amount, IsClosed to paid, WasLate to cancelled and PaymentStatus text
     * to description. A failing item stops the loop, and earlier entries are kept.
     */
    public static void parseLeasePayments (JSONArray payments, Tenancy lease, boolean init) {

        try {
            if(init) {
                lease.payments = new ArrayList<Transaction>();
            }
            for(int i = 0; i < payments.length(); i++) {
                JSONObject item = payments.getJSONObject(i);

                Transaction payment = new Transaction();
                payment.tenancy = lease;
                payment.reference = item.getString("Id");
                payment.date = AppUtils.getFormats().dateFormat.parse(item.getString("PaymentDate"));
                payment.balance = new BigDecimal(item.getString("OriginalAmount"));
                payment.amount = new BigDecimal(item.getString("AmountOutstanding"));
                payment.paid = item.getBoolean("IsClosed");
                payment.cancelled = item.getBoolean("WasLate");
                payment.description = item.getString("PaymentStatus");
                lease.payments.add(payment);
            }

        } catch (Exception exc) {
            exc.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exc);
        }
    }

    /**
     * Fills a Bill: Id goes to notes and PaymentScheduleId to reference. Only the PaymentType
     * "Rent" reads PaymentScheduleDate into paidDate. PaymentStatus "1" marks the bill paid, "2"
     * leaves it neither paid nor cancelled, and any other value marks it cancelled.
     */
    public static void parsePayment (JSONObject obj, Bill invoice) {
        try {
            invoice.notes = obj.getString("Id");
            invoice.amount = new BigDecimal(obj.getString("Amount"));

            if(obj.has("Notes") && !obj.getString("Notes").equals("null")) {
                invoice.description = obj.getString("Notes");
            }else {
                invoice.description = "";
            }

            invoice.status = obj.getString("SendReceiptStatus");
            invoice.method = obj.getString("PaymentType");
            invoice.reference = obj.getString("PaymentScheduleId");
            invoice.date = AppUtils.getFormats().dateFormat.parse(obj.getString("PaymentDate"));

            if(invoice.method.equals("Rent")) {
                invoice.paidDate = AppUtils.getFormats().dateFormat.parse(obj.getString("PaymentScheduleDate"));
            }else {
                invoice.paidDate = null;
            }

            if(obj.getString("PaymentStatus").equals("1")) {
                invoice.paid = true;
                invoice.cancelled = false;
            }else if(obj.getString("PaymentStatus").equals("2")) {
                invoice.paid = false;
                invoice.cancelled = false;
            }else {
                invoice.paid = false;
                invoice.cancelled = true;
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exc);
        }
    }

    /**
     * setDashboard and getDashboard read and write the one static Statement; the dashboard parsers
     * fill it through the instance passed to them.
     */
    public static void setDashboard(Statement localStore) {
        LandlordApp.localStore = localStore;
    }

    public static Statement getDashboard() {
        return LandlordApp.localStore;
    }

    /**
     * Returns the shared account store, the object parseDashboard, parseProperty and the other
     * helpers write into through LandlordApp.dataStore.
     */
    public static TemplateLoader getAccount() {
        return LandlordApp.dataStore;
    }

    /** Other spellings of getAccount(), as the AppSession callers name it. */
    public static TemplateLoader instance() { return getAccount(); }
    public static TemplateLoader get() { return getAccount(); }
    public static TemplateLoader getInstance() { return getAccount(); }
    public static TemplateLoader current() { return getAccount(); }
    public static TemplateLoader currentOrganisation() { return getAccount(); }

    /**
     * Sorts the shared propertyList in place with the unit-address comparator, then flattens it.
     * Each top-level listing appears once, and a multi-unit listing is followed by its own units
     * in comparator order. Listings with a parent are skipped at the top level and reached only
     * through a multi-unit parent, so units of a listing not flagged multi-unit are left out.
     */
    public static ArrayList<Listing> getPropertyList() {

        ArrayList<Listing> list = new ArrayList<Listing>();

        Collections.sort(getAccount().propertyList, Listing.unitAddressComparator);
        for(Listing property : getAccount().propertyList) {

            if(property.parent != null) {
                continue;
            }

            if(property.multiUnit) {
                list.add(property);
                Collections.sort(property.units, Listing.unitAddressComparator);
                for(Listing unit : property.units) {
                    list.add(unit);
                }
            }else {
                list.add(property);
            }
        }
        return list;
    }

    /**
     * Returns a new list holding the same Invitation objects. Callers can add to or remove from
     * the result without changing dataStore.notifications, which removeTenantsFromLeases relies on
     * while it removes.
     */
    public static ArrayList<Invitation> getTenants() {
        ArrayList<Invitation> tenants = new ArrayList<Invitation>();
        for (Invitation tenant : LandlordApp.dataStore.notifications) {
            tenants.add(tenant);
        }
        return tenants;
    }

    /**
     * Matches the status text that parseTenant stores in notes, ignoring case. Passing "-1" finds
     * tenants whose status was missing.
     */
    public static ArrayList<Invitation> getTenantsByStatus(String find) {
        ArrayList<Invitation> tenants = new ArrayList<Invitation>();
        for (Invitation tenant : getTenants()) {
            if (tenant.notes.equalsIgnoreCase(find)) {
                tenants.add(tenant);
            }
        }
        return tenants;
    }

    /**
     * Returns the account's contacts that have no entries, in their natural sort order. The list
     * is a new one, so sorting it leaves getAccount().messages untouched.
     */
    public static ArrayList getUnlinkedTasks() {
        ArrayList<Contact> unassigned = new ArrayList<Contact>();
        for (Contact task : getAccount().messages) {
            if (task.entries.size() == 0) {
                unassigned.add(task);
            }
        }
        Collections.sort(unassigned);
        return unassigned;
    }

    /**
     * Returns the contacts whose entries do not contain the given listing, as decided by the
     * entries list's contains test, in natural sort order.
     */
    public static ArrayList getUnassignedTasks(Listing property) {
        ArrayList<Contact> unassigned = new ArrayList<Contact>();
        for (Contact task : getAccount().messages) {
            if (!task.entries.contains(property)) {
                unassigned.add(task);
            }
        }
        Collections.sort(unassigned);
        return unassigned;
    }

    /**
     * True only when the account's city is set and contains the fixed marker text. A null city
     * gives false.
     */
    public static boolean isTestAccount() {
        boolean isTestAddress = false;
        if(getAccount().city != null) isTestAddress = getAccount().city.contains("TEST@rentalapp.example");
        return isTestAddress;
    }

    /**
     * Appends to account.paymentCategories, which the caller clears beforehand. ParentId overwrites
     * refreshToken on every entry, so the last entry's value remains. A missing IsSelected counts
     * as selected.
     */
    private static void parsePaymentCategory (JSONObject entry, LabelOption document, TemplateLoader account) {
        try {
            document.code = entry.getString("Id");
            document.name = entry.getString("Name");
            document.value = entry.getString("Value");
            // A missing Id, Name, Value or CanBeDeleted throws before the add, so only that entry
            // is dropped. The catch is inside this method, so the caller's loop goes on with the
            // next entry.
            document.active = entry.getBoolean("CanBeDeleted");
            if(entry.has("IsSelected")) {
                document.selected = entry.getBoolean("IsSelected");
            }else {
                document.selected = true;
            }

            account.refreshToken = entry.getString("ParentId");
            account.paymentCategories.add(document);
        }catch (Exception exc) {
            FirebaseCrashlytics.getInstance().recordException(exc);
        }
    }

    /**
     * Mirrors parsePaymentCategory for expense categories. Entries are appended to
     * account.tenants, each ParentId overwrites account.token, and a missing IsSelected counts as
     * selected.
     */
    private static void parseExpenseCategory (JSONObject entry, AlphaOption document, TemplateLoader account) {
        try {
            document.code = entry.getString("Id");
            document.name = entry.getString("Name");
            document.value = entry.getString("Value");
            document.active = entry.getBoolean("CanBeDeleted");
            if(entry.has("IsSelected")) {
                document.selected = entry.getBoolean("IsSelected");
            }else {
                document.selected = true;
            }
            account.token = entry.getString("ParentId");
            account.tenants.add(document);
        }catch (Exception exc) {
            FirebaseCrashlytics.getInstance().recordException(exc);
        }
    }

    /**
     * Clears the settings, expense, payment and reminder-category lists first, then sorts each row
     * by its Name. A JSONException is passed to the caller, leaving the lists partly rebuilt.
     * parseAccount's catch then ends the account parse.
     */
    public static void parseAccountSettings(JSONArray settings, TemplateLoader account) throws JSONException {

        account.leases.clear();
        account.tenants.clear();
        account.paymentCategories.clear();
        account.documents.clear();

        for (int i = 0; i < settings.length(); i++) {
            JSONObject entry = settings.getJSONObject(i);
            String field = entry.getString("Name");

            if(field.equals("PaymentType")) {

                if(entry.getString("Children") != "null") {
                    JSONArray paymentCategories = entry.getJSONArray("Children");
                    JSONObject paymentCategory;
                    for (int j = 0; j < paymentCategories.length(); j++) {
                        paymentCategory = paymentCategories.getJSONObject(j);
                        parsePaymentCategory(paymentCategory, new LabelOption(), account);
                    }
                    Collections.sort(account.paymentCategories);
                }

            }else if(field.equals("ExpenseCategory")) {

                if(entry.getString("Children") != "null") {
                    JSONArray expenseCategories = entry.getJSONArray("Children");
                    JSONObject expenseCategory;
                    for (int j = 0; j < expenseCategories.length(); j++) {
                        expenseCategory = expenseCategories.getJSONObject(j);
                        parseExpenseCategory(expenseCategory, new AlphaOption(), account);
                    }
                    Collections.sort(account.tenants);
                }

            }else if(field.equals("ReminderCategory")) {

                // Reminder categories become Tag entries: Id goes to category, Value to color and
                // CanBeDeleted to visible. Each entry's ParentId overwrites account.sessionId, so
                // the last one remains. The list is sorted after the loop.
                if(entry.getString("Children") != "null") {
                    JSONArray taskCategories = entry.getJSONArray("Children");
                    JSONObject taskCategory;
                    Tag category;
                    for (int j = 0; j < taskCategories.length(); j++) {
                         taskCategory = taskCategories.getJSONObject(j);
                         category = new Tag();
                         category.category = taskCategory.getString("Id");
                         category.name = taskCategory.getString("Name");
                         category.color = taskCategory.getString("Value");
                         category.visible = taskCategory.getBoolean("CanBeDeleted");
                         account.sessionId = taskCategory.getString("ParentId");
                         account.documents.add(category);
                    }
                    Collections.sort(account.documents);
                }

            }else if(field.equalsIgnoreCase("AskedForReview")) {
                // AskedForReview is stored in isDeleted, and the Stripe purchase customer id in
                // stripeId. Neither row is added to the generic settings list.
                account.isDeleted = entry.getBoolean("Value");
            }else if(field.equalsIgnoreCase("StripeSubscriptionPurchaseCustomerId")) {
                account.stripeId = entry.getString("Value");
            }else {
                // Every other row becomes a Reference with Id in town, Name in street and Value in
                // postcode. These are kept in account.leases, where AppSettings can look them up
                // by name.
                Reference setting = new Reference();
                setting.town = entry.getString("Id");
                setting.street = field;
                setting.postcode = entry.getString("Value");
                account.leases.add(setting);
            }
        }

        // The deselection loops read getAccount(), the shared store, not the account argument;
        // they touch the lists just filled only when the two are the same object. The match is a
        // substring test on the setting's text, so a value "2" matches a setting text "12,3" and
        // that category is marked not selected.
        Reference categories = AppSettings.findSetting("DashboardPaymentCategories");
        Reference expenseCategories = AppSettings.findSetting("DashboardExpenseCategories");

        if(categories != null) {
            for (LabelOption attribute : getAccount().paymentCategories) {
                if(categories.postcode.contains(attribute.value)) {
                    attribute.selected = false;
                }
            }
        }

        if(expenseCategories != null) {
            for (AlphaOption attribute : getAccount().tenants) {
                if(expenseCategories.postcode.contains(attribute.value)) {
                    attribute.selected = false;
                }
            }
        }
        
    }
}
