/*
 * Builds a rent-roll report on screen and can export it as a PDF to print or email. onCreate shows
 * a progress dialog and starts a background thread. That thread walks
 * AccountJsonParser.getPropertyList(), adds a block of rows for each qualifying listing to
 * reportContainer and sums totalExpected and totalPaid, then attaches the container and fills the
 * summary views on the UI thread. The print and email paths check storage permission and record
 * the wanted action in pendingAction, so onRequestPermissionsResult can resume it, then run
 * createPdf on a background thread. createPdf redraws the same listings into a PDDocument, sharing
 * the document, page, content stream and yPosition fields with startNewPage, drawColumnHeaders and
 * drawSectionTitle.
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

import app.format.LocaleTerms;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AppUtils;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.MediaFileHelper;
import app.landlord.ui.ReportUtils;

import app.model.Invitation;
import app.model.Listing;
import app.model.Tenancy;

import widget.ReportChartView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Builds an on-screen rent-roll report for the period from LandlordApp.reportPeriodStart to
 * LandlordApp.reportPeriodEnd. It can also render the same rows to a PDF for printing or email. The
 * PDF totals are the ones summed while the screen rows are built.
 */
public class ReportRentRollActivity extends AppCompatActivity {

    /**
     * onCreate detaches this container from scrollView, the background thread fills it while it is
     * detached, and the UI thread finally adds it to reportView.
     */
    private LinearLayout reportContainer;
    private ScrollView scrollView;
    private RelativeLayout rootLayout;
    private ReportChartView reportView;
    /**
     * Running sums over every tenancy shown on screen; createPdf prints these values as they stand
     * and does not add them up again.
     */
    private BigDecimal totalExpected;
    private BigDecimal totalPaid;
    /**
     * Copied once from LandlordApp in onCreate; the screen rows and the PDF both filter and total
     * against this same period.
     */
    private Date startDate;
    private Date endDate;

    private ImageView logoImage;
    private TextView organisationNameText;

    /**
     * A new dialog is assigned for each PDF action, and the worker thread for that action
     * dismisses whichever dialog the field holds when it finishes.
     */
    private SweetAlertDialog progressDialog;

    /**
     * Stays null until createPdf saves a file; the print path reuses a non-null path as is, while
     * the email path always rebuilds and overwrites it.
     */
    private String pdfPath;
    /**
     * 1 means email and 2 means print; onRequestPermissionsResult emails on 1 and prints on any
     * other value, including the initial 0.
     */
    private int pendingAction;

    /**
     * Drawing state for the PDF being built; createPdf sets these fields and the page helpers
     * replace page and contentStream, so they hold meaning only during a createPdf call.
     */
    private PDDocument document;
    private PDPage page;
    private PDPageContentStream contentStream;
    /**
     * Baseline of the next PDF line, in PDF units measured up from the bottom edge; every drawn
     * line lowers it, and startNewPage resets it.
     */
    private float yPosition;
    private int pageNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When shouldFinish is true the method stops after super.onCreate, so no layout is set, no
        // listeners are attached and no report is built.
        if (AppUtils.shouldFinish()) {
            return;
        }

        setContentView(R.layout.report_recon_view);
        setSupportActionBar((Toolbar) findViewById(R.id.app_support_toolbar));

        progressDialog = new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText("Preparing Report...");
        progressDialog.setCancelable(false);
        // Not cancelable, so the user waits until the UI runnable at the end of the build
        // dismisses it.
        progressDialog.show();

        startDate = LandlordApp.reportPeriodStart;
        endDate = LandlordApp.reportPeriodEnd;

        // The totals start at zero for each new activity instance, and each included tenancy adds
        // to them once in the loop below.
        totalExpected = new BigDecimal("0");
        totalPaid = new BigDecimal("0");

        logoImage = findViewById(R.id.imgLogo);
        organisationNameText = findViewById(R.id.organisationNameText);

        reportContainer = findViewById(R.id.reportContainer);
        scrollView = findViewById(R.id.scrollContainer);

        rootLayout = findViewById(R.id.reportLayout);

        // The container is pulled out of the scroll view so the background thread can add rows to
        // it while it is detached; it is reattached inside reportView after the loop.
        scrollView.removeView(reportContainer);
        rootLayout.invalidate();

        // reportView takes the container's place in the scroll view and fills it in both
        // directions.
        reportView = new ReportChartView(this);
        reportView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        scrollView.addView(reportView);

