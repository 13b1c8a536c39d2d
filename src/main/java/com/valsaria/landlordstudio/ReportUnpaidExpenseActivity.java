/*
 * Builds an unpaid-expenses report for a statement period. It is shown first as an on-screen view
 * and, on request, written as an A4 PDF to print or to attach to an email. onCreate walks the
 * property list and the unassigned expenses on a background thread and appends one section per
 * group to reportLayout, counting overdue and upcoming schedules as it goes; then, on the UI
 * thread, it attaches the layout and fills the summary fields. printReport and emailReport record
 * the pending action for the permission callback and run writePdf off the UI thread. writePdf
 * draws the header and the summary from the totals that onCreate gathered, then drawSection draws
 * the rows, calling startNewPage when the cursor nears the bottom; all of them share document,
 * page, contentStream and cursorY.
 */
package com.valsaria.landlordstudio;

import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AppUtils;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.MediaFileHelper;
import app.landlord.ui.ReportUtils;

import app.model.Listing;
import app.model.Schedule;

import widget.ReportChartView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import java.util.Date;

public class ReportUnpaidExpenseActivity extends AppCompatActivity {
    private LinearLayout reportLayout;
    private ScrollView scrollView;
    private RelativeLayout rootLayout;
    private ImageView logoView;
    private TextView headerTextView;
    /**
     * Path of the last saved PDF. It stays null until writePdf saves successfully, and printReport
     * reuses it rather than rendering again.
     */
    private String pdfPath;
    /**
     * Action to resume after a permission prompt: 1 means email and 2 means print. It is set
     * before the permission check so that onRequestPermissionsResult can tell which one to run.
     */
    private int pendingAction;
    private ReportChartView previewView;
    private SweetAlertDialog progressDialog;
    /**
     * Copied from LandlordApp's report period when the activity is created; used for the period
     * text both on screen and in the PDF.
     */
    private Date startDate;
    private Date endDate;
    /**
     * The counts and the totals are only accumulated by addSection during onCreate, and writePdf
     * reads them as they are, so the PDF summary repeats the on-screen figures rather than
     * recounting.
     */
    private int overdueCount;
    private int upcomingCount;
    private BigDecimal overdueTotal;
    private BigDecimal upcomingTotal;

