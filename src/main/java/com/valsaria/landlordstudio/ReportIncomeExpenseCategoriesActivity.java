/*
 * Builds an income and expense statement for each property, both as rows on screen and as a
 * multi-page A4 PDF that can be printed or emailed. onCreate walks the listings on a worker thread
 * and calls addSectionToLayout for each one. That method groups bills by payment method and
 * schedules by name, and it adds to totalIncome and totalExpenses before the finished layout is
 * attached on the UI thread. printPdfReport and emailReport follow one flow: record the action in
 * pendingAction, check storage permission, build the PDF once with createPdf on a worker thread,
 * then hand the file to printing or to an email chooser. createPdf draws a header from those same
 * totals, then one section per listing through drawSectionToPdf. drawSectionToPdf lowers the
 * shared yPosition cursor as it draws and calls addPdfPage to continue on a fresh page near the
 * bottom.
 */
package com.valsaria.landlordstudio;

import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AppUtils;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.MediaFileHelper;
import app.landlord.ui.ReportUtils;

import app.model.Bill;
import app.model.Listing;
import app.model.Schedule;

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

import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;

import widget.ReportChartView;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds both the on-screen report and the PDF writer state. The PDF fields matter only while
 * createPdf runs, while the totals and filePath last for the life of the activity.
 */
public class ReportIncomeExpenseCategoriesActivity extends AppCompatActivity {

    /**
     * Container for all report rows. onCreate detaches it from the scroll view, fills it while
     * detached and then places it inside reportView.
     */
    private LinearLayout reportLayout;
    private ScrollView scrollView;
    private RelativeLayout rootLayout;
    /**
     * Custom view that takes reportLayout's place as the scroll view's child and later wraps the
     * filled layout.
     */
    private ReportChartView reportView;
    private ImageView logoView;
    /**
     * Report period, copied from LandlordApp in onCreate and printed in both the screen header and
     * the PDF header.
     */
    private Date startDate;
    private Date endDate;
    private TextView companyName;
    /**
     * Running sums over the sections built with _addToTotals true. They start at zero in onCreate
     * and feed both the screen summary and the PDF header. totalExpenses includes schedule fees
     * whether or not taxes are combined.
     */
    private BigDecimal totalIncome;
    private BigDecimal totalExpenses;

    /**
     * Progress dialog that the initial build and each print or email request replace with a new
     * one, dismissed from the UI thread when that work ends.
     */
    private SweetAlertDialog progressDialog;

    /**
     * Which flow to resume after a permission result: 1 for email and 2 for print, as set at the
     * start of emailReport and printPdfReport.
     */
    private int pendingAction;

    /**
     * Content stream of the page currently being written. addPdfPage closes it and replaces it, so
     * drawing code must read this field again after a page break and not keep a local copy.
     */
    private PDPageContentStream pdfContent;
    private PDDocument pdfDocument;
    private PDPage pdfPage;
    /**
     * Path of the saved PDF. It stays null until createPdf reaches the save step; after that,
     * print and email reuse the same file instead of generating it again.
     */
    private String filePath;
    /**
     * Current baseline in PDF points, measured up from the bottom of the page. Every drawn row
     * lowers it, and values under 40 or 60 trigger a new page.
     */
    private float yPosition;
    /**
     * Page number passed to the footer. createPdf sets it to 1 and addPdfPage adds one for each
     * later page.
     */
    private int pageCount;

    /**
     * Appends one listing's section to reportLayout. It draws a bold title over a 1dp black rule,
     * then either a message for an empty list, or income rows by bill method and expense rows by
     * schedule name, followed by totals and a net line. Items whose class is exactly Bill count as
     * income, and every other item is cast to Schedule, so the list may hold only these two types.
     * When _addToTotals is true, each row amount also goes into the activity totals.
     */
    private void addSectionToLayout(ArrayList _oList, String _title, boolean _multiUnit, boolean _addToTotals) {

        TextView titleView = new TextView(this);

        titleView.setText(_title);
        titleView.setTypeface(null, Typeface.BOLD);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);


        titleView.setTextSize(13);
        titleView.setLayoutParams(lp);
        this.reportLayout.addView(titleView);

