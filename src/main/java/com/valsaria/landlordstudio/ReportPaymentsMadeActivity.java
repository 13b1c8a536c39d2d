/*
 * Builds a "Payments Made" report for the period held in LandlordApp.reportPeriodStart and
 * reportPeriodEnd. It builds the report first as Android views on screen and then, on request, as
 * an A4 PDF through PdfBox for emailing or printing. onCreate fills reportLayout on a background
 * thread and then hands it to the UI thread. The thread walks each listing from
 * AccountJsonParser.getPropertyList(), the tenancies that overlap the period, their occupants, and
 * the payments whose method is both selected and a known category, adding them into totalPayments.
 * sendReportEmail and printReport run generatePdf on a worker thread, which repeats the same walk.
 * It shares the yPosition, pageNumber, pdfPage and pdfContentStream fields with startNewPage,
 * writePaymentsHeader and writeSectionTitle. pendingAction records which action
 * onRequestPermissionsResult resumes after a storage permission grant.
 */
package com.valsaria.landlordstudio;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AppSettings;
import app.landlord.ui.AppUtils;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.MediaFileHelper;
import app.landlord.ui.ReportUtils;

import app.format.LocaleTerms;

import app.model.Bill;
import app.model.Invitation;
import app.model.Listing;
import app.model.Tenancy;

import widget.ReportChartView;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * The on-screen report and the PDF are built by two separate walks over the same data, so a change
 * to filtering or layout rules in one must be mirrored in the other.
 */
public class ReportPaymentsMadeActivity extends AppCompatActivity {

    /**
     * Set before the storage permission check so that onRequestPermissionsResult knows which
     * action to retry; any value other than 1 resumes printing.
     */
    private int pendingAction;//1 email, 2 print

    private ImageView logoImage;
    private TextView titleText;
    private ScrollView scrollView;
    private LinearLayout reportLayout;
    private ReportChartView reportView;
    /**
     * Copied from LandlordApp in onCreate; both the view walk and generatePdf filter tenancies
     * against these two dates.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Grand total across all listings, accumulated only by the load thread in onCreate.
     * generatePdf reads it but adds nothing, since the PDF walk keeps only per-listing totals.
     */
    private BigDecimal totalPayments;

    private SweetAlertDialog progressDialog;
    /**
     * Stays null until generatePdf has saved a file. printReport uses null to decide whether to
     * generate, and sendReportEmail attaches the file only if this path names a readable file.
     */
    private String pdfPath;

    private RelativeLayout rootLayout;

    /**
     * PDF drawing state shared by generatePdf and its helpers. yPosition is the baseline cursor in
     * points, measured up from the bottom edge of the current page and lowered after each drawn
     * row.
     */
    private PDDocument pdfDocument;
    private PDPage pdfPage;
    private PDPageContentStream pdfContentStream;
    private int pageNumber;
    private float yPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When a restart is needed the method returns right after super.onCreate, so no layout,
        // listeners or load thread are set up.
        if (AppUtils.needsRestart()) {
            return;
        }

