/*
 * Builds a per-property income and expense breakdown for the report period, first as on-screen
 * views and, on request, as an A4 PDF that can be emailed or printed. onCreate loads the data on a
 * worker thread: for each listing whose vacant flag is set, plus an optional unassigned group,
 * addSectionViews splits items into Bill income and Schedule expenses, fills reportLayout and adds
 * to the totalIncome and totalExpense fields, and the UI thread then shows those totals. The print
 * and email buttons run buildPdf once on a worker thread, keep the saved path in filePath and
 * reuse it afterwards. buildPdf draws a summary header from the same totals and then calls
 * drawReport per section, which shares the doc, page, contentStream, yPosition and pageNumber
 * fields with startNewPage to flow rows down successive pages.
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
import app.landlord.ui.AppUtils;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.MediaFileHelper;
import app.landlord.ui.ReportUtils;

import app.model.Bill;
import app.model.Listing;
import app.model.Schedule;

import widget.ReportChartView;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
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
import java.util.Date;

/**
 * The report lives in instance fields, so it is built once per activity instance; buildPdf reads
 * totalIncome and totalExpense as the load started in onCreate left them, and it fills the PDF
 * state fields while it runs.
 */
public class ReportBreakdownActivity extends AppCompatActivity {
    /**
     * Shared by the loading dialog of onCreate and the PDF dialogs; each print or email request
     * replaces the reference with a fresh non-cancelable progress dialog, and that request's
     * UI-thread callback dismisses it.
     */
    private SweetAlertDialog progressDialog;
    /**
     * Holds every section view; onCreate detaches it from the scroll view, fills it off screen and
     * then re-parents it inside incomeChart once loading ends.
     */
    private LinearLayout reportLayout;
    private ScrollView scroller;
    private RelativeLayout background;
    /**
     * Running totals across all sections, reset to zero in onCreate. addSectionViews adds each
     * income category total, and for expenses each category total plus its fees, so totalExpense
     * includes tax in both tax modes.
     */
    private BigDecimal totalIncome;
    private BigDecimal totalExpense;
    /**
     * Report period bounds copied from LandlordApp in onCreate; in this class they are used only
     * for the period text on screen and in the PDF header.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Custom view that becomes the scroll view's only child and hosts reportLayout once every
     * section has been built.
     */
    private ReportChartView incomeChart;
    private ImageView profileImage;
    private TextView businessName;
    //PDF variables
    private PDDocument doc;
    /**
     * Page currently being drawn; startNewPage replaces it, so drawing code reads the page width
     * from this field again after any page break.
     */
    private PDPage page;
    /**
     * Open stream for the current page: buildPdf opens it, startNewPage closes it and opens one
     * for each new page, and buildPdf closes the last one before saving.
     */
    private PDPageContentStream contentStream;
    /**
     * Baseline of the next PDF line in points, measured up from the page bottom. It starts 30
     * points below the top of each page and only decreases while drawing; the page-break checks
     * compare it with 60 before headed blocks and 40 before single rows.
     */
    private float yPosition;
    /**
     * Action to resume after a permission grant: emailPdf stores 1 and printPdf stores 2, and
     * onRequestPermissionsResult treats any value other than 1 as print.
     */
    private int pendingAction;
    /**
     * Path of the saved PDF, null until buildPdf reaches its save step; once set, email and print
     * reuse that file instead of building again.
     */
    private String filePath;
    /**
     * Footer page counter; buildPdf sets it to 1 for the first page and startNewPage
     * pre-increments it before drawing each later footer.
     */
    private int pageNumber;

