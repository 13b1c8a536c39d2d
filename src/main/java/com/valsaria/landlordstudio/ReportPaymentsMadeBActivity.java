/*
 * Builds a payments-made report for the statement period stored in LandlordApp, shows it on
 * screen, and can export it as an A4 PDF to print or email. onCreate starts a worker thread that
 * walks AccountJsonParser's listings and keeps those whose vacant flag is set and that aren't
 * multi-unit. For each tenancy overlapping the period it lists the occupants and the bills that
 * pass the date and category filters, adds views to a detached layout, sums the amounts into
 * total, and then attaches the layout on the UI thread. generatePdfReport repeats the same walk
 * with PDFBox and shares document, page, contentStream and yPosition with startNewPage,
 * drawTableHeader and drawSectionTitle, which start new pages as yPosition falls. Print and email
 * generate the PDF on a worker thread and finish on the UI thread, and pendingAction lets a
 * permission result resume whichever was requested.
 */
package com.valsaria.landlordstudio;

import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AppUtils;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.MediaFileHelper;
import app.landlord.ui.ReportUtils;
import app.landlord.ui.AppSettings;

import app.format.LocaleTerms;

import app.model.Bill;
import app.model.Listing;
import app.model.Tenancy;
import app.model.Invitation;

import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;

import widget.ReportChartView;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
 * The screen and the PDF apply the same listing, tenancy and bill filters in two separate loops,
 * so a change to what is included must be made in both onCreate's worker and generatePdfReport, or
 * the PDF will disagree with the screen.
 */
public class ReportPaymentsMadeBActivity extends AppCompatActivity {

    private ScrollView scrollView;
    /**
     * Report rows are added to this layout while it is detached from scrollView. It is later
     * placed inside reportView on the UI thread.
     */
    private LinearLayout contentLayout;
    /**
     * Wrapper that replaces contentLayout as scrollView's child and receives contentLayout once
     * the rows are built.
     */
    private ReportChartView reportView;
    private ImageView logoView;
    private TextView businessNameView;
    /**
     * Progress dialog used by onCreate, print and email. Each of these assigns a new dialog here
     * before showing it.
     */
    private SweetAlertDialog loadingDialog;
    private RelativeLayout rootLayout;

    /**
     * Grand total of every payment shown on screen, summed only by onCreate's worker thread.
     * generatePdfReport prints this value without adding to it, so the PDF's headline figure
     * depends on that pass having run.
     */
    private BigDecimal total;
    /**
     * Start of the statement period, copied from LandlordApp in onCreate and read by both
     * renderers and the header text.
     */
    private Date startDate;
    private Date endDate;

    /**
     * Stays null until a PDF has been saved. printPdfReport reuses whatever file this points to,
     * while sendPdfByEmail always regenerates it.
     */
    private String pdfPath;
    /**
     * PDF under construction. Each generatePdfReport call creates a new one and closes it after
     * saving or on IOException.
     */
    private PDDocument document;
    /**
     * The last page of the document. startNewPage replaces it together with contentStream.
     */
    private PDPage page;
    /**
     * Open content stream for the current page. Every drawing helper writes to it, so it must be
     * closed before another page gets a stream or the document is saved.
     */
    private PDPageContentStream contentStream;
    /**
     * Baseline of the next line in PDF points, measured up from the bottom edge. Each drawn line
     * subtracts from it, and the page-break checks compare it with 60 or 40.
     */
    private float yPosition;
    /**
     * Action to resume after a storage-permission result: 1 for email, 2 for print.
     * onRequestPermissionsResult treats any value other than 1 as print.
     */
    private int pendingAction;
    /**
     * Page number passed to ReportUtils.drawFooter. It is reset to 1 for each generation and
     * incremented by startNewPage.
     */
    private int pageNumber;


    /**
     * Draws the column headings at the top of a continuation page. startNewPage calls it right
     * after setting yPosition to height - 30. On A4 (height about 842) that puts the heading
     * baseline at about 792 after the 20-point gap and leaves yPosition at about 767 for the first
     * row. Any exception is caught and ignored, so generation continues without the headings.
     */
    private void drawTableHeader() {

        try {

            // Fonts are loaded against the current document because a PDType0Font is embedded in
            // the document it is loaded for.
            final PDType0Font regularFont = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
            PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));

            int tableHeaderTextSize = 13;

            int yGap = 20;

            yPosition -= yGap;

            contentStream.setFont(regularFont, tableHeaderTextSize);

            contentStream.setNonStrokingColor(0, 0, 0);
            contentStream.beginText();
            // Date starts at x = 15, and the relative offset of 80 below puts Payment Type at x =
            // 95, the same columns the body rows use.
            contentStream.newLineAtOffset(15, yPosition);
            contentStream.showText("Date");

            contentStream.newLineAtOffset(65 + 15, 0);
            contentStream.showText("Payment Type");
            contentStream.endText();

            // The value returned for "Amount" is used as the x offset. The same call positions
            // each bill amount and each listing total.
            float amountX = ReportUtils.getTextY(page, regularFont, tableHeaderTextSize, "Amount");
            contentStream.beginText();
            contentStream.newLineAtOffset(amountX, yPosition);
            contentStream.showText("Amount");
            contentStream.endText();