        // The button with id btnReconReconcile starts the print path, and btnReconEmail starts the
        // email path.
        findViewById(R.id.btnReconReconcile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printReportClick(v);
            }
        });

        findViewById(R.id.btnReconEmail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailReportClick(v);
            }
        });


        // Every view is created and added in this thread; only the final runnable touches views in
        // the inflated layout and reads the totals.
        new Thread(new Runnable() {
            @Override
            public void run() {

                final View spacerView = new View(ReportRentRollActivity.this);
                LinearLayout.LayoutParams spacerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 5));
                spacerView.setLayoutParams(spacerLayoutParams);
                reportContainer.addView(spacerView);

                ArrayList<Tenancy> includedTenancies;
                for (Listing listing : AccountJsonParser.getPropertyList()) {
                    // Only listings with vacant true and multiUnit false get a section. The PDF
                    // loop applies the same two checks, but with its page check between them.
                    if (!listing.vacant || listing.multiUnit) {
                        continue;
                    }

                    final TextView headerView = new TextView(ReportRentRollActivity.this);
                    headerView.setText(AppUtils.getListingLabel(listing));
                    headerView.setTypeface(null, Typeface.BOLD);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    headerView.setTextSize(12);
                    headerView.setLayoutParams(layoutParams);
                    reportContainer.addView(headerView);

                    final View firstspacerView = new View(ReportRentRollActivity.this);
                    firstspacerView.setBackgroundColor(Color.rgb(0, 0, 0));
                    LinearLayout.LayoutParams firstspacerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 1));
                    firstspacerView.setLayoutParams(firstspacerLayoutParams);
                    reportContainer.addView(firstspacerView);

                    // A new list is made for each listing, so tenancies from one listing never
                    // carry over into the next.
                    includedTenancies = new ArrayList<>();

                    // Tenancies come from listing.photos. An open tenancy is given a
                    // Long.MAX_VALUE end date, so the period test treats it as running without
                    // end; for example, one that started before endDate with no end date counts as
                    // overlapping.
                    for (Tenancy tenancy : listing.photos) {
                        Date currentEndDate = new Date(Long.MAX_VALUE);
                        if (tenancy.endDate != null) {
                            currentEndDate = tenancy.endDate;
                        }
                        if (AppUtils.isWithinPeriod(startDate, endDate, tenancy.startDate, currentEndDate)) {
                            includedTenancies.add(tenancy);
                        }
                    }

                    // Sorts by Tenancy's own natural order, and createPdf sorts the same way, so
                    // the screen and the PDF list the tenancies in the same order.
                    Collections.sort(includedTenancies);

                    final View detailsSpacerView = new View(ReportRentRollActivity.this);
                    LinearLayout.LayoutParams detailsSpacerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 2));
                    detailsSpacerView.setLayoutParams(detailsSpacerLayoutParams);
                    reportContainer.addView(detailsSpacerView);

                    final TextView propertyDetailsText = new TextView(ReportRentRollActivity.this);
                    final LinearLayout.LayoutParams detailsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    // Shows the listing's bedrooms, bathrooms and areaAmount as stored, with no
                    // formatting or unit.
                    propertyDetailsText.setText("Beds: " + listing.bedrooms + ", Baths:" + listing.bathrooms + ", Sq ft/m:" + listing.areaAmount);
                    propertyDetailsText.setTextSize(10);
                    propertyDetailsText.setLayoutParams(detailsParams);
                    reportContainer.addView(propertyDetailsText);

                    final View spacerDView = new View(ReportRentRollActivity.this);
                    LinearLayout.LayoutParams spacerDLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 8));
                    spacerDView.setLayoutParams(spacerDLayoutParams);
                    reportContainer.addView(spacerDView);

                    // When no tenancy overlaps the period, this message takes the place of the
                    // rows, but the header and details line above still appear.
                    if (includedTenancies.size() == 0) {
                        TextView noTenanciesLabel = new TextView(ReportRentRollActivity.this);
                        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        noTenanciesLabel.setText("No " + LocaleTerms.getAgreementPluralWord() + " found for this period");
                        noTenanciesLabel.setTextSize(10);
                        noTenanciesLabel.setLayoutParams(params);
                        reportContainer.addView(noTenanciesLabel);
                    }

                    // Each tenancy becomes a horizontal row of six cells, followed by a deposit
                    // line, one line per occupant and a trailing gap.
                    for (Tenancy tenancy : includedTenancies) {

                        final LinearLayout periodContainer = new LinearLayout(ReportRentRollActivity.this);
                        final LinearLayout.LayoutParams periodParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        reportContainer.addView(periodContainer);

                        final TextView startDateText = new TextView(ReportRentRollActivity.this);
                        // The first three cells have fixed widths: 65 dp, then 65 dp plus a 5 dp
                        // right margin, then 60 dp, which is 195 dp in all.
                        final LinearLayout.LayoutParams startDateParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 65), LayoutParams.WRAP_CONTENT);
                        startDateText.setTextSize(10);
                        startDateText.setLayoutParams(startDateParams);
                        periodContainer.addView(startDateText);

                        final TextView endDateText = new TextView(ReportRentRollActivity.this);
                        final LinearLayout.LayoutParams endDateParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 65), LayoutParams.WRAP_CONTENT);
                        endDateParams.setMargins(0, 0, AppUtils.dpToPx(getResources(), 5), 0);
                        endDateText.setTextSize(10);
                        endDateText.setLayoutParams(endDateParams);
                        periodContainer.addView(endDateText);

                        final TextView rentText = new TextView(ReportRentRollActivity.this);
                        final LinearLayout.LayoutParams rentParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 60), LayoutParams.WRAP_CONTENT);
                        rentText.setTextSize(10);
                        rentText.setLayoutParams(rentParams);
                        periodContainer.addView(rentText);

                        final TextView freqText = new TextView(ReportRentRollActivity.this);
                        // Width 0 with weight 1 for the frequency, expected and paid cells splits
                        // whatever width is left after the fixed 195 dp into three equal parts.
                        final LinearLayout.LayoutParams freqParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
                        freqText.setTextSize(10);
                        freqText.setLayoutParams(freqParams);
                        periodContainer.addView(freqText);

                        final TextView expectedText = new TextView(ReportRentRollActivity.this);
                        final LinearLayout.LayoutParams expectedParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
                        expectedText.setTextSize(10);
                        expectedText.setLayoutParams(expectedParams);
                        periodContainer.addView(expectedText);

                        final TextView paidText = new TextView(ReportRentRollActivity.this);
                        final LinearLayout.LayoutParams paidParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
                        paidText.setTextSize(10);
                        paidText.setLayoutParams(paidParams);
                        periodContainer.addView(paidText);

                        startDateText.setText(AppUtils.getFormats().dateFormat.format(tenancy.startDate));
                        // An open-ended tenancy leaves the end-date cell blank rather than showing
                        // a date.
                        if (tenancy.endDate != null) {
                            endDateText.setText(AppUtils.getFormats().dateFormat.format(tenancy.endDate));
                        }
                        // The rent cell shows the rent in force at the moment the report is built,
                        // while expected and paid are computed over startDate to endDate.
                        rentText.setText(AppUtils.formatAmount(AppUtils.getRentAt(tenancy, new Date()), false));
                        freqText.setText(tenancy.frequency);
                        final BigDecimal paidAmount = AppUtils.calculatePaid(tenancy, startDate, endDate);
                        paidText.setText(AppUtils.formatAmount(paidAmount, false));
                        final BigDecimal expectedAmount = AppUtils.calculateExpected(tenancy, startDate, endDate);
                        expectedText.setText(AppUtils.formatAmount(expectedAmount, false));
                        // BigDecimal is immutable, so add returns a new value that must be
                        // assigned back, or the totals would stay at zero.
                        totalExpected = totalExpected.add(expectedAmount);
                        totalPaid = totalPaid.add(paidAmount);

                        final View rowSpacerView = new View(ReportRentRollActivity.this);
                        LinearLayout.LayoutParams rowSpacerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 3));
                        rowSpacerView.setLayoutParams(rowSpacerLayoutParams);
                        reportContainer.addView(rowSpacerView);

                        TextView depositText = new TextView(ReportRentRollActivity.this);
                        final LinearLayout.LayoutParams depositParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        // The line labelled Security Deposit shows tenancy.arrears formatted as an
                        // amount.
                        depositText.setText("Security Deposit: " + AppUtils.formatAmount(tenancy.arrears, false));
                        depositText.setTextSize(10);
                        depositText.setLayoutParams(depositParams);
                        reportContainer.addView(depositText);

                        final View depositSpacerView = new View(ReportRentRollActivity.this);
                        LinearLayout.LayoutParams depositSpacerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 3));
                        depositSpacerView.setLayoutParams(depositSpacerLayoutParams);
                        reportContainer.addView(depositSpacerView);

                        // Each occupant gets its own line and a 3 dp spacer under it, so a tenancy
                        // with n occupants adds n lines.
                        for (Invitation invitation : tenancy.occupants) {

                            final TextView tenantText = new TextView(ReportRentRollActivity.this);

                            // Built as firstName, then " lastName", ", email", ", phone" and ",
                            // mobile", each added only when non-null and non-empty. For example,
                            // a person with last name and email gives "Ann Lee, ann@example.com".
                            String friendlyName = invitation.person.firstName;
                            if (invitation.person.lastName != null && invitation.person.lastName.length() > 0) {
                                friendlyName += " " + invitation.person.lastName;
                            }
                            if (invitation.person.email != null && invitation.person.email.length() > 0) {
                                friendlyName += ", " + invitation.person.email;
                            }
                            if (invitation.person.phoneNumber != null && invitation.person.phoneNumber.length() > 0) {
                                friendlyName += ", " + invitation.person.phoneNumber;
                            }
                            if (invitation.person.mobileNumber != null && invitation.person.mobileNumber.length() > 0) {
                                friendlyName += ", " + invitation.person.mobileNumber;
                            }

                            tenantText.setText(friendlyName);

                            final LinearLayout.LayoutParams tenantTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            tenantText.setTextSize(10);
                            tenantText.setLayoutParams(tenantTextParams);
                            reportContainer.addView(tenantText);

                            final View rowSpacerViewInv = new View(ReportRentRollActivity.this);
                            LinearLayout.LayoutParams rowSpacerLayoutParamsInv = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 3));
                            rowSpacerViewInv.setLayoutParams(rowSpacerLayoutParamsInv);
                            reportContainer.addView(rowSpacerViewInv);
                        }

                        // The placeholder appears only when the occupant list is empty, so either
                        // occupant lines or this one text is shown, never both.
                        if (tenancy.occupants.size() == 0) {
                            TextView noTentantsText = new TextView(ReportRentRollActivity.this);

                            final LinearLayout.LayoutParams noTentantsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            noTentantsText.setText("No Tenants Saved");
                            noTentantsText.setTextSize(10);
                            noTentantsText.setLayoutParams(noTentantsParams);
                            reportContainer.addView(noTentantsText);
                        }


                        // A 15 dp gap closes each tenancy block before the next row starts.
                        final View rowEndView = new View(ReportRentRollActivity.this);
                        LinearLayout.LayoutParams rowEndSpacerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 15));
                        rowEndView.setLayoutParams(rowEndSpacerLayoutParams);
                        reportContainer.addView(rowEndView);
                    }

                    final View endSpacerView = new View(ReportRentRollActivity.this);
                    LinearLayout.LayoutParams endSpacerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 10));
                    endSpacerView.setLayoutParams(endSpacerLayoutParams);
                    reportContainer.addView(endSpacerView);
                }

                final View footerSpacerView = new View(ReportRentRollActivity.this);
                // A 60 dp spacer at the very bottom so the last rows can scroll clear of anything
                // overlaid at the foot of the screen.
                LinearLayout.LayoutParams footerSpacerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 60));
                footerSpacerView.setLayoutParams(footerSpacerLayoutParams);
                reportContainer.addView(footerSpacerView);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs only after the loop has added every row, so the container is shown
                        // in its finished state.
                        reportView.addView(reportContainer);

                        TextView dateRangeText = findViewById(R.id.txtReportDateRange);
                        dateRangeText.setText("Statement Period: " + AppUtils.getFormats().dateFormat.format(startDate) + " - " + AppUtils.getFormats().dateFormat.format(endDate));

                        TextView expectedDue = findViewById(R.id.txtASCycleDue);
                        expectedDue.setText(AppUtils.formatAmount(totalExpected, false));

                        TextView actualPaid = findViewById(R.id.txtMonthActual);
                        actualPaid.setText(AppUtils.formatAmount(totalPaid, false));

                        // When the account still has the placeholder name in either spelling,
                        // compared ignoring case, the view keeps its layout text. The PDF header
                        // draws the name whatever it is.
                        if (!(AccountJsonParser.getAccount().organisationName.equalsIgnoreCase("Organisation Name") ||
                                AccountJsonParser.getAccount().organisationName.equalsIgnoreCase("Organization Name"))) {
                            organisationNameText.setText(AccountJsonParser.getAccount().organisationName);
                        }

                        AppUtils.loadLogo(logoImage);

                        AppUtils.configureWindow(getWindowManager());

                        // The dialog shown in onCreate is closed only here, after the totals, name
                        // and logo are set.
                        progressDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * Same steps as printPdfReport: mark print as pending, then build the PDF if needed and hand
     * it to ReportUtils.printPdf.
     */
    public void printReportClick(View view) {
        pendingAction = 2;
        // When the permission check returns false nothing starts here; pendingAction = 2 lets
        // onRequestPermissionsResult start printing once the grant arrives.
        if (MediaFileHelper.checkStoragePermission(this)) {
            progressDialog = new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Generating PDF...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A PDF saved earlier by either path is printed again without rebuilding, so
                    // the print shows the data as it was at that earlier build.
                    if (pdfPath == null) {
                        if (!createPdf()) {
                            // If the build fails, the dialog closes and no print job starts.
                            progressDialog.dismiss();
                            return;
                        }
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread after the file has been saved by the
                            // background thread.
                            ReportUtils.printPdf(pdfPath, ReportRentRollActivity.this);
                            progressDialog.dismiss();
                        }
                    });

                }
            }).start();
        }
    }

    /**
     * Delegates to emailPdfReport, which records the pending action itself.
     */
    public void emailReportClick(View view) {
        emailPdfReport();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reacts only to request code 0 when the first result is a grant; a denial or any other
        // code does nothing.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction == 1) {
                emailPdfReport();
            } else {
                printPdfReport();
            }

        }
    }

    /**
     * Sets pendingAction to 1 before the permission check, so a grant that arrives later resumes
     * emailing rather than printing.
     */
    private void emailPdfReport() {
        pendingAction = 1;
        if (MediaFileHelper.checkStoragePermission(this)) {
            progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Generating PDF...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Unlike the print path, this always rebuilds the PDF, so the attachment
                    // reflects the data at the time of sending.
                    if (!createPdf()) {
                        progressDialog.dismiss();
                        return;
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The only recipient is the account's own email address.
                            String[] TO = {AccountJsonParser.getAccount().email};

                            Intent emailIntent = new Intent(Intent.ACTION_SEND);
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Rentwise - PDF Reports");
                            emailIntent.putExtra(Intent.EXTRA_TEXT, "Rentwise - Report Attached");

                            File file = new File(pdfPath);
                            // When the saved file is missing or unreadable, the email still opens
                            // but without an attachment.
                            if (file.exists() && file.canRead()) {
                                // Wraps the file in a content Uri using the authority from the
                                // file_provider_authority string resource, which lets the
                                // receiving mail app read it.
                                Uri contentUri = FileProvider.getUriForFile(ReportRentRollActivity.this, ReportRentRollActivity.this.getString(R.string.file_provider_authority), file);
                                emailIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                            }
                            // message/rfc822 is the MIME type for email messages, which narrows
                            // the chooser to apps that handle mail.
                            emailIntent.setType("message/rfc822");

                            startActivity(Intent.createChooser(emailIntent, "Send Email..."));
                            progressDialog.dismiss();
                        }
                    });

                }
            }).start();
        }
    }

    /**
     * Draws the header, totals band and column headings, then one section per listing, saves to
     * the reports directory and sets pdfPath. Returns true on success, or false after logging and
     * closing the document when an IOException occurs.
     */
    private boolean createPdf() {
        // Sets up PDFBox's Android resources, which must happen before the document and fonts are
        // used.
        PDFBoxResourceLoader.init(this);
        // Reset on every build so the first page footer reads 1 and each page added by
        // startNewPage counts up from there.
        pageNumber = 1;

        // Create a new document
        document = new PDDocument();
        // An A4 page; the same size is used for every later page in startNewPage.
        page = new PDPage(new PDRectangle(PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight()));
        document.addPage(page);
        // Cleared so closePdfQuietly can tell whether a stream was opened before a failure.
        contentStream = null;

        try {
            // Load fonts
            PDType0Font regularFont = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
            PDType0Font boldFont = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));

            // Create content stream
            contentStream = new PDPageContentStream(document, page, true, true, true);

            // No logo without an organisation logo, as on the screen.
            if (AppUtils.getLogoSource() != null) {
                PDImageXObject logoImage = LosslessFactory.createFromImage(document, AppUtils.getLogoSource());

                // The logo uses a separate stream that is closed at once, placed 35 by 35 at x 20
                // with its bottom at height - 60, so its top sits 25 units below the page top.
                PDPageContentStream contentImageStream = new PDPageContentStream(document, page, true, true, true);
                contentImageStream.drawImage(logoImage, 20, page.getMediaBox().getHeight() - 60, 35, 35);
                contentImageStream.close();
            }

            // The footer is drawn before any other text on each page, here for page 1 and in
            // startNewPage for every later page.
            ReportUtils.drawFooter(contentStream, pageNumber, regularFont);

            contentStream.beginText();

            contentStream.setFont(regularFont, 11);
            contentStream.setNonStrokingColor(85, 85, 85);
            contentStream.setLeading(12);

            // Draw header text
            yPosition = page.getMediaBox().getHeight() - 30;
            contentStream.newLineAtOffset(355, yPosition);
            contentStream.showText("Statement Period: " + AppUtils.getFormats().dateFormat.format(startDate) + " - " + AppUtils.getFormats().dateFormat.format(endDate));

            contentStream.setFont(regularFont, 17);
            contentStream.setNonStrokingColor(0, 0, 0);
            yPosition -= 21;
            // newLineAtOffset moves relative to the start of the current line inside the text
            // object, which is why these offsets are negative.
            contentStream.newLineAtOffset(0 - 200 - 90, 0 - 21);
            contentStream.showText(AccountJsonParser.getAccount().organisationName);
            yPosition -= 40;
            contentStream.setFont(boldFont, 17);
            contentStream.newLineAtOffset(0 - 90 + 45, 0 - 40);
            contentStream.showText("Rent Roll Report");
            // After the three lines yPosition is height - 111, where the two blue lines one unit
            // apart form a thick rule.
            yPosition -= 20;
            contentStream.endText();
            contentStream.setStrokingColor(29, 113, 180);

            contentStream.drawLine(15, yPosition, page.getMediaBox().getWidth() - 15, yPosition);
            contentStream.drawLine(15, yPosition + 1, page.getMediaBox().getWidth() - 15, yPosition + 1);

            contentStream.setNonStrokingColor(237, 240, 250);

            // The shaded band is 50 tall and runs from yPosition - 51 to yPosition - 1, filling
            // the space right under the rule behind the totals drawn next.
            contentStream.fillRect(15, yPosition - 51, page.getMediaBox().getWidth() - 30, 50);

            // Draw report data
            contentStream.beginText();

            contentStream.setStrokingColor(0, 0, 0);
            contentStream.setNonStrokingColor(0, 0, 0);
            // The totals baseline falls at height - 136 and their labels at height - 151, both
            // inside the band that spans height - 162 to height - 112.
            yPosition -= 25;
            contentStream.setFont(regularFont, 20);
            contentStream.newLineAtOffset(0, yPosition);
            // Each total gets half of page.getMediaBox().getWidth() as its padded width. Expected takes the first
            // half and paid the second, and the labels below use the same split.
            contentStream.showText(ReportUtils.padToWidth(page.getMediaBox().getWidth() / 2f, regularFont, 20, AppUtils.formatAmount(totalExpected, true)));
            contentStream.newLineAtOffset(page.getMediaBox().getWidth() / 2f, 0);
            contentStream.showText(ReportUtils.padToWidth(page.getMediaBox().getWidth() / 2f, regularFont, 20, AppUtils.formatAmount(totalPaid, true)));
            contentStream.endText();

            yPosition -= 15;
            contentStream.beginText();
            contentStream.setFont(regularFont, 10);
            contentStream.setNonStrokingColor(85, 85, 85);
            contentStream.newLineAtOffset(0, yPosition);
            contentStream.showText(ReportUtils.padToWidth(page.getMediaBox().getWidth() / 2f, regularFont, 10, "Total Rent Expected To Date"));
            contentStream.newLineAtOffset(page.getMediaBox().getWidth() / 2f, 0);
            contentStream.showText(ReportUtils.padToWidth(page.getMediaBox().getWidth() / 2f, regularFont, 10, "Total Rent Paid To Date"));
            contentStream.endText();


            contentStream.beginText();


            // Column titles sit at height - 181 with x steps 15, 95, 175, 270, 380, 490; the
            // second line at height - 198 puts Expected and Paid under the last two Total Rent
            // titles.
            yPosition -= 30;
            contentStream.setFont(regularFont, 12);
            contentStream.setNonStrokingColor(0, 0, 0);
            contentStream.newLineAtOffset(15, yPosition);
            contentStream.showText("Lease Start");
            contentStream.newLineAtOffset(80, 0);
            contentStream.showText("Lease End");
            contentStream.newLineAtOffset(80, 0);
            contentStream.showText("Rent");
            contentStream.newLineAtOffset(95, 0);
            contentStream.showText("Frequency");
            contentStream.newLineAtOffset(110, 0);
            contentStream.showText("Total Rent");
            contentStream.newLineAtOffset(110, 0);
            contentStream.showText("Total Rent");
            yPosition -= 17;
            contentStream.endText();
            contentStream.beginText();
            contentStream.newLineAtOffset(380, yPosition);
            contentStream.showText("Expected");
            contentStream.newLineAtOffset(110, 0);
            contentStream.showText("Paid");

            contentStream.endText();
            // The first listing section therefore starts at height - 218.
            yPosition -= 20;

            ArrayList<Tenancy> includedTenancies;
            for (Listing listing : AccountJsonParser.getPropertyList()) {
                // Listings with vacant false are skipped here, before any page check.
                if (!listing.vacant) {
                    continue;
                }

                // Below 60 a fresh page with repeated column headings is started before the
                // section title.
                if (yPosition < 60) {
                    startNewPage();
                }

                // These calls and the page check above run before the multi-unit test, so a
                // skipped multi-unit listing can still start a new page.
                contentStream.setFont(regularFont, 12);
                contentStream.setNonStrokingColor(0, 0, 0);
                if (listing.multiUnit) {
                    continue;
                }

                // The title and its underline take 25 units, and drawSectionTitle makes its own
                // below-60 page check.
                drawSectionTitle(AppUtils.getListingLabel(listing));

                includedTenancies = new ArrayList<>();

                // Same inclusion rule as the screen build: an open end date becomes Long.MAX_VALUE
                // before the overlap test.
                for (Tenancy tenancy : listing.photos) {
                    Date currentEndDate = new Date(Long.MAX_VALUE);
                    if (tenancy.endDate != null) {
                        currentEndDate = tenancy.endDate;
                    }
                    if (AppUtils.isWithinPeriod(startDate, endDate, tenancy.startDate, currentEndDate)) {
                        includedTenancies.add(tenancy);
                    }
                }

                Collections.sort(includedTenancies);

                // The details line and the no-agreements line make no page check of their own;
                // each takes 20 units.
                contentStream.beginText();
                contentStream.setFont(regularFont, 11);
                contentStream.newLineAtOffset(15, yPosition);
                contentStream.showText("Beds: " + listing.bedrooms + ", Baths:" + listing.bathrooms + ", Sq ft/m:" + listing.areaAmount);
                contentStream.endText();
                yPosition -= 20;

                if (includedTenancies.size() == 0) {
                    contentStream.beginText();
                    contentStream.setFont(regularFont, 12);
                    contentStream.newLineAtOffset(15, yPosition);
                    contentStream.showText("No " + LocaleTerms.getAgreementPluralWord() + " found for this period");
                    contentStream.endText();
                    yPosition -= 20;
                }

                for (Tenancy tenancy : includedTenancies) {
                    // Each tenancy checks for less than 40 before its row, a lower bar than the 60
                    // used before sections.
                    if (yPosition < 40) {
                        startNewPage();
                    }

                    contentStream.beginText();
                    contentStream.setFont(regularFont, 12);
                    // Cell x positions build up as 15, 95, 175, 270, 380, 490, matching the column
                    // titles.
                    contentStream.newLineAtOffset(15, yPosition);
                    contentStream.showText(AppUtils.getFormats().dateFormat.format(tenancy.startDate));
                    contentStream.newLineAtOffset(80, 0);
                    if (tenancy.endDate != null) {
                        contentStream.showText(AppUtils.getFormats().dateFormat.format(tenancy.endDate));
                    }

                    // The rent shown is the one in force when the PDF is built, as on screen; paid
                    // and expected cover the report period.
                    final Date today = new Date();
                    final BigDecimal paidAmount = AppUtils.calculatePaid(tenancy, startDate, endDate);
                    final BigDecimal expectedAmount = AppUtils.calculateExpected(tenancy, startDate, endDate);
                    contentStream.newLineAtOffset(80, 0);
                    contentStream.showText(AppUtils.formatAmount(AppUtils.getRentAt(tenancy, today), true));
                    contentStream.newLineAtOffset(95, 0);
                    contentStream.showText(tenancy.frequency);
                    contentStream.newLineAtOffset(110, 0);
                    contentStream.showText(AppUtils.formatAmount(expectedAmount, true));
                    contentStream.newLineAtOffset(110, 0);
                    contentStream.showText(AppUtils.formatAmount(paidAmount, true));

                    contentStream.endText();
                    // A tenancy uses 20 for the row, 20 for the deposit line and 20 per occupant,
                    // then 30 more with no occupants or 10 with some; two occupants take 20 + 20 +
                    // 40 + 10 = 90.
                    yPosition -= 20;

                    contentStream.beginText();
                    contentStream.setFont(regularFont, 11);
                    contentStream.newLineAtOffset(15, yPosition);
                    contentStream.showText("Security Deposit: " + AppUtils.formatAmount(tenancy.arrears, true));
                    contentStream.endText();
                    yPosition -= 20;

                    for (Invitation invitation : tenancy.occupants) {
                        // Each occupant line checks again, so a long occupant list can carry onto
                        // the next page.
                        if (yPosition < 40) {
                            startNewPage();
                        }

                        // Built the same way as the screen's occupant text, with each optional
                        // part added only when non-null and non-empty.
                        String friendlyName = invitation.person.firstName;
                        if (invitation.person.lastName != null && invitation.person.lastName.length() > 0) {
                            friendlyName += " " + invitation.person.lastName;
                        }
                        if (invitation.person.email != null && invitation.person.email.length() > 0) {
                            friendlyName += ", " + invitation.person.email;
                        }
                        if (invitation.person.phoneNumber != null && invitation.person.phoneNumber.length() > 0) {
                            friendlyName += ", " + invitation.person.phoneNumber;
                        }
                        if (invitation.person.mobileNumber != null && invitation.person.mobileNumber.length() > 0) {
                            friendlyName += ", " + invitation.person.mobileNumber;
                        }

                        contentStream.beginText();
                        contentStream.setFont(regularFont, 11);
                        contentStream.newLineAtOffset(15, yPosition);
                        contentStream.showText(friendlyName);
                        contentStream.endText();
                        yPosition -= 20;
                    }

                    if (tenancy.occupants.size() == 0) {
                        contentStream.beginText();
                        contentStream.setFont(regularFont, 11);
                        contentStream.newLineAtOffset(15, yPosition);
                        contentStream.showText("No Tenants Saved");
                        contentStream.endText();
                        yPosition -= 30;
                    } else {
                        yPosition -= 10;
                    }
                }

                // A 30-unit gap separates each listing section from the next.
                yPosition -= 30;
            }

            // The last content stream has to be closed before saving so its drawing is written
            // into the page.
            contentStream.close();

            // Deletes each plain file at the top level of the app's internal files directory;
            // subdirectories and their contents are left in place.
            for (File file : getApplicationContext().getFilesDir().listFiles()) {
                if (!file.isDirectory()) {
                    file.delete();
                }
            }

            // The fixed file name means every build replaces the previous report in the reports
            // directory.
            pdfPath = MediaFileHelper.getAppReportsDirectory(getApplicationContext()).getPath() + "/RentRollReport.pdf";

            // Save the document
            document.save(pdfPath);
            document.close();

            FirebaseCrashlytics.getInstance().log("SAVED PDF");

        } catch (IOException ex) {
            // The failure is recorded in Crashlytics and unsent reports are pushed before the
            // document is closed and false is returned.
            FirebaseCrashlytics.getInstance().recordException(ex);
            FirebaseCrashlytics.getInstance().sendUnsentReports();
            ex.printStackTrace();

            closePdfQuietly();
            return false;
        }

        return true;
    }

    /**
     * Any exception is caught and dropped, so callers keep drawing with whatever page and stream
     * the fields hold at that point.
     */
    private void startNewPage() {
        try {

            PDType0Font regularFont = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));

            // The old stream is closed before the page is swapped, which ends its content on the
            // previous page.
            contentStream.close();

            page = new PDPage(new PDRectangle(PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight()));
            document.addPage(page);
            contentStream = new PDPageContentStream(document, page, true, true, true);
            // yPosition resets to height - 30 on the new page; drawColumnHeaders then lowers it to
            // where the rows begin.
            yPosition = page.getMediaBox().getHeight() - 30;

            // The pre-increment means the second page's footer shows 2, the third shows 3, and so
            // on.
            ReportUtils.drawFooter(contentStream, ++pageNumber, regularFont);

            drawColumnHeaders();
        } catch (Exception e) {
        }
    }

    /**
     * Same column offsets as the first-page header, at size 13 instead of 12. It takes 20 before
     * the first line, 17 between lines and 25 after. From the reset value, that puts rows 30 + 62
     * = 92 under page.getMediaBox().getHeight().
     */
    private void drawColumnHeaders() {
        try {
            // Load fonts
            PDType0Font regularFont = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
            PDType0Font boldFont = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));

            // Drawn at font size 13 on the new page's stream, which starts with no font set.
            yPosition -= 20;
            contentStream.setFont(regularFont, 13);
            contentStream.setNonStrokingColor(0, 0, 0);
            contentStream.beginText();
            contentStream.newLineAtOffset(15, yPosition);
            contentStream.showText("Lease Start");
            contentStream.newLineAtOffset(80, 0);
            contentStream.showText("Lease End");
            contentStream.newLineAtOffset(80, 0);
            contentStream.showText("Rent");
            contentStream.newLineAtOffset(95, 0);
            contentStream.showText("Frequency");
            contentStream.newLineAtOffset(110, 0);
            contentStream.showText("Total Rent");
            contentStream.newLineAtOffset(110, 0);
            contentStream.showText("Total Rent");

            yPosition -= 17;
            contentStream.endText();
            contentStream.beginText();
            // The second heading line puts Expected and Paid at x 380 and 490, under the last two
            // Total Rent titles.
            contentStream.newLineAtOffset(380, yPosition);
            contentStream.showText("Expected");
            contentStream.newLineAtOffset(110, 0);
            contentStream.showText("Paid");

            contentStream.endText();
            yPosition -= 25;

        } catch (Exception ignored) {

        }
    }

    /**
     * Each close has its own try, so a failure closing the stream still lets the document close;
     * errors in either are dropped.
     */
    private void closePdfQuietly() {
        try {
            if (contentStream != null) {
                contentStream.close();
            }
        } catch (IOException ignored) {
        }
        try {
            document.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Draws a bold title and underline at yPosition, and IOExceptions go to createPdf's catch. It
     * starts a new page itself when yPosition is below 60.
     */
    private void drawSectionTitle(String title) throws IOException {
        contentStream.setNonStrokingColor(0, 0, 0);
        if (yPosition < 60) {
            startNewPage();
        }

        PDType0Font regularFont = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
        PDType0Font boldFont = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));

        contentStream.beginText();
        contentStream.setFont(boldFont, 13);
        contentStream.newLineAtOffset(15, yPosition);
        contentStream.showText(title);

        // The underline sits 5 units below the title baseline and stops 20 units from the right
        // edge, while the header rule stops at 15.
        yPosition -= 5;
        contentStream.endText();

        contentStream.drawLine(15, yPosition, page.getMediaBox().getWidth() - 20, yPosition);

        // Leaves 20 units between the underline and the details line that follows.
        yPosition -= 20;
    }

    /**
     * Reached from onRequestPermissionsResult and follows the same steps as printReportClick: set
     * print as pending, reuse or build the PDF, then print it on the UI thread.
     */
    private void printPdfReport() {
        pendingAction = 2;
        if (MediaFileHelper.checkStoragePermission(this)) {
            progressDialog = new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Generating PDF...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (pdfPath == null) {
                        if (!createPdf()) {
                            progressDialog.dismiss();
                            return;
                        }
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ReportUtils.printPdf(pdfPath, ReportRentRollActivity.this);
                            progressDialog.dismiss();
                        }
                    });

                }
            }).start();
        }
    }
}