    /**
     * Draws one report section into the PDF at yPosition: heading and rule, income categories each
     * followed by their bills, Total Income, expense categories each followed by their schedules,
     * Total Expenses, the tax rows when taxes are kept separate, and Net Income. buildPdf must
     * already have opened doc, page and contentStream. The totals fields change only when isIncome
     * is true, and each call in this class passes false, so the PDF header keeps the totals from
     * the on-screen pass.
     */
    private void drawReport(ArrayList expensesAndItems, String sectionText, boolean multiUnit, boolean isIncome) throws IOException {

        //Start new page if necessary
        contentStream.setNonStrokingColor(0, 0, 0);
        // A baseline below 60 points starts a fresh page before the heading is drawn; single rows
        // later use the lower limit of 40.
        if (yPosition < 60) {
            startNewPage();
        }
        /*Report Section*/
        PDType0Font plainFont = PDType0Font.load(doc, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
        PDType0Font boldFont = PDType0Font.load(doc, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));
        contentStream.beginText();
        contentStream.setFont(boldFont, 13);
        float margin = 15;
        // The first newLineAtOffset in a text object is absolute, so the heading starts 15 points
        // from the left edge on the current baseline.
        contentStream.newLineAtOffset(margin, yPosition);
        contentStream.showText(sectionText);
        // Dropping 5 points puts the rule just under the heading text; it runs from the left
        // margin to 20 points short of the right edge, and the first row goes 20 points lower.
        yPosition -= 5;
        contentStream.endText();
        contentStream.drawLine(margin, yPosition, page.getMediaBox().getWidth() - 20, yPosition);
        yPosition -= 20;
        // An empty section prints one placeholder line whatever multiUnit is, while
        // addSectionViews words its placeholder by multiUnit.
        if (expensesAndItems.size() == 0) {
            contentStream.beginText();
            contentStream.setFont(plainFont, 12);
            margin = 15;
            contentStream.newLineAtOffset(margin, yPosition);
            contentStream.showText("No Income or Expenses for this period");
            contentStream.endText();
            // The 25-point drop gives the gap before the next section; the income and expense
            // blocks are skipped entirely for an empty section.
            yPosition -= 20 + 5;
        } else {
            //Values to be used in Category Section
            BigDecimal categoryTotal = new BigDecimal("0");

            //Section headers and totals
            BigDecimal incomeTotal = new BigDecimal("0");
            // Section-level sums: expenseTotal holds schedule amounts without fees and sectionTax
            // holds the fees, so the total, tax rows and net income can combine them as each
            // needs.
            BigDecimal expenseTotal = new BigDecimal("0");
            BigDecimal sectionTax = new BigDecimal("0"); //Only applicable for expenses
            // Categories keep first-seen order and item lists keep input order; the category key
            // is the bill method for income and the schedule name for expenses.
            ArrayList incomeCategories = new ArrayList();
            ArrayList incomeItems = new ArrayList();
            ArrayList reoccuringCategories = new ArrayList();
            ArrayList reoccuringItems = new ArrayList();
            for (Object object : expensesAndItems) {
                // An exact class match sends only Bill objects to income; any other object is cast
                // to Schedule, so the list must hold only these two types or the cast throws
                // ClassCastException.
                if (object.getClass() == Bill.class) {
                    Bill bill = (Bill) object;
                    //Populating income categories and items
                    if (!ReportUtils.containsIgnoreCase(incomeCategories, bill.method)) {
                        incomeCategories.add(bill.method);
                    }
                    incomeItems.add(bill);
                } else {
                    Schedule reoccuring = (Schedule) object;
                    //Populating expense categories and items
                    if (!ReportUtils.containsIgnoreCase(reoccuringCategories, reoccuring.name)) {
                        reoccuringCategories.add(reoccuring.name);
                    }
                    reoccuringItems.add(reoccuring);
                }
            }

            //Income Label
            if (!multiUnit) {
                //Creating header for report section
                contentStream.setNonStrokingColor(237, 240, 250);
                // Only single-unit sections get an Income band. The light band is filled first, 25
                // points tall starting 10 below the baseline, and the fill colour is set back to
                // black before the text so the label shows on top of it.
                contentStream.fillRect(15, yPosition - 10, page.getMediaBox().getWidth() - 30, 25);
                contentStream.beginText();
                contentStream.setStrokingColor(0, 0, 0);
                contentStream.setNonStrokingColor(0, 0, 0);
                contentStream.setFont(plainFont, 15);
                // The label drops 2 points to sit inside the band, and the first category row then
                // starts 23 points below it.
                yPosition -= 2;
                margin = 22;
                contentStream.newLineAtOffset(margin, yPosition);
                contentStream.showText("Income");
                yPosition -= 20 + 3;
                contentStream.endText();
            }

            /*INCOME*/
            for (Object category : incomeCategories) {
                //Start new page if necessary
                if (yPosition < 40) {
                    // A new page resets the baseline to 30 points below the top; rows need less
                    // room than headed blocks, hence the 40-point limit here.
                    startNewPage();
                }

                //Creating category for Report
                contentStream.beginText();
                contentStream.setFont(plainFont, 12);
                // Category names indent to 40 points, item lines to 60 and section totals sit at
                // 22, giving three visual levels.
                margin = 40;
                contentStream.newLineAtOffset(margin, yPosition);
                contentStream.showText((String) category);
                contentStream.endText();
                categoryTotal = new BigDecimal("0");
                // A first pass sums the category before any of its items are drawn, because the
                // total is printed on the category's line above them.
                for (Object object : incomeItems) {
                    Bill bill = (Bill) object;
                    if (((String) category).equalsIgnoreCase(bill.method)) {
                        categoryTotal = categoryTotal.add(bill.amount);
                        incomeTotal = incomeTotal.add(bill.amount);
                    }
                }
                // Only callers passing isIncome true change totalIncome; buildPdf passes false, so
                // drawing the PDF leaves the on-screen totals untouched.
                if (isIncome) {
                    totalIncome = totalIncome.add(categoryTotal);
                }
                // getTextY's result is used as the x start of the amount and is measured with the
                // same font, size and string that then draw it, so those arguments must stay in
                // step.
                margin = ReportUtils.getTextY(page, plainFont, 12, AppUtils.formatCurrency(categoryTotal ,true));
                contentStream.beginText();
                contentStream.newLineAtOffset(margin, yPosition);
                contentStream.showText(AppUtils.formatCurrency(categoryTotal ,true));
                // Each row moves the baseline down 19 points, 15 for the line and 4 of spacing.
                yPosition -= 15 + 4;
                contentStream.endText();

                // The second pass walks every bill again and draws only this category's bills; the
                // page check runs for each bill, matching or not.
                for (Object object : incomeItems) {
                    Bill bill = (Bill) object;
                    //Start new page if necessary
                    if (yPosition < 40) {
                        startNewPage();
                    }
                    if (((String) category).equalsIgnoreCase(bill.method)) {

                        //Populating category name
                        contentStream.beginText();
                        contentStream.setFont(plainFont, 12);
                        margin = 60;
                        contentStream.newLineAtOffset(margin, yPosition);
                        String billMethod = bill.method;
                        // Rent bills take their text from AppUtils.getRentDescription; other bills
                        // append a non-empty description in parentheses straight after the method
                        // with no space, so Water with description meter reads Water(meter).
                        if (bill.method.equalsIgnoreCase("Rent")) {
                            billMethod = AppUtils.getRentDescription(bill);
                        } else if (bill.description != null && bill.description.length() > 0) {
                            billMethod += "(" + bill.description + ")";
                        }
                        // Date, separator and label are cut by ReportUtils.truncateToWidth to 450
                        // points at 12 pt before drawing.
                        contentStream.showText(ReportUtils.truncateToWidth(450, plainFont, 12, AppUtils.getFormats().dateFormat.format(bill.date) + " - " + billMethod));
                        contentStream.endText();

                        //Populating category amount
                        margin = ReportUtils.getTextY(page, plainFont, 12, AppUtils.formatCurrency(bill.amount, true));
                        contentStream.beginText();
                        contentStream.newLineAtOffset(margin, yPosition);
                        contentStream.showText(AppUtils.formatCurrency(bill.amount, true));
                        contentStream.endText();
                        yPosition -= 15 + 4;
                    }
                }
            }
            // Total Income is drawn only when the section has bills. After the 2-point drop the
            // rule at baseline plus 15 lies 6 points under the previous row's baseline, spanning x
            // 340 to 20 points short of the right edge.
            if (incomeItems.size() > 0) {
                yPosition -= 2;
                contentStream.drawLine(340, yPosition + 15, page.getMediaBox().getWidth() - 20, yPosition + 15);
                contentStream.beginText();
                contentStream.setFont(boldFont, 12);
                margin = 22;
                contentStream.newLineAtOffset(margin, yPosition);
                contentStream.showText("Total Income");
                contentStream.endText();
                contentStream.beginText();
                // The width is measured with the bold face because the total itself is drawn in
                // bold.
                margin = ReportUtils.getTextY(page, boldFont, 12, AppUtils.formatCurrency(incomeTotal ,true));
                contentStream.newLineAtOffset(margin, yPosition);
                contentStream.showText(AppUtils.formatCurrency(incomeTotal ,true));
                yPosition -= 15 + 4;
                contentStream.endText();
            }

            //Start new page if necessary
            if (yPosition < 60) {
                // The Expenses band and the Total Expenses row are drawn even when the section
                // holds no schedules, in which case the total shows zero.
                startNewPage();
            }
            //Expenses label
            contentStream.setNonStrokingColor(237, 240, 250);
            // Unlike the Income band this one hangs from the baseline: 25 points tall with its
            // bottom 25 below, and the label baseline drops 18 into it.
            contentStream.fillRect(15, yPosition - 25, page.getMediaBox().getWidth() - 30, 25);
            contentStream.beginText();
            contentStream.setStrokingColor(0, 0, 0);
            contentStream.setNonStrokingColor(0, 0, 0);
            contentStream.setFont(plainFont, 15);
            yPosition -= 15 + 3;
            margin = 22;
            contentStream.newLineAtOffset(margin, yPosition);
            contentStream.showText("Expenses");
            yPosition -= 20 + 3;
            contentStream.endText();

            /*EXPENSES*/
            for (Object category : reoccuringCategories) {
                //Start new page if necessary
                if (yPosition < 40) {
                    startNewPage();
                }

                //Creating category for Report
                contentStream.beginText();
                contentStream.setFont(plainFont, 12);
                margin = 40;
                contentStream.newLineAtOffset(margin, yPosition);
                contentStream.showText((String) category);
                contentStream.endText();
                categoryTotal = new BigDecimal("0");
                // taxTotal sums this category's fees, while expenseTotal and sectionTax keep
                // amounts and fees apart at section level whatever the tax setting.
                BigDecimal taxTotal = new BigDecimal("0");
                for (Object object : reoccuringItems) {
                    Schedule reoccuring = (Schedule) object;
                    if (((String) category).equalsIgnoreCase(reoccuring.name)) {
                        categoryTotal = categoryTotal.add(reoccuring.amount);
                        taxTotal = taxTotal.add(reoccuring.fee);

                        expenseTotal = expenseTotal.add(reoccuring.amount);
                        sectionTax = sectionTax.add(reoccuring.fee);
                    }
                }
                // With taxes combined the category line shows amounts plus fees; otherwise fees
                // stay out and appear only in the Expense Taxes row. Example: amounts 100 and 50
                // with fees 10 and 5 print 165 combined and 150 separate.
                if (ReportUtils.getCombineTaxes(getApplicationContext())) {
                    categoryTotal = categoryTotal.add(taxTotal);
                }
                margin = ReportUtils.getTextY(page, plainFont, 12, AppUtils.formatCurrency(categoryTotal ,true));
                contentStream.beginText();
                contentStream.newLineAtOffset(margin, yPosition);
                contentStream.showText(AppUtils.formatCurrency(categoryTotal ,true));
                yPosition -= 15 + 4;
                contentStream.endText();

                if (isIncome) {
                    totalExpense = totalExpense.add(categoryTotal);
                    totalExpense = totalExpense.add(taxTotal);
                }

                for (Object object : reoccuringItems) {
                    Schedule reoccuring = (Schedule) object;
                    //Start new page if necessary
                    if (yPosition < 40) {
                        startNewPage();
                    }
                    if (((String) category).equalsIgnoreCase(reoccuring.name)) {

                        //Populating category name
                        contentStream.beginText();
                        contentStream.setFont(plainFont, 12);
                        margin = 60;
                        contentStream.newLineAtOffset(margin, yPosition);
                        // Expense rows use the schedule's alternateDate; the text after the dash
                        // is the frequency unless it is empty or a single space, in which case the
                        // schedule name is repeated.
                        String date = AppUtils.getFormats().dateFormat.format(reoccuring.alternateDate);
                        if (!reoccuring.frequency.isEmpty() && !reoccuring.frequency.equalsIgnoreCase(" ")) {
                            date += " - " + reoccuring.frequency;
                        } else  {
                            date += " - " + reoccuring.name;
                        }
                        // Expense lines are cut to 400 points, narrower than the 450 used for
                        // income lines.
                        contentStream.showText(ReportUtils.truncateToWidth(400, plainFont, 12, date));
                        contentStream.endText();

                        //Populating category amount
                        if (ReportUtils.getCombineTaxes(getApplicationContext())) {
                            margin = ReportUtils.getTextY(page, plainFont, 12, AppUtils.formatCurrency(reoccuring.amount.add(reoccuring.fee), true));
                        } else {
                            margin = ReportUtils.getTextY(page, plainFont, 12, AppUtils.formatCurrency(reoccuring.amount, true));
                        }
                        contentStream.beginText();
                        contentStream.newLineAtOffset(margin, yPosition);
                        if (ReportUtils.getCombineTaxes(getApplicationContext())) {
                            contentStream.showText(AppUtils.formatCurrency(reoccuring.amount.add(reoccuring.fee), true));
                        } else {
                            contentStream.showText(AppUtils.formatCurrency(reoccuring.amount, true));
                        }
                        contentStream.endText();
                        yPosition -= 15 + 4;
                    }
                }
            }

            /*TOTAL EXPENSES*/
            //Start new page if necessary
            if (yPosition < 60) {
                startNewPage();
            }
            // Same layout as Total Income: a 2-point drop, then a rule from x 340 placed 15 points
            // above the new baseline.
            yPosition -= 2;
            contentStream.drawLine(340, yPosition + 15, page.getMediaBox().getWidth() - 20, yPosition + 15);
            //Expenses amount total
            contentStream.beginText();
            contentStream.setFont(boldFont, 12);
            margin = 22;
            contentStream.newLineAtOffset(margin, yPosition);
            // The label states which figure follows: with combined taxes the total is the
            // section's amounts plus all its fees, otherwise amounts alone.
            if (ReportUtils.getCombineTaxes(getApplicationContext())) {
                contentStream.showText("Total Expenses Incl. Tax");
            } else {
                contentStream.showText("Total Expenses Excl. Tax");
            }
            contentStream.endText();
            contentStream.beginText();
            if (ReportUtils.getCombineTaxes(getApplicationContext())) {
                //Should we combine TAX and Expenses across sections, and show one total
                margin = ReportUtils.getTextY(page, boldFont, 12, AppUtils.formatCurrency(expenseTotal.add(sectionTax), true));
            } else {
                margin = ReportUtils.getTextY(page, boldFont, 12, AppUtils.formatCurrency(expenseTotal, true));
            }
            contentStream.newLineAtOffset(margin, yPosition);
            if (ReportUtils.getCombineTaxes(getApplicationContext())) {
                contentStream.showText(AppUtils.formatCurrency(expenseTotal.add(sectionTax), true));
            } else {
                contentStream.showText(AppUtils.formatCurrency(expenseTotal, true));
            }
            yPosition -= 15 + 4;
            contentStream.endText();

            /*TAX BLOCK*/
            if (!ReportUtils.getCombineTaxes(getApplicationContext())) {
                //INCOME BEFORE TAX
                contentStream.beginText();
                // The tax rows appear only when taxes are kept separate. Income Before Taxes is
                // bill total minus schedule amounts, then Expense Taxes is the fee total; income
                // 1200, expenses 700 and fees 70 print 500 and 70.
                contentStream.setFont(plainFont, 12);
                margin = 30;
                contentStream.newLineAtOffset(margin, yPosition);
                contentStream.showText("Income Before Taxes");
                contentStream.endText();
                contentStream.beginText();
                //Populating category amount
                margin = ReportUtils.getTextY(page, plainFont, 12, AppUtils.formatCurrency(incomeTotal.subtract(expenseTotal), true));
                contentStream.newLineAtOffset(margin, yPosition);
                contentStream.showText(AppUtils.formatCurrency(incomeTotal.subtract(expenseTotal), true));
                yPosition -= 15 + 4;
                contentStream.endText();

                //EXPENSE TAXES
                //Start new page if necessary
                if (yPosition < 60) {
                    startNewPage();
                }
                contentStream.beginText();
                contentStream.setFont(plainFont, 12);
                margin = 30;
                contentStream.newLineAtOffset(margin, yPosition);
                contentStream.showText("Expense Taxes");
                contentStream.endText();
                contentStream.beginText();
                //Populating category amount
                margin = ReportUtils.getTextY(page, plainFont, 12, AppUtils.formatCurrency(sectionTax, true));
                contentStream.newLineAtOffset(margin, yPosition);
                contentStream.showText(AppUtils.formatCurrency(sectionTax, true));
                contentStream.endText();

                //Start new page if necessary
                if (yPosition < 60) {
                    startNewPage();
                }
                yPosition -= 15 + 4;
            }


            contentStream.setNonStrokingColor(237, 240, 250);
            // Net Income band, drawn in both tax modes, 25 points tall from 10 below the baseline
            // like the Income band.
            contentStream.fillRect(15, yPosition - 10, page.getMediaBox().getWidth() - 30, 25);
            contentStream.setStrokingColor(0, 0, 0);
            contentStream.setNonStrokingColor(0, 0, 0);

            //NET INCOME
            contentStream.beginText();
            yPosition -= 2;
            contentStream.setFont(boldFont, 12);
            margin = 22;
            contentStream.newLineAtOffset(margin, yPosition);
            contentStream.showText("Net Income");
            contentStream.endText();
            contentStream.beginText();

            // Net always subtracts fees, so it is the same in both tax modes: income 1200,
            // expenses 700, fees 70 give +430, and income 500, expenses 600, fees 50 give -150.
            BigDecimal net = incomeTotal.subtract(expenseTotal).subtract(sectionTax);
            String total;
            // A sign is always shown: zero or more gets a plus, while a negative net is negated
            // and prefixed with a minus, so formatCurrency only receives values of zero or more.
            if (net.compareTo(BigDecimal.ZERO) >= 0) {
                total = "+" + AppUtils.formatCurrency(net ,true);
            } else {
                total = "-" + AppUtils.formatCurrency(net.multiply(new BigDecimal("-1")) ,true);
            }

            margin = ReportUtils.getTextY(page, boldFont, 12, total);
            contentStream.newLineAtOffset(margin, yPosition);
            contentStream.showText(total);
            yPosition -= 15 + 4;
            contentStream.endText();

            //Start new page if necessary
            if (yPosition < 60) {
                startNewPage();
            }
            // A 40-point gap separates this section from the next one.
            yPosition -= 40;
        }
    }

