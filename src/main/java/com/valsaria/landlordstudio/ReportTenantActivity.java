/*
 * Builds a tenant directory on screen and as a PDF that can be printed or emailed. onCreate walks
 * the property list once on a worker thread, tallies current and previous tenants into two fields,
 * and attaches the finished view tree on the UI thread. The print and email actions also run on
 * worker threads. Both call generatePdf, which walks the same listings again and reads those two
 * tallies. generatePdf, drawHeading and startNewPage share the document, page, contentStream,
 * cursorY and pageNumber fields, so they have to run in that one call chain. When a storage
 * permission result arrives, the action stored in pendingAction runs again.
 */
package com.valsaria.landlordstudio;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;

import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;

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

import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;

import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Shows a tenant directory for vacant, non-multi-unit listings over the period from
 * LandlordApp.reportPeriodStart to reportPeriodEnd. An on-screen preview is built on a background thread,
 * and a PDF is built on demand for printing or email.
 */
public class ReportTenantActivity extends AppCompatActivity {

    /**
     * Copied from LandlordApp.reportPeriodStart and reportPeriodEnd in onCreate. Tenancies are
     * filtered against this range, and the range is printed as the statement period on screen and
     * in the PDF.
     */
    private Date startDate;
    private Date endDate;
    // 1 = email, 2 = print
    private int pendingAction;
    /**
     * Counts one per occupant of every tenancy that is in the period and is running today, summed
     * over all tenancies. It is only filled by the preview thread in onCreate; generatePdf just
     * prints it.
     */
    private int currentTenantCount;
    /**
     * Counts one per occupant of every tenancy in the period that is not running today. Like the
     * current count, it is filled only by the preview thread.
     */
    private int previousTenantCount;

    /**
     * Holds reportContainer once the preview thread has finished filling it. It takes the
     * container's place inside scrollView.
     */
    private ReportChartView previewView;

    /**
     * Filled on the UI thread through AppUtils.loadLogo once the preview is ready.
     */
    private ImageView logoView;
    private TextView companyNameView;
    /**
     * Filled with headings, tenancy lines and occupant rows off the UI thread while it is detached
     * from the window. It is then added to previewView on the UI thread.
     */
    private LinearLayout reportContainer;
    private ScrollView scrollView;
    private RelativeLayout rootLayout;

    /**
     * Shared by the preview, print and email flows. Each flow replaces it with a new dialog and
     * dismisses it on the UI thread when it finishes.
     */
    private SweetAlertDialog progressDialog;

    /**
     * Set only after generatePdf reaches its save step. It stays null if PDF building fails before
     * that on the first run, and print then shows nothing while email goes out without an
     * attachment.
     */
    private String pdfPath;


    /**
     * Wired to the toolbar buttons by the click listeners set in onCreate.
     */
    public void printReportClick(View view) {
        startPrintReport();
    }
    public void emailReportClick(View view) {
        startEmailReport();
    }