        setContentView(R.layout.report_payments_made);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Shown before the load thread starts and dismissed at the end of its UI runnable, so the
        // half-built report is never visible.
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText("Preparing Report...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The report covers LandlordApp.reportPeriodStart to reportPeriodEnd, read once when the activity
        // is created.
        startDate = LandlordApp.reportPeriodStart;
        endDate = LandlordApp.reportPeriodEnd;
        // Reset to zero here because the load thread only adds to it.
        totalPayments = new BigDecimal("0");

        logoImage = (ImageView) findViewById(R.id.reportPaymentsLogo);
        titleText = (TextView)findViewById(R.id.reportPaymentsTitleText);
        reportLayout = (LinearLayout) findViewById(R.id.reportContentLayout);
        scrollView = (ScrollView) findViewById(R.id.reportScrollView);
        rootLayout = (RelativeLayout)findViewById(R.id.payments_made_root_layout);

        //the report content is moved from the scroll view into the report view
        scrollView.removeView(reportLayout);
        // Asks for a redraw now that reportLayout has been detached from the scroll view.
        rootLayout.invalidate();

        // reportView takes reportLayout's place in the scroll view. reportLayout stays detached
        // while the background thread fills it and is added to reportView in the UI runnable.
        reportView = new ReportChartView(this);
        reportView.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        scrollView.addView(reportView);

        findViewById(R.id.report_print_fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printReportClick(v);
            }
        });

        findViewById(R.id.report_email_fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailReportClick(v);
            }
        });

        // Builds every child view off the main thread while reportLayout is not attached to any
        // window. Only the final attach and the header texts run through runOnUiThread.
        Thread load = new Thread(new Runnable() {
            @Override
            public void run() {

                //generate and add view elements
                for (Listing listing : AccountJsonParser.getPropertyList()) {
                    // Only listings with vacant true and multiUnit false get a section on screen;
                    // every other listing adds nothing to the view.
                    if (listing.vacant && !listing.multiUnit) {
                        // Sorts listing.photos in place in its natural order; the same list is
                        // walked as the tenancies below, so tenancies appear in that order.
                        Collections.sort(listing.photos);
                        TextView addressTextView = new TextView(ReportPaymentsMadeActivity.this);
                        addressTextView.setText(AppUtils.getAddress(listing));
                        addressTextView.setTypeface(null, Typeface.BOLD);
                        LinearLayout.LayoutParams addressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        addressTextView.setTextSize(12);
                        addressTextView.setLayoutParams(addressParams);
                        reportLayout.addView(addressTextView);

                        View divider = new View(ReportPaymentsMadeActivity.this);
                        divider.setBackgroundColor(Color.rgb(0, 0, 0));
                        // A 1 dp black rule under the address, followed by a 3 dp gap.
                        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 1)));
                        reportLayout.addView(divider);

                        View dividerSpace = new View(ReportPaymentsMadeActivity.this);
                        dividerSpace.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 3)));
                        reportLayout.addView(dividerSpace);

                        ArrayList<Tenancy> tenancies = listing.photos;
                        BigDecimal propertyTotalPayments = new BigDecimal("0");
                        boolean paymentsMadeExist = false;
                        // Counts only tenancies that overlap the period; zero after the loop
                        // produces the "No ... found for this period" line instead of a total.
                        int numberOfTenancies = 0;

                        //main loop
                        for (Tenancy tenancy : tenancies) {

                            // A tenancy with no end date is passed to periodsOverlap as ending at
                            // the latest representable Date, so it is treated as still running.
                            Date tenancyEndDate = new Date(Long.MAX_VALUE);
                            if (tenancy.endDate != null) {
                                tenancyEndDate = tenancy.endDate;
                            }

                            if (AppUtils.periodsOverlap(startDate, endDate, tenancy.startDate, tenancyEndDate)) {
                                numberOfTenancies++;
                                TextView authTextView = new TextView(ReportPaymentsMadeActivity.this);
                                if (tenancy.endDate != null) {
                                    // The heading reads "start - end (frequency)" for a closed
                                    // tenancy and "start (frequency)" for an open one, both in the
                                    // app's date format.
                                    authTextView.setText(AppUtils.getFormats().dateFormat.format(tenancy.startDate) + " - " + AppUtils.getFormats().dateFormat.format(tenancy.endDate) + " (" + tenancy.frequency + ")");
                                } else {
                                    authTextView.setText(AppUtils.getFormats().dateFormat.format(tenancy.startDate) + " (" + tenancy.frequency + ")");
                                }

                                LinearLayout.LayoutParams authParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                authTextView.setTextSize(11);
                                authTextView.setTypeface(Typeface.DEFAULT_BOLD);
                                authTextView.setLayoutParams(authParams);
                                reportLayout.addView(authTextView);

                                // Sorts the occupants in place, so the same order is used by the
                                // PDF walk later.
                                Collections.sort(tenancy.occupants);

                                //list tenants and guarantors
                                Date currentDate = new Date();
                                boolean isCurrent;
                                if (tenancy.endDate == null) {
                                    isCurrent = (currentDate.compareTo(tenancy.startDate) >= 0);//is the current date after or equal to the start date?
                                } else {
                                    //is the current date after/equal to the start and before/equal to the end date
                                    isCurrent = (currentDate.compareTo(tenancy.startDate) >= 0) && (currentDate.compareTo(tenancy.endDate) <= 0);
                                }
                                for (Invitation invitation : tenancy.occupants) {
                                    TextView tenantNameTextView = new TextView(ReportPaymentsMadeActivity.this);
                                    // Starts from firstName and appends each later part only when
                                    // it is non-null and non-empty. With lastName and phoneNumber
                                    // set and the tenancy current, this gives "firstName lastName,
                                    // phoneNumber (Current)".
                                    String invitedName = invitation.person.firstName;
                                    if (invitation.person.lastName != null && invitation.person.lastName.length() > 0) {
                                        invitedName += " " + invitation.person.lastName;
                                    }
                                    if (invitation.person.companyName != null && invitation.person.companyName.length() > 0) {
                                        invitedName += ", " + invitation.person.companyName;
                                    }
                                    if (invitation.person.email != null && invitation.person.email.length() > 0) {
                                        invitedName += ", " + invitation.person.email;
                                    }
                                    if (invitation.person.phoneNumber != null && invitation.person.phoneNumber.length() > 0) {
                                        invitedName += ", " + invitation.person.phoneNumber;
                                    }
                                    if (isCurrent) {
                                        invitedName += " (Current)";
                                    }
                                    tenantNameTextView.setText(invitedName);
                                    LinearLayout.LayoutParams tenantNameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    tenantNameTextView.setTextSize(11);
                                    tenantNameTextView.setLayoutParams(tenantNameParams);
                                    reportLayout.addView(tenantNameTextView);
                                }

                                // The 12 dp gap after the occupant names is added only when there
                                // is at least one occupant.
                                if (tenancy.occupants.size() > 0) {
                                    View spacePadView = new View(ReportPaymentsMadeActivity.this);
                                    spacePadView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 12)));
                                    reportLayout.addView(spacePadView);
                                }

                                //get payments of the selected categories
                                ArrayList<Bill> displayPayments = new ArrayList<>();
                                Collections.sort(tenancy.documents);

                                for (Bill payment : tenancy.documents) {
                                    // A payment is shown only when its method is in both
                                    // LandlordApp.selectedPaymentCategories and
                                    // AppSettings.getCategoryNames().
                                    if (LandlordApp.selectedPaymentCategories.contains(payment.method)) {
                                        if (AppSettings.getCategoryNames().contains(payment.method)) {
                                            displayPayments.add(payment);
                                        }
                                    }
                                }

                                // With no matching payment, this tenancy shows the "No matching
                                // payments" line instead, and paymentsMadeExist is left unchanged.
                                if (displayPayments.size() == 0) {
                                    TextView noNoticesTextView = new TextView(ReportPaymentsMadeActivity.this);
                                    noNoticesTextView.setText("No matching payments found for this period");
                                    LinearLayout.LayoutParams noNoticesTextViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    noNoticesTextView.setTextSize(11);
                                    noNoticesTextView.setLayoutParams(noNoticesTextViewParams);
                                    reportLayout.addView(noNoticesTextView);
                                }

                                // Each row is a horizontal layout: a 75 dp date column, a type
                                // column that takes the remaining width (weight 1, 5 dp right
                                // margin) and a 75 dp right-aligned amount.
                                for (Bill payment : displayPayments) {
                                    paymentsMadeExist = true;
                                    LinearLayout row = new LinearLayout(ReportPaymentsMadeActivity.this);
                                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    reportLayout.addView(row);

                                    TextView date = new TextView(ReportPaymentsMadeActivity.this);
                                    LinearLayout.LayoutParams dateParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 75), LinearLayout.LayoutParams.WRAP_CONTENT);
                                    date.setTextSize(10);
                                    date.setLayoutParams(dateParams);
                                    row.addView(date);

                                    TextView method = new TextView(ReportPaymentsMadeActivity.this);
                                    LinearLayout.LayoutParams methodParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                                    methodParams.setMargins(0, 0, AppUtils.dpToPx(getResources(), 5), 0);
                                    method.setTextSize(10);
                                    method.setLayoutParams(methodParams);
                                    row.addView(method);

                                    TextView amount = new TextView(ReportPaymentsMadeActivity.this);
                                    LinearLayout.LayoutParams amountParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 75), LinearLayout.LayoutParams.WRAP_CONTENT);
                                    amount.setTextSize(10);
                                    amount.setGravity(Gravity.RIGHT);
                                    amount.setLayoutParams(amountParams);
                                    row.addView(amount);

                                    date.setText(AppUtils.getFormats().dateFormat.format(payment.date));
                                    // A method equal to "Rent", ignoring case, is shown through
                                    // AppUtils.getRentDescription; any other method is shown as it
                                    // stands.
                                    if (payment.method.equalsIgnoreCase("Rent")) {
                                        method.setText(AppUtils.getRentDescription(payment));
                                    } else {
                                        method.setText(payment.method);
                                    }
                                    amount.setText(AppUtils.formatCurrency(payment.amount, false));
                                    // Each amount feeds both the report-wide total and this
                                    // listing's total; BigDecimal.add returns a new value, hence
                                    // the reassignment.
                                    totalPayments = totalPayments.add(payment.amount);
                                    propertyTotalPayments = propertyTotalPayments.add(payment.amount);
                                }

                                //space pad between tenancies
                                View spaceView = new View(ReportPaymentsMadeActivity.this);
                                spaceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 12)));
                                reportLayout.addView(spaceView);

                                //space pad between tenancies
                                View bottomSpaceView = new View(ReportPaymentsMadeActivity.this);
                                bottomSpaceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 15)));
                                reportLayout.addView(bottomSpaceView);
                            }
                        }

                        // After the tenancies, a listing shows one of three endings: the
                        // no-tenancies message, a total block when at least one payment row was
                        // added, or nothing when tenancies matched but none had payments.
                        if(numberOfTenancies==0){
                            TextView noMatchingTenanciesTextView = new TextView(ReportPaymentsMadeActivity.this);
                            noMatchingTenanciesTextView.setText("No "+LocaleTerms.getAgreementPluralWord()+" found for this period");
                            LinearLayout.LayoutParams noMatchingTenanciesTextparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            noMatchingTenanciesTextView.setTextSize(11);
                            noMatchingTenanciesTextView.setLayoutParams(noMatchingTenanciesTextparams);
                            reportLayout.addView(noMatchingTenanciesTextView);

                            View matchingTenanciesTextspaceView = new View(ReportPaymentsMadeActivity.this);
                            matchingTenanciesTextspaceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 12)));
                            reportLayout.addView(matchingTenanciesTextspaceView);
                        }else if (paymentsMadeExist) {

                            //payment total section after the payments list
                            View notice_divider = new View(ReportPaymentsMadeActivity.this);
                            LinearLayout.LayoutParams divider_params = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 160), AppUtils.dpToPx(getResources(), 1));
                            notice_divider.setBackgroundColor(Color.rgb(0, 0, 0));
                            divider_params.gravity = Gravity.RIGHT;
                            notice_divider.setLayoutParams(divider_params);
                            reportLayout.addView(notice_divider);

                            LinearLayout totalPaymentLayout = new LinearLayout(ReportPaymentsMadeActivity.this);
                            LinearLayout.LayoutParams totalPaymentLayoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 150), LinearLayout.LayoutParams.WRAP_CONTENT);
                            totalPaymentLayoutParams.gravity = Gravity.RIGHT;
                            totalPaymentLayout.setLayoutParams(totalPaymentLayoutParams);
                            reportLayout.addView(totalPaymentLayout);

                            TextView totalPaymentLabel = new TextView(ReportPaymentsMadeActivity.this);
                            LinearLayout.LayoutParams totalPaymentLabelParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 50), LinearLayout.LayoutParams.WRAP_CONTENT);
                            totalPaymentLabel.setTextSize(9);
                            totalPaymentLabel.setLayoutParams(totalPaymentLabelParams);
                            totalPaymentLabel.setText("Total");
                            totalPaymentLayout.addView(totalPaymentLabel);

                            TextView totalPayment = new TextView(ReportPaymentsMadeActivity.this);
                            LinearLayout.LayoutParams totalPaymentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                            totalPaymentParams.gravity = Gravity.RIGHT;
                            totalPayment.setGravity(Gravity.RIGHT);
                            totalPayment.setTextSize(9);
                            totalPayment.setLayoutParams(totalPaymentParams);
                            // Shows this listing's total only; the report-wide sum goes into the
                            // header in the UI runnable.
                            totalPayment.setText(AppUtils.formatCurrency(propertyTotalPayments, false));
                            totalPaymentLayout.addView(totalPayment);

                            View noticeStatement_divider = new View(ReportPaymentsMadeActivity.this);
                            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 2));
                            noticeStatement_divider.setLayoutParams(dividerParams);
                            reportLayout.addView(noticeStatement_divider);

                            View notice_divider2 = new View(ReportPaymentsMadeActivity.this);
                            LinearLayout.LayoutParams divider_params2 = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 160), AppUtils.dpToPx(getResources(), 1));
                            notice_divider2.setBackgroundColor(Color.rgb(0, 0, 0));
                            divider_params2.gravity = Gravity.RIGHT;
                            notice_divider2.setLayoutParams(divider_params2);
                            reportLayout.addView(notice_divider2);

                            View notice_dividerline_new21 = new View(ReportPaymentsMadeActivity.this);
                            LinearLayout.LayoutParams dividerParamsLine2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 1));
                            notice_dividerline_new21.setLayoutParams(dividerParamsLine2);
                            reportLayout.addView(notice_dividerline_new21);

                            View dividerExtraNewLine2 = new View(ReportPaymentsMadeActivity.this);
                            dividerExtraNewLine2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 15)));
                            reportLayout.addView(dividerExtraNewLine2);

                        }
                    }
                }

                //view space pad at the end of the report
                View propertiesSpaceView = new View(ReportPaymentsMadeActivity.this);
                propertiesSpaceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 80)));
                reportLayout.addView(propertiesSpaceView);

            // Runs once every listing has been added. View attachment and the header texts happen
            // here because they touch views that are already on screen.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Re-attaches the filled reportLayout, this time inside reportView.
                    reportView.addView(reportLayout);
                    TextView reportTitle = (TextView) findViewById(R.id.paymentReport_reportMonth);
                    reportTitle.setText("Statement Period: " + AppUtils.getFormats().dateFormat.format(startDate) + " - " + AppUtils.getFormats().dateFormat.format(endDate));
                    TextView amountText = (TextView) findViewById(R.id.paymentReport_reportTotal);

                    amountText.setText(AppUtils.formatCurrency(totalPayments, false));
                    // The organisation name replaces the title only when it differs, ignoring
                    // case, from both spellings of the "Organisation Name" placeholder; otherwise
                    // the layout's own title text stays.
                    if (!AccountJsonParser.getAccount().organisationName.equalsIgnoreCase("Organisation Name") && !AccountJsonParser.getAccount().organisationName.equalsIgnoreCase("Organization Name")) {
                        titleText.setText(AccountJsonParser.getAccount().organisationName);
                    }
                    AppUtils.loadLogo(logoImage);

                    AppUtils.updateScreenSize(getWindowManager());

                    progressDialog.dismiss();
                }
            });
            }
        });
        load.start();
    }

    /**
     * Click handler wired to the email button in onCreate.
     */
    public void emailReportClick(View v) {
        sendReportEmail();
    }

    /**
     * Click handler wired to the print button in onCreate.
     */
    public void printReportClick(View v) {
        printReport();
    }

    /**
     * When the permission check returns false, nothing more happens here. A grant later seen by
     * onRequestPermissionsResult with request code 0 calls this method again, because
     * pendingAction is 1.
     */
    private void sendReportEmail() {

        pendingAction = 1;

        if (MediaFileHelper.checkStoragePermission(this)) {

            // A new progress dialog replaces the field's earlier one, so the dismiss in the
            // runnable below closes this one.
            progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Generating PDF...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Thread email = new Thread(new Runnable() {
                @Override
                public void run() {

                    // Email always builds a fresh PDF, unlike printReport, which reuses an
                    // existing pdfPath.
                    generatePdf();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            //email report pdf

                            String landlordEmail = AccountJsonParser.getAccount().email;
                            String reportSubject  ="Rent Ledger - PDF Reports";
                            String reportText  ="Rent Ledger - Report Attached";

                            Intent emailIntent = new Intent(Intent.ACTION_SEND);
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{landlordEmail});
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, reportSubject);
                            emailIntent.putExtra(Intent.EXTRA_TEXT, reportText);

                            // If generatePdf failed before saving on a first run, pdfPath is null
                            // and the email chooser still opens, without an attachment.
                            File file = pdfPath != null ? new File(pdfPath) : null;
                            if (file != null && file.exists() && file.canRead()) {
                                // The file is shared as a content URI through FileProvider, using
                                // the authority from the string resource
                                // R.string.file_provider_authority.
                                Uri uri = FileProvider.getUriForFile(ReportPaymentsMadeActivity.this, getString(R.string.file_provider_authority), file);
                                emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            }
                            // message/rfc822 limits the chooser to apps that handle email-type
                            // messages.
                            emailIntent.setType("message/rfc822");
                            startActivity(Intent.createChooser(emailIntent, "Send Email..."));

                            progressDialog.dismiss();
                        }
                    });
                }
            });
            email.start();
        }
    }

    /**
     * Runs on a worker thread. It rebuilds the whole document from scratch and writes it to the
     * reports directory, setting pdfPath only after a successful save.
     */
    private void generatePdf() {

        // PdfBox on Android must be initialised with a Context before fonts and pages are used.
        PDFBoxResourceLoader.init(this);

        // Reset on each call because startNewPage only increments it and the footer prints it.
        pageNumber = 1;

        pdfDocument = new PDDocument();
        PDRectangle pageSize = PDRectangle.A4;
        // startNewPage builds every later page from PDRectangle.A4 with the same getWidth(), getHeight() argument
        // order. Both places must stay identical so all pages share one size.
        pdfPage = new PDPage(new PDRectangle(pageSize.getWidth(), pageSize.getHeight()));

        //add page to pdf document
        pdfDocument.addPage(pdfPage);

        // Any IOException from here to the save is printed and swallowed, so pdfPath keeps its
        // previous value (null on a first run).
        try {

            // Each PDType0Font.load embeds the font into this document; the helpers load their own
            // copies for the same document.
            PDType0Font font = PDType0Font.load(pdfDocument, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
            PDType0Font font_bold = PDType0Font.load(pdfDocument, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));

            // The flags are PdfBox's append, compress and resetContext arguments, so this stream
            // adds compressed content to the new page.
            pdfContentStream = new PDPageContentStream(pdfDocument, pdfPage, true, true, true);

            //add logo image to page
            // No logo without an organisation logo, as on the screen.
            if (AppUtils.getReportLogo() != null) {
                PDImageXObject reportIconPdfImage = LosslessFactory.createFromImage(pdfDocument, AppUtils.getReportLogo());

                PDPageContentStream imageContentStream = new PDPageContentStream(pdfDocument, pdfPage, true, true, true);
                // The logo uses its own stream, which is closed at once, while pdfContentStream stays
                // open for the rest of the page. The arguments place it at 20, 60 below
                // pdfPage.getMediaBox().getHeight(), at 35 by 35.
                imageContentStream.drawImage(reportIconPdfImage, 20, pdfPage.getMediaBox().getHeight() - 60, 35, 35);
                imageContentStream.close();
            }

            // The footer is drawn before the header so that it shares the stream opened just
            // above, with page number 1.
            ReportUtils.drawFooter(pdfContentStream, pageNumber, font);

            //BEGIN PAGE HEADER
            pdfContentStream.beginText();
            pdfContentStream.setFont(font, 11);
            pdfContentStream.setNonStrokingColor(85, 85, 85);
            pdfContentStream.setLeading(12);

            // PDF coordinates grow upward from the bottom-left. On A4, which is about 841.9 points
            // high, this puts the first baseline about 811.9 points up, 30 below the top.
            yPosition = pdfPage.getMediaBox().getHeight() - 30;

            // In a fresh text object the first offset is absolute, so the period line starts at x
            // 355.
            pdfContentStream.newLineAtOffset(355, yPosition);

            pdfContentStream.showText("Statement Period: " + AppUtils.getFormats().dateFormat.format(startDate) + " - " + AppUtils.getFormats().dateFormat.format(endDate));
            pdfContentStream.setFont(font, 17);
            pdfContentStream.setNonStrokingColor(0, 0, 0);
            // yPosition is kept in step with the vertical moves below (21, then 40) so later
            // absolute positions line up. After the extra 20 it sits 111 below pdfPage.getMediaBox().getHeight().
            yPosition = yPosition - 21;
            //offsets are relative to the previous line start
            pdfContentStream.newLineAtOffset(-290, -21);
            pdfContentStream.showText(AccountJsonParser.getAccount().organisationName);

            yPosition -= 40;
            pdfContentStream.setFont(font_bold, 17);
            // Relative to the previous line start: x goes 355, then 65 for the organisation name,
            // then 20 for the report title.
            pdfContentStream.newLineAtOffset(-45, -40);
            pdfContentStream.showText("Payments Made Report");
            yPosition -= 20;
            pdfContentStream.endText();
            //END PAGE HEADER

            //horizontal divider between header and report content
            pdfContentStream.setStrokingColor(29, 113, 180);
            // Two lines one unit apart, from 15 to pdfPage.getMediaBox().getWidth() - 15, form the divider.
            pdfContentStream.drawLine(15, yPosition, pdfPage.getMediaBox().getWidth() - 15, yPosition);
            pdfContentStream.drawLine(15, yPosition + 1, pdfPage.getMediaBox().getWidth() - 15, yPosition + 1);

            //summary panel background
            pdfContentStream.setNonStrokingColor(237, 240, 250);
            // The panel spans yPosition - 51 to yPosition - 1, with the same margin of 15 on each
            // side (width pdfPage.getMediaBox().getWidth() - 30), so it sits just under the divider.
            pdfContentStream.fillRect(15, yPosition - 51, pdfPage.getMediaBox().getWidth() - 30, 50);

            //render total amount and its label into the panel
            pdfContentStream.beginText();
            pdfContentStream.setStrokingColor(0, 0, 0);
            pdfContentStream.setNonStrokingColor(0, 0, 0);
            // The panel runs from 1 to 51 below the divider. Moving 25 down puts the total's
            // baseline inside it, and the later 15 puts the label 40 below the divider, still
            // inside the panel.
            yPosition -= 25;
            pdfContentStream.setFont(font, 20);
            pdfContentStream.newLineAtOffset(15, yPosition);
            // The summary shows totalPayments as the load thread left it, so the PDF total matches
            // the on-screen total once that thread has finished. The size 20 passed to padToWidth
            // must match the font size set just above for the padding to fit the width
            // pdfPage.getMediaBox().getWidth() - 30.
            pdfContentStream.showText(ReportUtils.padToWidth(pdfPage.getMediaBox().getWidth() - 30, font, 20, AppUtils.formatCurrency(totalPayments, true)));
            pdfContentStream.endText();

            yPosition -= 15;
            pdfContentStream.beginText();
            pdfContentStream.setFont(font, 10);
            pdfContentStream.setNonStrokingColor(85, 85, 85);
            pdfContentStream.newLineAtOffset(15, yPosition);
            pdfContentStream.showText(ReportUtils.padToWidth(pdfPage.getMediaBox().getWidth() - 30, font, 10, "Total Payments Made"));
            pdfContentStream.endText();
            // This text object stays open through the column headers and is closed after "Payment
            // Type".
            pdfContentStream.beginText();


            // Column headers sit 30 below the label line, which is 70 below the divider.
            yPosition -= 30;
            pdfContentStream.setFont(font, 13);
            pdfContentStream.setNonStrokingColor(0, 0, 0);
            //write data column headers
            pdfContentStream.newLineAtOffset(15, yPosition);
            pdfContentStream.showText("Date");

            // "Payment Type" starts at x 95, which is 15 + 80; the payment rows use the same
            // offsets so their columns line up.
            pdfContentStream.newLineAtOffset(80, 0);
            pdfContentStream.showText("Payment Type");
            pdfContentStream.endText();

            // The returned float is used as the x coordinate at which "Amount" starts, at font
            // size 13.
            float amountX = ReportUtils.getTextY(pdfPage, font, 13, "Amount");
            pdfContentStream.beginText();
            pdfContentStream.newLineAtOffset(amountX, yPosition);
            pdfContentStream.showText("Amount");
            // The first listing's section title starts 20 below the header row.
            yPosition -= 20;

            pdfContentStream.endText();

        // The PDF walk checks vacant and multiUnit separately. A vacant multi-unit listing can
        // still trigger a page break here, but it draws nothing.
        for (Listing listing : AccountJsonParser.getPropertyList()) {
            if (listing.vacant ) {
                if(yPosition < 60) {
                    startNewPage();
                }
                if(!listing.multiUnit) {
                    // Draws the address with its underline and moves the cursor 25 down; it may
                    // itself start a new page when fewer than 60 points remain.
                    writeSectionTitle(AppUtils.getAddress(listing));

                    Collections.sort(listing.photos);
                    ArrayList<Tenancy> tenancies = listing.photos;
                    BigDecimal propertyTotalPayments = new BigDecimal("0");
                    int numberOfTenancies = 0;
                    boolean paymentsMadeExist = false;

                    //main loop
                    for (Tenancy tenancy : tenancies) {

                        Date tenancyEndDate = new Date(Long.MAX_VALUE);
                        if (tenancy.endDate != null) {
                            tenancyEndDate = tenancy.endDate;
                        }

                        if (AppUtils.periodsOverlap(startDate, endDate, tenancy.startDate, tenancyEndDate)) {

                            // Same count as on screen; zero leads to the no-tenancies line after
                            // the loop.
                            numberOfTenancies = ++numberOfTenancies;

                            // Tenancy heading in bold 12 at x 15. No page-break check is made
                            // before it, only before names, payment rows and totals.
                            pdfContentStream.beginText();
                            pdfContentStream.setFont(font_bold, 12);
                            pdfContentStream.newLineAtOffset(15, yPosition);
                            if (tenancy.endDate != null) {
                                pdfContentStream.showText(AppUtils.getFormats().dateFormat.format(tenancy.startDate) + " - " + AppUtils.getFormats().dateFormat.format(tenancy.endDate) + " (" + tenancy.frequency + ")");
                            } else {
                                pdfContentStream.showText(AppUtils.getFormats().dateFormat.format(tenancy.startDate) + " (" + tenancy.frequency + ")");
                            }
                            yPosition = yPosition - 20;

                            Collections.sort(tenancy.occupants);

                            //list tenants and guarantors
                            Date currentDate = new Date();
                            boolean isCurrent;

                            if (tenancy.endDate == null) {
                                isCurrent = (currentDate.compareTo(tenancy.startDate) >= 0);//is the current date after or equal to the start date?
                            } else {
                                //is the current date after/equal to the start and before/equal to the end date
                                isCurrent = (currentDate.compareTo(tenancy.startDate) >= 0) && (currentDate.compareTo(tenancy.endDate) <= 0);
                            }

                            pdfContentStream.endText();
                            // Regular 12-point font for the occupant lines that follow.
                            pdfContentStream.setFont(font, 12);

                            for (Invitation invitation : tenancy.occupants) {

                                //split page as necessary
                                if(yPosition < 40) {
                                    startNewPage();
                                }

                                String invitedName = invitation.person.firstName;
                                if (invitation.person.lastName != null && invitation.person.lastName.length() > 0) {
                                    invitedName += " " + invitation.person.lastName;
                                }
                                if (invitation.person.companyName != null && invitation.person.companyName.length() > 0) {
                                    invitedName += ", " + invitation.person.companyName;
                                }
                                if (invitation.person.email != null && invitation.person.email.length() > 0) {
                                    invitedName += ", " + invitation.person.email;
                                }
                                if (invitation.person.phoneNumber != null && invitation.person.phoneNumber.length() > 0) {
                                    invitedName += ", " + invitation.person.phoneNumber;
                                }
                                if (isCurrent) {
                                    invitedName += " (Current)";
                                }

                                pdfContentStream.beginText();
                                pdfContentStream.newLineAtOffset(15, yPosition);
                                pdfContentStream.showText(invitedName);
                                pdfContentStream.endText();
                                yPosition = yPosition - 20;
                            }

                            // An extra 20 points below the names, matching the 12 dp gap on
                            // screen.
                            if (tenancy.occupants.size() > 0) {
                                yPosition = yPosition - 20;
                            }

                            //get payments of the selected categories
                            ArrayList<Bill> displayPayments = new ArrayList<>();
                            Collections.sort(tenancy.documents);

                            // Same two-list category test as the on-screen walk, so both versions
                            // list the same payments.
                            for (Bill payment : tenancy.documents) {
                                if (LandlordApp.selectedPaymentCategories.contains(payment.method)) {
                                    if (AppSettings.getCategoryNames().contains(payment.method)) {
                                        displayPayments.add(payment);
                                    }
                                }
                            }

                            // One line of 20 points replaces the rows when nothing matched.
                            if (displayPayments.size() == 0) {
                                pdfContentStream.beginText();
                                pdfContentStream.setFont(font, 12);
                                pdfContentStream.newLineAtOffset(15, yPosition);
                                pdfContentStream.showText("No matching payments found for this period");
                                pdfContentStream.endText();
                                yPosition = yPosition - 20;
                            }

                            for (Bill payment : displayPayments) {

                                // The page-break check runs before each payment row, so a long
                                // tenancy can spread its rows over several pages.
                                if (yPosition < 40) {
                                    startNewPage();
                                }

                                paymentsMadeExist = true;

                                pdfContentStream.beginText();
                                pdfContentStream.setFont(font, 12);

                                pdfContentStream.newLineAtOffset(15, yPosition);
                                pdfContentStream.showText(AppUtils.getFormats().dateFormat.format(payment.date));

                                // Width limit handed to truncateToWidth for the type text, which
                                // starts at x 95 and so is bounded at about x 465, left of the
                                // amount column.
                                int fullWidth = 370;
                                pdfContentStream.newLineAtOffset(80, 0);

                                if (payment.method.equalsIgnoreCase("Rent")) {
                                    pdfContentStream.showText(ReportUtils.truncateToWidth(fullWidth, font, 12, AppUtils.getRentDescription(payment)));
                                } else {
                                    pdfContentStream.showText(ReportUtils.truncateToWidth(fullWidth, font, 12, payment.method));
                                }
                                pdfContentStream.endText();

                                //right align the amount
                                amountX = ReportUtils.getTextY(pdfPage, font, 12, AppUtils.formatCurrency(payment.amount, true));
                                pdfContentStream.beginText();
                                pdfContentStream.newLineAtOffset(amountX, yPosition);
                                pdfContentStream.showText(AppUtils.formatCurrency(payment.amount, true));
                                pdfContentStream.endText();
                                // Only the per-listing total is summed here; the summary panel
                                // already shows totalPayments from the screen pass.
                                propertyTotalPayments = propertyTotalPayments.add(payment.amount);
                                yPosition = yPosition - 20;
                            }
                        }
                    }

                    // Tenancies are counted per listing, so each listing with no overlapping
                    // tenancy gets this line.
                    if (numberOfTenancies == 0) {
                        pdfContentStream.beginText();
                        pdfContentStream.setFont(font, 12);
                        pdfContentStream.newLineAtOffset(15, yPosition);
                        pdfContentStream.showText("No "+LocaleTerms.getAgreementPluralWord()+" found for this period");
                        pdfContentStream.endText();
                        yPosition = yPosition - 20;
                    } else if (paymentsMadeExist) {

                        //payment total section after the payments list
                        if (yPosition < 40) {
                            startNewPage();
                        }

                        pdfContentStream.beginText();
                        pdfContentStream.setFont(font, 12);
                        // "Total" is placed at x 400, inside the span of the rules drawn below,
                        // which start at x 340.
                        pdfContentStream.newLineAtOffset(400, yPosition);
                        pdfContentStream.showText("Total");
                        pdfContentStream.endText();
                        amountX = ReportUtils.getTextY(pdfPage, font, 12, AppUtils.formatCurrency(propertyTotalPayments, true));
                        pdfContentStream.beginText();
                        pdfContentStream.newLineAtOffset(amountX, yPosition);
                        pdfContentStream.showText(AppUtils.formatCurrency(propertyTotalPayments, true));
                        pdfContentStream.endText();

                        //lines above and below the total
                        yPosition = yPosition + 14;
                        pdfContentStream.drawLine(340, yPosition, pdfPage.getMediaBox().getWidth() - 20, yPosition);
                        yPosition = yPosition - 20;
                        pdfContentStream.drawLine(340, yPosition, pdfPage.getMediaBox().getWidth() - 20, yPosition);
                        yPosition = yPosition - 2;
                        pdfContentStream.drawLine(340, yPosition, pdfPage.getMediaBox().getWidth() - 20, yPosition);
                    }
                    //space between properties
                    yPosition = yPosition - 30;
                }
            }
        }

            // The content stream must be closed before the document is saved.
            pdfContentStream.close();

                // Deletes every regular file directly in the app's internal files directory before
                // saving; subdirectories are skipped and kept.
                for (File file1 : getApplicationContext().getFilesDir().listFiles()){
                    if (file1.isDirectory()) {
                        continue;
                    }

                    file1.delete();
                }

                // The file name is fixed, so each run overwrites the previous report, and
                // printReport's reuse of pdfPath always points to the latest save.
                pdfPath = MediaFileHelper.getAppReportsDirectory(this.getApplicationContext()).getPath() + "/PaymentsMadeReport.pdf";
                pdfDocument.save(pdfPath);
                pdfDocument.close();

                // Logged at error level even though it marks success.
                Log.e("file", "SAVED PDF");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the current stream, adds a page the same size as the first, and resets yPosition to
     * 30 below pdfPage.getMediaBox().getHeight(). It then increments pageNumber, draws the footer and repeats the
     * column headings. Any exception is caught and dropped, and the caller keeps writing to
     * whatever stream is current.
     */
    private void startNewPage(){
        try {

            // Loaded into the same document for each new page, used only for the footer below.
            PDType0Font font = PDType0Font.load(pdfDocument, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));

            // The old page's stream is closed before the new page gets its own stream; later
            // drawing goes to the new pdfContentStream.
            pdfContentStream.close();

            PDRectangle pageSize = PDRectangle.A4;
            pdfPage = new PDPage(new PDRectangle(pageSize.getWidth(), pageSize.getHeight()));
            pdfDocument.addPage(pdfPage);
            pdfContentStream = new PDPageContentStream(pdfDocument, pdfPage, true, true, true);

            yPosition = pdfPage.getMediaBox().getHeight() - 30;

            pageNumber++;

            // The footer goes on first with the new page number, as on page 1.
            ReportUtils.drawFooter(pdfContentStream, pageNumber, font);

            // The column headings are repeated so that each page's rows have labels.
            writePaymentsHeader();
        }catch(Exception e){}
    }

    /**
     * Moves 20 down before the headings and 25 after, so rows on a new page begin 30 + 20 + 25 =
     * 75 below pdfPage.getMediaBox().getHeight(). Exceptions are caught and dropped.
     */
    private void writePaymentsHeader() {
        try {
            PDType0Font font = PDType0Font.load(pdfDocument, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
            PDType0Font font_bold = PDType0Font.load(pdfDocument, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));

            yPosition = yPosition - 20;
            // Headings use 13-point regular text in black, the same as on page 1.
            pdfContentStream.setFont(font, 13);
            pdfContentStream.setNonStrokingColor(0, 0, 0);
            pdfContentStream.beginText();
            pdfContentStream.newLineAtOffset(15, yPosition);
            pdfContentStream.showText("Date");

            pdfContentStream.newLineAtOffset(80, 0);
            pdfContentStream.showText("Payment Type");

            pdfContentStream.endText();

            // Same placement call as on page 1, so "Amount" starts at the same x on every page.
            float amountX = ReportUtils.getTextY(pdfPage, font, 13, "Amount");
            pdfContentStream.beginText();
            pdfContentStream.newLineAtOffset(amountX, yPosition);
            pdfContentStream.showText("Amount");
            yPosition = yPosition - 25;
            pdfContentStream.endText();
        }catch(Exception e){}
    }

    /**
     * Writes a property title in bold 13 at x 15 and a rule 5 points lower from x 15 to the page
     * width minus 20, using 25 points in all. A font-loading IOException propagates to
     * generatePdf's catch. After a page break the title sits 75 below the top, where rows also
     * begin.
     */
    private void writeSectionTitle(String title) throws IOException {
        pdfContentStream.setNonStrokingColor(0, 0, 0);


        //at beginning of new property section, if there is not enough space, put section on next page
        if (yPosition < 60) {
            startNewPage();
        }

        PDType0Font font = PDType0Font.load(pdfDocument, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
        PDType0Font font_bold = PDType0Font.load(pdfDocument, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));

        pdfContentStream.beginText();
        pdfContentStream.setFont(font_bold, 13);
        pdfContentStream.newLineAtOffset(15, yPosition);
        pdfContentStream.showText(title);
        yPosition -= 5;
        pdfContentStream.endText();

        pdfContentStream.drawLine(15, yPosition, pdfPage.getMediaBox().getWidth()-20, yPosition);//draw line across page

        yPosition -= 20;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 0 is handled; any other result is ignored.
        if (requestCode != 0) {
            return;
        }

        // Only the first permission's result is checked; a denial or an empty result does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (pendingAction == 1) {
                sendReportEmail();
            } else {
                printReport();
            }

        }
    }

    /**
     * Sets pendingAction to 2 so that a later permission grant resumes printing; without
     * permission nothing else happens here.
     */
    private void printReport() {

        pendingAction = 2;

        if (MediaFileHelper.checkStoragePermission(this)) {

            // This replaces the field's earlier dialog reference, as in sendReportEmail.
            progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Generating PDF...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Thread print = new Thread(new Runnable() {
                @Override
                public void run() {

                    //if already generated it isn't necessary to generate a second time
                    if(pdfPath == null) {
                        generatePdf();
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Hands the saved file path to ReportUtils.printPdf on the UI thread,
                            // then closes the progress dialog.
                            ReportUtils.printPdf(pdfPath, ReportPaymentsMadeActivity.this);
                            progressDialog.dismiss();
                        }
                    });

                }
            });
            print.start();
        }
    }
}