        // Full-width separator one density-independent pixel high, converted to pixels for the
        // current screen.
        View line = new View(this);
        line.setBackgroundColor(Color.rgb(0, 0, 0));
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                AppUtils.dpToPx(getResources(), 1));
        line.setLayoutParams(llp);
        this.reportLayout.addView(line);

        // Empty section: the wording depends only on _multiUnit. Multi-unit listings, the
        // unassigned section and the combined section show the expense-only message, and all
        // others show the income-or-expenses one.
        if (_oList.size() == 0) {
            TextView noneView = new TextView(this);
            if (_multiUnit) {
                noneView.setText("No Expenses for this period");
            }
            else {
                noneView.setText("No Income or Expenses for this period");
            }
            LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            noneView.setTextSize(12);

            noneView.setLayoutParams(llp2);

            this.reportLayout.addView(noneView);
        } else {

            // Sums local to this section, kept apart from the activity totals. currentTotal
            // collects bill amounts, expenseTotal collects schedule amounts before tax, and
            // salesTax collects schedule fees. Together they drive the section's total rows and
            // its net line.
            BigDecimal currentTotal = new BigDecimal("0");
            BigDecimal expenseTotal = new BigDecimal("0");
            BigDecimal salesTax = new BigDecimal("0");

            //pass one, create income list
            ArrayList<String> incomeList = new ArrayList<>();
            ArrayList<Bill> billList = new ArrayList<>();
            ArrayList<String> expenseList = new ArrayList<>();
            ArrayList<Schedule> scheduleList = new ArrayList<>();
            // Single pass that splits the items and builds the row keys in first-seen order.
            // ReportUtils.containsIgnoreCase decides whether a method or name is already listed.
            // The sums below match keys with equalsIgnoreCase, so bills paid by Cash and by cash
            // both land in the row of whichever spelling the list holds.
            for (Object o : _oList) {
                if (o.getClass() == Bill.class) {
                    if (!ReportUtils.containsIgnoreCase(incomeList, ((Bill) o).method)) {
                        incomeList.add(((Bill) o).method);
                    }
                    billList.add((Bill) o);
                } else {
                    if (!ReportUtils.containsIgnoreCase(expenseList, ((Schedule) o).name)) {
                        expenseList.add(((Schedule) o).name);
                    }
                    scheduleList.add((Schedule) o);


                }
            }



            // The Income heading is added only for single-unit listings. Income rows still follow
            // for multi-unit sections, just without a heading.
            TextView incomeTitle = new TextView(this);
            if (!_multiUnit) {
                LinearLayout.LayoutParams llppc = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                incomeTitle.setBackgroundColor(Color.rgb(237, 240, 255));
                incomeTitle.setTextSize(12);
                incomeTitle.setTypeface(null, Typeface.BOLD);
                incomeTitle.setLayoutParams(llppc);
                this.reportLayout.addView(incomeTitle);
                incomeTitle.setText("Income");
            }

            // One row per payment method: the label, indented with leading spaces, wraps its
            // content on the left, and the amount view fills the rest of the row and right-aligns
            // its text.
            for (String s : incomeList) {
                LinearLayout sl = new LinearLayout(this);
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                reportLayout.addView(sl);

                TextView tv = new TextView(this);
                LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                tv.setTextSize(12);
                tv.setLayoutParams(ll1);
                sl.addView(tv);
                tv.setText("     " + s);

                TextView tv2 = new TextView(this);
                LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);


                tv2.setGravity(Gravity.RIGHT);
                tv2.setTextSize(12);

                tv2.setLayoutParams(ll3);
                sl.addView(tv2);

                //run through each bill with this method, and total it up
                BigDecimal b = new BigDecimal("0");
                // Each bill matches exactly one key, so once every key has been processed
                // currentTotal equals the sum of all bill amounts in the section.
                for (Bill bill: billList) {
                    if (s.equalsIgnoreCase(bill.method)) {
                        b = b.add(bill.amount);
                        currentTotal = currentTotal.add(bill.amount);
                    }
                }

                // The combined section passes false here, so its bills, already counted in their
                // own listings, are not added to totalIncome a second time.
                if (_addToTotals) {
                    totalIncome = totalIncome.add(b);
                }
                tv2.setText(AppUtils.formatAmount(b, false));

                // 1dp transparent spacer between rows; unlike the separators, it gets no
                // background colour.
                View mote = new View(this);
                LinearLayout.LayoutParams llpmote = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        AppUtils.dpToPx(getResources(), 1));
                mote.setLayoutParams(llpmote);
                this.reportLayout.addView(mote);

            }

            // With no bills, a 5dp gap replaces the Total Income row, so a section with only
            // expenses shows no income total.
            if (billList.size() == 0) {
                View mote3 = new View(this);
                LinearLayout.LayoutParams llpmote3 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        AppUtils.dpToPx(getResources(), 5));
                mote3.setLayoutParams(llpmote3);
                this.reportLayout.addView(mote3);
            }
            else {
                LinearLayout sl2 = new LinearLayout(this);
                LinearLayout.LayoutParams ll1p = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                reportLayout.addView(sl2);

                TextView tv3 = new TextView(this);
                LinearLayout.LayoutParams ll1pp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                tv3.setTextSize(12);
                tv3.setTypeface(null, Typeface.BOLD);
                tv3.setLayoutParams(ll1pp);
                sl2.addView(tv3);
                tv3.setText("Total Income");

                TextView tv3b = new TextView(this);
                LinearLayout.LayoutParams ll3b = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);


                tv3b.setGravity(Gravity.RIGHT);
                tv3b.setTextSize(12);
                tv3b.setTypeface(null, Typeface.BOLD);

                tv3b.setText(AppUtils.formatAmount(currentTotal, false));
                tv3b.setLayoutParams(ll3b);
                sl2.addView(tv3b);
            }


            //EXPENSES
            TextView expensesTitle = new TextView(this);
            LinearLayout.LayoutParams llppc2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            expensesTitle.setBackgroundColor(Color.rgb(237, 240, 255));
            expensesTitle.setTextSize(12);
            expensesTitle.setTypeface(null, Typeface.BOLD);
            expensesTitle.setLayoutParams(llppc2);
            this.reportLayout.addView(expensesTitle);
            expensesTitle.setText("Expenses");


            // One row per schedule name, laid out the same way as the income rows.
            for (String s : expenseList) {
                LinearLayout sl = new LinearLayout(this);
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                reportLayout.addView(sl);

                TextView tv = new TextView(this);
                LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                tv.setTextSize(12);
                tv.setLayoutParams(ll1);
                sl.addView(tv);
                tv.setText("     " + s);

                TextView tv2 = new TextView(this);
                LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);


                tv2.setGravity(Gravity.RIGHT);
                tv2.setTextSize(12);

                tv2.setLayoutParams(ll3);
                sl.addView(tv2);

                //run through each schedule with this name, and total it up
                BigDecimal b = new BigDecimal("0");
                BigDecimal t = new BigDecimal("0");
                // b and t collect this name's amounts and fees, while expenseTotal and salesTax
                // collect the same values for the whole section. Example: two schedules named
                // Repairs with amounts 100 and 50 and fees 10 and 5 give b = 150 and t = 15.
                for (Schedule schedule: scheduleList) {
                    if (s.equalsIgnoreCase(schedule.name)) {
                        b = b.add(schedule.amount);
                        t = t.add(schedule.fee);
                        expenseTotal = expenseTotal.add(schedule.amount);
                        salesTax = salesTax.add(schedule.fee);
                    }
                }

                // With combined taxes the row shows amount plus fee, 165 in the example; otherwise
                // it shows 150 and the fee appears only in the Expense Taxes line.
                if (ReportUtils.getCombineTaxes(getApplicationContext())) {
                    b = b.add(t);
                }
                tv2.setText(AppUtils.formatAmount(b, false));

                // totalExpenses gains 165 either way: in one step when taxes are combined, or as
                // 150 and then 15 when they are separate.
                if (_addToTotals) {
                    totalExpenses = totalExpenses.add(b);
                    // the tax is already part of b when taxes are combined
                    if (!ReportUtils.getCombineTaxes(getApplicationContext())) {
                        totalExpenses = totalExpenses.add(t);
                    }
                }

                View mote = new View(this);
                LinearLayout.LayoutParams llpmote = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        AppUtils.dpToPx(getResources(), 1));
                mote.setLayoutParams(llpmote);
                this.reportLayout.addView(mote);

            }

            // Same gap rule as for income: a section with no schedules gets no expense total row.
            if (scheduleList.size() == 0) {
                View mote2 = new View(this);
                LinearLayout.LayoutParams llpmote2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        AppUtils.dpToPx(getResources(), 5));
                mote2.setLayoutParams(llpmote2);
                this.reportLayout.addView(mote2);
            }
            else {
                LinearLayout sl2 = new LinearLayout(this);
                LinearLayout.LayoutParams ll1p = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                reportLayout.addView(sl2);

                TextView tv3 = new TextView(this);
                LinearLayout.LayoutParams ll1pp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                tv3.setTextSize(12);
                tv3.setTypeface(null, Typeface.BOLD);
                tv3.setLayoutParams(ll1pp);
                sl2.addView(tv3);
                // The setting is read again for both the label and the amount, so the total agrees
                // with the per-row amounts shown above.
                if (ReportUtils.getCombineTaxes(getApplicationContext())) {
                    tv3.setText("Total Expenses Incl. Taxes");
                }
                else {
                    tv3.setText("Total Expenses Excl. Taxes");
                }

                TextView tv3b = new TextView(this);
                LinearLayout.LayoutParams ll3b = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);


                tv3b.setGravity(Gravity.RIGHT);
                tv3b.setTextSize(12);
                tv3b.setTypeface(null, Typeface.BOLD);
                // Combined: expenseTotal plus salesTax, 165 in the example. Separate: expenseTotal
                // alone, 150, with the fees shown later as Expense Taxes.
                if (ReportUtils.getCombineTaxes(getApplicationContext())) {
                    tv3b.setText(AppUtils.formatAmount(expenseTotal.add(salesTax), false));
                }
                else {
                    tv3b.setText(AppUtils.formatAmount(expenseTotal, false));
                }


                tv3b.setLayoutParams(ll3b);
                sl2.addView(tv3b);
            }


            // Black rule 210dp wide, aligned to the right edge, that underlines the amount column
            // above the summary lines.
            View truss = new View(this);
            LinearLayout.LayoutParams llp0 = new LinearLayout.LayoutParams(
                    AppUtils.dpToPx(getResources(), 210),
                    AppUtils.dpToPx(getResources(), 1));
            truss.setBackgroundColor(Color.rgb(0, 0, 0));
            llp0.gravity = Gravity.RIGHT;
            truss.setLayoutParams(llp0);
            this.reportLayout.addView(truss);

            View mote3 = new View(this);
            LinearLayout.LayoutParams llpmote3b = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    AppUtils.dpToPx(getResources(), 2));
            mote3.setLayoutParams(llpmote3b);
            this.reportLayout.addView(mote3);

            // Only when taxes are kept separate does the summary split into Income Before Taxes
            // and Expense Taxes. With income 1000 and the Repairs example this shows 1000 - 150 =
            // 850 and then 15.
            if (!ReportUtils.getCombineTaxes(getApplicationContext())) {
                // Fixed 200dp container aligned right. The label wraps its text on the left, and
                // the weighted amount view takes the remaining width and right-aligns its figure.
                LinearLayout prestL = new LinearLayout(this);
                LinearLayout.LayoutParams llpl = new LinearLayout.LayoutParams(
                        AppUtils.dpToPx(getResources(), 200),
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                llpl.gravity = Gravity.RIGHT;
                prestL.setLayoutParams(llpl);
                this.reportLayout.addView(prestL);
                TextView prestT = new TextView(this);
                LinearLayout.LayoutParams prstRight = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                prestT.setTextSize(12);
                prestT.setLayoutParams(prstRight);

                prestT.setText("Income Before Taxes");
                prestL.addView(prestT);

                TextView prestT2 = new TextView(this);
                LinearLayout.LayoutParams prstRight2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);


                prstRight2.gravity = Gravity.RIGHT;
                prestT2.setGravity(Gravity.RIGHT);
                prestT2.setTextSize(12);
                prestT2.setLayoutParams(prstRight2);
                prestT2.setText(AppUtils.formatAmount(currentTotal.subtract(expenseTotal), false));
                prestL.addView(prestT2);

                View mote = new View(this);
                LinearLayout.LayoutParams llpmote = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        AppUtils.dpToPx(getResources(), 1));
                mote.setLayoutParams(llpmote);
                this.reportLayout.addView(mote);

                LinearLayout ex = new LinearLayout(this);
                LinearLayout.LayoutParams exLP = new LinearLayout.LayoutParams(
                    AppUtils.dpToPx(getResources(), 200), LinearLayout.LayoutParams.WRAP_CONTENT);
                exLP.gravity = Gravity.RIGHT;
                ex.setLayoutParams(exLP);
                this.reportLayout.addView(ex);
                TextView title = new TextView(this);
                LinearLayout.LayoutParams llppW = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

                title.setTextSize(12);
                title.setLayoutParams(llppW);
                title.setText("Expense Taxes");
                ex.addView(title);

                TextView titleV = new TextView(this);
                LinearLayout.LayoutParams exRight2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);


                exRight2.gravity = Gravity.RIGHT;
                titleV.setGravity(Gravity.RIGHT);
                titleV.setTextSize(12);
                titleV.setLayoutParams(exRight2);
                ex.addView(titleV);
                titleV.setText(AppUtils.formatAmount(salesTax, false));

                // Two stacked 1dp spacers and then a right-aligned 210dp rule close off the tax
                // lines before Net Income.
                View mote22 = new View(this);
                LinearLayout.LayoutParams llpmote22 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        AppUtils.dpToPx(getResources(), 1));
                mote22.setLayoutParams(llpmote22);
                this.reportLayout.addView(mote22);

                View mote23 = new View(this);
                LinearLayout.LayoutParams llpmote23 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        AppUtils.dpToPx(getResources(), 1));
                mote23.setLayoutParams(llpmote23);
                this.reportLayout.addView(mote23);


                View truss2 = new View(this);
                LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
                        AppUtils.dpToPx(getResources(), 210),
                        AppUtils.dpToPx(getResources(), 1));
                truss2.setBackgroundColor(Color.rgb(0, 0, 0));
                llp2.gravity = Gravity.RIGHT;
                truss2.setLayoutParams(llp2);
                this.reportLayout.addView(truss2);

                View mote4 = new View(this);
                LinearLayout.LayoutParams llpmote4b = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        AppUtils.dpToPx(getResources(), 2));
                mote4.setLayoutParams(llpmote4b);
                this.reportLayout.addView(mote4);
            }

            // Net Income row, built like the tax rows, shown in every non-empty section whatever
            // the tax setting.
            LinearLayout ex2 = new LinearLayout(this);
            LinearLayout.LayoutParams exLP2 = new LinearLayout.LayoutParams(
                    AppUtils.dpToPx(getResources(), 200), LinearLayout.LayoutParams.WRAP_CONTENT);
            exLP2.gravity = Gravity.RIGHT;
            ex2.setLayoutParams(exLP2);
            this.reportLayout.addView(ex2);
            TextView title2 = new TextView(this);
            LinearLayout.LayoutParams llppW2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            title2.setTextSize(12);
            title2.setLayoutParams(llppW2);
            title2.setText("Net Income");
            ex2.addView(title2);

            TextView net = new TextView(this);
            LinearLayout.LayoutParams netRight2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);


            netRight2.gravity = Gravity.RIGHT;
            net.setGravity(Gravity.RIGHT);
            net.setTextSize(12);
            net.setLayoutParams(netRight2);
            // Net subtracts both amounts and fees, so it is the same figure whether or not taxes
            // are combined: 1000 - 150 - 15 = 835 in the example.
            BigDecimal bd = currentTotal.subtract(expenseTotal).subtract(salesTax);
            // The sign is written explicitly and only the magnitude is formatted. -200 becomes "-"
            // followed by the formatted 200, and zero counts as positive, giving "+".
            if (bd.compareTo(BigDecimal.ZERO) >= 0) {
                net.setText("+" + AppUtils.formatAmount(bd, false));
            }
            else {
                net.setText("-" + AppUtils.formatAmount(bd.multiply(new BigDecimal("-1")), false));
            }

            ex2.addView(net);

            View mote5 = new View(this);
            LinearLayout.LayoutParams llpmote5b = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    AppUtils.dpToPx(getResources(), 2));
            mote5.setLayoutParams(llpmote5b);
            this.reportLayout.addView(mote5);

            // Two right-aligned black rules with a 1dp spacer between them form a double underline
            // below the net figure.
            View mote6 = new View(this);
            LinearLayout.LayoutParams llpmote6 = new LinearLayout.LayoutParams(
                    AppUtils.dpToPx(getResources(), 210),
                    AppUtils.dpToPx(getResources(), 1));
            mote6.setBackgroundColor(Color.rgb(0, 0, 0));
            llpmote6.gravity = Gravity.RIGHT;
            mote6.setLayoutParams(llpmote6);
            this.reportLayout.addView(mote6);

            View mote7 = new View(this);
            LinearLayout.LayoutParams llpmote7b = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    AppUtils.dpToPx(getResources(), 1));
            mote7.setLayoutParams(llpmote7b);
            this.reportLayout.addView(mote7);

            View mote8 = new View(this);
            LinearLayout.LayoutParams llpmote8 = new LinearLayout.LayoutParams(
                    AppUtils.dpToPx(getResources(), 210),
                    AppUtils.dpToPx(getResources(), 1));
            mote8.setBackgroundColor(Color.rgb(0, 0, 0));
            llpmote8.gravity = Gravity.RIGHT;
            mote8.setLayoutParams(llpmote8);
            this.reportLayout.addView(mote8);
        }

        // 15dp gap after every section, empty or not, so the next title does not touch this one.
        View mote999 = new View(this);
        LinearLayout.LayoutParams llpmote999 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                AppUtils.dpToPx(getResources(), 15));
        mote999.setLayoutParams(llpmote999);
        this.reportLayout.addView(mote999);
    }

    /**
     * Print flow. It records action 2 so a later permission grant can resume here. If storage
     * permission is already held, it shows a progress dialog the user cannot cancel and builds the
     * PDF on a worker thread. It then posts ReportUtils.printPdf and the dialog dismissal to the
     * UI thread.
     */
    private void printPdfReport () {
        pendingAction = 2;

        if (MediaFileHelper.checkStoragePermission(this)) {
            progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Generating PDF...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            new Thread(new Runnable() {

                public void run() {
                    // The PDF is generated at most once per activity, so a later print or an email
                    // after a print reuses the saved file.
                    if (filePath == null) {
                        createPdf();
                    }

                    // Printing and dismissing the dialog work with the UI, so they are posted to
                    // the main thread once createPdf has returned on the worker.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ReportUtils.printPdf(filePath, ReportIncomeExpenseCategoriesActivity.this);
                            progressDialog.dismiss();
                        }
                    });
                }

            }).start();
        }
    }

    /**
     * Entry point for the print button, wired to it in onCreate.
     */
    public void printReportClick (View _view) {
        printPdfReport();
    }

    /**
     * Entry point for the email button, wired to it in onCreate.
     */
    public void emailReportClick (View _view) {
        emailReport();
    }

    ////////////////
    ///PDF stuff///
    //////////////

    private void drawSectionToPdf(ArrayList _oList, String _title, boolean _multiUnit, boolean _addToTotals) throws IOException {
        // PDF counterpart of addSectionToLayout, drawing on the current page at yPosition and
        // lowering it as it goes. Grouping, sums and tax handling match the screen. Here, amounts
        // are formatted with formatAmount's second argument set to true, and the empty message
        // never varies. The fill colour is reset to black first, because text is drawn in the
        // non-stroking colour.
        pdfContent.setNonStrokingColor(0, 0, 0);

        // A section title needs room for the title, its rule and a row, so it moves to a new page
        // below 60 points rather than the 40 used for single rows.
        if (yPosition < 60) {
            addPdfPage();
        }

        // Regular and bold faces are loaded from the app assets into pdfDocument for use in this
        // section.
        PDType0Font body = PDType0Font.load(pdfDocument, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
        PDType0Font bold = PDType0Font.load(pdfDocument, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));
        pdfContent.beginText();
        pdfContent.setFont(bold, 13);
        // In a fresh text block, newLineAtOffset acts as an absolute position: x 15 points from
        // the left, with the baseline at yPosition.
        pdfContent.newLineAtOffset(15, yPosition);
        pdfContent.showText(_title);
        yPosition -= 5;

        pdfContent.endText();

        // Rule 5 points under the title baseline, from x 15 to 20 points short of the right edge.
        // The cursor then drops 20 to the first row.
        pdfContent.drawLine(15, yPosition, pdfPage.getMediaBox().getWidth() - 20, yPosition);
        yPosition -= 20;

        // An empty list draws one line of text and moves down 25, with no totals or net line.
        if (_oList.size() == 0) {
            pdfContent.beginText();
            pdfContent.setFont(body, 12);
            pdfContent.newLineAtOffset(15, yPosition);
            pdfContent.showText("No Income or Expenses for this period");
            pdfContent.endText();
            yPosition -= 25;
        } else {

            BigDecimal currentTotal = new BigDecimal("0");
            BigDecimal expenseTotal = new BigDecimal("0");
            BigDecimal salesTax = new BigDecimal("0");

            //pass one, create income list
            ArrayList<String> incomeList = new ArrayList<>();
            ArrayList<Bill> billList = new ArrayList<>();
            ArrayList<String> expenseList = new ArrayList<>();
            ArrayList<Schedule> scheduleList = new ArrayList<>();
            for (Object o : _oList) {
                if (o.getClass() == Bill.class) {
                    if (!ReportUtils.containsIgnoreCase(incomeList, ((Bill) o).method)) {
                        incomeList.add(((Bill) o).method);
                    }
                    billList.add((Bill) o);
                } else {
                    if (!ReportUtils.containsIgnoreCase(expenseList, ((Schedule) o).name)) {
                        expenseList.add(((Schedule) o).name);
                    }
                    scheduleList.add((Schedule) o);


                }
            }

            //Income header
            if (!_multiUnit) {
                // Light band 25 points high that starts 10 below the cursor, so the 15-point
                // Income text at yPosition - 2 sits inside it. The fill colour must go back to
                // black before showText, or the text would be drawn in the band's colour.
                pdfContent.setNonStrokingColor(237, 240, 250);
                pdfContent.fillRect(15, yPosition - 10, pdfPage.getMediaBox().getWidth() - 30, 25);
                pdfContent.beginText();
                pdfContent.setStrokingColor(0, 0, 0);
                pdfContent.setNonStrokingColor(0, 0, 0);

                pdfContent.setFont(body, 15);
                yPosition -= 2;
                pdfContent.newLineAtOffset(22, yPosition);
                pdfContent.showText("Income");
                yPosition -= 23;
                pdfContent.endText();
            }

            // Rows need only 40 points of room, and each row lowers the cursor by 19.
            for (String s : incomeList) {
                if (yPosition < 40) {
                    addPdfPage();
                }

                pdfContent.beginText();
                pdfContent.setFont(body, 12);
                pdfContent.newLineAtOffset(40, yPosition);
                pdfContent.showText(s);
                pdfContent.endText();

                //run through each bill with this method, and total it up
                BigDecimal b = new BigDecimal("0");
                for (Bill bill: billList) {
                    if (s.equalsIgnoreCase(bill.method)) {
                        b = b.add(bill.amount);
                        currentTotal = currentTotal.add(bill.amount);
                    }
                }

                if (_addToTotals) {
                    totalIncome = totalIncome.add(b);
                }

                // ReportUtils.getTextY returns the x at which the amount starts, computed from the
                // page, font, size and the exact string. That is why the same formatted string is
                // passed to showText below.
                float textWidth = ReportUtils.getTextY(pdfPage, body, 12, AppUtils.formatAmount(b, true));
                pdfContent.beginText();
                pdfContent.newLineAtOffset(textWidth, yPosition);
                pdfContent.showText(AppUtils.formatAmount(b, true));
                yPosition -= 19;
                pdfContent.endText();
            }

            // Total Income is drawn only when there are bills. The cursor drops 2 and a rule is
            // drawn 15 above the new baseline, from x 340 to 20 short of the right edge, just
            // under the last amount.
            if (billList.size() != 0) {

                yPosition -= 2;
                pdfContent.drawLine(340, yPosition + 15, pdfPage.getMediaBox().getWidth() - 20, yPosition + 15);

                pdfContent.beginText();
                pdfContent.setFont(bold, 12);
                pdfContent.newLineAtOffset(22, yPosition);
                pdfContent.showText("Total Income");
                pdfContent.endText();

                pdfContent.beginText();

                float textWidth = ReportUtils.getTextY(pdfPage, bold, 12, AppUtils.formatAmount(currentTotal, true));
                pdfContent.newLineAtOffset(textWidth, yPosition);
                pdfContent.showText(AppUtils.formatAmount(currentTotal, true));
                yPosition -= 19;
                pdfContent.endText();
            }

            //EXPENSE TITLE
            if (yPosition < 60) {
                addPdfPage();
            }

            // Unlike the income band, this band spans from the cursor down 25 points, and the text
            // baseline sits 18 below the cursor. The cursor then drops 23 more, ending 41 below
            // where it began.
            pdfContent.setNonStrokingColor(237, 240, 250);
            pdfContent.fillRect(15, yPosition - 25, pdfPage.getMediaBox().getWidth() - 30, 25);

            pdfContent.beginText();
            pdfContent.setStrokingColor(0, 0, 0);
            pdfContent.setNonStrokingColor(0, 0, 0);

            pdfContent.setFont(body, 15);
            yPosition -= 18;
            pdfContent.newLineAtOffset(22, yPosition);
            pdfContent.showText("Expenses");
            yPosition -= 23;
            pdfContent.endText();

            for (String s : expenseList) {
                if (yPosition < 40) {
                    addPdfPage();
                }
                pdfContent.beginText();
                pdfContent.setFont(body, 12);
                pdfContent.newLineAtOffset(40, yPosition);
                pdfContent.showText(s);
                pdfContent.endText();

                //run through each schedule with this name, and total it up
                BigDecimal b = new BigDecimal("0");
                BigDecimal t = new BigDecimal("0");
                for (Schedule schedule: scheduleList) {
                    if (s.equalsIgnoreCase(schedule.name)) {
                        b = b.add(schedule.amount);
                        t = t.add(schedule.fee);
                        expenseTotal = expenseTotal.add(schedule.amount);
                        salesTax = salesTax.add(schedule.fee);
                    }
                }
                // Same combine-taxes rule as on screen: with amounts 100 and 50 and fees 10 and 5,
                // the row prints 165 when taxes are combined and 150 when they are not.
                if (ReportUtils.getCombineTaxes(getApplicationContext())) {
                    b = b.add(t);
                }

                float textWidth = ReportUtils.getTextY(pdfPage, body, 12, AppUtils.formatAmount(b, true));

                pdfContent.beginText();
                pdfContent.newLineAtOffset(textWidth, yPosition);
                pdfContent.showText(AppUtils.formatAmount(b, true));
                yPosition -= 19;
                pdfContent.endText();

                // Every createPdf call passes false, so the PDF sections leave the totals alone.
                // The header uses the totals already gathered by the screen build.
                if (_addToTotals) {
                    totalExpenses = totalExpenses.add(b);
                    // the tax is already part of b when taxes are combined
                    if (!ReportUtils.getCombineTaxes(getApplicationContext())) {
                        totalExpenses = totalExpenses.add(t);
                    }
                }
            }

            // Page check before the expense total. That total is drawn even with no schedules, in
            // which case it shows the formatted zero.
            if (yPosition < 60) {
                addPdfPage();
            }

            yPosition -= 2;
            pdfContent.drawLine(340, yPosition + 15, pdfPage.getMediaBox().getWidth() - 20, yPosition + 15);
            pdfContent.beginText();
            pdfContent.setFont(bold, 12);
            pdfContent.newLineAtOffset(22, yPosition);
            if (ReportUtils.getCombineTaxes(getApplicationContext())) {
                pdfContent.showText("Total Expenses Incl. Tax");
            }
            else {
                pdfContent.showText("Total Expenses Excl. Tax");
            }

            pdfContent.endText();

            pdfContent.beginText();
            float textWidth;
            // The label, the x offset and the printed figure all follow the same combine-taxes
            // choice, and the x must come from the exact string that is printed.
            if (ReportUtils.getCombineTaxes(getApplicationContext())) {
                textWidth = ReportUtils.getTextY(pdfPage, bold, 12, AppUtils.formatAmount(expenseTotal.add(salesTax), true));
            }
            else {
                textWidth = ReportUtils.getTextY(pdfPage, bold, 12, AppUtils.formatAmount(expenseTotal, true));
            }
            pdfContent.newLineAtOffset(textWidth, yPosition);

            if (ReportUtils.getCombineTaxes(getApplicationContext())) {
                pdfContent.showText(AppUtils.formatAmount(expenseTotal.add(salesTax), true));
            }
            else {
                pdfContent.showText(AppUtils.formatAmount(expenseTotal, true));
            }
            yPosition -= 19;
            pdfContent.endText();


            // Separate-tax summary, indented to x 30. Income Before Taxes shows bills minus
            // schedule amounts (850 in the example), and Expense Taxes shows the summed fees (15).
            if (!ReportUtils.getCombineTaxes(getApplicationContext())) {
                pdfContent.beginText();
                pdfContent.setFont(body, 12);
                pdfContent.newLineAtOffset(30, yPosition);
                pdfContent.showText("Income Before Taxes");
                pdfContent.endText();

                textWidth = ReportUtils.getTextY(pdfPage, body, 12, AppUtils.formatAmount(currentTotal.subtract(expenseTotal), true));
                pdfContent.beginText();
                pdfContent.newLineAtOffset(textWidth, yPosition);
                pdfContent.showText(AppUtils.formatAmount(currentTotal.subtract(expenseTotal), true));
                yPosition -= 19;
                pdfContent.endText();

                // Page check between the two summary lines; after a break the cursor sits 30 below
                // the top of the new page.
                if (yPosition < 60) {
                    addPdfPage();
                }

                pdfContent.beginText();
                pdfContent.setFont(body, 12);
                pdfContent.newLineAtOffset(30, yPosition);
                pdfContent.showText("Expense Taxes");
                pdfContent.endText();


                textWidth = ReportUtils.getTextY(pdfPage, body, 12, AppUtils.formatAmount(salesTax, true));
                pdfContent.beginText();
                pdfContent.newLineAtOffset(textWidth, yPosition);
                pdfContent.showText(AppUtils.formatAmount(salesTax, true));
                pdfContent.endText();

                // The cursor is lowered only after this check, so after a break the Net Income
                // band starts 19 below the new page's starting line.
                if (yPosition < 60) {
                    addPdfPage();
                }
                yPosition -= 19;
            }

            // Band behind the Net Income line, from 10 below to 15 above the cursor, as for the
            // income heading. Both colours return to black before the text is drawn.
            pdfContent.setNonStrokingColor(237, 240, 250);
            pdfContent.fillRect(15, yPosition - 10, pdfPage.getMediaBox().getWidth() - 30, 25);

            pdfContent.setStrokingColor(0, 0, 0);
            pdfContent.setNonStrokingColor(0, 0, 0);

            pdfContent.beginText();
            yPosition -= 2;
            pdfContent.setFont(bold, 12);
            pdfContent.newLineAtOffset(22, yPosition);
            pdfContent.showText("Net Income");
            pdfContent.endText();

            String netText;
            // Net subtracts both amounts and fees, matching the screen. For example, 1000 income
            // with 150 in amounts and 15 in fees gives +835, and 100 income with the same expenses
            // gives -65, printed as "-" followed by the formatted 65.
            BigDecimal bd = currentTotal.subtract(expenseTotal).subtract(salesTax);
            if (bd.compareTo(BigDecimal.ZERO) >= 0) {
                netText = "+" + AppUtils.formatAmount(bd, true);
            }
            else {
                netText = "-" + AppUtils.formatAmount(bd.multiply(new BigDecimal("-1")), true);
            }

            textWidth = ReportUtils.getTextY(pdfPage, bold, 12, netText);
            pdfContent.beginText();
            pdfContent.newLineAtOffset(textWidth, yPosition);
            pdfContent.showText(netText);
            yPosition -= 19;
            pdfContent.endText();

            // After the net line, the section ends with a 40-point gap, taken after a page break
            // if the cursor is already under 60.
            if (yPosition < 60) {
                addPdfPage();
            }
            yPosition -= 40;
        }
    }

    /**
     * Builds the full PDF and saves it to the app's reports directory, setting filePath. Both
     * callers run it on a worker thread. It must follow the screen build in onCreate, because the
     * header figures come from totalIncome and totalExpenses, which that build gathers. An
     * IOException is printed and ends the build at that point.
     */
    private void createPdf() {
        //create and do a page
        PDFBoxResourceLoader.init(this);
        pageCount = 1;
        pdfDocument = new PDDocument();
        // A4 size in points. Every page, including those from addPdfPage, uses this same box, so
        // the width-based positions hold on all pages.
        pdfPage = new PDPage(new PDRectangle(PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight()));
        pdfDocument.addPage(pdfPage);

        try {
            PDType0Font body = PDType0Font.load(pdfDocument, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
            PDType0Font bold = PDType0Font.load(pdfDocument, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));

            // The three flags open the stream in append mode, compressed, with the graphics state
            // reset, so it adds to whatever the page already holds.
            pdfContent = new PDPageContentStream(pdfDocument, pdfPage, true, true, true);

            //draw the logo
            // No logo without an organisation logo, as on the screen.
            PDPageContentStream itemDataContent;
            // The logo gets its own appended stream, drawn 35 by 35 points with its lower-left
            // corner 20 from the left and 60 below the top.
            if (AppUtils.getLogoImage() != null) {
                PDImageXObject img = LosslessFactory.createFromImage(pdfDocument, AppUtils.getLogoImage());
                itemDataContent = new PDPageContentStream(pdfDocument, pdfPage, true, true, true);
                itemDataContent.drawImage(img, 20, pdfPage.getMediaBox().getHeight() - 60, 35, 35);
                itemDataContent.close();
            }

            // Footer for the first page; addPdfPage draws the footer on each later page.
            ReportUtils.drawFooter(pdfContent, pageCount, body);

            //header right hand stuff
            pdfContent.beginText();
            pdfContent.setFont(body, 11);
            pdfContent.setNonStrokingColor(85, 85, 85);
            pdfContent.setLeading(12.0f);

            // Header text starts 30 below the top. The newLineAtOffset calls inside this text block are
            // offsets from the previous line start, matching the yPosition decrements. So the
            // organisation name starts at x 355 - 290 = 65, and the title at 65 - 45 = 20.
            yPosition = pdfPage.getMediaBox().getHeight() - 30;
            pdfContent.newLineAtOffset(355, yPosition);
            // Period line in 11-point grey at x 355, 30 below the top; the two later lines are
            // moved relative to this line start.
            pdfContent.showText("Statement Period: " + AppUtils.getFormatters().dateFormat.format(startDate) + " - " + AppUtils.getFormatters().dateFormat.format(endDate));

            pdfContent.setFont(body, 17);
            pdfContent.setNonStrokingColor(0, 0, 0);

            yPosition -= 21;
            pdfContent.newLineAtOffset(-290, -21);
            pdfContent.showText(AccountJsonParser.getAccount().organisationName);


            yPosition -= 40;
            pdfContent.setFont(bold, 17);
            pdfContent.newLineAtOffset(-45, -40);
            pdfContent.showText("Income Expenses Categories Statement");

            // yPosition ends 111 below the top (30 + 21 + 40 + 20), which is 20 under the title
            // baseline and where the header rules and band begin.
            yPosition -= 20;

            pdfContent.endText();


            //header band
            pdfContent.setStrokingColor(29, 113, 180);
            // Two rules one point apart, in the stroke colour set above, form a thicker line
            // across the page, 15 points in from each side.
            pdfContent.drawLine(15, yPosition, pdfPage.getMediaBox().getWidth() - 15, yPosition);
            pdfContent.drawLine(15, yPosition + 1, pdfPage.getMediaBox().getWidth() - 15, yPosition + 1);

            pdfContent.setNonStrokingColor(237, 240, 250);
            // Summary band 50 points high directly under the rules, from 51 below the cursor to 1
            // below it.
            pdfContent.fillRect(15, yPosition - 51, pdfPage.getMediaBox().getWidth() - 30, 50);

            pdfContent.beginText();
            pdfContent.setStrokingColor(0, 0, 0);
            pdfContent.setNonStrokingColor(0, 0, 0);

            // The figures sit 25 below the rule. Each newLineAtOffset(200, 0) moves right from the
            // previous line start, so income, expenses and net start at x 30, 230 and 430.
            // ReportUtils.padToWidth is given a width of 125 at size 20 for each figure.
            yPosition -= 25;
            pdfContent.setFont(body, 20);
            pdfContent.newLineAtOffset(30, yPosition);
            pdfContent.showText(ReportUtils.padToWidth(125, body, 20, AppUtils.formatAmount(totalIncome, true)));
            pdfContent.newLineAtOffset(200, 0);
            pdfContent.showText(ReportUtils.padToWidth(125, body, 20, AppUtils.formatAmount(totalExpenses, true)));
            pdfContent.newLineAtOffset(200, 0);

            String netText;
            // Net for the header is the difference of the activity totals. totalExpenses already
            // holds the fees, so no separate tax subtraction is made here.
            BigDecimal bd = totalIncome.subtract(totalExpenses);
            if (bd.compareTo(BigDecimal.ZERO) >= 0) {
                netText = "+" + AppUtils.formatAmount(bd, true);
            }
            else {
                netText = "-" + AppUtils.formatAmount(bd.multiply(new BigDecimal("-1")), true);
            }
            pdfContent.showText(ReportUtils.padToWidth(125, body, 20, netText));

            yPosition -= 15;
            pdfContent.setFont(body, 10);
            pdfContent.setNonStrokingColor(85, 85, 85);
            // Captions sit 15 lower. Moving -350 from x 430 brings the line start back to x 80,
            // and the next two moves put the other captions at x 280 and 480.
            pdfContent.newLineAtOffset(-350, -15);
            pdfContent.showText("Income");
            pdfContent.newLineAtOffset(200, 0);
            pdfContent.showText("Expenses");
            pdfContent.newLineAtOffset(200, 0);
            pdfContent.showText("Net Income");

            pdfContent.endText();


            // Arrow icons are decoded from drawable resources and drawn in their own appended
            // streams, 30 points square, at x 186 and 388 with their bottom edge on the captions
            // baseline.
            PDImageXObject icon = LosslessFactory.createFromImage(pdfDocument, BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.pdf_payment_arrow));
            itemDataContent = new PDPageContentStream(pdfDocument, pdfPage, true, true, true);
            itemDataContent.drawImage(icon, 186, yPosition, 30, 30);
            itemDataContent.close();

            PDImageXObject icon2 = LosslessFactory.createFromImage(pdfDocument, BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.pdf_payment_arrow_orange));
            itemDataContent = new PDPageContentStream(pdfDocument, pdfPage, true, true, true);
            itemDataContent.drawImage(icon2, 388, yPosition, 30, 30);
            itemDataContent.close();

            long propertyCount = 0;
            ArrayList allItems = new ArrayList<>();

            // The first section title goes 30 below the captions line.
            yPosition -= 30;

            // Same selection as on screen: a section for each listing whose vacant flag is true,
            // then the unassigned items if the account includes them. Items come from
            // AppUtils.getPdfListingItems rather than the screen's getViewListingItems.
            for (Listing l: AccountJsonParser.getPropertyList()) {
                if (l.vacant) {
                    propertyCount += 1;
                    ArrayList subList = AppUtils.getPdfListingItems(l);
                    drawSectionToPdf(subList, AppUtils.getListingTitle(l), l.multiUnit, false);
                    allItems.addAll(subList);
                }
            }

            if (AccountJsonParser.getAccount().includeUnassigned) {
                propertyCount += 1;
                ArrayList subList = AppUtils.getUnassignedItems();
                drawSectionToPdf(subList, AppUtils.getUnassignedLabel()+" Expenses and Items", true, false);
                allItems.addAll(subList);
            }

            // A combined section appears only when at least two sections were drawn. It reuses
            // every gathered item, so its rows sum across properties.
            if (propertyCount >= 2) {
                drawSectionToPdf(allItems, "Totals for all above properties", true, false);
            }

            // Closing the last page's stream writes it out before saving; streams of earlier pages
            // were closed by addPdfPage.
            pdfContent.close();

            //clear out our local files
            File dir = getApplicationContext().getFilesDir();
            // Every plain file directly in the app's internal files directory is deleted;
            // subdirectories and their contents are left in place.
            File[] list = dir.listFiles();
            for (File f: list) {
                if (!f.isDirectory()) {
                    f.delete();
                }
            }

            // The fixed file name means each save replaces the previous statement in the reports
            // directory. filePath is assigned before the save itself runs.
            filePath = MediaFileHelper.getAppReportsDirectory(getApplicationContext()).getPath() + "/IncomeExpensesCategoriesStatement.pdf";
            pdfDocument.save(filePath);

            pdfDocument.close();

            // Logged at error level only as a marker that the save call returned.
            Log.e("file", "SAVED PDF");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the current content stream, appends a fresh A4 page and opens a new stream on it. It
     * then resets yPosition to 30 below the top, increments pageCount and draws that page's
     * footer. Afterwards callers must draw only through the pdfContent and pdfPage fields, since
     * the old stream is closed.
     */
    private void addPdfPage() {

        try {
            PDType0Font body = PDType0Font.load(pdfDocument, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));

            pdfContent.close();

            //create a new page
            pdfPage = new PDPage(new PDRectangle(PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight()));
            pdfDocument.addPage(pdfPage);
            pdfContent = new PDPageContentStream(pdfDocument, pdfPage, true, true, true);

            yPosition = pdfPage.getMediaBox().getHeight() - 30;
            pageCount += 1;
            ReportUtils.drawFooter(pdfContent, pageCount,  body);
            // Both colours are set to black so that rows drawn next are black, whatever the footer
            // left set.
            pdfContent.setStrokingColor(0, 0, 0);
            pdfContent.setNonStrokingColor(0, 0, 0);
        }
        catch (Exception e) {

        }
    }

    /**
     * Email flow, parallel to printPdfReport. It records action 1 and, with storage permission,
     * builds the PDF if needed on a worker thread, then opens an email chooser from the UI thread.
     */
    private void emailReport () {
        pendingAction = 1;

        //are we allowed to run?
        if (MediaFileHelper.checkStoragePermission(this)) {
            progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Generating PDF...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            new Thread(new Runnable() {

                public void run() {
                    if (filePath == null) {
                        createPdf();
                    }

                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The single recipient is the account's own email address.
                            String[] to = new String[1];
                            to[0] = AccountJsonParser.getAccount().email;

                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.putExtra(Intent.EXTRA_EMAIL, to);
                            i.putExtra(Intent.EXTRA_SUBJECT, "Rentwise - PDF Reports");
                            i.putExtra(Intent.EXTRA_TEXT, "Rentwise - Report Attached");

                            // The attachment is added only if the saved file exists and is
                            // readable; otherwise the email opens without one. FileProvider turns
                            // the private path into a content URI under the authority named in
                            // resources, which the mail app can then read.
                            File file = filePath != null ? new File(filePath) : null;

                            if (file != null && file.exists() && file.canRead()) {
                                Uri uri = FileProvider.getUriForFile(ReportIncomeExpenseCategoriesActivity.this, getString(R.string.file_provider_authority), file);
                                i.putExtra(Intent.EXTRA_STREAM, uri);
                            }

                            // message/rfc822 limits the chooser to apps that handle email.
                            i.setType("message/rfc822");

                            startActivity(Intent.createChooser(i, "Send Email..."));
                            progressDialog.dismiss();
                        }
                    });
                }

            }).start();
        }
    }

    /**
     * Resumes the pending flow when a permission request with code 0 returns with the first
     * permission granted. A denial or an empty result does nothing. Any pendingAction other than 1
     * runs the print flow.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (pendingAction == 1) {
                        emailReport();
                    }
                    else {
                        printPdfReport();
                    }

                }

            }
        }
    }

    /**
     * Sets up the screen and builds the report on a worker thread, then fills the summary views on
     * the UI thread. When AppUtils.isBlocked returns true, it returns right after super.onCreate,
     * without setting a layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppUtils.isBlocked()) {
            return;
        }

        setContentView(R.layout.report_print);
        Toolbar toolbar = (Toolbar) findViewById(R.id.mToolbar2);
        setSupportActionBar(toolbar);

        // Shown until the UI-thread block at the end of the build dismisses it; the user cannot
        // cancel it.
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText("Preparing Report...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        this.startDate = LandlordApp.reportPeriodStart;
        this.endDate = LandlordApp.reportPeriodEnd;

        // Totals start at zero here. Each section built below with _addToTotals true adds to them,
        // and createPdf later reads them for the PDF header.
        totalIncome = new BigDecimal("0");
        totalExpenses = new BigDecimal("0");

        this.logoView = (ImageView) findViewById(R.id.imageView);
        this.companyName = (TextView) findViewById(R.id.textView3);
        reportLayout = (LinearLayout) findViewById(R.id.reportlayout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        rootLayout = (RelativeLayout) findViewById(R.id.rootlayout);
        // reportLayout is removed from the scroll view and ReportChartView takes its place; the
        // filled layout is added inside reportView once all sections are built.
        scrollView.removeView(reportLayout);
        rootLayout.invalidate();
        reportView = new ReportChartView(this);
        reportView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        scrollView.addView(reportView);

        findViewById(R.id.button_print).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printReportClick(v);
            }
        });

        findViewById(R.id.button_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailReportClick(v);
            }
        });


        // Sections are built on this worker thread into the detached layout. Attaching it and
        // setting the header views happen later on the UI thread.
        new Thread(new Runnable() {

            public void run() {
                ArrayList allItems = new ArrayList<>();
                long propertyCount = 0;

                // Same selection as createPdf: one section per listing whose vacant flag is true,
                // counted in propertyCount, with items from AppUtils.getViewListingItems.
                for (Object o : AccountJsonParser.getPropertyList()) {
                    Listing l = (Listing) o;
                    if (l.vacant) {
                        propertyCount += 1;
                        ArrayList subList = AppUtils.getViewListingItems(l);

                        addSectionToLayout(subList, AppUtils.getListingTitle(l), l.multiUnit, true);
                        allItems.addAll(subList);
                    }
                }

                if (AccountJsonParser.getAccount().includeUnassigned) {
                    propertyCount += 1;
                    ArrayList subList = AppUtils.getUnassignedItems();
                    addSectionToLayout(subList, AppUtils.getUnassignedLabel()+" Expenses and Items", true, true);
                    allItems.addAll(subList);
                }

                //totals for all
                if (propertyCount >= 2) {
                    addSectionToLayout(allItems, "Totals for all above properties", true, false);
                }

                    // 80dp blank space after the last section.
                    View mmmmm = new View(ReportIncomeExpenseCategoriesActivity.this);
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            AppUtils.dpToPx(getResources(), 80));
                    mmmmm.setLayoutParams(llp);
                    reportLayout.addView(mmmmm);

                runOnUiThread(new Runnable() {
                    public void run() {
                        // Attaching the finished layout here makes all rows appear together once
                        // the build has ended.
                        reportView.addView(reportLayout);

                        TextView tv2 = (TextView) findViewById(R.id.reportprintout_daterange);
                        tv2.setText("Statement Period: " + AppUtils.getFormatters().dateFormat.format(startDate) + " - " + AppUtils.getFormatters().dateFormat.format(endDate));

                        tv2 = (TextView) findViewById(R.id.reportprintout_income2);
                        tv2.setText(AppUtils.formatAmount(totalIncome, false));

                        tv2 = (TextView) findViewById(R.id.reportprintout_expenses2);
                        tv2.setText(AppUtils.formatAmount(totalExpenses, false));

                        tv2 = (TextView) findViewById(R.id.reportprintout_net2);

                        // Header net is total income minus total expenses, with fees already
                        // included. The sign is written explicitly as in the sections, so a loss
                        // of 65 shows as "-" followed by the formatted 65.
                        BigDecimal bd = totalIncome.subtract(totalExpenses);
                        if (bd.compareTo(BigDecimal.ZERO) >= 0) {
                            tv2.setText("+"+AppUtils.formatAmount(bd, false));
                        }
                        else {
                            tv2.setText("-"+AppUtils.formatAmount(bd.multiply(new BigDecimal("-1")), false));
                        }


                        // The organisation name replaces the layout's text only when it differs
                        // from both placeholder spellings, compared ignoring case.
                        if (!AccountJsonParser.getAccount().organisationName.equalsIgnoreCase("Organisation Name") && !AccountJsonParser.getAccount().organisationName.equalsIgnoreCase("Organization Name")) {
                            companyName.setText(AccountJsonParser.getAccount().organisationName);
                        }


                        // AppUtils.loadLogo fills the logo view and AppUtils.adjustForScreen is
                        // given the window manager, after which the preparing dialog is dismissed.
                        AppUtils.loadLogo(logoView);

                        AppUtils.adjustForScreen(getWindowManager());
                        progressDialog.dismiss();
                    }
                });
            }

        }).start();
    }
}