    private void startPrintReport() {
        // pendingAction is stored before the permission check so that onRequestPermissionsResult
        // can rerun print if permission has to be requested first.
        pendingAction = 2;
        // When the check returns false nothing happens now; the action only runs later, through
        // onRequestPermissionsResult.
        if (MediaFileHelper.checkStoragePermission(this))
        {
            progressDialog = new SweetAlertDialog(ReportTenantActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Generating PDF...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    // Print reuses an existing PDF from an earlier print or email in this activity
                    // instance and only builds one when none exists yet.
                    if (pdfPath == null) {
                        generatePdf();
                    }
                    ReportTenantActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is dismissed on the UI thread after the PDF is handed
                            // over, whether or not a file was produced.
                            if (pdfPath != null) ReportUtils.printPdf(pdfPath,ReportTenantActivity.this);
                            progressDialog.dismiss();
                        }
                    });
                }
            });
            thread.start();
        }
    }

    /**
     * Unlike print, email always rebuilds the PDF. It overwrites the same TenantDirectory.pdf and
     * refreshes pdfPath each time.
     */
    private void startEmailReport() {
        // Stored before the permission check so that a granted permission result (request code 0)
        // reruns the email flow.
        pendingAction = 1;
        if (MediaFileHelper.checkStoragePermission(this))
        {
            progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Generating PDF...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    generatePdf();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The mail is addressed to the account holder's own email address from
                            // the parsed account.
                            String[] emailTo = new String[]{AccountJsonParser.getAccount().email};
                            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emailTo);
                            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Rent Ledger - PDF Reports");
                            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Rent Ledger - Report Attached");
                            File file = pdfPath != null ? new File(pdfPath) : null;
                            // The attachment is added only when the saved file exists and is
                            // readable, so a failed build still opens the chooser, just without
                            // the PDF.
                            if (file != null && file.exists() && file.canRead()) {
                                // The file is shared through a FileProvider content URI under the
                                // app's provider authority rather than as a raw file path.
                                emailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ReportTenantActivity.this, getString(R.string.file_provider_authority), file));
                            }

                            // The message/rfc822 type narrows the chooser to apps that handle
                            // email.
                            emailIntent.setType("message/rfc822");
                            startActivity(Intent.createChooser(emailIntent, "Send Email..."));

                            progressDialog.dismiss();
                        }
                    });
                }
            });
            thread.start();
        }
    }

    // w7 library
    private PDPageContentStream contentStream;
    /**
     * These fields are the drawing state shared with drawHeading and startNewPage. cursorY is the
     * y baseline, counted in points up from the bottom edge of the page, at which the next row is
     * written.
     */
    private PDDocument document;
    private PDPage page;
    private int pageNumber;
    private float cursorY;

    /**
     * Runs on a worker thread and builds a new document on every call. It depends on startDate,
     * endDate and the two tenant counts that onCreate has already filled. An IOException anywhere
     * is caught and printed, and in that case the file is not saved and pdfPath is left as it was.
     */
    private void generatePdf() {

        // PDFBox on Android has to have its resource loader initialised with a context before
        // fonts are loaded or a page is drawn.
        PDFBoxResourceLoader.init(this);

        pageNumber = 1;
        document = new PDDocument();
        // The page is A4 size, about 595.28 by 841.89 points. Every offset below is measured from
        // its bottom-left corner.
        page = new PDPage(new PDRectangle(PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight()));
        document.addPage(page);

        try {

            // Both TrueType fonts are embedded from the app's assets. The bold font is loaded
            // again inside drawHeading.
            PDType0Font regularFont = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
            PDType0Font boldFont = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));

            // The main stream is opened in append mode, so it adds to any content already on the
            // page. It stays open until the listing loop ends.
            contentStream = new PDPageContentStream(document, page, true, true, true);

            // The logo is drawn through a second stream on the same page, closed straight away,
            // while contentStream stays open for the body. It is placed 20 from the left, 60 below
            // the top value, at 35 by 35. No logo without an organisation logo, as on the screen.
            if (AppUtils.getLogoSource() != null) {
                PDImageXObject logo = LosslessFactory.createFromImage(document, AppUtils.getLogoSource());
                PDPageContentStream splitStream = new PDPageContentStream(document, page, true, true, true);
                splitStream.drawImage(logo, 20, page.getMediaBox().getHeight() - 40 - 20, 35, 35);
                splitStream.close();
            }

            // draw the footer
            ReportUtils.drawFooter(contentStream, pageNumber, regularFont);

            // body
            float space = 0;

            contentStream.beginText();
            contentStream.setFont(regularFont, 11);
            contentStream.setNonStrokingColor(85, 85, 85);
            contentStream.setLeading(12);

            // The text position is absolute only for this first move, which puts the period at
            // x=355, y=H-30, where H is the page height.
            cursorY = page.getMediaBox().getHeight() - 30;
            contentStream.newLineAtOffset(355, cursorY);
            contentStream.showText("Statement Period: " + AppUtils.getFormats().dateFormat.format(startDate) + " - " + AppUtils.getFormats().dateFormat.format(endDate));

            // write the company name
            contentStream.setFont(regularFont, 17);
            contentStream.setNonStrokingColor(0, 0, 0);
            cursorY -= 21;
            // newLineAtOffset moves relative to the start of the previous line. From x=355 the
            // move of -290 lands the organisation name at x=65, y=H-51, and cursorY is kept in
            // step.
            contentStream.newLineAtOffset(-290, -21);
            contentStream.showText(AccountJsonParser.getAccount().organisationName);

            cursorY -= 40;

            contentStream.setFont(boldFont, 17);
            // With space at 0 this moves -45 to x=20, and 40 points down to y=H-91, for the report
            // title.
            contentStream.newLineAtOffset(space - 20 - 25, -40);
            contentStream.showText("Rent Roll Report");

            // cursorY now sits at H-111, just under the title, where the double rule is drawn.
            cursorY -= 20;

            // draw line
            contentStream.endText();
            contentStream.setStrokingColor(29, 113, 180);
            // Two 1-point-apart lines make a thicker rule from x=15 to 15 short of the right edge.
            contentStream.drawLine(15, cursorY, page.getMediaBox().getWidth() - 15, cursorY);
            contentStream.drawLine(15, cursorY + 1, page.getMediaBox().getWidth() - 15, cursorY + 1);
            contentStream.setNonStrokingColor(237, 240, 250);
            // The tinted band runs from H-162 up to H-112, which puts it right under the rule and
            // behind the two-row count header.
            contentStream.fillRect(15, cursorY - 51, page.getMediaBox().getWidth() - 30, 50);
            contentStream.beginText();

            // write column header
            contentStream.setStrokingColor(0, 0, 0);
            contentStream.setNonStrokingColor(0, 0, 0);
            cursorY -= 25;

            contentStream.setFont(regularFont, 20);
            // Text positions reset in a new text object, so this move is again absolute: x=0,
            // y=H-136.
            contentStream.newLineAtOffset(space, cursorY);
            // Each count is padded by ReportUtils.padToWidth to half the page width, so the
            // current count fills the left half and the previous count the right half.
            contentStream.showText(ReportUtils.padToWidth((page.getMediaBox().getWidth() - space) / 2, regularFont, 20, "" + currentTenantCount));
            space += (page.getMediaBox().getWidth() - space) / 2;
            // space is now half the page width (about 297.6 on A4). Moving by it from the line
            // start puts the second column at the page's midpoint.
            contentStream.newLineAtOffset(space, 0);
            contentStream.showText(ReportUtils.padToWidth(page.getMediaBox().getWidth() / 2, regularFont, 20, "" + previousTenantCount));
            contentStream.endText();
            // space goes back to 0 so that the label row below repeats the same two-column
            // arithmetic from the left edge.
            space = 0;

            cursorY -= 15;

            contentStream.beginText();
            contentStream.setFont(regularFont, 10);
            contentStream.setNonStrokingColor(85, 85, 85);
            contentStream.newLineAtOffset(space, cursorY);
            contentStream.showText(ReportUtils.padToWidth((page.getMediaBox().getWidth() - space) / 2, regularFont, 10, "Current Tenants"));
            space += (page.getMediaBox().getWidth() - space) / 2;
            contentStream.newLineAtOffset(space, 0);
            contentStream.showText(ReportUtils.padToWidth(page.getMediaBox().getWidth() / 2, regularFont, 10, "Previous Tenants"));
            contentStream.endText();

            // After the header the first listing heading starts at H-181.
            cursorY -= 30;

            ArrayList<Listing> listings = AccountJsonParser.getPropertyList();
            for (Listing listing : listings) {

                if (listing.vacant && !listing.multiUnit) {
                    // The tenancies held in listing.photos are sorted in place, so the preview and
                    // the PDF list them in the same order.
                    Collections.sort(listing.photos);

                    // Page break rule: a listing heading or tenancy line needs cursorY of at least
                    // 60, and an occupant row at least 40. Below that, startNewPage restarts at
                    // H-30 on a fresh page.
                    if (cursorY < 60) {
                        startNewPage();
                    }
                    contentStream.setFont(regularFont, 12);
                    contentStream.setNonStrokingColor(0, 0, 0);

                    drawHeading(AppUtils.getListingTitle(listing));

                    int tenancyCount = 0;
                    for (Tenancy tenancy : listing.photos) {
                        if (cursorY < 60) {
                            startNewPage();
                        }

                        // A tenancy with no end date is compared using the largest possible Date,
                        // so it overlaps any period that ends on or after its start date.
                        Date tempEndate = new Date(Long.MAX_VALUE);
                        if (tenancy.endDate != null) tempEndate = tenancy.endDate;
                        if (AppUtils.overlapsPeriod(startDate, endDate, tenancy.startDate, tempEndate)) {

                            // tenancyCount only decides whether the "No ... found for this period"
                            // line is drawn once the listing's tenancies have been walked.
                            tenancyCount++;

                            contentStream.beginText();
                            contentStream.setFont(boldFont, 12);
                            contentStream.newLineAtOffset(15, cursorY);
                            if (tenancy.endDate != null) {
                                contentStream.showText(AppUtils.getFormats().dateFormat.format(tenancy.startDate) + " - " + AppUtils.getFormats().dateFormat.format(tenancy.endDate) + " (" + tenancy.frequency + ")");
                            } else {
                                contentStream.showText(AppUtils.getFormats().dateFormat.format(tenancy.startDate) + " (" + tenancy.frequency + ")");
                            }
                            contentStream.endText();
                            // Each text row takes 20 points: a tenancy line, an empty-occupants
                            // line or an occupant row.
                            cursorY -= 20;

                            Collections.sort(tenancy.occupants);
                            if (tenancy.occupants.size() == 0) {
                                contentStream.beginText();
                                contentStream.setFont(regularFont, 12);
                                contentStream.newLineAtOffset(15, cursorY);
                                contentStream.showText("No tenants found for this lease");
                                contentStream.endText();
                                cursorY -= 20;
                            }

                            boolean isCurrentTenant = false;
                            // Current means running today, not running within the report period.
                            // For example, a tenancy from March to June that overlaps a period but
                            // has already ended is not marked current, while an open-ended tenancy
                            // that has started is marked current.
                            if (tenancy.endDate == null) {
                                // there's no set enddate, just check startDate:
                                if (new Date().compareTo(tenancy.startDate) >= 0) {
                                    isCurrentTenant = true;
                                }
                            } else {
                                if (new Date().compareTo(tenancy.startDate) >= 0 && new Date().compareTo(tenancy.endDate) <= 0) {
                                    isCurrentTenant = true;
                                }
                            }

                            for (Invitation member : tenancy.occupants) {
                                if (cursorY < 40) {
                                    startNewPage();
                                }

                                // The label is built as first name, then a space and the last
                                // name, then each of nickname, salutation and suffix after a
                                // comma, skipping any that are null or empty. For example: "Ann
                                // Lee, Dr".
                                String label = member.person.firstName;
                                if (member.person.lastName != null && member.person.lastName.length() > 0) {
                                    label += " " + member.person.lastName;
                                }
                                if (member.person.nickname != null && member.person.nickname.length() > 0) {
                                    label += ", " + member.person.nickname;
                                }
                                if (member.person.salutation != null && member.person.salutation.length() > 0) {
                                    label += ", " + member.person.salutation;
                                }
                                if (member.person.suffix != null && member.person.suffix.length() > 0) {
                                    label += ", " + member.person.suffix;
                                }

                                if (isCurrentTenant) {
                                    label += " (Current)";
                                }

                                contentStream.beginText();
                                contentStream.setFont(regularFont, 12);
                                contentStream.newLineAtOffset(15, cursorY);
                                contentStream.showText(label);
                                contentStream.endText();
                                cursorY -= 20;
                            }
                        }
                    }

                    if (tenancyCount == 0) {
                        contentStream.beginText();
                        contentStream.setFont(regularFont, 12);
                        contentStream.newLineAtOffset(15, cursorY);
                        contentStream.showText("No " + LocaleTerms.getLeaseTermPlural() + " found for this period");
                        contentStream.endText();
                        cursorY -= 20;
                    }

                    // An extra 30-point gap separates one listing's block from the next heading.
                    cursorY -= 30;
                }
            }

            // The stream is closed before saving, since its content is written to the page only on
            // close.
            contentStream.close();

            // empty the temp files
            for (File file : getApplicationContext().getFilesDir().listFiles()) {
                if (!file.isDirectory()) {
                    file.delete();
                }
            }

            // The output name is fixed, so each build replaces the previous TenantDirectory.pdf in
            // the reports directory.
            pdfPath = MediaFileHelper.getAppReportsDirectory(getApplicationContext()).getPath() + "/TenantDirectory.pdf";
            document.save(pdfPath);
            document.close();

            Log.e("file", "SAVED PDF");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the heading in bold 13pt at x=15, draws a rule 5 points below its baseline, and
     * leaves cursorY 25 points under the heading's baseline. It applies the same 60-point
     * page-break check first.
     */
    private void drawHeading(String heading) throws IOException {

        PDType0Font regularFont = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));
        contentStream.setNonStrokingColor(0, 0, 0);
        if (cursorY < 60) {
            startNewPage();
        }
        contentStream.beginText();
        contentStream.setFont(regularFont, 13);
        contentStream.newLineAtOffset(15, cursorY);
        contentStream.showText(heading);
        cursorY = cursorY - 5;
        contentStream.endText();

        // draw line
        contentStream.drawLine(15, cursorY, page.getMediaBox().getWidth() - 20, cursorY);
        cursorY -= 20;
    }

    /**
     * Closes the current stream, adds a new A4 page, opens a stream on it, resets cursorY to H-30
     * and draws the footer with the next page number. It does not restore the caller's font or
     * colour. Any exception is caught and ignored, and the caller goes on drawing with whatever
     * state was reached.
     */
    private void startNewPage() {
        try {
            PDType0Font regularFont = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
            // The old stream has to be closed before a second page's stream is opened on the same
            // document.
            contentStream.close();
            page = new PDPage(new PDRectangle(PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight()));
            document.addPage(page);
            contentStream = new PDPageContentStream(document, page, true, true, true);
            cursorY = page.getMediaBox().getHeight() - 30;
            // pageNumber is raised before drawFooter, so the first extra page is labelled 2.
            pageNumber++;
            ReportUtils.drawFooter(contentStream, pageNumber, regularFont);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When a restart is required, onCreate returns before any layout is set, so none of the
        // views, listeners or the preview thread are created.
        if (AppUtils.isRestartRequired()) {
            return;
        } else {
            setContentView(R.layout.activity_tenant_directory_report);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.tenantDirectoryToolbar);
        setSupportActionBar(toolbar);

        // The dialog stays up until the preview thread's UI-thread block dismisses it.
        progressDialog = new SweetAlertDialog(ReportTenantActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText("Preparing Report...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        startDate = LandlordApp.reportPeriodStart;
        endDate = LandlordApp.reportPeriodEnd;
        // The counts start at zero here, and only the preview thread below raises them.
        currentTenantCount = 0;
        previousTenantCount = 0;
        logoView = (ImageView) findViewById(R.id.tenantDirectoryLogo);
        companyNameView = (TextView) findViewById(R.id.tenantDirectoryCompanyName);
        reportContainer = (LinearLayout) findViewById(R.id.directoryContainer);
        scrollView = (ScrollView) findViewById(R.id.rentRollScrollView);
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);

        // the report container is detached here and re-attached inside the preview view once filled
        scrollView.removeView(reportContainer);
        rootLayout.invalidate();

        // The preview view replaces the report container inside the scroll view. The container is
        // added back inside it once filled.
        previewView = new ReportChartView(this);
        previewView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        scrollView.addView(previewView);

        findViewById(R.id.tenantDirectoryPrintButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printReportClick(v);
            }
        });

        findViewById(R.id.tenantDirectoryEmailButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailReportClick(v);
            }
        });

        // Builds the whole preview off the UI thread into the detached container and raises both
        // counts. The finished tree is attached, and the header fields are filled, in one
        // UI-thread block at the end.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                ArrayList<Listing> listings = AccountJsonParser.getPropertyList();
                for (Listing listing : listings) {

                    if (listing.vacant && !listing.multiUnit) {

                        Collections.sort(listing.photos);

                        TextView heading = new TextView(ReportTenantActivity.this);
                        heading.setText(AppUtils.getListingTitle(listing));
                        heading.setTypeface(null, Typeface.BOLD);
                        LinearLayout.LayoutParams headingLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        heading.setTextSize(12);
                        heading.setLayoutParams(headingLayoutParams);
                        reportContainer.addView(heading);

                        //Draw a black line underneath the heading
                        View line = new View(ReportTenantActivity.this);
                        line.setBackgroundColor(Color.rgb(0, 0, 0));
                        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                AppUtils.dpToPx(getResources(), 1));
                        line.setLayoutParams(lineLayoutParams);
                        reportContainer.addView(line);

                        //Add a small empty spacer below the line
                        View sep1 = new View(ReportTenantActivity.this);
                        LinearLayout.LayoutParams sep1LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                AppUtils.dpToPx(getResources(), 3));
                        sep1.setLayoutParams(sep1LayoutParams);
                        reportContainer.addView(sep1);

                        int tenancyCount = 0;
                        for (Tenancy tenancy : listing.photos) {
                            // Open-ended tenancies are tested for overlap in the same way as in
                            // the PDF, using the largest Date as their end.
                            Date tempEndate = new Date(Long.MAX_VALUE);
                            if (tenancy.endDate != null) tempEndate = tenancy.endDate;
                            if (AppUtils.overlapsPeriod(startDate, endDate, tenancy.startDate, tempEndate)) {
                                tenancyCount++;
                                TextView tenancyText = new TextView(ReportTenantActivity.this);

                                if (tenancy.endDate != null) {
                                    tenancyText.setText(AppUtils.getFormats().dateFormat.format(tenancy.startDate) + " - " + AppUtils.getFormats().dateFormat.format(tenancy.endDate) + " (" + tenancy.frequency + ")");
                                } else {
                                    tenancyText.setText(AppUtils.getFormats().dateFormat.format(tenancy.startDate) + " (" + tenancy.frequency + ")");
                                }

                                LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                tenancyText.setTextSize(11);
                                tenancyText.setTypeface(Typeface.DEFAULT_BOLD);
                                tenancyText.setLayoutParams(textLayoutParams);
                                reportContainer.addView(tenancyText);

                                Collections.sort(tenancy.occupants);
                                if (tenancy.occupants.size() == 0) {
                                    TextView empty = new TextView(ReportTenantActivity.this);
                                    empty.setText("No tenants found for this " + LocaleTerms.getLeaseTerm());
                                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    empty.setTextSize(11);
                                    empty.setLayoutParams(textParams);
                                    reportContainer.addView(empty);
                                }

                                boolean isCurrentTenant = false;
                                if (tenancy.endDate == null) {
                                    // there's no set enddate, just check startDate:
                                    if (new Date().compareTo(tenancy.startDate) >= 0) {
                                        isCurrentTenant = true;
                                    }
                                } else {
                                    if (new Date().compareTo(tenancy.startDate) >= 0 && new Date().compareTo(tenancy.endDate) <= 0) {
                                        isCurrentTenant = true;
                                    }
                                }
                                // Each occupant adds one to exactly one of the two counts. Someone
                                // on two tenancies in the period is counted twice.
                                for (Invitation member : tenancy.occupants) {
                                    if (isCurrentTenant) {
                                        currentTenantCount++;
                                    } else {
                                        previousTenantCount++;
                                    }

                                    TextView invitationText = new TextView(ReportTenantActivity.this);

                                    String label = member.person.firstName;
                                    if (member.person.lastName != null && member.person.lastName.length() > 0) {
                                        label += " " + member.person.lastName;
                                    }
                                    if (member.person.nickname != null && member.person.nickname.length() > 0) {
                                        label += ", " + member.person.nickname;
                                    }
                                    if (member.person.salutation != null && member.person.salutation.length() > 0) {
                                        label += ", " + member.person.salutation;
                                    }
                                    if (member.person.suffix != null && member.person.suffix.length() > 0) {
                                        label += ", " + member.person.suffix;
                                    }
                                    // The same label format as the PDF, with " (Current)" added
                                    // for tenancies running today.
                                    if (isCurrentTenant) {
                                        label += " (Current)";
                                    }
                                    invitationText.setText(label);
                                    LinearLayout.LayoutParams invitationTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    invitationText.setTextSize(11);
                                    invitationText.setLayoutParams(invitationTextParams);
                                    reportContainer.addView(invitationText);
                                }

                                // A 12dp gap follows each tenancy block, and the same gap follows
                                // the empty-period message below.
                                View sep2 = new View(ReportTenantActivity.this);
                                LinearLayout.LayoutParams sep2LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        AppUtils.dpToPx(getResources(), 12));
                                sep2.setLayoutParams(sep2LayoutParams);
                                reportContainer.addView(sep2);
                            }
                        }
                        if (tenancyCount == 0) {
                            TextView noiLeases = new TextView(ReportTenantActivity.this);
                            noiLeases.setText("No " + LocaleTerms.getLeaseTermPlural() + " found for this period");
                            LinearLayout.LayoutParams noiParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            noiLeases.setTextSize(11);
                            noiLeases.setLayoutParams(noiParams);
                            reportContainer.addView(noiLeases);
                            View sep2 = new View(ReportTenantActivity.this);
                            LinearLayout.LayoutParams sep2LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    AppUtils.dpToPx(getResources(), 12));
                            sep2.setLayoutParams(sep2LayoutParams);
                            reportContainer.addView(sep2);
                        }
                    }
                }

                // A 60dp blank bar at the end of the list adds space below the last entry.
                View bar = new View(ReportTenantActivity.this);
                LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 60));
                bar.setLayoutParams(barParams);
                reportContainer.addView(bar);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The container is attached only here, on the UI thread, after every child
                        // view has been added.
                        previewView.addView(reportContainer);

                        TextView dateRangeText = (TextView) findViewById(R.id.tenantDirectoryReportDates);
                        dateRangeText.setText("Statement Period: " + AppUtils.getFormats().dateFormat.format(startDate) + " - " + AppUtils.getFormats().dateFormat.format(endDate));

                        TextView currentTenantCountTextView = (TextView) findViewById(R.id.tenantDirectoryCurrentCount);
                        currentTenantCountTextView.setText("" + currentTenantCount);

                        TextView previousTenantCountTextView = (TextView) findViewById(R.id.tenantDirectoryPreviousCount);
                        previousTenantCountTextView.setText("" + previousTenantCount);

                        // The stored organisation name is shown unless it equals either spelling
                        // of "Organisation Name", ignoring case.
                        if (!AccountJsonParser.getAccount().organisationName.equalsIgnoreCase("Organisation Name") && !AccountJsonParser.getAccount().organisationName.equalsIgnoreCase("Organization Name")) {
                            companyNameView.setText(AccountJsonParser.getAccount().organisationName);
                        }

                        AppUtils.loadLogo(logoView);
                        // This runs before the dialog is dismissed, at the end of preview setup.
                        AppUtils.updateScreenSize(getWindowManager());
                        progressDialog.dismiss();
                    }
                });
            }
        });
        thread.start();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only request code 0 is handled, and only the first grant result is checked.
        if (requestCode == 0) {

            // If the permission wasn't granted, return as there's nothing to do.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // A granted result reruns the stored action: 1 reruns email, and any other value
            // reruns print. Both then check permission again before building the PDF.
            if (pendingAction == 1) {
                startEmailReport();
            }
            else {
                startPrintReport();
            }
        }
    }
}
