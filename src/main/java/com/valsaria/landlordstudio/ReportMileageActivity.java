/*
 * Builds a mileage report for the stored report period, shows it on screen and renders it as an A4
 * PDF for printing or email. onCreate fills a layout on a worker thread with one section per
 * listing whose vacant flag is set, plus an optional section of account expenses, and addSection
 * adds every row's amount into totalMiles. buildPdf draws the same sections through drawSection,
 * and startNewPage swaps in a fresh page and content stream when space runs low. These PDF helpers
 * share the document, page, stream and yPosition fields. The PDF total is read from totalMiles, so
 * it depends on onCreate's section pass having run.
 */
package com.valsaria.landlordstudio;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;

import app.landlord.ui.ReportUtils;
import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.MediaFileHelper;
import app.landlord.ui.AppUtils;
import app.landlord.ui.AppSettings;
import app.landlord.ui.LandlordApp;

import app.model.Listing;
import app.model.Rental;

import widget.ReportChartView;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class ReportMileageActivity extends AppCompatActivity {

    /**
     * One dialog field is reused: onCreate shows "Preparing Report...", and each print or email
     * run replaces it with a "Generating PDF..." dialog that its UI-thread callback dismisses.
     */
    private SweetAlertDialog progressDialog;

    private LinearLayout reportLayout;

    private ScrollView scrollView;

    private TextView totalLabel;

    private RelativeLayout rootLayout;

    private TextView unitLabel;

    /**
     * Running mileage total, reset to zero in onCreate and then shown on screen and copied into
     * the PDF metrics band.
     */
    private BigDecimal totalMiles = BigDecimal.ZERO;

    private Date startDate;

    private Date endDate;

    private ReportChartView chartView;

    private ImageView logoImage;
    private TextView organisationLabel;

    /**
     * PDF state shared by buildPdf, drawSection, drawTableHeader and startNewPage; contentStream
     * writes to pdfPage, and startNewPage replaces the two together.
     */
    private PDDocument document;
    private PDPage pdfPage;
    private PDPageContentStream contentStream;
    /**
     * Baseline of the next PDF line, in points from the page bottom; each drawing step lowers it,
     * and drawSection starts a new page when it drops below 60 before a title or below 40 before a
     * row.
     */
    private float yPosition = 0;

    /**
     * Printed in each page footer; buildPdf starts it at 1 and startNewPage adds one for each
     * extra page.
     */
    private int pageNumber;
    /**
     * Action to resume after a permission grant, read by onRequestPermissionsResult: 1 for email,
     * 2 for print.
     */
    private int pendingAction;

    /**
     * Path of the last saved PDF; null until buildPdf reaches the save step, and printReport skips
     * rebuilding once it is set.
     */
    private String pdfPath;

    /**
     * Repeats the column header at the top of a continuation page, with the same offsets as the
     * header in buildPdf so that rows line up under it. Any exception, including a font asset that
     * fails to load, is swallowed and leaves the header partly drawn.
     */
    private void drawTableHeader() {
        try {
            PDType0Font font = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
            PDType0Font boldFont = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));


            // draw header
            yPosition = yPosition - 20;
            // The header baseline sits 20 points below yPosition, so on a fresh page that starts
            // at height minus 30 it lands at height minus 50.
            contentStream.setFont(font, 13);
            contentStream.setNonStrokingColor(0, 0, 0);
            contentStream.beginText();
            contentStream.newLineAtOffset(15, yPosition);
            contentStream.showText("Start Date");
            // Offsets inside one text object are relative to the previous line start, so the
            // columns fall at x 15, 95 (15+80), 395 (95+300) and 465 (395+70).
            contentStream.newLineAtOffset(80, 0);
            contentStream.showText("Purpose");

            contentStream.newLineAtOffset(300, 0);
            contentStream.showText("Parking");

            contentStream.newLineAtOffset(70, 0);
            contentStream.showText("Tolls");

            contentStream.endText();

            //draw 'Miles'

            String milesString = "Miles";
            String getSetting = AppSettings.getMileageUnit();
            // Any unit setting other than "Miles", ignoring case, is labelled "KMs".
            if (!getSetting.equalsIgnoreCase(milesString)) milesString = "KMs";
            // The helper's result is used as the x coordinate of the unit label, which goes in a
            // separate text object so the offset is absolute rather than relative to the Tolls
            // column.
            float textY = ReportUtils.getTextY(pdfPage,font,13,milesString);

            contentStream.beginText();
            contentStream.newLineAtOffset(textY, yPosition);
            contentStream.showText(milesString);
            contentStream.endText();
            // Leaves 25 points between the header and the first row, so the first row on a new
            // page sits at height minus 75.
            yPosition = yPosition - 25;


        } catch (Exception exception) {
        }
    }

    /**
     * Adds one on-screen section: a bold title, a 1dp black divider, then either a "no mileage"
     * note or one row per entry. charges is treated as a list of Rental, and any other element
     * type fails at the loop's cast. Each entry supplies status as purpose, balance as parking,
     * fee as tolls and amount as mileage.
     */
    private void addSection(String sectionRemark, ArrayList charges) {
        TextView remarksView = new TextView(this);
        remarksView.setText(sectionRemark);
        remarksView.setTypeface(null, Typeface.BOLD);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        remarksView.setTextSize(12);
        remarksView.setLayoutParams(layoutParams);
        reportLayout.addView(remarksView);


        // add divider
        View dividerView = new View(this);
        int bgColor = Color.rgb(0, 0, 0);
        dividerView.setBackgroundColor(bgColor);
        dividerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 1)));
        reportLayout.addView(dividerView);


        // add spacer
        View spacerView = new View(this);
        spacerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 3)));
        reportLayout.addView(spacerView);


        // An empty list still gets its title and divider, so every selected listing appears in the
        // report.
        if (charges.size() == 0) {
            TextView descriptionView = new TextView(this);
            descriptionView.setText("No Mileage found for this period");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            descriptionView.setTextSize(10);
            descriptionView.setLayoutParams(params);
            reportLayout.addView(descriptionView);
        } else {
            for (Rental rental : (ArrayList<Rental>) charges) {
                // create row layout
                LinearLayout rowLayout = new LinearLayout(this);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                reportLayout.addView(rowLayout);

                // create date view
                TextView dateView = new TextView(this);
                // Row columns: a fixed 65dp date, a purpose column that takes the remaining width
                // through weight 1, then three fixed 60dp columns for parking, tolls and mileage.
                LinearLayout.LayoutParams dateParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 65), LinearLayout.LayoutParams.WRAP_CONTENT);
                dateView.setTextSize(10);
                dateView.setLayoutParams(dateParams);
                rowLayout.addView(dateView);

                // create description view
                TextView descriptionView = new TextView(this);
                LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                descriptionParams.setMargins(0, 0, AppUtils.dpToPx(getResources(), 5), 0);
                descriptionView.setTextSize(10);
                descriptionView.setLayoutParams(descriptionParams);
                rowLayout.addView(descriptionView);

                TextView balanceView = new TextView(this);
                LinearLayout.LayoutParams balanceParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 60), LinearLayout.LayoutParams.WRAP_CONTENT);
                balanceView.setTextSize(10);
                balanceView.setLayoutParams(balanceParams);
                rowLayout.addView(balanceView);

                TextView totalView = new TextView(this);
                LinearLayout.LayoutParams totalParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 60), LinearLayout.LayoutParams.WRAP_CONTENT);
                totalView.setTextSize(10);
                totalView.setLayoutParams(totalParams);
                rowLayout.addView(totalView);

                TextView mileageView = new TextView(this);
                LinearLayout.LayoutParams mileageParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 60), LinearLayout.LayoutParams.WRAP_CONTENT);
                mileageView.setTextSize(10);
                mileageView.setLayoutParams(mileageParams);
                rowLayout.addView(mileageView);

                dateView.setText(AppUtils.getFormatters().dateFormat.format(rental.date));

                String mileageDescription = rental.status;
                // Purpose, parking and tolls are optional and leave their cell blank when null,
                // while amount is used without a null check both here and in the sum.
                if (mileageDescription != null) descriptionView.setText(mileageDescription);
                BigDecimal parkingAmount = rental.balance;
                if (parkingAmount != null) balanceView.setText(AppUtils.formatCurrency(parkingAmount, false));
                BigDecimal tollAmount = rental.fee;
                if (tollAmount != null) totalView.setText(AppUtils.formatCurrency(tollAmount, false));
                mileageView.setText(rental.amount.toString());

                // The exact sum keeps fractions, so rows of 10.5 and 3.6 show a total of 14.1.
                // This method is the only place totalMiles grows.
                totalMiles = totalMiles.add(rental.amount);
            }
            // add spacer
            View spacerViewBottom = new View(this);
            // Non-empty sections get this 3dp spacer in addition to the 15dp one below, 18dp in
            // all.
            spacerViewBottom.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 3)));
            reportLayout.addView(spacerViewBottom);
        }
        // add spacer
        View spacerViewBottom = new View(this);
        spacerViewBottom.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 15)));
        reportLayout.addView(spacerViewBottom);
    }



    /**
     * PDF counterpart of addSection: draws a bold underlined title, then one row per entry in the
     * table-header columns, moving yPosition down as it goes. It reads contentStream and pdfPage
     * from the fields after every startNewPage call, because that call swaps them for the new
     * page's objects.
     */
    private void drawSection(String categoryTitle,  ArrayList entries) throws IOException {


        contentStream.setNonStrokingColor(0,0,0);

        // Requires room for a title plus at least one row; below 60 the title moves to a new page
        // that already carries the footer and column header.
        if (yPosition < 60) {
            startNewPage();
        }

        PDType0Font font = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
        PDType0Font boldFont = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));

        // draw section title
        contentStream.beginText();
        contentStream.setFont(boldFont, 13);
        contentStream.newLineAtOffset(15, yPosition);
        contentStream.showText(categoryTitle);
        // Example: a title at y 600 gets its underline at 595, and its first row or empty note
        // sits at 575.
        yPosition = yPosition - 5;
        contentStream.endText();
        contentStream.drawLine(15, yPosition, pdfPage.getMediaBox().getWidth() -20, yPosition);
        yPosition = yPosition - 20;

        if (entries.size() == 0) {
            contentStream.beginText();
            contentStream.setFont(font, 12);
            contentStream.newLineAtOffset(15, yPosition);

            contentStream.showText("No Mileage found for this period");
            contentStream.endText();
            yPosition = yPosition - 25;
        } else      {
            for (Rental rental : (ArrayList<Rental>) entries) {
                // check if we need a new page
                if (yPosition < 40) {
                    startNewPage();
                }



                contentStream.beginText();
                contentStream.setFont(font, 12);
                contentStream.newLineAtOffset(15, yPosition);
                contentStream.showText(AppUtils.getFormatters().dateFormat.format(rental.date));
                // set purpose


                contentStream.newLineAtOffset(80, 0);



                String purpose = rental.status;
                if (purpose != null)  {


                    // Purpose is cut to 270 points at 12pt, which fits inside the 300-point gap
                    // before the parking column.
                    contentStream.showText(ReportUtils.truncateToWidth(270,font,12,purpose));
                }

                contentStream.newLineAtOffset(300, 0);
                // set parking
                BigDecimal parking = rental.balance;
                // Amounts here are formatted with true as the second argument, whereas addSection
                // passes false for the on-screen cells.
                if (parking != null) contentStream.showText(AppUtils.formatCurrency(parking, true));
                contentStream.newLineAtOffset(70, 0);
                // set tolls
                BigDecimal tolls = rental.fee;
                if (tolls != null) contentStream.showText(AppUtils.formatCurrency(tolls, true));



                contentStream.endText();
                // set mileage text right justify and draw

                float textY = ReportUtils.getTextY(pdfPage,font,13,rental.amount.toString());

                // The position is measured at 13pt, but the number is drawn in the 12pt font set
                // earlier in this row, which is still the active text font.
                contentStream.beginText();
                contentStream.newLineAtOffset(textY, yPosition);
                contentStream.showText(rental.amount.toString());



                contentStream.endText();
                yPosition = yPosition - 19;
            }

        }
        // Leaves 30 points after each section before the next title.
        yPosition = yPosition - 30;
    }

    /**
     * Sets pendingAction first so that a later permission grant can resume the email. When the
     * storage check passes, it rebuilds the PDF on a worker thread every time, then on the UI
     * thread opens an email chooser addressed to the account email.
     */
    private void emailReport() {
        pendingAction = 1;
        if (MediaFileHelper.checkStoragePermission(this)) {
            progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Generating PDF...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            new Thread(new Runnable() {

                @Override
                public void run() {
                    ReportMileageActivity.this.buildPdf();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String emailAddress = AccountJsonParser.getAccount().email;
                            String[] recipientList = {emailAddress};

                            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipientList);
                            String subject = "Acme Rentals - PDF Reports";
                            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                            String message = "Acme Rentals - Report Attached";
                            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);

                            // add an attachment if it exists
                            File pdfFile = ReportMileageActivity.this.pdfPath == null ? null : new File(ReportMileageActivity.this.pdfPath);
                            // When the build stopped before a path was set or the file is
                            // unreadable, the email is still offered, only without an attachment.
                            if (pdfFile != null && pdfFile.exists() && pdfFile.canRead()) {
                                // The file is shared as a content Uri from FileProvider under the
                                // app's authority string, not as a raw file path.
                                Uri uri = FileProvider.getUriForFile(ReportMileageActivity.this,getString(R.string.authority),pdfFile);
                                emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                            }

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
     * Renders the whole report to a new A4 document and saves it as MileageReport.pdf in the app
     * reports directory, replacing any earlier copy. It draws the first-page header, metrics band
     * and column header itself, then calls drawSection for each selected listing and for the
     * optional expenses section. On IOException it prints the trace and closes what it opened, and
     * if the failure comes before the save path is set, pdfPath keeps its earlier value.
     */
    private void buildPdf() {
        // prepare the library
        com.tom_roush.pdfbox.android.PDFBoxResourceLoader.init(this);
        pageNumber = 1;
        document = new PDDocument();
        contentStream = null;
        pdfPage = new PDPage(new PDRectangle(PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight()));
        document.addPage(pdfPage);
        try {
            PDType0Font font = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
            PDType0Font boldFont = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));

            // Both streams open in append mode, so the logo stream below and this stream each add
            // to the same page's content instead of replacing it.
            contentStream = new PDPageContentStream(document, pdfPage, true, true, true);


            // draw logo
            // No logo without an organisation logo, as on the screen.
            if (AppUtils.getLogoBytes() != null) {
                PDImageXObject pdfImage = com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory.createFromImage(document, AppUtils.getLogoBytes());
                PDPageContentStream contentStream2 = new PDPageContentStream(document, pdfPage, true, true, true);
                // The logo is 35 by 35 points with its lower-left corner 60 points below the top
                // edge, so it spans from height minus 60 to height minus 25.
                contentStream2.drawImage(pdfImage, 20, (pdfPage.getMediaBox().getHeight() - 60), 35, 35);
                contentStream2.close();
            }


            // draw footer
            ReportUtils.drawFooter(contentStream, pageNumber, font);


            contentStream.beginText();
            contentStream.setFont(font, 11);
            contentStream.setNonStrokingColor(85, 85, 85);
            contentStream.setLeading(12);
            // On A4, about 842 points tall, this puts the period line near y 812 at x 355, toward
            // the right.
            yPosition = pdfPage.getMediaBox().getHeight() - 30;
            contentStream.newLineAtOffset(355, yPosition);
            contentStream.showText("Statement Period: " + AppUtils.getFormatters().dateFormat.format(startDate) + " - " + AppUtils.getFormatters().dateFormat.format(endDate));
            // draw organisation name
            contentStream.setFont(font, 17);
            contentStream.setNonStrokingColor(0, 0, 0);
            yPosition = yPosition - 21;

            // The text offsets match the yPosition decrements: the organisation name goes 21
            // points lower at x 65 (355-290), and the title goes 40 lower again at x 20 (65-45),
            // so yPosition keeps following the current baseline.
            contentStream.newLineAtOffset(-290, -21);
            contentStream.showText(AccountJsonParser.getAccount().organisationName);

            // add mileage report
            yPosition = yPosition - 40;
            contentStream.setFont(boldFont, 17);
            contentStream.newLineAtOffset(-45, -40);
            contentStream.showText("Mileage Report");
            contentStream.endText();
            // The blue rule sits 20 points below the title baseline and is drawn twice, one point
            // apart, as a thicker line.
            yPosition = yPosition - 20;

            // add divider lines
            contentStream.setStrokingColor(29, 113, 180);
            contentStream.drawLine(15, yPosition, pdfPage.getMediaBox().getWidth() - 15, yPosition);
            contentStream.drawLine(15, yPosition + 1, pdfPage.getMediaBox().getWidth() - 15, yPosition + 1);

            // draw metrics line
            contentStream.setNonStrokingColor(237, 240, 250);
            // Shaded band 50 points tall, from 51 to 1 point below the rule, holding the total and
            // its caption.
            contentStream.fillRect(15, yPosition - 51, pdfPage.getMediaBox().getWidth() - 30, 50);

            contentStream.beginText();

            contentStream.setStrokingColor(0, 0, 0);
            contentStream.setNonStrokingColor(0, 0, 0);
            yPosition = yPosition - 25;

            contentStream.setFont(font, 20);


            contentStream.newLineAtOffset(15, yPosition);
            // totalMiles is not summed here; it is the value addSection built while onCreate
            // filled the screen.
            contentStream.showText(ReportUtils.padToWidth(pdfPage.getMediaBox().getWidth() - 30,font,20,this.totalMiles.toPlainString()));

            contentStream.endText();
            yPosition = yPosition - 15;

            contentStream.beginText();
            contentStream.setFont(font, 10);
            contentStream.setNonStrokingColor(85, 85, 85);
            contentStream.newLineAtOffset(15, yPosition);
            // The caption uses the raw unit setting, while the column header below maps it to
            // "Miles" or "KMs".
            contentStream.showText(ReportUtils.padToWidth(pdfPage.getMediaBox().getWidth() - 30,font,10,"Total " + AppSettings.getMileageUnit()+ " Travelled"));
            contentStream.endText();
            contentStream.beginText();


            // First-page column header at the same positions as drawTableHeader; the first section
            // starts 25 points below it.
            yPosition = yPosition - 30;
            contentStream.setFont(font, 13);
            contentStream.setNonStrokingColor(0, 0, 0);
            contentStream.newLineAtOffset(15, yPosition);
            contentStream.showText("Start Date");
            contentStream.newLineAtOffset(80, 0);
            contentStream.showText("Purpose");


            contentStream.newLineAtOffset(300, 0);
            contentStream.showText("Parking");
            contentStream.newLineAtOffset(70, 0);

            contentStream.showText("Tolls");

            contentStream.endText();

            //draw 'Miles'

            String milesString = "Miles";
            String getSetting = AppSettings.getMileageUnit();
            if (!getSetting.equalsIgnoreCase(milesString)) milesString = "KMs";
            float textY = ReportUtils.getTextY(pdfPage, font, 13, milesString);

            contentStream.beginText();
            contentStream.newLineAtOffset(textY, yPosition);
            contentStream.showText(milesString);
            yPosition = yPosition - 25;
            contentStream.endText();


            // Uses the same selection and order as onCreate, so the PDF sections match the screen.
            for (Listing property : AccountJsonParser.getPropertyList()) {

                // skip properties not flagged for the report
                if (!property.vacant) continue;
                String propertyTitle = AppUtils.getListingTitle(property);
                drawSection(propertyTitle, property.charges);
            }

            // The expenses section is drawn only when the account's includeUnassigned flag is set,
            // and its title is built from the expense prefix.
            if (AccountJsonParser.getAccount().includeUnassigned) {
                drawSection(AppUtils.getExpensePrefix() + " Expenses and Items", AccountJsonParser.getAccount().expenses);
            }

            // Closing the stream before saving writes out the last page's content; clearing the
            // field keeps the catch block from closing it again.
            contentStream.close();
            contentStream = null;

            pdfPath = MediaFileHelper.getAppReportsDirectory(getApplicationContext()).getPath() + "/MileageReport.pdf";
            document.save(pdfPath);
            document.close();
            Log.e("file", "SAVED PDF");

        } catch (IOException exception) {
            exception.printStackTrace();
            try {
                if (contentStream != null) contentStream.close();
            } catch (Exception closeException) {}
            try {
                document.close();
            } catch (Exception closeException) {}
        }
    }

    /**
     * Closes the current stream, appends a blank A4 page with its own stream, resets yPosition,
     * increments pageNumber for the footer and redraws the column header. Exceptions are
     * swallowed, so if the font fails to load, no page is added and drawing carries on with the
     * old stream.
     */
    private void startNewPage() {
        try {
            PDType0Font font = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));


        contentStream.close();

        // create a new page
        pdfPage = new PDPage(new PDRectangle(PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight()));
        document.addPage(pdfPage);
        contentStream = new PDPageContentStream(document, pdfPage, true, true, true);
        // Reset before the footer and header are drawn, so drawTableHeader measures down from the
        // new top at height minus 30.
        yPosition = pdfPage.getMediaBox().getHeight() - 30;

            pageNumber = pageNumber+1;
        ReportUtils.drawFooter(contentStream, pageNumber, font);
        drawTableHeader();
        } catch (Exception exception) {}
    }

    /**
     * Works like emailReport but with pendingAction 2, and it reuses an existing PDF: it builds
     * one only while pdfPath is null, so later prints, or a print after an email, send the file
     * already saved to ReportUtils.printPdf.
     */
    private void printReport() {
        pendingAction = 2;
        if (MediaFileHelper.checkStoragePermission(this)) {
            progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Generating PDF...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (pdfPath == null) buildPdf();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ReportUtils.printPdf(pdfPath, ReportMileageActivity.this);
                            progressDialog.dismiss();
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Click handler wired to the email button in onCreate.
     */
    public void emailReportClick(View v) {

        emailReport();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Returns straight after the superclass call when the session has expired, before any
        // layout is set.
        if (AppUtils.isSessionExpired()) return;


        setContentView(R.layout.activity_report_mileage);

        androidx.appcompat.widget.Toolbar myToolBar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolBar);

        // Dismissed by the UI-thread callback at the end of the background pass.
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText("Preparing Report...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The period comes from values shared through LandlordApp, and both dates are formatted
        // without a null check, on screen and in the PDF.
        this.startDate = LandlordApp.reportPeriodStart;
        this.endDate = LandlordApp.reportPeriodEnd;
        // Reset so that each creation of the activity sums from zero.
        this.totalMiles = BigDecimal.ZERO;

        logoImage = findViewById(R.id.logoView);
        this.organisationLabel = findViewById(R.id.organisationLabel);
        this.reportLayout = findViewById(R.id.reportLayout);
        this.scrollView = findViewById(R.id.scrollView);

        this.totalLabel = findViewById(R.id.totalLabel);
        this.unitLabel = findViewById(R.id.unitLabel);


        // setup chart view
        rootLayout = findViewById(R.id.rootLayout);
        final RelativeLayout finalRootLayout = rootLayout;
        // Takes reportLayout out of the scroll view; once all rows exist, it is added inside
        // chartView, which now sits in the scroll view in its place.
        this.scrollView.removeView(this.reportLayout);
        finalRootLayout.invalidate();

        chartView = new ReportChartView(this);
        chartView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        scrollView.addView(chartView);

        findViewById(R.id.printButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportMileageActivity.this.printReportClick(v);
            }
        });

        findViewById(R.id.emailButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportMileageActivity.this.emailReportClick(v);
            }
        });

        // process source data
        new Thread(new Runnable() {
            @Override
            public void run() {

                //add top space

                View spacerViewTop = new View(ReportMileageActivity.this);
                // The rows are built on a worker thread into the detached reportLayout, which is
                // attached on the UI thread only after every section, and so totalMiles, is
                // complete.
                spacerViewTop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 10)));
                reportLayout.addView(spacerViewTop);

                // One section per listing whose vacant flag is set, in list order, with the same
                // test and order as buildPdf.
                for (Listing property : AccountJsonParser.getPropertyList()) {
                    if (!property.vacant) continue;
                    String propertyTitle = AppUtils.getListingTitle(property);
                    addSection(propertyTitle, property.charges);

                }

                if (AccountJsonParser.getAccount().includeUnassigned) {
                    addSection(AppUtils.getExpensePrefix() + " Expenses and Items", AccountJsonParser.getAccount().expenses);
                }

                View spacerView = new View(ReportMileageActivity.this);
                spacerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 60)));
                reportLayout.addView(spacerView);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The total is shown only from this point on, once every section has added
                        // its amounts.
                        chartView.addView(reportLayout);
                        TextView periodText = ReportMileageActivity.this.findViewById(R.id.labelPeriod);
                        periodText.setText("Statement Period: " + AppUtils.getFormatters().dateFormat.format(startDate) + " - " + AppUtils.getFormatters().dateFormat.format(endDate));

                        //totalMiles

                        TextView totalMiles = ReportMileageActivity.this.findViewById(R.id.totalMiles);
                        totalMiles.setText(ReportMileageActivity.this.totalMiles.toPlainString());

                        totalLabel.setText("Total " + AppSettings.getMileageUnit() + " Travelled");

                        // format Unit
                        String getSetting = AppSettings.getMileageUnit();
                        // Same mapping as the PDF: any setting other than "Miles", ignoring case,
                        // shows "KMs".
                        if (getSetting.equalsIgnoreCase("Miles")) {
                            unitLabel.setText("Miles");
                        } else {
                            unitLabel.setText("KMs");
                        }


                        // Populate Header
                        if (!AccountJsonParser.getAccount().organisationName.equalsIgnoreCase("Organisation Name") && !AccountJsonParser.getAccount().organisationName.equalsIgnoreCase("Organization Name")) {
                            // The name is shown only when it differs, ignoring case, from both
                            // spellings of "Organisation Name"; otherwise this code leaves the
                            // label unset.
                            organisationLabel.setText(AccountJsonParser.getAccount().organisationName);
                        }

                        // Load logo
                        AppUtils.loadLogo(logoImage);

                        // lock orientation if not tablet device
                        if (!AppUtils.isTabletLayout(getWindowManager())) {
                            // Set the screen orientation as landscape
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }

                        // drop progress window
                        progressDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Resumes the action saved in pendingAction when request code 0 comes back with its first
        // permission granted, and any value other than 1 runs print. A denial does nothing.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction == 1) {
                emailReport();
            } else {
                printReport();
            }
        }
    }

    /**
     * Click handler wired to the print button in onCreate.
     */
    public void printReportClick(View v) {
        printReport();

    }


}