            // Leaves 25 points before the first row, where the first-page header leaves 20.
            yPosition -= 25;

        } catch (Exception e) {

        }

    }

    /**
     * Draws a listing heading in bold 13 pt with a rule under it. When yPosition is below 60 it
     * first starts a new page, which also redraws the column headings, so a heading never starts
     * in the bottom margin. The net descent is 25 points: the rule sits 5 below the baseline and
     * the next line starts 20 below the rule. For example, a title at y = 500 gets its rule at 495
     * and leaves yPosition at 475.
     */
    private void drawSectionTitle(String text) throws IOException {
        contentStream.setNonStrokingColor(0, 0, 0);
        if (yPosition < 60) {
            startNewPage();
        }

        PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
        final PDType0Font boldFont = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));

        int tenancyHeaderTextSize = 13;

        contentStream.beginText();
        contentStream.setFont(boldFont, tenancyHeaderTextSize);
        contentStream.newLineAtOffset(15, yPosition);
        contentStream.showText(text);

        yPosition -= 5;
        contentStream.endText();

        // The rule runs from x = 15 to 20 points short of the right edge, in the stream's current
        // stroking colour.
        contentStream.drawLine(15, yPosition, ((page.getMediaBox().getWidth() - 20)), yPosition);

        yPosition -= 20;

    }



    /**
     * Always regenerates the PDF on a worker thread, then on the UI thread builds an ACTION_SEND
     * intent addressed to the account's own email and opens a chooser. pendingAction is set before
     * the permission check so onRequestPermissionsResult can call this again once access is
     * granted. When the check returns false, nothing else happens here.
     */
    private void sendPdfByEmail() {
        pendingAction = 1;
        if (MediaFileHelper.checkStoragePermission(this)) {
            // The dialog can't be cancelled by the user and is dismissed on both UI-thread paths
            // below, including when there is no PDF path.
            loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            loadingDialog.setTitleText("Generating PDF...");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            new Thread(new Runnable() {
                public void run() {

                    // PDF building and file writing run off the UI thread. Only the intent and
                    // dialog work below go back to it.
                    generatePdfReport();

                    ReportPaymentsMadeBActivity.this.runOnUiThread(new Runnable() {
                        public void run() {

                            // pdfPath is assigned only just before a save, so null here means no
                            // generation has got that far. In that case the dialog is closed and
                            // nothing is sent.
                            if (pdfPath == null) {
                                loadingDialog.dismiss();
                                return;
                            }

                            // EXTRA_EMAIL takes a String array. The single recipient is the
                            // account holder's own email.
                            String[] TO = {AccountJsonParser.getAccount().email};
                            Intent emailIntent = new Intent(Intent.ACTION_SEND);
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Rental Desk - PDF Reports");
                            emailIntent.putExtra(Intent.EXTRA_TEXT, "Rental Desk - Report Attached");

                            File fileIn = new File(pdfPath);
                            // The attachment is added only when the file exists and can be read.
                            // Otherwise the chooser still opens with a message that has no
                            // attachment.
                            if (fileIn.exists() && fileIn.canRead()) {
                                // FileProvider turns the app-private file into a content URI under
                                // the authority from resources, so the receiving app gets a URI
                                // rather than a file path.
                                Uri u = FileProvider.getUriForFile(ReportPaymentsMadeBActivity.this, getString(R.string.file_provider_authority), fileIn);
                                emailIntent.putExtra(Intent.EXTRA_STREAM, u);
                            }
                            // The message/rfc822 type limits the chooser to apps that handle email
                            // messages.
                            emailIntent.setType("message/rfc822");

                            startActivity(Intent.createChooser(emailIntent, "Send Email..."));

                            loadingDialog.dismiss();
                        }
                    });
                }
            }).start();
        }
    }



    /**
     * Writes the whole report to PaymentsMadeReport.pdf in the reports directory and stores its
     * path in pdfPath. The first page gets the logo, statement period, organisation name, title, a
     * shaded band with the total, and the column headings. Listings follow under the same
     * inclusion rules as the screen, and startNewPage adds pages as needed. Both callers run this
     * on a worker thread, and it touches no views. An IOException closes the stream and the
     * document, and nothing is saved.
     */
    private void generatePdfReport() {
        // PDFBox on Android needs its resource loader initialised with a context before fonts and
        // documents are used.
        PDFBoxResourceLoader.init(this);

        pageNumber = 1;

        // A new document is created on every run, so output from earlier runs is never appended
        // to.
        document = new PDDocument();
        page = new PDPage(new PDRectangle(PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight()));

        document.addPage(page);

        try {
            final PDType0Font regularFont = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
            final PDType0Font boldFont = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));

            // The boolean arguments append to existing page content, compress, and reset the
            // graphics context. Append mode lets both this stream and the logo stream below write
            // to the first page.
            contentStream = new PDPageContentStream(document, page, true, true, true);

            int statementNameSize = 17;
            int tenancyHeaderTextSize = 13;
            int rentDetailLabelSize = 11;
            int rentDetailValueSize = 12;
            int rentTotalValueSize = 20;


            // Image
            // No logo without an organisation logo, as on the screen.
            if (AppUtils.getLogoImage() != null) {
                // Converts the logo bitmap to a lossless image and draws it at x = 20, 60 points
                // below the top edge, 35 by 35 points. That keeps it left of the organisation name
                // at x = 65.
                PDImageXObject image1 = LosslessFactory.createFromImage(document, AppUtils.getLogoImage());
                final PDPageContentStream contentStream2 = new PDPageContentStream(document, page, true, true, true);
                contentStream2.drawImage(image1, 20, page.getMediaBox().getHeight() - 60, 35, 35);
                contentStream2.close();
            }

            // The footer is drawn before any body text, using page number 1. startNewPage does the
            // same for later pages.
            ReportUtils.drawFooter(contentStream, pageNumber, regularFont);

            contentStream.beginText();
            contentStream.setFont(regularFont, rentDetailLabelSize);
            contentStream.setNonStrokingColor(85, 85, 85);

            contentStream.setLeading(12);

            // Header positions on A4 (height about 842): the period line sits at y ≈ 812 starting
            // at x = 355. newLineAtOffset is relative to the previous line start, so (-290, -21)
            // places the organisation name at x = 65, y ≈ 791, and (-45, -40) places the title at
            // x = 20, y ≈ 751. yPosition is reduced by the same amounts so it follows the text.
            yPosition = page.getMediaBox().getHeight() - 30;
            contentStream.newLineAtOffset(355, yPosition);
            contentStream.showText("Statement Period: " + AppUtils.getFormatters().dateFormat.format(startDate) + " - " + AppUtils.getFormatters().dateFormat.format(endDate));

            contentStream.setFont(regularFont, statementNameSize);
            contentStream.setNonStrokingColor(0, 0, 0);
            yPosition -= statementNameSize + 4;
            contentStream.newLineAtOffset(-290, -(statementNameSize + 4));
            contentStream.showText(AccountJsonParser.getAccount().organisationName);

            yPosition -= 40;
            contentStream.setFont(boldFont, statementNameSize);
            contentStream.newLineAtOffset(-45, -40);
            contentStream.showText("Payments Made Report");

            // The double blue rule is drawn 20 points below the title baseline, at about y = 731
            // and 732.
            yPosition -= 20;
            contentStream.endText();
            contentStream.setStrokingColor(29, 113, 180);
            contentStream.drawLine(15, yPosition, ((page.getMediaBox().getWidth() - 15)), yPosition);
            contentStream.drawLine(15, yPosition + 1, ((page.getMediaBox().getWidth() - 15)), yPosition + 1);
            contentStream.setNonStrokingColor(237, 240, 250);


            // Shaded band 50 points tall whose top sits 1 point below the rule, spanning x = 15 to
            // width - 15. The total and its caption are written inside it, 25 and 40 points below
            // the rule.
            contentStream.fillRect(15, yPosition - 51, page.getMediaBox().getWidth() - 30, 50);
            contentStream.beginText();

            // The fill colour is reset to black after the band so the total isn't drawn in the
            // band's light blue.
            contentStream.setStrokingColor(0, 0, 0);
            contentStream.setNonStrokingColor(0, 0, 0);

            yPosition -= 25;
            contentStream.setFont(regularFont, rentTotalValueSize);
            contentStream.newLineAtOffset(15, yPosition);
            // Cuts the formatted total to the printable width so a long amount stays on the page.
            // total comes from onCreate's worker thread, not from this method.
            String text = ReportUtils.truncateToWidth(page.getMediaBox().getWidth() - 30, regularFont, rentTotalValueSize, AppUtils.formatCurrency(total, true));
            contentStream.showText(text);
            contentStream.endText();

            yPosition -= 15;


            contentStream.beginText();
            contentStream.setFont(regularFont, 10);
            contentStream.setNonStrokingColor(85, 85, 85);
            contentStream.newLineAtOffset(15, yPosition);
            String textTy = ReportUtils.truncateToWidth(page.getMediaBox().getWidth() - 30, regularFont, 10, "Total Payments Made");
            contentStream.showText(textTy);
            contentStream.endText();


            contentStream.beginText();
            // The heading row sits 30 points below the caption, and the first listing follows 20
            // points after that.
            yPosition -= 30;

            contentStream.setFont(regularFont, tenancyHeaderTextSize);

            contentStream.setNonStrokingColor(0, 0, 0);
            contentStream.newLineAtOffset(15, yPosition);
            contentStream.showText("Date");

            contentStream.newLineAtOffset(65 + 15, 0);
            contentStream.showText("Payment Type");
            contentStream.endText();


            int rentAmountSize = 13;
            // Uses 13 pt, the size of the heading text, to compute the x position of "Amount".
            float amountX = ReportUtils.getTextY(page, regularFont, rentAmountSize, "Amount");


            contentStream.beginText();
            contentStream.newLineAtOffset(amountX, yPosition);
            contentStream.showText("Amount");

            yPosition -= 20;
            contentStream.endText();


            // Same walk as onCreate: listings whose vacant flag is false are skipped, then
            // multi-unit ones. Each remaining listing gets a section title and its tenancies in
            // sorted order.
            ArrayList<Listing> list = AccountJsonParser.getPropertyList();

            for (int i = 0; i < list.size(); i++) {

                Listing listing = list.get(i);

                if (!listing.vacant) {
                    continue;
                }

                // This check comes before the multi-unit skip, so it also runs for multi-unit
                // listings. drawSectionTitle checks again with the same threshold.
                if (yPosition < 60) {
                    startNewPage();
                }

                if (listing.multiUnit) {
                    continue;
                }

                drawSectionTitle(AppUtils.getListingLabel(listing));

                // Sorts listing.photos in place by the elements' natural ordering. This is the
                // same list that onCreate sorts.
                Collections.sort(listing.photos);
                ArrayList<Tenancy> tenancies = listing.photos;
                // Sum of the bills drawn for this listing, printed in its Total row. It is
                // separate from the grand total field.
                BigDecimal listingTotal = new BigDecimal("0");
                // Set once any bill row is drawn for the listing. When at least one tenancy
                // matched, it decides whether a Total row appears.
                boolean nonDemoListing = false;
                int tenancyCount = 0;
                for (int j = 0; j < tenancies.size(); j++) {

                    Tenancy t = tenancies.get(j);

                    // An open-ended tenancy gets the latest representable Date as its end, so the
                    // overlap test treats it as never ending.
                    Date effectiveEndDate = new Date(Long.MAX_VALUE);
                    if (t.endDate != null) {
                        effectiveEndDate = t.endDate;
                    }

                    if (!AppUtils.isWithinPeriod(startDate, endDate, t.startDate, effectiveEndDate)) {
                        continue;
                    }
                    // Counts the overlapping tenancies. Zero produces the "No ... found" line
                    // instead of a total.
                    tenancyCount++;

                    contentStream.beginText();
                    contentStream.setFont(boldFont, rentDetailValueSize);
                    contentStream.newLineAtOffset(15, yPosition);
                    if (t.endDate != null) {
                        contentStream.showText(AppUtils.getFormatters().dateFormat.format(t.startDate) + " - " + AppUtils.getFormatters().dateFormat.format(t.endDate) + " (" + t.label + ")");
                    } else {
                        contentStream.showText(AppUtils.getFormatters().dateFormat.format(t.startDate) + " (" + t.label + ")");
                    }
                    yPosition -= 20;

                    Collections.sort(t.occupants);
                    // A tenancy is current when today is on or after its start and, if it has an
                    // end, on or before that end. So a tenancy that ended yesterday isn't current,
                    // and one with no end that started today is.
                    boolean currentTenant = t.endDate == null ? new Date().compareTo(t.startDate) >= 0 : new Date().compareTo(t.startDate) >= 0 && new Date().compareTo(t.endDate) <= 0;

                    contentStream.endText();
                    // The font is part of the graphics state, so setting it outside a text object
                    // still applies to the text objects that follow in this stream.
                    contentStream.setFont(regularFont, rentDetailValueSize);
                    for (int k = 0; k < t.occupants.size(); k++) {
                        // Occupant and payment rows break at 40 rather than 60, so they can sit
                        // lower on the page than section titles.
                        if (yPosition < 40) {
                            startNewPage();
                        }
                        Invitation p = t.occupants.get(k);
                        // Occupant line: first name, then last name after a space, then company,
                        // phone and email each after a comma, leaving out empty or null parts,
                        // plus " (Current)" for a current tenancy. For example, names "A" and "B",
                        // no company and phone "123" give "A B, 123".
                        String tenantString = p.person.firstName;
                        if ((p.person.lastName != null) && (p.person.lastName.length() > 0))
                            tenantString += " " + p.person.lastName;
                        if ((p.person.companyName != null) && (p.person.companyName.length() > 0)) {
                            tenantString += ", " + p.person.companyName;
                        }
                        if ((p.person.phoneNumber != null) && (p.person.phoneNumber.length() > 0)) {
                            tenantString += ", " + p.person.phoneNumber;
                        }
                        if ((p.person.email != null) && (p.person.email.length() > 0)) {
                            tenantString += ", " + p.person.email;
                        }

                        if (currentTenant) {
                            tenantString += " (Current)";
                        }
                        contentStream.beginText();
                        contentStream.newLineAtOffset(15, yPosition);
                        contentStream.showText(tenantString);
                        contentStream.endText();
                        yPosition -= 20;
                    }
                    // An extra 20-point gap separates occupants from payments, but only when there
                    // were occupants.
                    if (t.occupants.size() > 0) {
                        yPosition -= 20;
                    }

                    ArrayList<Bill> matchingPayments = new ArrayList<Bill>();
                    // Bills are sorted in place before filtering, so rows appear in the bills'
                    // natural order.
                    Collections.sort(t.documents);

                    for (int k = 0; k < t.documents.size(); k++) {
                        Bill bill = t.documents.get(k);

                        // A bill is included only when its date lies in the period and its method
                        // appears both in the user's selected payment categories and in the
                        // configured category names. A method missing from either list is dropped.
                        if (bill.date.compareTo(startDate) >= 0 && bill.date.compareTo(endDate) <= 0) {
                            if (LandlordApp.selectedPaymentCategories.contains(bill.method)) {
                                if (AppSettings.getCategoryNames().contains(bill.method)) {
                                    matchingPayments.add(bill);
                                }
                            }
                        }
                    }

                    // Each overlapping tenancy with no included bills gets this line instead of
                    // payment rows.
                    if (matchingPayments.size() == 0) {
                        contentStream.beginText();
                        contentStream.setFont(regularFont, rentDetailValueSize);
                        contentStream.newLineAtOffset(15, yPosition);
                        contentStream.showText("No matching payments found for this period");
                        contentStream.endText();
                        yPosition -= 20;
                    }

                    for (int k = 0; k < matchingPayments.size(); k++) {
                        Bill bill = matchingPayments.get(k);

                        if (yPosition < 40) {
                            startNewPage();
                        }

                        contentStream.beginText();
                        contentStream.setFont(regularFont, rentDetailValueSize);
                        contentStream.newLineAtOffset(15, yPosition);
                        contentStream.showText(AppUtils.getFormatters().dateFormat.format(bill.date));

                        // The payment-type text starts at x = 95 and is cut to 370 points wide.
                        contentStream.newLineAtOffset(65 + 15, 0);
                        // Bills whose method equals "Rent", ignoring case, show AppUtils' rent
                        // description instead of the method name.
                        if (bill.method.equalsIgnoreCase("Rent")) {
                            contentStream.showText(ReportUtils.truncateToWidth(350 + 20, regularFont, rentDetailValueSize, AppUtils.getRentDescription(bill)));
                        } else {
                            contentStream.showText(ReportUtils.truncateToWidth(350 + 20, regularFont, rentDetailValueSize, bill.method));
                        }
                        contentStream.endText();


                        String billAmount = AppUtils.formatCurrency(bill.amount, true);
                        // The x position is recomputed for each amount because it depends on the
                        // formatted text passed in.
                        amountX = ReportUtils.getTextY(page, regularFont, rentDetailValueSize, billAmount);
                        contentStream.beginText();
                        contentStream.newLineAtOffset(amountX, yPosition);
                        contentStream.showText(billAmount);
                        contentStream.endText();

                        // Only the listing total is updated here. The grand total was summed
                        // during the on-screen build.
                        listingTotal = listingTotal.add(bill.amount);
                        nonDemoListing = true;
                        yPosition -= 20;

                    }


                }

                // A listing with no overlapping tenancies gets a "No ... found" line using
                // LocaleTerms' plural agreement word. When tenancies matched but no bill was
                // drawn, neither this line nor a Total row appears.
                if (tenancyCount == 0) {
                    contentStream.beginText();
                    contentStream.setFont(regularFont, rentDetailValueSize);
                    contentStream.newLineAtOffset(15, yPosition);
                    contentStream.showText("No " + LocaleTerms.getAgreementPluralWord() + " found for this period");
                    contentStream.endText();
                    yPosition -= 20;
                } else if (nonDemoListing) {
                    if (yPosition < 40) {
                        startNewPage();
                    }

                    contentStream.beginText();
                    contentStream.setFont(regularFont, rentDetailValueSize);
                    // The "Total" label sits at x = 400. Its amount uses the same x calculation as
                    // the bill rows.
                    contentStream.newLineAtOffset(400, yPosition);
                    contentStream.showText("Total");

                    contentStream.endText();

                    String totalStr = AppUtils.formatCurrency(listingTotal, true);
                    amountX = ReportUtils.getTextY(page, regularFont, rentDetailValueSize, totalStr);
                    contentStream.beginText();
                    contentStream.newLineAtOffset(amountX, yPosition);
                    contentStream.showText(totalStr);
                    contentStream.endText();
                    // The rules are placed relative to the Total baseline: one 14 points above it,
                    // and a double rule 6 and 8 points below, each from x = 340 to width - 20. For
                    // example, a baseline of 300 gives rules at 314, 294 and 292, and the 30-point
                    // gap afterwards leaves yPosition at 262.
                    yPosition += 14;
                    contentStream.drawLine(340, yPosition, ((page.getMediaBox().getWidth() - 20)), yPosition);
                    yPosition -= 20;
                    contentStream.drawLine(340, yPosition, ((page.getMediaBox().getWidth() - 20)), yPosition);
                    yPosition -= 2;
                    contentStream.drawLine(340, yPosition, ((page.getMediaBox().getWidth() - 20)), yPosition);


                }


                // Spacing after every listing that passed both skips, whether or not it had
                // tenancies.
                yPosition -= 30;

            }

            // Write the stream out to the page
            contentStream.close();

            // Remove previously generated files
            File[] filesDir = getApplicationContext().getFilesDir().listFiles();

            // Deletes every plain file directly inside the app's files directory. Subdirectories
            // and their contents are left alone. This happens before the new path is set and the
            // PDF is saved.
            for (int i = 0; i < filesDir.length; i++) {
                File f = filesDir[i];
                if (!f.isDirectory()) {
                    f.delete();
                }
            }

            // The same file name is written each time, so each generation replaces the previous
            // PDF in the reports directory.
            File folder = MediaFileHelper.getAppReportsDirectory(this.getApplicationContext());
            pdfPath = folder.getPath() + "/PaymentsMadeReport.pdf";

            // pdfPath is assigned before save, so it stays set even if save throws. The email step
            // attaches the file only when it exists and is readable.
            document.save(pdfPath);

            document.close();

            Log.e("file", "SAVED PDF");
        }

        catch (IOException e) {
            // The two closes are attempted separately so a failure in one doesn't skip the other.
            e.printStackTrace();
            try {
                contentStream.close();
            } catch (Exception ignored) {
            }
            try {
                document.close();
            } catch (IOException ignored) {
            }
        }

    }



    /**
     * Closes the current stream, appends a new A4 page, opens a stream on it and resets yPosition
     * to 30 points below the top. It then increments pageNumber and draws the footer followed by
     * the column headings. Callers check yPosition against their own threshold first and then draw
     * from the reset position. Any exception is caught and ignored.
     */
    private void startNewPage() {

        try {

            // The font is loaded into the document before the old stream is closed and is used
            // only for the footer on the new page.
            final PDType0Font regularFont = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
            // The finished page's stream must be closed before the new page's stream is opened.
            contentStream.close();

            page = new PDPage(new PDRectangle(PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight()));


            document.addPage(page);
            contentStream = new PDPageContentStream(document, page, true, true, true);
            yPosition = page.getMediaBox().getHeight() - 30;
            pageNumber++;
            ReportUtils.drawFooter(contentStream, pageNumber, regularFont);

            drawTableHeader();

        } catch (Exception e) {

        }
    }


    /**
     * Generates a PDF only when none exists yet. Otherwise it prints the file from an earlier
     * run, including one produced for email.
     */
    private void printPdfReport() {
        // Records print as the action for onRequestPermissionsResult to resume if permission is
        // granted later.
        pendingAction = 2;
        if (MediaFileHelper.checkStoragePermission(this)) {
            loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            loadingDialog.setTitleText("Generating PDF...");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            new Thread(new Runnable() {
                public void run() {

                    if (pdfPath == null) {
                        generatePdfReport();
                    }

                    ReportPaymentsMadeBActivity.this.runOnUiThread(new Runnable() {
                        public void run() {

                            // ReportUtils.printPdf is called only when a path exists. The dialog
                            // is closed either way.
                            if (pdfPath != null) {
                                ReportUtils.printPdf(pdfPath, ReportPaymentsMadeBActivity.this);
                            }

                            loadingDialog.dismiss();
                        }
                    });
                }
            }).start();
        }
    }



    /**
     * Handler for the email button, attached in onCreate. The View argument is not used.
     */
    public void emailReportClick(View view) {
        sendPdfByEmail();
    }

    /**
     * Shows a progress dialog, copies the report period, swaps the scroll view's content for a
     * ReportChartView wrapper and wires up the print and email buttons. It then builds the report
     * rows on a worker thread. That thread adds views to the detached contentLayout, accumulates
     * total, and posts back to the UI thread. The UI-thread block attaches the layout, fills in
     * the period and total, sets the business name and logo, and closes the dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When AppUtils reports that setup should be skipped, the method returns before any
        // layout, state or button handler is set.
        if (AppUtils.shouldSkipSetup()) return;


        setContentView(R.layout.activity_report_payments_made_b);

        Toolbar actionBarToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(actionBarToolbar);


        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.setTitleText("Preparing Report...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();


        // The statement period runs from LandlordApp.reportPeriodStart to LandlordApp.reportPeriodEnd.
        // Payment dates are matched inclusively at both ends.
        startDate = LandlordApp.reportPeriodStart;
        endDate = LandlordApp.reportPeriodEnd;

        // The grand total starts at zero on each creation and is increased only by the worker
        // thread below.
        total = new BigDecimal("0");

        logoView = findViewById(R.id.logo);
        businessNameView = findViewById(R.id.business_name);

        contentLayout = findViewById(R.id.report_content);
        scrollView = findViewById(R.id.scroll_view);
        rootLayout = findViewById(R.id.root_layout);
        // contentLayout is removed from the view hierarchy so the worker thread can add rows to it
        // while it is detached. It returns through reportView on the UI thread.
        scrollView.removeView(contentLayout);
        rootLayout.invalidate();

        reportView = new ReportChartView(this);
        reportView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(reportView);


        findViewById(R.id.button_print_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printReportClick(v);
            }
        });
        findViewById(R.id.button_email_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailReportClick(v);
            }
        });

        // Applies the same selection rules as generatePdfReport and is the only code that adds
        // bill amounts to total.
        new Thread(new Runnable() {
            public void run() {
                ArrayList<Listing> list = AccountJsonParser.getPropertyList();

                for (int i = 0; i < list.size(); i++) {

                    Listing listing = list.get(i);
                    // Listings whose vacant flag is false are skipped here and in the PDF, and so
                    // are multi-unit listings.
                    if (!listing.vacant) {
                        continue;
                    }

                    if (listing.multiUnit) {
                        continue;
                    }

                    Collections.sort(listing.photos);

                    // Listing Heading
                    final TextView tv1 = new TextView(ReportPaymentsMadeBActivity.this);
                    tv1.setText(AppUtils.getListingLabel(listing));
                    tv1.setTypeface(null, Typeface.BOLD);
                    LinearLayout.LayoutParams tv1params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    tv1.setTextSize(12);
                    tv1.setLayoutParams(tv1params);
                    contentLayout.addView(tv1);

                    // Listing Line
                    View divider = new View(ReportPaymentsMadeBActivity.this);
                    divider.setBackgroundColor(Color.rgb(0, 0, 0));
                    // A 1 dp black rule under the listing heading, followed by a 3 dp blank
                    // spacer.
                    LinearLayout.LayoutParams divider1params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 1)
                    );
                    divider.setLayoutParams(divider1params);
                    contentLayout.addView(divider);

                    View div1a = new View(ReportPaymentsMadeBActivity.this);
                    LinearLayout.LayoutParams div1aparams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 3)
                    );
                    div1a.setLayoutParams(div1aparams);
                    contentLayout.addView(div1a);


                    ArrayList<Tenancy> tenancies = listing.photos;
                    BigDecimal listingTotal = new BigDecimal("0");
                    boolean nonDemoListing = false;
                    int tenancyCount = 0;
                    for (int j = 0; j < tenancies.size(); j++) {


                        Tenancy tenancy = tenancies.get(j);

                        // Same open-ended handling as the PDF: a missing end date becomes the
                        // latest representable Date.
                        Date effectiveEndDate = new Date(Long.MAX_VALUE);
                        if (tenancy.endDate != null) {
                            effectiveEndDate = tenancy.endDate;
                        }

                        if (!AppUtils.isWithinPeriod(startDate, endDate, tenancy.startDate, effectiveEndDate)) {
                            continue;
                        }

                        tenancyCount++;

                        // Tenancy Heading
                        TextView tenancyHeadingTV = new TextView(ReportPaymentsMadeBActivity.this);
                        LinearLayout.LayoutParams tenancyHeadingTVparams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        );

                        if (tenancy.endDate != null) {
                            tenancyHeadingTV.setText(AppUtils.getFormatters().dateFormat.format(tenancy.startDate) + " - " + AppUtils.getFormatters().dateFormat.format(tenancy.endDate) + " (" + tenancy.label + ")");
                        } else {
                            tenancyHeadingTV.setText(AppUtils.getFormatters().dateFormat.format(tenancy.startDate) + " (" + tenancy.label + ")");
                        }
                        tenancyHeadingTV.setTextSize(11);
                        tenancyHeadingTV.setTypeface(Typeface.DEFAULT_BOLD);
                        tenancyHeadingTV.setLayoutParams(tenancyHeadingTVparams);
                        contentLayout.addView(tenancyHeadingTV);

                        Collections.sort(tenancy.occupants);
                        // Same current-tenant rule as the PDF, evaluated against the time at which
                        // this line runs.
                        boolean currentTenant = tenancy.endDate == null ? new Date().compareTo(tenancy.startDate) >= 0 : new Date().compareTo(tenancy.startDate) >= 0 && new Date().compareTo(tenancy.endDate) <= 0;

                        for (int k = 0; k < tenancy.occupants.size(); k++) {
                            TextView tenantTV = new TextView(ReportPaymentsMadeBActivity.this);
                            Invitation p = tenancy.occupants.get(k);
                            // Same occupant-line format as the PDF rows.
                            String tenantString = p.person.firstName;
                            if ((p.person.lastName != null) && (p.person.lastName.length() > 0))
                                tenantString += " " + p.person.lastName;
                            if ((p.person.companyName != null) && (p.person.companyName.length() > 0)) {
                                tenantString += ", " + p.person.companyName;
                            }
                            if ((p.person.phoneNumber != null) && (p.person.phoneNumber.length() > 0)) {
                                tenantString += ", " + p.person.phoneNumber;
                            }
                            if ((p.person.email != null) && (p.person.email.length() > 0)) {
                                tenantString += ", " + p.person.email;
                            }

                            if (currentTenant) {
                                tenantString += " (Current)";
                            }
                            tenantTV.setText(tenantString);
                            LinearLayout.LayoutParams tenantTVparams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                            );
                            tenantTV.setTextSize(11);
                            tenantTV.setLayoutParams(tenantTVparams);
                            contentLayout.addView(tenantTV);
                        }

                        if (tenancy.occupants.size() > 0) {
                            View div3 = new View(ReportPaymentsMadeBActivity.this);
                            LinearLayout.LayoutParams div3params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 12)
                            );
                            div3.setLayoutParams(div3params);
                            contentLayout.addView(div3);
                        }


                        ArrayList<Bill> matchingPayments = new ArrayList<Bill>();
                        Collections.sort(tenancy.documents);
                        for (int k = 0; k < tenancy.documents.size(); k++) {
                            Bill bill = tenancy.documents.get(k);

                            // Same inclusion rule as the PDF: the date lies in the period, and the
                            // method is in both the selected categories and the configured
                            // category names.
                            if (bill.date.compareTo(startDate) >= 0 && bill.date.compareTo(endDate) <= 0) {
                                if (LandlordApp.selectedPaymentCategories.contains(bill.method)) {
                                    if (AppSettings.getCategoryNames().contains(bill.method)) {
                                        matchingPayments.add(bill);
                                    }
                                }
                            }
                        }

                        if (matchingPayments.size() == 0) {

                            TextView tv14 = new TextView(ReportPaymentsMadeBActivity.this);
                            tv14.setText("No matching payments found for this period");
                            LinearLayout.LayoutParams tv14params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                            );
                            tv14.setTextSize(11);
                            tv14.setLayoutParams(tv14params);
                            contentLayout.addView(tv14);

                        }

                        for (int k = 0; k < matchingPayments.size(); k++) {
                            Bill bill = matchingPayments.get(k);

                            // Each payment row is a horizontal LinearLayout with a 75 dp date
                            // column, a weighted description column that takes the remaining width
                            // minus a 5 dp margin, and a 75 dp right-aligned amount column.
                            LinearLayout ll51 = new LinearLayout(ReportPaymentsMadeBActivity.this);
                            LinearLayout.LayoutParams ll51params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                            );
                            contentLayout.addView(ll51);

                            TextView tv51 = new TextView(ReportPaymentsMadeBActivity.this);
                            LinearLayout.LayoutParams tv51params = new LinearLayout.LayoutParams(
                                    AppUtils.dpToPx(getResources(), 75), ViewGroup.LayoutParams.WRAP_CONTENT
                            );
                            tv51.setTextSize(10);
                            tv51.setLayoutParams(tv51params);
                            ll51.addView(tv51);

                            TextView tv52 = new TextView(ReportPaymentsMadeBActivity.this);
                            LinearLayout.LayoutParams tv52params = new LinearLayout.LayoutParams(
                                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1
                            );
                            tv52params.setMargins(0, 0, AppUtils.dpToPx(getResources(), 5), 0);
                            tv52.setTextSize(10);
                            tv52.setLayoutParams(tv52params);
                            ll51.addView(tv52);

                            TextView tv53 = new TextView(ReportPaymentsMadeBActivity.this);
                            LinearLayout.LayoutParams tv53params = new LinearLayout.LayoutParams(
                                    AppUtils.dpToPx(getResources(), 75), ViewGroup.LayoutParams.WRAP_CONTENT
                            );
                            tv53.setTextSize(10);
                            tv53.setGravity(Gravity.RIGHT);
                            tv53.setLayoutParams(tv53params);
                            ll51.addView(tv53);

                            tv51.setText(AppUtils.getFormatters().dateFormat.format(bill.date));

                            if (bill.method.equalsIgnoreCase("Rent")) {
                                tv52.setText(AppUtils.getRentDescription(bill));
                            } else {
                                tv52.setText(bill.method);
                            }

                            // The on-screen amount passes false as the second formatting argument,
                            // while the PDF passes true.
                            tv53.setText(AppUtils.formatCurrency(bill.amount, false));

                            // Both the grand total and the listing total grow here. The grand
                            // total is read later on the UI thread and by generatePdfReport.
                            total = total.add(bill.amount);
                            listingTotal = listingTotal.add(bill.amount);
                            nonDemoListing = true;

                        }


                        // Each overlapping tenancy ends with a 12 dp spacer and a 15 dp spacer.
                        View separator231 = new View(ReportPaymentsMadeBActivity.this);
                        LinearLayout.LayoutParams separator231params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 12)
                        );
                        separator231.setLayoutParams(separator231params);
                        contentLayout.addView(separator231);

                        View separator24 = new View(ReportPaymentsMadeBActivity.this);
                        LinearLayout.LayoutParams separator24params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 15)
                        );
                        separator24.setLayoutParams(separator24params);
                        contentLayout.addView(separator24);


                    }

                    // When no tenancy overlaps, the locale-aware "No ... found" message and a 12
                    // dp spacer are added. Tenancies with no drawn bills get no total block.
                    if (tenancyCount == 0) {
                        TextView tv61 = new TextView(ReportPaymentsMadeBActivity.this);
                        tv61.setText("No " + LocaleTerms.getAgreementPluralWord() + " found for this period");
                        LinearLayout.LayoutParams tv61params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        tv61.setTextSize(11);
                        tv61.setLayoutParams(tv61params);
                        contentLayout.addView(tv61);

                        View div6 = new View(ReportPaymentsMadeBActivity.this);
                        LinearLayout.LayoutParams div6params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 12)
                        );
                        div6.setLayoutParams(div6params);
                        contentLayout.addView(div6);
                    } else if (nonDemoListing) {


                        // Total block: a 160 dp right-aligned rule, a 150 dp right-aligned row
                        // holding a 50 dp "Total" label and the amount, then two more 160 dp rules
                        // separated by a 1 dp gap to form the double underline, and a 15 dp
                        // spacer.
                        View separator = new View(ReportPaymentsMadeBActivity.this);
                        LinearLayout.LayoutParams separatorparams = new LinearLayout.LayoutParams(
                                AppUtils.dpToPx(getResources(), 160), AppUtils.dpToPx(getResources(), 1)
                        );
                        separator.setBackgroundColor(Color.rgb(0, 0, 0));
                        separatorparams.gravity = Gravity.RIGHT;
                        separator.setLayoutParams(separatorparams);
                        contentLayout.addView(separator);


                        LinearLayout ll19 = new LinearLayout(ReportPaymentsMadeBActivity.this);
                        LinearLayout.LayoutParams ll19params = new LinearLayout.LayoutParams(
                                AppUtils.dpToPx(getResources(), 150), ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        ll19params.gravity = Gravity.RIGHT;
                        ll19.setLayoutParams(ll19params);
                        contentLayout.addView(ll19);

                        TextView tv191 = new TextView(ReportPaymentsMadeBActivity.this);
                        LinearLayout.LayoutParams tv191params = new LinearLayout.LayoutParams(
                                AppUtils.dpToPx(getResources(), 50), ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        tv191.setTextSize(9);
                        tv191.setLayoutParams(tv191params);
                        tv191.setText("Total");
                        ll19.addView(tv191);

                        TextView tv192 = new TextView(ReportPaymentsMadeBActivity.this);
                        LinearLayout.LayoutParams tv192params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1
                        );
                        tv192params.gravity = Gravity.RIGHT;
                        tv192.setGravity(Gravity.RIGHT);
                        tv192.setTextSize(9);
                        tv192.setLayoutParams(tv192params);
                        tv192.setText(AppUtils.formatCurrency(listingTotal, false));
                        ll19.addView(tv192);


                        View div20 = new View(ReportPaymentsMadeBActivity.this);
                        LinearLayout.LayoutParams div20params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 2)
                        );
                        div20.setLayoutParams(div20params);
                        contentLayout.addView(div20);


                        View separator21 = new View(ReportPaymentsMadeBActivity.this);
                        LinearLayout.LayoutParams separator21params = new LinearLayout.LayoutParams(
                                AppUtils.dpToPx(getResources(), 160), AppUtils.dpToPx(getResources(), 1)
                        );
                        separator21.setBackgroundColor(Color.rgb(0, 0, 0));
                        separator21params.gravity = Gravity.RIGHT;
                        separator21.setLayoutParams(separator21params);
                        contentLayout.addView(separator21);


                        View separator22 = new View(ReportPaymentsMadeBActivity.this);
                        LinearLayout.LayoutParams separator22params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 1)
                        );
                        separator22.setLayoutParams(separator22params);
                        contentLayout.addView(separator22);


                        View separator23 = new View(ReportPaymentsMadeBActivity.this);
                        LinearLayout.LayoutParams separator23params = new LinearLayout.LayoutParams(
                                AppUtils.dpToPx(getResources(), 160), AppUtils.dpToPx(getResources(), 1)
                        );
                        separator23.setBackgroundColor(Color.rgb(0, 0, 0));
                        separator23params.gravity = Gravity.RIGHT;
                        separator23.setLayoutParams(separator23params);
                        contentLayout.addView(separator23);


                        View separator231 = new View(ReportPaymentsMadeBActivity.this);
                        LinearLayout.LayoutParams separator231params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 15)
                        );
                        separator231.setLayoutParams(separator231params);
                        contentLayout.addView(separator231);

                    }


                }

                // An 80 dp blank view ends the list after all listings.
                View separator2512 = new View(ReportPaymentsMadeBActivity.this);
                LinearLayout.LayoutParams separator251params3 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 80)
                );
                separator2512.setLayoutParams(separator251params3);
                contentLayout.addView(separator2512);


                // Views attached to the window are touched only inside this UI-thread block, which
                // is posted after the loop has finished adding rows.
                runOnUiThread(new Runnable() {
                    public void run() {
                        reportView.addView(contentLayout);


                        final TextView rf14 = (TextView) findViewById(R.id.report_details);
                        rf14.setText("Statement Period: " + AppUtils.getFormatters().dateFormat.format(startDate) + " - " + AppUtils.getFormatters().dateFormat.format(endDate));

                        final TextView rf4 = (TextView) findViewById(R.id.payment_amount);
                        // total is complete here because the loop finished on the worker thread
                        // before this block was posted.
                        rf4.setText(AppUtils.formatCurrency(total, false));

                        // The account's organisation name is shown only when it differs, ignoring
                        // case, from both spellings of the "Organisation Name" placeholder.
                        if (!AccountJsonParser.getAccount().organisationName.equalsIgnoreCase("Organisation Name") && !AccountJsonParser.getAccount().organisationName.equalsIgnoreCase("Organization Name")) {
                            businessNameView.setText(AccountJsonParser.getAccount().organisationName);
                        }

                        AppUtils.loadLogo(logoView);

                        AppUtils.adjustForScreen(getWindowManager());

                        // Closes the "Preparing Report..." dialog once the report is attached.
                        loadingDialog.dismiss();

                    }
                });




            }
        }).start();




    }

    /**
     * Replays the pending print or email action when request code 0 comes back with its first
     * permission granted. A denial or any other request code does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 0: {
                if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    if (pendingAction == 1) {
                        sendPdfByEmail();
                    } else {
                        printPdfReport();
                    }
                }
            }
        }
    }

    /**
     * Handler for the print button, attached in onCreate. The View argument is not used.
     */
    public void printReportClick(View view) {
        printPdfReport();
    }
}