    @Override
    protected void onCreate(Bundle p1) {
        super.onCreate(p1);
        // Setup stops here when the session is invalid, so none of the views, dialogs or listeners
        // below exist in that case.
        if (AppUtils.isSessionInvalid()) {
            return;
        }
        setContentView(R.layout.activity_report);
        setSupportActionBar((Toolbar) findViewById(R.id.reportToolbar));
        // Non-cancelable dialog that blocks the screen until the background build below dismisses
        // it.
        progressDialog = new SweetAlertDialog(this, 5);
        progressDialog.setTitleText("Preparing Report...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        startDate = LandlordApp.reportPeriodStart;
        endDate = LandlordApp.reportPeriodEnd;
        // Both totals start at zero and grow by amount plus fee for each schedule that addSection
        // handles.
        upcomingTotal = new BigDecimal("0");
        overdueTotal = new BigDecimal("0");
        logoView = (ImageView) findViewById(R.id.reportLogo);
        headerTextView = (TextView) findViewById(R.id.reportHeaderText);
        reportLayout = (LinearLayout) findViewById(R.id.reportLayout);
        scrollView = (ScrollView) findViewById(R.id.reportScrollView);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        // reportLayout is detached from the scroll view so that rows can be added to it off the UI
        // thread; it is attached inside previewView only after every section is built.
        scrollView.removeView(reportLayout);
        rootLayout.invalidate();
        previewView = new ReportChartView(this);
        // -1 is MATCH_PARENT, so the preview fills the scroll view in both directions.
        previewView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        scrollView.addView(previewView);
        findViewById(R.id.reportPrintBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View p1) {
                    printReportClick(p1);
                }
            });
        findViewById(R.id.reportEmailBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View p1) {
                    emailReportClick(p1);
                }
            });
        // Builds the sections on a worker thread; the counts and totals are complete only when the
        // runOnUiThread block at its end runs.
        new Thread(new Runnable() {
                @Override
                public void run() {
                    for (Listing listing: AccountJsonParser.getPropertyList()) {

                        // Only listings whose vacant flag is set get a section; writePdf applies
                        // the same filter, so the screen and the PDF list the same groups in the
                        // same order.
                        if (!listing.vacant) {
                            continue;
                        }
                        
                        ArrayList<Schedule> schedules = AppUtils.getExpensesForListing(listing);
                        addSection(schedules, AppUtils.getListingLabel(listing), listing.multiUnit);
                    }
                    // Unassigned expenses form one extra section when the account setting asks for
                    // it, and they always pass true as the third argument.
                    if (AccountJsonParser.getAccount().includeUnassigned) {
                        ArrayList<Schedule> schedules = AppUtils.getUnlinkedExpenses();
                        addSection(schedules, AppUtils.getItemsLabel() + " Expenses and Items", true);
                    }
                    View tailpaddingView = new View(ReportUnpaidExpenseActivity.this);
                    // Adds 60dp of blank space after the last section so the final rows can scroll
                    // clear of the screen edge.
                    tailpaddingView.setLayoutParams(new LinearLayout.LayoutParams(-1, AppUtils.dpToPx(getResources(), 60)));
                    reportLayout.addView(tailpaddingView);
                    runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Attaching the layout here, on the UI thread, happens once, after
                                // all sections and the tail padding exist.
                                previewView.addView(reportLayout);
                                ((TextView) findViewById(R.id.reportPeriodText)).setText("Statement Period: " + AppUtils.getFormatters().dateFormat.format(startDate) + " - " + AppUtils.getFormatters().dateFormat.format(endDate));
                                ((TextView) findViewById(R.id.reportExpensesOverdue)).setText("" + overdueCount);
                                ((TextView) findViewById(R.id.reportAmountOverdue)).setText(AppUtils.formatCurrency(overdueTotal, false));
                                ((TextView) findViewById(R.id.reportExpensesUpcoming)).setText("" + upcomingCount);
                                ((TextView) findViewById(R.id.reportAmountUpcoming)).setText(AppUtils.formatCurrency(upcomingTotal, false));
                                // Keeps the layout's default header while the organisation name is
                                // still either spelling of the placeholder text, compared without
                                // regard to case.
                                if (!AccountJsonParser.getAccount().organisationName.equalsIgnoreCase("Organisation Name") && !AccountJsonParser.getAccount().organisationName.equalsIgnoreCase("Organization Name")) {
                                    headerTextView.setText(AccountJsonParser.getAccount().organisationName);
                                }
                                AppUtils.setupLogo(logoView);
                                // 0 is SCREEN_ORIENTATION_LANDSCAPE; it is requested when
                                // AppUtils.isRotationAllowed returns false.
                                if (!AppUtils.isRotationAllowed(getWindowManager())) {
                                    setRequestedOrientation(0);
                                }
                                progressDialog.dismiss();
                            }
                        });
                }
            }).start();
    }

    public void emailReportClick(View v) {
        emailReport();
    }
    
    /**
     * Appends a bold 12sp header and a 1dp black rule to reportLayout, then either an empty-state
     * line or one row per schedule, and ends with 15dp of spacing. It also updates the overdue and
     * upcoming counters, so it must run before writePdf reads them.
     */
    private void addSection(ArrayList<Schedule> schedules, String header, boolean displayAll) {
        TextView labelTextView = new TextView(ReportUnpaidExpenseActivity.this);
        labelTextView.setText(header);
        // Style 1 is Typeface.BOLD.
        labelTextView.setTypeface(null, 1);
        LinearLayout.LayoutParams paddedParams = new LinearLayout.LayoutParams(-1, -2);
        labelTextView.setTextSize(12);
        labelTextView.setLayoutParams(paddedParams);
        reportLayout.addView(labelTextView);
        View lineView = new View(ReportUnpaidExpenseActivity.this);
        lineView.setBackgroundColor(Color.rgb(0, 0, 0));
        lineView.setLayoutParams(new LinearLayout.LayoutParams(-1, AppUtils.dpToPx(getResources(), 1)));
        reportLayout.addView(lineView);
        // An empty list still produces the header and the rule, followed by a single message line,
        // and leaves the counters unchanged.
        if (schedules.size() == 0) {
            TextView emptyTextView = new TextView(ReportUnpaidExpenseActivity.this);
            emptyTextView.setText("No unpaid expenses for this period");
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-1, -2);
            emptyTextView.setTextSize(10);
            emptyTextView.setLayoutParams(p);
            reportLayout.addView(emptyTextView);
        } else {
            for (Schedule schedule: schedules) {
                LinearLayout scheduleLayout = new LinearLayout(ReportUnpaidExpenseActivity.this);
                LinearLayout.LayoutParams scheduleLayoutParams = new LinearLayout.LayoutParams(-1, -2);
                reportLayout.addView(scheduleLayout);
                TextView dateTextView = new TextView(ReportUnpaidExpenseActivity.this);
                // Each row is a horizontal LinearLayout: a 65dp date, then a details column with
                // weight 1 that takes the leftover width minus a 5dp right margin, then three 60dp
                // columns for amount, fee and total.
                LinearLayout.LayoutParams dateTextParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 65), -2);
                dateTextView.setTextSize(10);
                dateTextView.setLayoutParams(dateTextParams);
                scheduleLayout.addView(dateTextView);
                TextView detailsTextView = new TextView(ReportUnpaidExpenseActivity.this);
                LinearLayout.LayoutParams detailsTextParams = new LinearLayout.LayoutParams(0, -2, 1);
                detailsTextParams.setMargins(0, 0, AppUtils.dpToPx(getResources(), 5), 0);
                detailsTextView.setTextSize(10);
                detailsTextView.setLayoutParams(detailsTextParams);
                scheduleLayout.addView(detailsTextView);
                TextView amountTextView = new TextView(ReportUnpaidExpenseActivity.this);
                LinearLayout.LayoutParams amountTextParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 60), -2);
                amountTextView.setTextSize(10);
                amountTextView.setLayoutParams(amountTextParams);
                scheduleLayout.addView(amountTextView);
                TextView feeTextView = new TextView(ReportUnpaidExpenseActivity.this);
                LinearLayout.LayoutParams feeTextParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 60), -2);
                feeTextView.setTextSize(10);
                feeTextView.setLayoutParams(feeTextParams);
                scheduleLayout.addView(feeTextView);
                TextView totalTextView = new TextView(ReportUnpaidExpenseActivity.this);
                LinearLayout.LayoutParams totalTextParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 60), -2);
                totalTextView.setTextSize(10);
                totalTextView.setLayoutParams(totalTextParams);
                scheduleLayout.addView(totalTextView);
                dateTextView.setText(AppUtils.getFormatters().dateFormat.format(schedule.date));
                // Details show the frequency text unless it is empty or a single space, in which
                // case the schedule name is shown instead.
                if (!schedule.frequency.isEmpty() && !schedule.frequency.equalsIgnoreCase(" ")) {
                    detailsTextView.setText(schedule.frequency);
                } else {
                    detailsTextView.setText(schedule.name);
                }
                amountTextView.setText(AppUtils.formatCurrency(schedule.amount, false));
                feeTextView.setText(AppUtils.formatCurrency(schedule.fee, false));
                // Total is amount plus fee; for example, an amount of 100 with a fee of 15 shows
                // 115.
                totalTextView.setText(AppUtils.formatCurrency(schedule.amount.add(schedule.fee), false));
                // A schedule dated after the current moment counts as upcoming, and one dated now
                // or earlier counts as overdue. Either way, both amount and fee go into the
                // matching total, so the example above adds 1 to the count and 115 to the total.
                if (schedule.date.after(new Date())) {
                    upcomingCount += 1;
                    upcomingTotal = upcomingTotal.add(schedule.amount);
                    upcomingTotal = upcomingTotal.add(schedule.fee);
                } else {
                    overdueCount += 1;
                    overdueTotal = overdueTotal.add(schedule.amount);
                    overdueTotal = overdueTotal.add(schedule.fee);
                }
                // 3dp gap between rows.
                View paddingView = new View(ReportUnpaidExpenseActivity.this);
                paddingView.setLayoutParams(new LinearLayout.LayoutParams(-1, AppUtils.dpToPx(getResources(), 3)));
                reportLayout.addView(paddingView);
            }
        }
        // 15dp gap after every section, including empty ones.
        View paddingView = new View(ReportUnpaidExpenseActivity.this);
        paddingView.setLayoutParams(new LinearLayout.LayoutParams(-1, AppUtils.dpToPx(getResources(), 15)));
        reportLayout.addView(paddingView);
    }
    
    @Override
    public void onRequestPermissionsResult(int i, String[] str, int[] intarr) {
        // Resumes the pending action only for request code 0 when the first result is 0
        // (PERMISSION_GRANTED); a denial does nothing.
        if (i == 0 && intarr.length > 0 && intarr[0] == 0) {
            if (pendingAction == 1) {
                emailReport();
            } else {
                printReport();
            }
        }
    }

    public void printReportClick(View v) {
        printReport();
    }

    private void printReport() {
        // Recorded before the permission check so that a grant arriving later through
        // onRequestPermissionsResult runs printing.
        pendingAction = 2;
        if (MediaFileHelper.checkStoragePermission(this)) {
            progressDialog = new SweetAlertDialog(this, 5);
            progressDialog.setTitleText("Generating PDF...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A PDF already saved in this activity is printed again without being
                        // regenerated; if an earlier writePdf failed before saving, pdfPath is
                        // still null and writing is retried.
                        if (pdfPath == null) {
                            writePdf();
                        }
                        runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on the UI thread after the worker finishes, so pdfPath
                                    // has been set if writePdf succeeded.
                                    ReportUtils.printPdf(pdfPath, ReportUnpaidExpenseActivity.this);
                                    progressDialog.dismiss();
                                }
                            });
                    }
                }).start();
        }
    }
    
    private void emailReport() {
        pendingAction = 1;
        if (MediaFileHelper.checkStoragePermission(this)) {
            progressDialog = new SweetAlertDialog(this, 5);
            progressDialog.setTitleText("Generating PDF...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike printReport, the PDF is always written again before emailing.
                        writePdf();
                        runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String emailaddress = AccountJsonParser.getAccount().email;
                                    String[] email = {emailaddress};
                                    String subject = "Rental Desk - PDF Reports";
                                    String message = "Rental Desk - Report Attached";
                                    Intent emails = new Intent(Intent.ACTION_SEND);
                                    emails.putExtra(Intent.EXTRA_EMAIL, email);
                                    emails.putExtra(Intent.EXTRA_SUBJECT, subject);
                                    emails.putExtra(Intent.EXTRA_TEXT, message);
                                    // The attachment is added only when a saved, readable file
                                    // exists, so a failed write still opens the email chooser,
                                    // just without the PDF.
                                    File reportfile = pdfPath != null ? new File(pdfPath) : null;
                                    if (reportfile != null && reportfile.exists() && reportfile.canRead()) {
                                        // The file is shared through the app's FileProvider
                                        // authority as a content URI rather than as a raw file
                                        // path.
                                        emails.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ReportUnpaidExpenseActivity.this, getString(R.string.fileprovider_authority), reportfile));
                                    }
                                    // message/rfc822 narrows the chooser to email-capable apps.
                                    emails.setType("message/rfc822");
                                    startActivity(Intent.createChooser(emails, "Send Email..."));
                                    progressDialog.dismiss();
                                }
                            });
                    }
                }).start();
        }
    }
    
    /**
     * PDF drawing state shared by writePdf, drawSection, startNewPage and drawTableHeader;
     * contentStream always belongs to the current page.
     */
    private PDDocument document;
    private PDPage page;
    private PDPageContentStream contentStream;
    /**
     * Vertical position in PDF points, measured up from the page bottom; each drawing step
     * subtracts its row height from it.
     */
    private float cursorY;
    private int pageNumber;

    private void writePdf() {
        Context context = this;
        // PdfBox on Android needs this resource initialisation before fonts and documents are
        // used.
        com.tom_roush.pdfbox.android.PDFBoxResourceLoader.init(context);
        pageNumber = 1;
        document = new PDDocument();
        // A4 in points is about 595 wide by 842 high; these numbers drive all positions below.
        page = new PDPage(new PDRectangle(PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight()));
        document.addPage(page);
        try {
            // Both TrueType fonts are embedded from the app's assets, so any characters in the
            // data are drawn with these faces.
            PDType0Font x = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
            PDType0Font x2 = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));
            // The flags are append, compress and reset-context: content is added after any
            // existing stream, compressed, and drawn from a clean graphics state.
            contentStream = new PDPageContentStream(document, page, true, true, true);
            // No logo without an organisation logo, as on the screen.
            if (AppUtils.getLogoBytes() != null) {
                PDImageXObject logoImage = com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory.createFromImage(document, AppUtils.getLogoBytes());
                PDPageContentStream logostrm = new PDPageContentStream(document, page, true, true, true);
                // Logo is drawn at 35x35 points with its lower-left corner 20 points from the left
                // and 60 points below the top edge.
                logostrm.drawImage(logoImage, 20, page.getMediaBox().getHeight() - 60, 35, 35);
                logostrm.close();
            }
            ReportUtils.drawFooter(contentStream, pageNumber, x);
            contentStream.beginText();
            contentStream.setFont(x, 11);
            contentStream.setNonStrokingColor(85, 85, 85);
            contentStream.setLeading(12);
            // Inside one text block, newLineAtOffset moves relative to the start of the current
            // line. The period text starts at x 355, y H-30; the next moves go to x 65 at H-51 and
            // then to x 20 at H-91, and cursorY follows the same drops.
            contentStream.newLineAtOffset(355, page.getMediaBox().getHeight() - 30);
            contentStream.showText("Statement Period: " + AppUtils.getFormatters().dateFormat.format(startDate) + " - " + AppUtils.getFormatters().dateFormat.format(endDate));
            cursorY = page.getMediaBox().getHeight() - 30;
            contentStream.setFont(x, 17);
            contentStream.setNonStrokingColor(0, 0, 0);
            cursorY -= 21;
            // cursorY is updated by hand alongside each text move because the text position cannot
            // be read back from the stream.
            contentStream.newLineAtOffset(-290, -21);
            contentStream.showText(AccountJsonParser.getAccount().organisationName);
            cursorY -= 40;
            contentStream.setFont(x2, 17);
            contentStream.newLineAtOffset(-45, -40);
            contentStream.showText("Unpaid Expenses");
            cursorY -= 20;
            contentStream.endText();
            contentStream.setStrokingColor(29, 113, 180);
            // Two blue lines one point apart at cursorY (about H-111) make a two-point rule across
            // the page with 15-point margins.
            contentStream.drawLine(15, cursorY, page.getMediaBox().getWidth() - 15, cursorY);
            contentStream.drawLine(15, cursorY + 1, page.getMediaBox().getWidth() - 15, cursorY + 1);
            
            contentStream.setNonStrokingColor(237, 240, 250);
            // Light summary box 50 points tall, spanning from 51 points below the rule to 1 point
            // below it.
            contentStream.fillRect(15, cursorY - 51, page.getMediaBox().getWidth() - 30, 50);
            contentStream.beginText();
            contentStream.setStrokingColor(0, 0, 0);
            contentStream.setNonStrokingColor(0, 0, 0);
            cursorY -= 25;
            contentStream.setFont(x, 20);
            // Summary values start at x 35; the relative moves place the later columns at x 135,
            // 285 and 450.
            contentStream.newLineAtOffset(35, cursorY);
            contentStream.showText(ReportUtils.padToWidth(70, x, 20, "" + overdueCount));
            contentStream.newLineAtOffset(100, 0);
            contentStream.showText(ReportUtils.padToWidth(125, x, 20, AppUtils.formatCurrency(overdueTotal, true)));
            contentStream.newLineAtOffset(150, 0);
            contentStream.showText(ReportUtils.padToWidth(125, x, 20, "" + upcomingCount));
            contentStream.newLineAtOffset(165, 0);
            contentStream.showText(ReportUtils.padToWidth(80, x, 20, AppUtils.formatCurrency(upcomingTotal, true)));
            contentStream.endText();
            contentStream.beginText();
            // Labels go 15 points below the values, in the same four column positions and widths.
            cursorY -= 15;
            contentStream.setFont(x, 10);
            contentStream.setNonStrokingColor(85, 85, 85);
            contentStream.newLineAtOffset(35, cursorY);
            contentStream.showText(ReportUtils.padToWidth(70, x, 10, "Expenses"));
            contentStream.newLineAtOffset(100, 0);
            contentStream.showText(ReportUtils.padToWidth(125, x, 10, "Expenses Overdue"));
            contentStream.newLineAtOffset(150, 0);
            contentStream.showText(ReportUtils.padToWidth(125, x, 10, "Expenses"));
            contentStream.newLineAtOffset(165, 0);
            contentStream.showText(ReportUtils.padToWidth(80, x, 10, "Expenses Upcoming"));
            contentStream.endText();
            contentStream.beginText();
            // Column headings at x 15, 95, 345 and 435, matching the row offsets that drawSection
            // uses.
            cursorY -= 30;
            contentStream.setFont(x, 13);
            contentStream.setNonStrokingColor(0, 0, 0);
            contentStream.newLineAtOffset(15, cursorY);
            contentStream.showText("Due Date");
            contentStream.newLineAtOffset(80, 0);
            contentStream.showText("Details");
            contentStream.newLineAtOffset(250, 0);
            contentStream.showText("Expense");
            contentStream.newLineAtOffset(90, 0);
            contentStream.showText("Tax");
            contentStream.endText();
            // The value ReportUtils.getTextY returns for "Total" at 13pt becomes the horizontal
            // start of that heading; each row's total is placed the same way.
            float x_align_to = ReportUtils.getTextY(page, x, 13, "Total");
            contentStream.beginText();
            contentStream.newLineAtOffset(x_align_to, cursorY);
            contentStream.showText("Total");
            // Leaves 25 points between the headings and the first section header, so sections
            // begin at about H-206.
            cursorY -= 25;
            contentStream.endText();
            
            // The same vacant filter and section order as onCreate, so the PDF sections match the
            // screen.
            for (Listing listing: AccountJsonParser.getPropertyList()) {
                if (!listing.vacant) {
                    continue;
                }
                
                ArrayList<Schedule> schedules = AppUtils.getExpensesForListing(listing);
                drawSection(schedules, AppUtils.getListingLabel(listing), listing.multiUnit);
            }
            if (AccountJsonParser.getAccount().includeUnassigned) {
                ArrayList<Schedule> schedules = AppUtils.getUnlinkedExpenses();
                drawSection(schedules, AppUtils.getItemsLabel() +" Expenses and Items", true);
            }
            // The main stream must be closed before the document is saved or its content is not
            // written.
            contentStream.close();
            // Remove plain files left in the app's files directory
            for (File file : context.getApplicationContext().getFilesDir().listFiles()) {
                if (!file.isDirectory()) {
                    file.delete();
                }
            }
            File savepath = MediaFileHelper.getAppReportsDirectory(context.getApplicationContext());
            // The file name is fixed, so each write replaces the previous report in the reports
            // directory.
            pdfPath = savepath.getPath()+ "/UnpaidExpensesReport.pdf";
            document.save(pdfPath);
            document.close();
            Log.e("file", "SAVED PDF");
        } catch(IOException e) {
            e.printStackTrace();
        }
    }
    
    
    
    /**
     * Draws one section at cursorY: a bold 13pt header, a rule 5 points below it, then either a
     * message line or one 20-point row per schedule, ending 40 points lower. It moves to a new
     * page first whenever cursorY has dropped below 60, both before the header and before each
     * row.
     */
    private void drawSection(ArrayList<Schedule> schedules, String header, boolean b) throws IOException {
        contentStream.setNonStrokingColor(0, 0 , 0);
        // Continue on a new page when too close to the bottom
        if (cursorY < 60) {
            startNewPage();
        }
        // Fonts are loaded into the document again on every call, as each section needs them in
        // scope.
        PDType0Font x = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
        PDType0Font x2 = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));
        contentStream.beginText();
        contentStream.setFont(x2, 13);
        contentStream.newLineAtOffset(15.0f, cursorY);
        contentStream.showText(header);
        cursorY -= 5f;
        contentStream.endText();
        // The section rule ends 20 points from the right edge, slightly shorter than the 15-point
        // margin used on the page header.
        contentStream.drawLine(15, cursorY, page.getMediaBox().getWidth() - 20, cursorY);
        cursorY -= 20f;
        if (schedules.size() == 0) {
            contentStream.beginText();
            contentStream.setFont(x, 12);
            contentStream.newLineAtOffset(15.0f, cursorY);
            contentStream.showText("No unpaid expenses for this period");
            contentStream.endText();
        } else {
            for (Schedule schedule: schedules) {
                // Checked per row, so a long section continues on as many pages as it needs, each
                // starting with the column headings.
                if (cursorY < 60) {
                    startNewPage();
                }
                // The font set in this empty text block stays in the graphics state, so the row
                // text below is drawn at 12pt.
                contentStream.beginText();
                contentStream.setFont(x, 12);
                contentStream.endText();
                contentStream.beginText();
                contentStream.newLineAtOffset(15.0f, cursorY);
                contentStream.showText(AppUtils.getFormatters().dateFormat.format(schedule.date));
                // Relative moves give the same columns as the headings: 15, then 95, 345 and 435.
                contentStream.newLineAtOffset(80, 0);
                if (!schedule.frequency.isEmpty() && !schedule.frequency.equalsIgnoreCase(" ")) {
                    // Frequency text is cut to fit 220 points so it stays clear of the Expense
                    // column; the name in the other branch is drawn at full length.
                    contentStream.showText(ReportUtils.truncateToWidth(220, x, 12, schedule.frequency));
                } else {
                    contentStream.showText(schedule.name);
                }
                contentStream.newLineAtOffset(250, 0);
                contentStream.showText(AppUtils.formatCurrency(schedule.amount, true));
                contentStream.newLineAtOffset(90, 0);
                contentStream.showText(AppUtils.formatCurrency(schedule.fee, true));
                contentStream.endText();
                // Total is amount plus fee, positioned from the width of its own formatted text,
                // so totals of different lengths line up the same way as the heading.
                float x_align_to = ReportUtils.getTextY(page, x, 12, AppUtils.formatCurrency(schedule.amount.add(schedule.fee), true));
                contentStream.beginText();
                contentStream.newLineAtOffset(x_align_to, cursorY);
                contentStream.showText(AppUtils.formatCurrency(schedule.amount.add(schedule.fee), true));
                contentStream.endText();
                // Each row uses 20 points; with the page-break check at 60, the lowest row sits at
                // least 40 points up from the page bottom.
                cursorY -= 20f;
            }
        }
        // 40-point gap before the next section.
        cursorY -= 40f;
    }
    
    /**
     * Closes the current stream, adds a fresh A4 page with its own stream, and resets cursorY to
     * 30 points below the top. It then draws the page-number footer and repeats the column
     * headings, so rows drawn after it start at about H-75.
     */
    private void startNewPage() {
        try {
            PDType0Font x = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
            contentStream.close();
            page = new PDPage(new PDRectangle(PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight()));
            document.addPage(page);
            contentStream = new PDPageContentStream(document, page, true, true, true);
            cursorY = page.getMediaBox().getHeight() - 30;
            // Page numbers count up from the 1 set in writePdf, so the footer reflects the order
            // in which pages were added.
            pageNumber += 1;
            ReportUtils.drawFooter(contentStream, pageNumber, x);
            contentStream.setStrokingColor(0, 0, 0);
            contentStream.setNonStrokingColor(0, 0, 0);
            // Must come after the new stream is opened, since it writes into contentStream at the
            // reset cursor.
            drawTableHeader();
        } catch (Exception e) {

        }
    }
    
    /**
     * Draws the four column headings plus "Total" 20 points below cursorY, then leaves 25 points
     * before the first row; it is used only at the top of continuation pages.
     */
    private void drawTableHeader() {
        try {
            PDType0Font x = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
            PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));
            contentStream.beginText();
            contentStream.setNonStrokingColor(0, 0, 0);
            cursorY -= 20f;
            contentStream.setFont(x, 13);
            contentStream.setNonStrokingColor(0, 0, 0);
            // A new text block starts its own position, so the x of 15 here is absolute, the same
            // as on the first page.
            contentStream.newLineAtOffset(15.0f, cursorY);
            contentStream.showText("Due Date");
            contentStream.newLineAtOffset(80, 0);
            contentStream.showText("Details");
            contentStream.newLineAtOffset(250, 0);
            contentStream.showText("Expense");
            contentStream.newLineAtOffset(90, 0);
            contentStream.showText("Tax");
            contentStream.endText();
            float x_align_to = ReportUtils.getTextY(page, x, 13, "Total");
            contentStream.beginText();
            contentStream.newLineAtOffset(x_align_to, cursorY);
            contentStream.showText("Total");
            contentStream.endText();
            cursorY -= 25f;
        } catch (Exception e) {}
    }
}