    /**
     * Records email as the pending action, then, if MediaFileHelper.checkStoragePermission passes,
     * shows a progress dialog and builds the PDF on a worker thread unless filePath is already
     * set; the email intent is built back on the UI thread. When the check fails nothing more
     * happens here, and onRequestPermissionsResult calls this method again after a grant.
     */
    private void emailPdf() {
        pendingAction = 1;
        if (MediaFileHelper.checkStoragePermission(this)) {
            progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Generating PDF...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            new Thread(new Runnable() {
                public void run() {
                    // A build that fails before the save step leaves filePath null, so the next
                    // request tries to build again.
                    if (filePath == null) {
                        buildPdf();
                    }
                    // Dialog and activity calls return to the UI thread once the build has
                    // finished.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When no file path exists the dialog is closed and no email is
                            // offered.
                            if (filePath == null) {
                                progressDialog.dismiss();
                                return;
                            }
                            // The recipient is the account's own email address.
                            final String TO[] = {AccountJsonParser.getAccount().email};
                            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, TO);
                            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Rental Ledger - PDF Reports");
                            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Rental Ledger - Report Attached");
                            File attach = new File(filePath);
                            // The file is attached only when it exists and is readable, otherwise
                            // the email opens without it; FileProvider turns the path into a
                            // content URI under the authority named by R.string.authority.
                            if (attach.exists() && attach.canRead()) {
                                Uri uri = FileProvider.getUriForFile(ReportBreakdownActivity.this, getString(R.string.authority), attach);
                                emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            }
                            // The message/rfc822 type steers the chooser toward email apps.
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
     * Creates a fresh A4 document, draws a header with optional logo, period, organisation name,
     * title and an income, expenses and net summary from the totals fields, then appends one
     * drawReport section per listing whose vacant flag is set and, when the account includes
     * unassigned items, one more for those. The result is saved as BreakdownStatement.pdf in the
     * reports directory. It runs on worker threads from emailPdf and printPdf; an IOException is
     * printed and leaves filePath null if thrown before the path is assigned.
     */
    private void buildPdf() {
        // PDFBox on Android needs this resource-loader setup before it loads fonts or other
        // resources, so it runs first.
        PDFBoxResourceLoader.init(this);

        pageNumber = 1;
        //Creating the pdf and page
        doc = new PDDocument();
        // A4 in points, about 595 by 842; every x and y below is in these units, with the origin
        // at the bottom left of the page.
        page = new PDPage(new PDRectangle(PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight()));
        doc.addPage(page);
        try {
            PDType0Font plainFont = PDType0Font.load(doc, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
            PDType0Font boldFont = PDType0Font.load(doc, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));

            //Creating a Pdf Content Stream Object to which we can add elements

            contentStream = new PDPageContentStream(doc, page, true, true, true);
            //Adding image to the pdf

            // No logo without an organisation logo.
            if (AppUtils.getLogoBitmap() != null) {
                // The logo goes through its own appended stream, 35 points square, 20 from the
                // left and 60 from the top, and that stream is closed at once.
                PDImageXObject image = LosslessFactory.createFromImage(doc, AppUtils.getLogoBitmap());

                //Adding the image to the pdf's content so it's visible in the page
                PDPageContentStream imageStream = new PDPageContentStream(doc,page,true,true,true);
                imageStream.drawImage(image,20,page.getMediaBox().getHeight()-60,35,35);
                imageStream.close();
            }

            // The first page's footer is drawn before the header; startNewPage draws the same
            // footer for each later page.
            ReportUtils.drawFooter(contentStream, pageNumber, plainFont);

            contentStream.beginText();
            contentStream.setFont(plainFont, 11);
            contentStream.setNonStrokingColor(85, 85, 85);
            contentStream.setLeading(12);
            // The first text line sits 30 points below the top edge, starting at x 355.
            yPosition = page.getMediaBox().getHeight() - 30;
            contentStream.newLineAtOffset(355, yPosition);

            contentStream.showText("Statement Period: " + AppUtils.getFormats().dateFormat.format(startDate) + " - " + AppUtils.getFormats().dateFormat.format(endDate));
            contentStream.setFont(plainFont, 17);
            contentStream.setNonStrokingColor(0, 0, 0);
            yPosition -= 21;
            // newLineAtOffset moves from the start of the current line, so the organisation name
            // lands at x 65 (355 minus 290), 21 points lower; yPosition drops by the same 21 to
            // stay in step.
            contentStream.newLineAtOffset(-320 + 30, -21);
            contentStream.showText(AccountJsonParser.getAccount().organisationName);
            yPosition -= 40;

            contentStream.setFont(boldFont, 17);
            // Relative again: x 65 minus 45 gives 20, and 40 points down for the title. After the
            // next 20-point drop, on A4 yPosition is about 842 minus 111, roughly 731, where the
            // rule is drawn.
            contentStream.newLineAtOffset(-30 + -15, -40);

            contentStream.showText("Breakdown Statement");
            yPosition -= 20;
            contentStream.endText();

            // The blue rule is drawn twice one point apart and spans the page inside 15-point
            // margins.
            contentStream.setStrokingColor(29, 113, 180);
            contentStream.drawLine(15, yPosition, page.getMediaBox().getWidth() - 15, yPosition);
            contentStream.drawLine(15, yPosition + 1, page.getMediaBox().getWidth() - 15, yPosition + 1);

            contentStream.setNonStrokingColor(237, 240, 250);
            // The summary band is 50 points tall with its top one point under the rule; the
            // figures then sit 25 points below the rule.
            contentStream.fillRect(15, yPosition - 51, page.getMediaBox().getWidth() - 30, 50);
            contentStream.beginText();
            contentStream.setStrokingColor(0, 0, 0);
            contentStream.setNonStrokingColor(0, 0, 0);

            yPosition -= 25;
            contentStream.setFont(plainFont, 20);
            contentStream.newLineAtOffset(30, yPosition);
            // The three figures start at x 30, 230 and 430, each padded by ReportUtils.padToWidth
            // to 125 points at 20 pt. They come from the totals filled by the on-screen pass, not
            // from the drawReport sections drawn below.
            contentStream.showText(ReportUtils.padToWidth(125, plainFont, 20, AppUtils.formatCurrency(totalIncome, true)));
            contentStream.newLineAtOffset(200, 0);
            contentStream.showText(ReportUtils.padToWidth(125, plainFont, 20, AppUtils.formatCurrency(totalExpense, true)));
            contentStream.newLineAtOffset(200, 0);
            // Net uses totalExpense, which already holds fees, and gets the same explicit plus or
            // minus as the section net lines.
            BigDecimal net = totalIncome.subtract(totalExpense);
            String total = "";
            if (net.compareTo(BigDecimal.ZERO) >= 0) {
                total = "+" + AppUtils.formatCurrency(net, true);
            } else {
                total = "-" + AppUtils.formatCurrency(net.multiply(new BigDecimal("-1")), true);
            }
            contentStream.showText(ReportUtils.padToWidth(125, plainFont, 20, total));

            yPosition -= 15;
            contentStream.setFont(plainFont, 10);
            contentStream.setNonStrokingColor(85, 85, 85);
            // After two 200-point moves the line start is at x 430, so minus 350 puts the captions
            // at 80, 280 and 480, 15 points under the figures.
            contentStream.newLineAtOffset(-350, -15);
            contentStream.showText("Income");
            contentStream.newLineAtOffset(200, 0);
            contentStream.showText("Expenses");
            contentStream.newLineAtOffset(200, 0);
            contentStream.showText("Net Income");
            contentStream.endText();
            // Two circle drawables are drawn 30 points square at x 186 and 388 on the caption
            // baseline, each through its own appended stream that is closed straight away.
            PDImageXObject circleImage = LosslessFactory.createFromImage(doc, BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.bg_circle));
            //Adding the image to the pdf's content so it's visible in the page
            PDPageContentStream imageStream5 = new PDPageContentStream(doc,page,true,true,true);
            imageStream5.drawImage(circleImage,186,yPosition,30,30);
            imageStream5.close();

            PDImageXObject circleImage3 = LosslessFactory.createFromImage(doc, BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.bg_circle_h));
            //Adding the image to the pdf's content so it's visible in the page
            PDPageContentStream imageStream6 = new PDPageContentStream(doc,page,true,true,true);
            imageStream6.drawImage(circleImage3,388,yPosition,30,30);
            imageStream6.close();

            // Leaves 30 points below the captions before the first section heading.
            yPosition -= 15+15;
            final ArrayList<Listing> properties = AccountJsonParser.getPropertyList();
            // The same selection as onCreate makes, listings whose vacant flag is true, so the PDF
            // sections follow the on-screen ones in order.
            for (Listing listing : properties) {
                if (listing.vacant) {
                    ArrayList expensesAndItems = AppUtils.getReportItems(listing);
                    String reportSectionHeading = AppUtils.getReportHeading(listing);
                    drawReport(expensesAndItems, reportSectionHeading, listing.multiUnit, false);
                }
            }
            // Unassigned items are drawn with multiUnit true, so their section gets no Income
            // band.
            if (AccountJsonParser.getAccount().includeUnassigned) {
                ArrayList expensesAndItems = AppUtils.getGeneralReportItems();
                String reportSectionHeading = AppUtils.getGeneralLabel() + " Expenses and Items";
                drawReport(expensesAndItems, reportSectionHeading, true, false);
            }
            // The last page's stream is closed before the document is saved.
            contentStream.close();
            // Every plain file directly in the app's internal files directory is deleted before
            // saving, while subdirectories are kept; the PDF itself goes to the reports directory
            // from MediaFileHelper.
            for (File file : getApplicationContext().getFilesDir().listFiles()) {
                if (!file.isDirectory()) {
                    file.delete();
                }
            }
            // The fixed file name means each build overwrites the previous BreakdownStatement.pdf.
            filePath = MediaFileHelper.getAppReportsDirectory(getApplicationContext()).getPath() + "/BreakdownStatement.pdf";
            doc.save(filePath);
            doc.close();

            Log.e("file", "SAVED PDF");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the current stream, appends a new A4 page, opens a stream for it, resets yPosition to
     * 30 points below the top, draws the footer with the next page number and sets black colours.
     * Callers rely on page, contentStream and yPosition being replaced; any exception is swallowed
     * and the caller keeps drawing with whatever state was reached.
     */
    private void startNewPage() {
        try {
            // The regular face is loaded into doc for the footer of the new page.
            PDType0Font plainFont = PDType0Font.load(doc, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));

            //Create new page
            contentStream.close();
            page = new PDPage(new PDRectangle(PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight()));
            doc.addPage(page);
            contentStream = new PDPageContentStream(doc, page, true, true, true);
            yPosition = page.getMediaBox().getHeight() - 30;

            // Pre-increment, so the second page's footer shows 2.
            ReportUtils.drawFooter(contentStream, ++pageNumber, plainFont);

            // Stroke and fill are set to black so rows drawn after the break come out black.
            contentStream.setStrokingColor(0, 0, 0);
            contentStream.setNonStrokingColor(0, 0, 0);
        } catch (Exception e) {
            //Page break failures are ignored
        }
    }

    /**
     * Same flow as emailPdf with pending action 2: the PDF is built once if needed on a worker
     * thread, then ReportUtils.printPdf gets the path on the UI thread; the dialog closes whether
     * or not a file exists.
     */
    private void printPdf() {
        pendingAction = 2;
        if (MediaFileHelper.checkStoragePermission(this)) {
            progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Generating PDF...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            new Thread(new Runnable() {
                public void run() {
                    if (filePath == null) {
                        buildPdf();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (filePath != null) {
                                ReportUtils.printPdf(filePath, ReportBreakdownActivity.this);
                            }
                            progressDialog.dismiss();
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Only request code 0 is handled, and only when the first result is a grant; the action in
     * pendingAction is then retried, which runs the permission check again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (pendingAction == 1) {
                    emailPdf();
                } else {
                    printPdf();
                }
            }
        }
    }

    /**
     * Returns straight after super.onCreate when AppUtils.needsRestart is true, leaving no content
     * view. Otherwise it shows a loading dialog, resets the totals, swaps the scroll view's child
     * for the chart view, wires the buttons and starts a worker that builds the section views and
     * then fills the summary on the UI thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.needsRestart()) {
            return;
        }
        setContentView(R.layout.activity_breakdown);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Instantiate loader
        SweetAlertDialog sd = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog = sd;
        sd.setTitleText("Preparing Report...");
        sd.setCancelable(false);
        sd.show();

        startDate = LandlordApp.reportPeriodStart;
        endDate = LandlordApp.reportPeriodEnd;
        // Totals start at zero here; each addSectionViews call adds to them, and buildPdf reads
        // them later for its header.
        totalIncome = new BigDecimal("0");
        totalExpense = new BigDecimal("0");

        profileImage = findViewById(R.id.profile_image);
        businessName = findViewById(R.id.business_name);
        reportLayout = findViewById(R.id.report_layout);
        scroller = findViewById(R.id.my_scroll);
        background = findViewById(R.id.bg_layout);

        //Prepare Chart to draw
        scroller.removeView(reportLayout);
        background.invalidate();
        incomeChart = new ReportChartView(this);
        incomeChart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        scroller.addView(incomeChart);

        findViewById(R.id.print_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printReportClick(v);
            }
        });
        findViewById(R.id.email_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailReportClick(v);
            }
        });

        //Prepare to load data
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Each listing whose vacant flag is true gets one section, in the order
                // getPropertyList returns them.
                final ArrayList<Listing> properties = AccountJsonParser.getPropertyList();
                for (Listing listing : properties) {
                    if (listing.vacant) {
                        ArrayList expensesAndItems = AppUtils.getReportItems(listing);
                        String reportSectionHeading = AppUtils.getReportHeading(listing);
                        addSectionViews(expensesAndItems, reportSectionHeading, listing.multiUnit);
                    }
                }
                // Unassigned items follow as one more section, headed with the general label and
                // laid out as multi-unit.
                if (AccountJsonParser.getAccount().includeUnassigned) {
                    ArrayList expensesAndItems = AppUtils.getGeneralReportItems();
                    String reportSectionHeading = AppUtils.getGeneralLabel() + " Expenses and Items";
                    addSectionViews(expensesAndItems, reportSectionHeading, true);
                }

                //Summary views below all sections
                View footerV = new View(ReportBreakdownActivity.this);
                // A 60 dp blank view after the last section leaves space at the bottom of the
                // scroll.
                footerV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 60)));
                reportLayout.addView(footerV);

                //Change the views to prepare report
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // reportLayout becomes visible only now, after every section has been
                        // added.
                        incomeChart.addView(reportLayout);

                        TextView summaryText = findViewById(R.id.report_summary);
                        summaryText.setText("Statement Period: " +
                                AppUtils.getFormats().dateFormat.format(startDate) + " - " + AppUtils.getFormats().dateFormat.format(endDate));
                        TextView incomeText = findViewById(R.id.total_income);
                        // These totals cover every section, and the expense figure includes fees
                        // in both tax modes.
                        incomeText.setText(AppUtils.formatCurrency(totalIncome ,false));
                        TextView expenseText = findViewById(R.id.total_expenses);
                        TextView incomeTextSummary = findViewById(R.id.total_summary_details);

                        expenseText.setText(AppUtils.formatCurrency(totalExpense ,false));
                        // Same sign rule as the PDF: a plus for zero or more, otherwise a minus
                        // with the negated amount.
                        BigDecimal net = totalIncome.subtract(totalExpense);
                        if (net.compareTo(BigDecimal.ZERO) >= 0) {
                            incomeTextSummary.setText("+" + AppUtils.formatCurrency(net ,false));
                        } else {
                            incomeTextSummary.setText("-" + AppUtils.formatCurrency(net.multiply(new BigDecimal("-1")) ,false));
                        }

                        // The organisation name replaces the layout's business name text only when
                        // it is neither of the two placeholder spellings, compared ignoring case.
                        if (!AccountJsonParser.getAccount().organisationName.equalsIgnoreCase("Organisation Name") &&
                                !AccountJsonParser.getAccount().organisationName.equalsIgnoreCase("Organization Name")) {
                            businessName.setText(AccountJsonParser.getAccount().organisationName);
                        }
                        AppUtils.loadProfileImage(profileImage);
                        AppUtils.saveWindowDimensions(getWindowManager());
                        // Closes the loading dialog shown at the start of onCreate.
                        progressDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * Builds the on-screen views for one section into reportLayout and adds its category totals to
     * totalIncome and totalExpense. Items are split and grouped as in drawReport: bills by method
     * for income, schedules by name for expenses. The layout runs heading and rule, optional
     * Income header, a row per category with its total followed by its item rows, the totals, an
     * optional tax block and a net income row, then a 15 dp gap.
     */
    private void addSectionViews(ArrayList expensesAndItems, String sectionText, boolean multiUnit) {
        LinearLayout.LayoutParams textViewParams;

        //Report Section
        final TextView sectionLabel = new TextView(this);
        sectionLabel.setText(sectionText);
        sectionLabel.setTypeface(null, Typeface.BOLD);
        textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sectionLabel.setTextSize(13);
        sectionLabel.setLayoutParams(textViewParams);
        reportLayout.addView(sectionLabel);
        View bottomOfLabel = new View(ReportBreakdownActivity.this);
        bottomOfLabel.setBackgroundColor(Color.rgb(0, 0, 0));
        // This 1 dp black view serves as the rule under the heading.
        bottomOfLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 1)));
        reportLayout.addView(bottomOfLabel);

        if (expensesAndItems.size() == 0) {
            TextView emptyLabel = new TextView(this);
            // Multi-unit sections say only that expenses are missing; other sections mention
            // income as well.
            if (multiUnit) {
                emptyLabel.setText("No Expenses for this period");
            } else {
                emptyLabel.setText("No Income or Expenses for this period");
            }
            textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            emptyLabel.setTextSize(12);
            emptyLabel.setLayoutParams(textViewParams);
            reportLayout.addView(emptyLabel);
        } else {
            //Values to be used in Income Section
            BigDecimal lineItemIncome;
            TextView textView;

            //Values to be used in Expense Section
            BigDecimal lineItemExpense;
            LinearLayout.LayoutParams tempLayoutParams;
            TextView textView2;
            BigDecimal lineItemTax;

            //Section headers and totals
            BigDecimal incomeTotal = new BigDecimal("0");
            BigDecimal expenseTotal = new BigDecimal("0");
            BigDecimal sectionTax = new BigDecimal("0"); //Only applicable for expenses
            ArrayList incomeCategories = new ArrayList();
            ArrayList incomeItems = new ArrayList();
            ArrayList reoccuringCategories = new ArrayList();
            ArrayList reoccuringItems = new ArrayList();
            // Same split as drawReport: only objects whose class is exactly Bill count as income,
            // and every other object is cast to Schedule.
            for (Object object : expensesAndItems) {
                if (object.getClass() == Bill.class) {
                    Bill bill = (Bill) object;
                    if (!ReportUtils.containsIgnoreCase(incomeCategories, bill.method)) {
                        incomeCategories.add(bill.method);
                    }
                    incomeItems.add(bill);
                } else {
                    Schedule reoccuring = (Schedule) object;
                    if (!ReportUtils.containsIgnoreCase(reoccuringCategories, reoccuring.name)) {
                        reoccuringCategories.add(reoccuring.name);
                    }
                    reoccuringItems.add(reoccuring);
                }
            }

            //Income Section
            final TextView categoryLabel = new TextView(this);
            // The Income header appears only for single-unit sections; the TextView is created
            // either way but added to the layout only here.
            if (!multiUnit) {
                textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                categoryLabel.setBackgroundColor(Color.rgb(237, 240, 255));
                categoryLabel.setTextSize(12);
                categoryLabel.setTypeface(null, Typeface.BOLD);
                categoryLabel.setLayoutParams(textViewParams);
                reportLayout.addView(categoryLabel);
                categoryLabel.setText("Income");
            }

            //INCOME CATEGORY SECTION
            for (Object category : incomeCategories) {
                //Layout for entire category
                LinearLayout row = new LinearLayout(this);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each category row is a horizontal LinearLayout: the name wraps its text and the
                // total fills the remaining width with right gravity, so amounts line up at the
                // right edge.
                reportLayout.addView(row);

                //Category Name label
                final TextView name = new TextView(this);
                textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                name.setTextSize(12);
                name.setLayoutParams(textViewParams);
                row.addView(name);
                // Leading spaces indent category names; item lines use ten spaces for a deeper
                // indent.
                name.setText("    " + (String) category);
                name.setTypeface(null, Typeface.BOLD);

                //Category Total Label
                final TextView total = new TextView(this);
                textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                total.setGravity(Gravity.RIGHT);
                total.setTextSize(12);
                total.setLayoutParams(textViewParams);
                total.setTypeface(null, Typeface.BOLD);
                row.addView(total);
                // Unlike drawReport, the sum is built in the same pass that adds the item rows, so
                // the category's total text is set only after the loop.
                lineItemIncome = new BigDecimal("0");

                //INCOME BREAKDOWN
                for (Object object : incomeItems) {
                    Bill bill = (Bill) object;
                    if (((String) category).equalsIgnoreCase(bill.method)) {
                        lineItemIncome = lineItemIncome.add(bill.amount);
                        incomeTotal = incomeTotal.add(bill.amount);

                        //Layout for entire row
                        LinearLayout row2 = new LinearLayout(this);
                        LinearLayout.LayoutParams amountParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        reportLayout.addView(row2);

                        //Label for category for row
                        textView = new TextView(this);
                        tempLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        textView.setTextSize(12);
                        textView.setLayoutParams(tempLayoutParams);
                        row2.addView(textView);
                        String billMethod = bill.method;
                        // Rent text and the description suffix follow the same rule as the PDF
                        // rows, but the on-screen text is not cut to a width.
                        if (bill.method.equalsIgnoreCase("Rent")) {
                            billMethod = AppUtils.getRentDescription(bill);
                        } else if (bill.description != null && bill.description.length() > 0) {
                            billMethod += "(" + bill.description + ")";
                        }
                        textView.setText("          " + AppUtils.getFormats().dateFormat.format(bill.date) + " - " + billMethod);

                        //Label for amount in row
                        textView2 = new TextView(this);
                        tempLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        textView2.setGravity(Gravity.RIGHT);
                        textView2.setTextSize(12);
                        textView2.setLayoutParams(tempLayoutParams);
                        textView2.setText(AppUtils.formatCurrency(bill.amount ,false));
                        row2.addView(textView2);
                    }
                }

                //Income Category Total
                totalIncome = totalIncome.add(lineItemIncome);
                // Every category total feeds totalIncome here, unlike drawReport, where that
                // depends on isIncome.
                total.setText(AppUtils.formatCurrency(lineItemIncome ,false));

                //Separation line for category
                View viewY = new View(ReportBreakdownActivity.this);
                // This 1 dp view has no background colour, so it acts as a gap rather than a
                // visible rule.
                viewY.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 1)));
                reportLayout.addView(viewY);
            }
            // Without bills, a 5 dp gap takes the place of the Total Income row.
            if (incomeItems.size() == 0) {
                View viewX = new View(ReportBreakdownActivity.this);
                viewX.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 5)));
                reportLayout.addView(viewX);
            } else {
                //INCOME TOTAL for Report Category Breakdown
                LinearLayout innerLayout = new LinearLayout(this);
                LinearLayout.LayoutParams innerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                reportLayout.addView(innerLayout);

                //Income Total Label
                final TextView categoryLabelTotal = new TextView(this);
                textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                categoryLabelTotal.setTextSize(12);
                categoryLabelTotal.setTypeface(null, Typeface.BOLD);
                categoryLabelTotal.setLayoutParams(textViewParams);
                innerLayout.addView(categoryLabelTotal);
                categoryLabelTotal.setText("Total Income");

                //Final Income Total
                final TextView categoryTotal = new TextView(this);
                textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                categoryTotal.setGravity(Gravity.RIGHT);
                categoryTotal.setTextSize(12);
                categoryTotal.setTypeface(null, Typeface.BOLD);
                categoryTotal.setText(AppUtils.formatCurrency(incomeTotal ,false));
                categoryTotal.setLayoutParams(textViewParams);
                innerLayout.addView(categoryTotal);
            }


            //EXPENSES HEADER LABEL
            final TextView expensesLabel = new TextView(this);
            // The Expenses header is added for every non-empty section, single- or multi-unit.
            textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            expensesLabel.setBackgroundColor(Color.rgb(237, 240, 255));
            expensesLabel.setTextSize(12);
            expensesLabel.setTypeface(null, Typeface.BOLD);
            expensesLabel.setLayoutParams(textViewParams);
            reportLayout.addView(expensesLabel);
            expensesLabel.setText("Expenses");

            //EXPENSE CATEGORY SECTION
            for (Object category : reoccuringCategories) {
                //Layout for entire category
                LinearLayout row = new LinearLayout(this);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                reportLayout.addView(row);

                //Category Name label
                final TextView name = new TextView(this);
                textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                name.setTextSize(12);
                name.setLayoutParams(textViewParams);
                name.setTypeface(null, Typeface.BOLD);
                row.addView(name);
                name.setText("     " + (String) category);

                //Category Total Label
                final TextView total = new TextView(this);
                textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                total.setGravity(Gravity.RIGHT);
                total.setTextSize(12);
                total.setTypeface(null, Typeface.BOLD);
                total.setLayoutParams(textViewParams);
                row.addView(total);
                lineItemExpense = new BigDecimal("0");
                lineItemTax = new BigDecimal("0");

                //EXPENSE BREAKDOWN
                for (Object object : reoccuringItems) {
                    Schedule reoccuring = (Schedule) object;
                    if (((String) category).equalsIgnoreCase(reoccuring.name)) {
                        // Amounts and fees are summed separately at both category and section
                        // level; whether fees join the shown figures is decided when each figure
                        // is set.
                        lineItemExpense = lineItemExpense.add(reoccuring.amount);
                        lineItemTax = lineItemTax.add(reoccuring.fee);
                        expenseTotal = expenseTotal.add(reoccuring.amount);
                        sectionTax = sectionTax.add(reoccuring.fee);

                        //Layout for entire row
                        LinearLayout row2 = new LinearLayout(this);
                        LinearLayout.LayoutParams amountParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        reportLayout.addView(row2);

                        //Label for category for row
                        textView = new TextView(this);
                        tempLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        textView.setTextSize(12);
                        textView.setLayoutParams(tempLayoutParams);
                        row2.addView(textView);
                        String date = AppUtils.getFormats().dateFormat.format(reoccuring.alternateDate);
                        if (!reoccuring.frequency.isEmpty() && !reoccuring.frequency.equalsIgnoreCase(" ")) {
                            date += " - " + reoccuring.frequency;
                        } else  {
                            date += " - " + reoccuring.name;
                        }
                        textView.setText("          " + date);

                        //Label for amount in row
                        textView2 = new TextView(this);
                        tempLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        textView2.setGravity(Gravity.RIGHT);
                        textView2.setTextSize(12);
                        textView2.setLayoutParams(tempLayoutParams);
                        //Expenses breakdown taking into account TAX
                        if(ReportUtils.getCombineTaxes(getApplicationContext())) {
                            textView2.setText(AppUtils.formatCurrency(reoccuring.amount.add(reoccuring.fee) ,false));
                        } else {
                            textView2.setText(AppUtils.formatCurrency(reoccuring.amount ,false));
                        }
                        row2.addView(textView2);
                    }
                }

                //Expense Category Total
                if(ReportUtils.getCombineTaxes(getApplicationContext())) {
                    // With combined taxes the category total shown next already holds its fees.
                    lineItemExpense = lineItemExpense.add(lineItemTax);
                }
                total.setText(AppUtils.formatCurrency(lineItemExpense ,false));
                // Either way totalExpense gains amounts plus fees: amounts 100 and 50 with fees 10
                // and 5 add 165 in both modes, while the category line shows 165 combined or 150
                // separate.
                totalExpense = totalExpense.add(lineItemExpense);
                //Tax is already part of the category total when taxes are combined
                if (!ReportUtils.getCombineTaxes(getApplicationContext())) {
                    totalExpense = totalExpense.add(lineItemTax);
                }

                //Separation line for category
                View viewY = new View(ReportBreakdownActivity.this);
                viewY.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 1)));
                reportLayout.addView(viewY);
            }

            //TOTAL EXPENSES
            if (reoccuringItems.size() == 0) {
                // Without schedules a 5 dp gap replaces the Total Expenses row, whereas the PDF
                // always draws it.
                View viewX = new View(ReportBreakdownActivity.this);
                viewX.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 5)));
                reportLayout.addView(viewX);
            } else {
                LinearLayout totalExpenseLayout = new LinearLayout(ReportBreakdownActivity.this);
                LinearLayout.LayoutParams totalExpenseLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                reportLayout.addView(totalExpenseLayout);

                final TextView categoryLabel2 = new TextView(this);
                textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                categoryLabel2.setTextSize(12);
                categoryLabel2.setTypeface(null, Typeface.BOLD);
                categoryLabel2.setLayoutParams(textViewParams);
                totalExpenseLayout.addView(categoryLabel2);
                // Label and figure both follow the combine-taxes setting; in combined mode the
                // section's fees are added to the amounts.
                if(ReportUtils.getCombineTaxes(getApplicationContext())) {
                    categoryLabel2.setText("Total Expenses Incl. Taxes");
                } else {
                    categoryLabel2.setText("Total Expenses Excl. Taxes");
                }

                final TextView categoryTotal2 = new TextView(this);
                textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                categoryTotal2.setGravity(Gravity.RIGHT);
                categoryTotal2.setTextSize(12);
                categoryTotal2.setTypeface(null, Typeface.BOLD);
                if(ReportUtils.getCombineTaxes(getApplicationContext())) {
                    categoryTotal2.setText(AppUtils.formatCurrency(expenseTotal.add(sectionTax) ,false));
                } else {
                    categoryTotal2.setText(AppUtils.formatCurrency(expenseTotal ,false));
                }
                categoryTotal2.setLayoutParams(textViewParams);
                totalExpenseLayout.addView(categoryTotal2);
            }

            //lineview
            LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 210), AppUtils.dpToPx(getResources(), 1));
            // A 210 dp black line pinned right underlines the amount column; the 2 dp view after
            // it is a plain gap.
            View lineview = new View(this);
            lineview.setBackgroundColor(Color.rgb(0, 0, 0));
            lp7.gravity = Gravity.RIGHT;
            lineview.setLayoutParams(lp7);
            reportLayout.addView(lineview);

            View seperationLine = new View(ReportBreakdownActivity.this);
            seperationLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 2)));
            reportLayout.addView(seperationLine);

            // Tax rows appear only when taxes are kept separate; in combined mode net income
            // follows directly.
            if(!ReportUtils.getCombineTaxes(getApplicationContext())) {
                /*TAX LABEL*/
                LinearLayout incomeLayout = new LinearLayout(ReportBreakdownActivity.this);
                // Each tax row is a 200 dp wide layout pinned to the right; inside it the amount's
                // weight of 1 pushes it to the row's right end.
                LinearLayout.LayoutParams textViewParams2 = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 200), LinearLayout.LayoutParams.WRAP_CONTENT);
                textViewParams2.gravity = Gravity.RIGHT;
                incomeLayout.setLayoutParams(textViewParams2);
                reportLayout.addView(incomeLayout);
                TextView incomeBeforeTax = new TextView(this);
                // Income Before Taxes, bills minus schedule amounts, shows only for single-unit
                // sections here, whereas the PDF prints it for single- and multi-unit sections
                // alike.
                if (!multiUnit) {
                    textViewParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    incomeBeforeTax.setTextSize(12);
                    incomeBeforeTax.setLayoutParams(textViewParams2);
                    incomeBeforeTax.setText("Income Before Taxes");
                    incomeLayout.addView(incomeBeforeTax);
                    // This local TextView shadows the totalIncome field for the rest of the block,
                    // so the running total field is not touched here.
                    TextView totalIncome = new TextView(this);
                    textViewParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                    textViewParams2.gravity = Gravity.RIGHT;
                    totalIncome.setGravity(Gravity.RIGHT);
                    totalIncome.setTextSize(12);
                    totalIncome.setLayoutParams(textViewParams2);
                    totalIncome.setText(AppUtils.formatCurrency(incomeTotal.subtract(expenseTotal) ,false));
                    incomeLayout.addView(totalIncome);
                }
                View viewy = new View(ReportBreakdownActivity.this);
                viewy.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 1)));
                reportLayout.addView(viewy);
                LinearLayout incomeLayout2 = new LinearLayout(ReportBreakdownActivity.this);
                LinearLayout.LayoutParams textViewParams3 = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 200), LinearLayout.LayoutParams.WRAP_CONTENT);
                textViewParams3.gravity = Gravity.RIGHT;
                incomeLayout2.setLayoutParams(textViewParams3);
                reportLayout.addView(incomeLayout2);
                TextView incomeBeforeTax2 = new TextView(this);
                textViewParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                incomeBeforeTax2.setTextSize(12);
                incomeBeforeTax2.setLayoutParams(textViewParams3);
                // Expense Taxes shows the section's fee total for single- and multi-unit sections
                // alike.
                incomeBeforeTax2.setText("Expense Taxes");
                incomeLayout2.addView(incomeBeforeTax2);
                TextView totalIncome2 = new TextView(this);
                textViewParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                textViewParams3.gravity = Gravity.RIGHT;
                totalIncome2.setGravity(Gravity.RIGHT);
                totalIncome2.setTextSize(12);
                totalIncome2.setLayoutParams(textViewParams3);
                totalIncome2.setText(AppUtils.formatCurrency(sectionTax ,false));
                incomeLayout2.addView(totalIncome2);

                //spacing
                View spacer = new View(ReportBreakdownActivity.this);
                spacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 1)));
                reportLayout.addView(spacer);

                //spacing
                View spacer2 = new View(ReportBreakdownActivity.this);
                spacer2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 1)));
                reportLayout.addView(spacer2);

                //seperation line
                View separatorLine2 = new View(ReportBreakdownActivity.this);
                lp7 = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 210), AppUtils.dpToPx(getResources(), 1));
                separatorLine2.setBackgroundColor(Color.rgb(0, 0, 0));
                lp7.gravity = Gravity.RIGHT;
                separatorLine2.setLayoutParams(lp7);
                reportLayout.addView(separatorLine2);

                View seperationLine3 = new View(ReportBreakdownActivity.this);
                seperationLine3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 2)));
                reportLayout.addView(seperationLine3);
            }

            /*NET INCOME LABEL*/
            LinearLayout incomeLayout3 = new LinearLayout(ReportBreakdownActivity.this);
            LinearLayout.LayoutParams textViewParams4 = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 200), LinearLayout.LayoutParams.WRAP_CONTENT);
            textViewParams4.gravity = Gravity.RIGHT;
            incomeLayout3.setLayoutParams(textViewParams4);
            reportLayout.addView(incomeLayout3);

            TextView incomeBeforeTax3 = new TextView(this);
            textViewParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            incomeBeforeTax3.setTextSize(12);
            incomeBeforeTax3.setLayoutParams(textViewParams4);
            incomeBeforeTax3.setText("Net Income");
            incomeLayout3.addView(incomeBeforeTax3);


            /*NET INCOME TOTAL*/
            TextView totalIncome3 = new TextView(this);
            textViewParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            textViewParams4.gravity = Gravity.RIGHT;
            totalIncome3.setGravity(Gravity.RIGHT);
            totalIncome3.setTextSize(12);
            totalIncome3.setLayoutParams(textViewParams4);

            // Net subtracts both amounts and fees, so it matches the PDF figure for the same
            // section in both tax modes.
            BigDecimal net = incomeTotal.subtract(expenseTotal).subtract(sectionTax);
            if (net.compareTo(BigDecimal.ZERO) >= 0) {
                totalIncome3.setText("+" + AppUtils.formatCurrency(net ,false));
            } else {
                totalIncome3.setText("-" + AppUtils.formatCurrency(net.multiply(new BigDecimal("-1")) ,false));
            }

            // The net row uses the same right-pinned 200 dp layout as the tax rows.
            incomeLayout3.addView(totalIncome3);

            View seperationLine4 = new View(ReportBreakdownActivity.this);
            seperationLine4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 2)));
            reportLayout.addView(seperationLine4);

            //seperation line
            View separatorLine3 = new View(ReportBreakdownActivity.this);
            // Two 210 dp black lines with a 1 dp gap between them form a double rule under net
            // income.
            lp7 = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 210), AppUtils.dpToPx(getResources(), 1));
            separatorLine3.setBackgroundColor(Color.rgb(0, 0, 0));
            lp7.gravity = Gravity.RIGHT;
            separatorLine3.setLayoutParams(lp7);
            reportLayout.addView(separatorLine3);

            //spacing
            View spacer3 = new View(ReportBreakdownActivity.this);
            spacer3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 1)));
            reportLayout.addView(spacer3);

            //seperation line
            View separatorLine4 = new View(ReportBreakdownActivity.this);
            lp7 = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 210), AppUtils.dpToPx(getResources(), 1));
            separatorLine4.setBackgroundColor(Color.rgb(0, 0, 0));
            lp7.gravity = Gravity.RIGHT;
            separatorLine4.setLayoutParams(lp7);
            reportLayout.addView(separatorLine4);
        }

        //Empty view to separate sections
        View emptyv = new View(ReportBreakdownActivity.this);
        // A 15 dp gap ends every section, empty or not.
        emptyv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 15)));
        reportLayout.addView(emptyv);

    }

    /**
     * Click handler bound to the print button in onCreate.
     */
    public void printReportClick(View view) {
        printPdf();
    }

    /**
     * Click handler bound to the email button in onCreate.
     */
    public void emailReportClick(View view) {
        emailPdf();
    }
}
