/*
 * Builds an income and expense statement for the report period on screen, and can render the same
 * statement as an A4 PDF to print or email. onCreate fills reportContainer on a worker thread with
 * one addSectionViews call per vacant-flagged listing and one for unassigned items, summing the
 * activity-wide totals, then attaches the views and writes the summary on the UI thread. The print
 * and email buttons run buildStatementPdf on a worker thread while pdfPath is null, and it calls
 * drawSection for the same sections. The PDF methods share document, page, contentStream,
 * pageNumber and yPosition, and the PDF summary reuses the on-screen totals.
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

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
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
import java.util.Date;

public class ReportIncomeExpenseActivity extends AppCompatActivity {

    private ScrollView scrollView;
    private LinearLayout reportContainer;
    /**
     * Holds reportContainer once every section is built; it replaces reportContainer as the scroll
     * view's content.
     */
    private widget.ReportChartView chartView;
    private RelativeLayout rootLayout;
    /**
     * Copied from LandlordApp's static fields in onCreate and used for the period line both on
     * screen and in the PDF.
     */
    private Date periodStart;
    private Date periodEnd;

    /**
     * Totals across all sections, reset to zero in onCreate. addSectionViews adds every Bill
     * amount to totalIncome, and adds each Schedule amount plus fee to totalExpenses when
     * showTotals is true. buildStatementPdf draws its summary from these fields without
     * recomputing them, so they must be complete before a PDF is built.
     */
    private BigDecimal totalIncome;
    private BigDecimal totalExpenses;

    private ImageView logoView;
    private TextView titleView;

    /**
     * Set to 1 by emailPdfReport and to 2 by printPdfReport before the permission check, so a
     * later permission result knows which action to replay.
     */
    private int pendingAction = 0;
    /**
     * Replaced by a new dialog each time a PDF action starts, so each worker's dismiss call acts
     * on the dialog current at that moment.
     */
    private SweetAlertDialog progressDialog;
    /**
     * Null until buildStatementPdf assigns it. While it is null, the print and email actions build
     * the PDF first; once it is set they reuse the saved file.
     */
    private String pdfPath;


    // Pdf writing
    private PDDocument document;
    /**
     * The page being drawn and its open content stream. startNewPage closes the stream and
     * replaces both fields.
     */
    private PDPage page;
    private PDPageContentStream contentStream;
    /**
     * One-based page count passed to ReportUtils.drawFooter; it starts at 1 in buildStatementPdf
     * and grows in startNewPage.
     */
    private int pageNumber;
    /**
     * Current baseline in PDF points, measured up from the bottom of the page. Drawing code lowers
     * it after each line and compares it with fixed limits to decide when to break the page.
     */
    private float yPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When AppUtils.isAccessBlocked() returns true, the activity returns before inflating any
        // layout, so no views, totals or worker thread are set up.
        if (AppUtils.isAccessBlocked())
            return;
        setContentView(R.layout.income_expenses_report);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // This non-cancelable dialog stays up until the UI runnable at the end of the worker
        // thread dismisses it.
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText("Preparing Report...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        periodStart = LandlordApp.reportPeriodStart;
        periodEnd = LandlordApp.reportPeriodEnd;

        // The totals start at zero here because addSectionViews only ever adds to them.
        totalIncome = new BigDecimal("0");
        totalExpenses = new BigDecimal("0");

        logoView = (ImageView) findViewById(R.id.logoImageView);
        titleView = (TextView) findViewById(R.id.titletTextView);

        reportContainer = (LinearLayout) findViewById(R.id.reportContainer);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        rootLayout = (RelativeLayout) findViewById(R.id.reportChartRootLayout);

        // ScrollView takes a single direct child, so reportContainer is detached first and
        // chartView is added in its place. reportContainer is then filled off-screen and put
        // inside chartView once every section exists.
        scrollView.removeView(reportContainer); //Move from Activity to chart
        rootLayout.invalidate();

        chartView = new widget.ReportChartView(this);
        chartView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(chartView);

        findViewById(R.id.printButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                printReportClick(v);
            }
        });
        findViewById(R.id.emailButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                emailReportClick(v);
            }
        });

        // The section views are created on this worker thread while reportContainer is detached.
        // Only the final runnable touches the attached hierarchy, and by then the totalIncome and
        // totalExpenses fields are complete.
        Thread thread = new Thread(new Runnable() {
            public void run() {

                // Only listings whose vacant flag is true get a section, in the order
                // getPropertyList returns them. Both calls pass true for showIfEmpty and
                // showTotals. buildStatementPdf uses the same filter and order, so the PDF lists
                // the same sections.
                for (Listing listing : AccountJsonParser.getPropertyList()) {
                    if (listing.vacant) {
                        ArrayList items = AppUtils.getListingItems(listing);
                        addSectionViews(items, AppUtils.getListingTitle(listing), listing.multiUnit, true);
                    }
                }
                // The unassigned items get one extra section at the end, and only when the
                // account's includeUnassigned flag is set.
                if (AccountJsonParser.getAccount().includeUnassigned) {
                    ArrayList items = AppUtils.getUnassignedItems();
                    addSectionViews(items, AppUtils.getBusinessLabel() + " Expenses and Items", true, true);
                }
                // An 80dp trailing spacer after the last section.
                View tempView = new View(ReportIncomeExpenseActivity.this);
                tempView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 80)));
                reportContainer.addView(tempView);

                // Back on the UI thread, the filled container is attached and the header, summary,
                // title and logo are set. The progress dialog is dismissed last.
                runOnUiThread(new Runnable() {
                    public void run() {
                        chartView.addView(reportContainer);
                        TextView columnHeadingCombinedTextView = (TextView) findViewById(R.id.columnHeadingCombinedTextView);
                        TextView columnHeadingExpenseTextView = (TextView) findViewById(R.id.columnHeadingExpenseTextView);
                        TextView columnHeadingTaxTextView = (TextView) findViewById(R.id.columnHeadingTaxTextView);

                        // When taxes are combined, a single combined column heading replaces the
                        // separate expense and tax headings. addSectionViews reads the same
                        // setting for its row widths, so the headings and rows follow one choice.
                        if (ReportUtils.getCombineTaxes(getApplicationContext())) {
                            columnHeadingCombinedTextView.setVisibility(View.VISIBLE);
                            columnHeadingExpenseTextView.setVisibility(View.GONE);
                            columnHeadingTaxTextView.setVisibility(View.GONE);
                        } else {
                            columnHeadingCombinedTextView.setVisibility(View.GONE);
                            columnHeadingExpenseTextView.setVisibility(View.VISIBLE);
                            columnHeadingTaxTextView.setVisibility(View.VISIBLE);
                        }

                        TextView statementTextView = (TextView) findViewById(R.id.statementTextView);

                        statementTextView.setText("Statement Period: " + AppUtils.getFormatters().dateFormat.format(periodStart) + " - " + AppUtils.getFormatters().dateFormat.format(periodEnd));
                        ((TextView) findViewById(R.id.summaryIncomeTextView)).setText(AppUtils.formatCurrency(totalIncome, false));
                        ((TextView) findViewById(R.id.summaryExpensesTextView)).setText(AppUtils.formatCurrency(totalExpenses, false));
                        TextView summaryTextView = (TextView) findViewById(R.id.summaryTextView);
                        // Worked example: income 1200 and expenses 1500 give -300. The negative
                        // branch multiplies by -1 so formatCurrency receives 300, and the text
                        // becomes a minus sign followed by the formatted 300. Zero takes the plus
                        // branch.
                        BigDecimal total = totalIncome.subtract(totalExpenses);

                        if (total.compareTo(BigDecimal.ZERO) >= 0){
                            summaryTextView.setText("+" + AppUtils.formatCurrency(total, false));
                        }else{
                            summaryTextView.setText("-" + AppUtils.formatCurrency(total.multiply(new BigDecimal("-1")), false));
                        }

                        // The title is replaced only when the organisation name differs, ignoring
                        // case, from both spellings of the literal placeholder. Otherwise the
                        // layout's own title text remains. The PDF writes the name without this
                        // check.
                        if (!AccountJsonParser.getAccount().organisationName.equalsIgnoreCase("Organisation Name") && !AccountJsonParser.getAccount().organisationName.equalsIgnoreCase("Organization Name")) {
                            titleView.setText(AccountJsonParser.getAccount().organisationName);
                        }
                        AppUtils.applyLogo(logoView);

                        // Devices that AppUtils.isTablet reports as non-tablets are switched to
                        // landscape once the report is built; tablets keep their current
                        // orientation.
                        if (!AppUtils.isTablet(getWindowManager()))
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        progressDialog.dismiss();
                    }
                });

            }
        });
        thread.start();

    }

    public void printReportClick(View view) {
        printPdfReport();
    }

    public void emailReportClick(View view) {
        emailPdfReport();
    }

    /**
     * Handles request code 0 only. On a grant, it replays the action stored in pendingAction:
     * email for 1, and print for any other value. A denial or an empty grant array does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (pendingAction == 1)
                    emailPdfReport();
                else
                    printPdfReport();
            }
        }
    }


    /**
     * Appends one section to reportContainer: a bold header and a black rule, then either a single
     * empty-state line, or one row per item followed by a right-aligned totals block. Schedule
     * items are shown as expenses with amount and fee, and every other item is cast to Bill and
     * shown as income. The section sums are local, but the activity fields are also updated:
     * totalIncome for every Bill, and totalExpenses only when showTotals is true.
     */
    private void addSectionViews(ArrayList items, String header, boolean showIfEmpty, boolean showTotals) {
        TextView titleTextView = new TextView(ReportIncomeExpenseActivity.this);
        titleTextView.setText(header);
        titleTextView.setTypeface(null, Typeface.BOLD);
        ViewGroup.LayoutParams titleLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTextView.setTextSize(12);
        titleTextView.setLayoutParams(titleLayoutParam);
        reportContainer.addView(titleTextView);

        View ruleView = new View(ReportIncomeExpenseActivity.this);
        ruleView.setBackgroundColor(Color.rgb(0, 0, 0));
        LinearLayout.LayoutParams ruleViewLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 1));
        ruleView.setLayoutParams(ruleViewLayoutParam);
        reportContainer.addView(ruleView);


        // With no items, showIfEmpty picks the message: true shows the expenses-only text, false
        // the income-and-expenses text. No totals block is drawn in either case.
        if (items.size() == 0) {
            TextView itemTextView = new TextView(ReportIncomeExpenseActivity.this);
            if(showIfEmpty)
                itemTextView.setText("No Expenses for this period");
            else
                itemTextView.setText("No Income or Expenses for this period");

            ViewGroup.LayoutParams dateLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemTextView.setTextSize(10);
            itemTextView.setLayoutParams(dateLayoutParam);
            reportContainer.addView(itemTextView);


        } else {

            // These locals shadow the activity fields and hold only this section's sums; the
            // activity field is reached explicitly through this.
            BigDecimal totalIncome = new BigDecimal("0");
            BigDecimal totalExpense = new BigDecimal("0");
            BigDecimal totalTax = new BigDecimal("0");
            for (Object item : items) {

                // Each row is a horizontal LinearLayout of five columns: date at 65dp, detail with
                // weight 1 taking the leftover width, then expense, tax and income at 60dp each.
                LinearLayout reportLayout = new LinearLayout(ReportIncomeExpenseActivity.this);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                reportContainer.addView(reportLayout);

                TextView reportDateTextView = new TextView(ReportIncomeExpenseActivity.this);
                LinearLayout.LayoutParams dateLayoutParam = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 65), ViewGroup.LayoutParams.WRAP_CONTENT);
                reportDateTextView.setTextSize(10);
                reportDateTextView.setLayoutParams(dateLayoutParam);
                reportLayout.addView(reportDateTextView);

                TextView reportDetailTextView = new TextView(ReportIncomeExpenseActivity.this);
                LinearLayout.LayoutParams detailLayoutParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                detailLayoutParam.setMargins(0, 0, AppUtils.dpToPx(getResources(), 5), 0);
                reportDetailTextView.setTextSize(10);
                reportDetailTextView.setLayoutParams(detailLayoutParam);
                reportLayout.addView(reportDetailTextView);

                TextView reportExpenseTextView = new TextView(ReportIncomeExpenseActivity.this);

                LinearLayout.LayoutParams expenseLayoutParam;
                // In combined mode the expense column widens to 120dp, the width of expense plus
                // tax, because schedule rows then hide their tax view.
                if (ReportUtils.getCombineTaxes(getApplicationContext())) {
                    expenseLayoutParam = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 120), ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    expenseLayoutParam = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 60), ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                reportExpenseTextView.setTextSize(10);
                reportExpenseTextView.setLayoutParams(expenseLayoutParam);
                reportLayout.addView(reportExpenseTextView);

                TextView reportTaxTextView = new TextView(ReportIncomeExpenseActivity.this);
                LinearLayout.LayoutParams taxLayoutParam = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 60), ViewGroup.LayoutParams.WRAP_CONTENT);
                reportTaxTextView.setTextSize(10);
                reportTaxTextView.setLayoutParams(taxLayoutParam);
                reportLayout.addView(reportTaxTextView);

                TextView reportIncomeTextView = new TextView(ReportIncomeExpenseActivity.this);
                LinearLayout.LayoutParams incomeLayoutParam = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 60), ViewGroup.LayoutParams.WRAP_CONTENT);
                reportIncomeTextView.setTextSize(10);
                reportIncomeTextView.setLayoutParams(incomeLayoutParam);
                reportLayout.addView(reportIncomeTextView);

                // The runtime class is compared exactly, so only objects whose class is Schedule
                // take this branch. Everything else, including any Schedule subclass, goes to the
                // Bill cast below.
                if (item.getClass() == Schedule.class) {

                    Schedule schedule = (Schedule) item;

                    // Schedule rows are dated by alternateDate, while Bill rows use date.
                    reportDateTextView.setText(AppUtils.getFormatters().dateFormat.format(schedule.alternateDate));
                    // The detail shows the frequency text, unless it is empty or a single space,
                    // in which case it falls back to the schedule name.
                    if (schedule.frequency.isEmpty() || schedule.frequency.equalsIgnoreCase(" ")) {
                        reportDetailTextView.setText(schedule.name);
                    } else {
                        reportDetailTextView.setText(schedule.frequency);

                    }

                    // Combined mode shows amount plus fee in the expense column (amount 200 and
                    // fee 20 show 220) and removes the tax view from layout. Otherwise the two
                    // values go in separate columns.
                    if (ReportUtils.getCombineTaxes(getApplicationContext())) {
                        reportExpenseTextView.setText(AppUtils.formatCurrency(schedule.amount.add(schedule.fee), false));
                        reportTaxTextView.setVisibility(View.GONE);
                    } else {
                        reportExpenseTextView.setText(AppUtils.formatCurrency(schedule.amount, false));
                        reportTaxTextView.setText(AppUtils.formatCurrency(schedule.fee, false));
                    }


                    reportIncomeTextView.setText("");

                    // The activity-wide expense total takes both the amount and the fee. The
                    // section totals keep them apart, so the totals block can show them separately
                    // or added together.
                    if (showTotals) {
                        totalExpenses = totalExpenses.add(schedule.amount);
                        totalExpenses = totalExpenses.add(schedule.fee);
                    }
                    totalExpense = totalExpense.add(schedule.amount);
                    totalTax = totalTax.add(schedule.fee);


                } else {

                    Bill bill = (Bill) item;


                    // Bills whose method is Rent, in any case, are labelled by
                    // AppUtils.getRentLabel. Others use the method, with a non-empty description
                    // appended in parentheses: method Deposit and description Unit 2 give
                    // Deposit(Unit 2).
                    String bName = bill.method;
                    if (bill.method.equalsIgnoreCase("Rent")) {
                        bName = AppUtils.getRentLabel(bill);
                    } else {
                        if (bill.description != null)
                            if (bill.description.length() > 0)
                                bName = bName + "(" + bill.description + ")";
                    }

                    reportDateTextView.setText(AppUtils.getFormatters().dateFormat.format(bill.date));

                    reportDetailTextView.setText(bName);

                    reportExpenseTextView.setText("");
                    reportTaxTextView.setText("");

                    reportIncomeTextView.setText(AppUtils.formatCurrency(bill.amount, false));

                    // The first line adds to the activity field used by the summary, and it does
                    // so whatever showTotals is. The second adds to this section's local income.
                    this.totalIncome = this.totalIncome.add(bill.amount);
                    totalIncome = totalIncome.add(bill.amount);


                }

                // A 3dp gap between rows.
                View tempView = new View(ReportIncomeExpenseActivity.this);
                tempView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 3)));
                reportContainer.addView(tempView);
            }

            // The totals block is a 190dp right-aligned rule, then 180dp right-aligned label/value
            // rows for Income, Expenses, Tax (only when not combined) and Net Income, closed by a
            // double rule. Values are right-gravity text in a weight-1 view, so they line up at
            // the row's right edge.
            View ruleView1 = new View(ReportIncomeExpenseActivity.this);
            LinearLayout.LayoutParams ruleView1LayoutParam = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 190), AppUtils.dpToPx(getResources(), 1));
            ruleView1.setBackgroundColor(Color.rgb(0, 0, 0));
            ruleView1LayoutParam.gravity = Gravity.RIGHT;
            ruleView1.setLayoutParams(ruleView1LayoutParam);
            reportContainer.addView(ruleView1);

            View tempView = new View(ReportIncomeExpenseActivity.this);
            tempView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 2)));
            reportContainer.addView(tempView);

            LinearLayout totalsLayout0 = new LinearLayout(ReportIncomeExpenseActivity.this);
            LinearLayout.LayoutParams layoutParam0 = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 180), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParam0.gravity = Gravity.RIGHT;
            totalsLayout0.setLayoutParams(layoutParam0);
            reportContainer.addView(totalsLayout0);


            TextView totalsTextView = new TextView(ReportIncomeExpenseActivity.this);
            LinearLayout.LayoutParams totalsTextParam = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 50), ViewGroup.LayoutParams.WRAP_CONTENT);
            totalsTextView.setTextSize(9);
            totalsTextView.setLayoutParams(totalsTextParam);
            totalsTextView.setText("Income");
            totalsLayout0.addView(totalsTextView);

            TextView totalsValueTextView = new TextView(ReportIncomeExpenseActivity.this);
            LinearLayout.LayoutParams totalsValueTextParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            totalsValueTextParam.gravity = Gravity.RIGHT;
            totalsValueTextView.setGravity(Gravity.RIGHT);
            totalsValueTextView.setTextSize(9);
            totalsValueTextView.setLayoutParams(totalsValueTextParam);
            totalsValueTextView.setText(AppUtils.formatCurrency(totalIncome, false));
            totalsLayout0.addView(totalsValueTextView);



            View tempView0 = new View(ReportIncomeExpenseActivity.this);
            tempView0.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 1)));
            reportContainer.addView(tempView0);


            LinearLayout totalsLayout = new LinearLayout(ReportIncomeExpenseActivity.this);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 180), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParam.gravity = Gravity.RIGHT;
            totalsLayout.setLayoutParams(layoutParam);
            reportContainer.addView(totalsLayout);


            TextView totalsExpensesTextView = new TextView(ReportIncomeExpenseActivity.this);
            LinearLayout.LayoutParams totalExpensesTextParam;

            // The label widens from 50dp to 100dp to fit the longer combined wording.
            if (ReportUtils.getCombineTaxes(getApplicationContext())) {
                totalExpensesTextParam = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 100), ViewGroup.LayoutParams.WRAP_CONTENT);
                totalsExpensesTextView.setTextSize(9);
                totalsExpensesTextView.setLayoutParams(totalExpensesTextParam);
                totalsExpensesTextView.setText("Expenses (Incl. Tax)");
                totalsLayout.addView(totalsExpensesTextView);
            } else {
                totalExpensesTextParam = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 50), ViewGroup.LayoutParams.WRAP_CONTENT);
                totalsExpensesTextView.setTextSize(9);
                totalsExpensesTextView.setLayoutParams(totalExpensesTextParam);
                totalsExpensesTextView.setText("Expenses");
                totalsLayout.addView(totalsExpensesTextView);
            }

            TextView totalsExpensesValueTextView = new TextView(ReportIncomeExpenseActivity.this);
            LinearLayout.LayoutParams totalsExpensesValueTextParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            totalsExpensesValueTextParam.gravity = Gravity.RIGHT;
            totalsExpensesValueTextView.setGravity(Gravity.RIGHT);
            totalsExpensesValueTextView.setTextSize(9);
            totalsExpensesValueTextView.setLayoutParams(totalsExpensesValueTextParam);

            // The combined value is the section's expense plus tax: 200 and 20 show 220. The
            // separate value shows expense alone, and tax gets its own row below.
            if (ReportUtils.getCombineTaxes(getApplicationContext())) {
                totalsExpensesValueTextView.setText(AppUtils.formatCurrency(totalExpense.add(totalTax), false));
            } else {
                totalsExpensesValueTextView.setText(AppUtils.formatCurrency(totalExpense, false));
            }


            totalsLayout.addView(totalsExpensesValueTextView);

            // The separate Tax row appears only when taxes are not combined, matching the row
            // columns above.
            if (!ReportUtils.getCombineTaxes(getApplicationContext())) {

                View tempView1 = new View(ReportIncomeExpenseActivity.this);
                tempView1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 1)));
                reportContainer.addView(tempView1);

                LinearLayout taxsLayout = new LinearLayout(ReportIncomeExpenseActivity.this);
                LinearLayout.LayoutParams layoutParam1 = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 180), ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParam1.gravity = Gravity.RIGHT;
                taxsLayout.setLayoutParams(layoutParam1);
                reportContainer.addView(taxsLayout);


                TextView taxsTextView = new TextView(ReportIncomeExpenseActivity.this);
                LinearLayout.LayoutParams taxsTextParam = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 50), ViewGroup.LayoutParams.WRAP_CONTENT);
                taxsTextView.setTextSize(9);
                taxsTextView.setLayoutParams(taxsTextParam);
                taxsTextView.setText("Tax");
                taxsLayout.addView(taxsTextView);

                TextView taxsValueTextView = new TextView(ReportIncomeExpenseActivity.this);
                LinearLayout.LayoutParams taxsValueTextParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                taxsValueTextParam.gravity = Gravity.RIGHT;
                taxsValueTextView.setGravity(Gravity.RIGHT);
                taxsValueTextView.setTextSize(9);
                taxsValueTextView.setLayoutParams(taxsValueTextParam);
                taxsValueTextView.setText(AppUtils.formatCurrency(totalTax, false));
                taxsLayout.addView(taxsValueTextView);
            }

            View tempView2 = new View(ReportIncomeExpenseActivity.this);
            tempView2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 1)));
            reportContainer.addView(tempView2);

            View ruleView2 = new View(ReportIncomeExpenseActivity.this);
            LinearLayout.LayoutParams ruleView2LayoutParam = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 190), AppUtils.dpToPx(getResources(), 1));
            ruleView2.setBackgroundColor(Color.rgb(0, 0, 0));
            ruleView2LayoutParam.gravity = Gravity.RIGHT;
            ruleView2.setLayoutParams(ruleView2LayoutParam);
            reportContainer.addView(ruleView2);

            View tempView3 = new View(ReportIncomeExpenseActivity.this);
            tempView3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 2)));
            reportContainer.addView(tempView3);

            LinearLayout totalsLayout2 = new LinearLayout(ReportIncomeExpenseActivity.this);
            LinearLayout.LayoutParams layoutParam2 = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 180), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParam2.gravity = Gravity.RIGHT;
            totalsLayout2.setLayoutParams(layoutParam2);
            reportContainer.addView(totalsLayout2);

            TextView totalsTextView2 = new TextView(ReportIncomeExpenseActivity.this);
            LinearLayout.LayoutParams totalsTextParam2 = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 50), ViewGroup.LayoutParams.WRAP_CONTENT);
            totalsTextView2.setTextSize(9);
            totalsTextView2.setLayoutParams(totalsTextParam2);
            totalsTextView2.setText("Net Income");
            totalsLayout2.addView(totalsTextView2);

            TextView totalsValueTextView2 = new TextView(ReportIncomeExpenseActivity.this);
            LinearLayout.LayoutParams totalsValueTextParam2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            totalsValueTextParam2.gravity = Gravity.RIGHT;
            totalsValueTextView2.setGravity(Gravity.RIGHT);
            totalsValueTextView2.setTextSize(9);
            totalsValueTextView2.setLayoutParams(totalsValueTextParam2);

            BigDecimal netTotal = new BigDecimal("0");
            // The section net subtracts both expense and tax from income, whatever the combine
            // setting: 1000 income, 200 expense and 20 tax give +780.
            netTotal = totalIncome.subtract(totalExpense).subtract(totalTax);

            // Zero counts as non-negative and shows with a plus sign. A negative net is negated
            // before formatting, so the minus sign is added only once.
            if (netTotal.compareTo(BigDecimal.ZERO) >= 0) {
                totalsValueTextView2.setText("+" + AppUtils.formatCurrency(netTotal, false));
            } else {
                totalsValueTextView2.setText("-" + AppUtils.formatCurrency(netTotal.multiply(new BigDecimal("-1")), false));
            }

            totalsLayout2.addView(totalsValueTextView2);

            View tempView4 = new View(ReportIncomeExpenseActivity.this);
            tempView4.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 2)));
            reportContainer.addView(tempView4);

            View ruleView3 = new View(ReportIncomeExpenseActivity.this);
            LinearLayout.LayoutParams ruleView3LayoutParam = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 190), AppUtils.dpToPx(getResources(), 1));
            ruleView3.setBackgroundColor(Color.rgb(0, 0, 0));
            ruleView3LayoutParam.gravity = Gravity.RIGHT;
            ruleView3.setLayoutParams(ruleView3LayoutParam);
            reportContainer.addView(ruleView3);

            // A 1dp gap and a second 190dp rule form the double rule under Net Income.
            View tempView5 = new View(ReportIncomeExpenseActivity.this);
            tempView5.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 1)));
            reportContainer.addView(tempView5);

            View ruleView4 = new View(ReportIncomeExpenseActivity.this);
            LinearLayout.LayoutParams ruleView4LayoutParam = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 190), AppUtils.dpToPx(getResources(), 1));
            ruleView4.setBackgroundColor(Color.rgb(0, 0, 0));
            ruleView4LayoutParam.gravity = Gravity.RIGHT;
            ruleView4.setLayoutParams(ruleView4LayoutParam);
            reportContainer.addView(ruleView4);


        }

        // A 15dp gap after every section, including empty ones.
        View tempView = new View(ReportIncomeExpenseActivity.this);
        tempView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 15)));
        reportContainer.addView(tempView);
    }

    /**
     * Stores pendingAction 1, then acts only when MediaFileHelper.checkStoragePermission returns
     * true. If it does, the method builds the PDF on a worker thread when none exists yet, and
     * opens an email chooser addressed to the account's own email. When the check returns false
     * nothing more happens here, and a granted result with request code 0 replays this method
     * through onRequestPermissionsResult.
     */
    private void emailPdfReport() {
        pendingAction = 1;
        if (MediaFileHelper.checkStoragePermission(this)) {
            progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Generating PDF...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Thread thread = new Thread(new Runnable() {
                public void run() {

                    // The build runs off the UI thread; the intent and dialog work is posted back
                    // with runOnUiThread because it touches activity UI.
                    if (pdfPath == null)
                        buildStatementPdf();


                    runOnUiThread(new Runnable() {
                        public void run() {

                            String[] receivers = {AccountJsonParser.getAccount().email};
                            Intent emailIntent = new Intent(Intent.ACTION_SEND);
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, receivers);
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Keyhold Suite - PDF Reports");
                            emailIntent.putExtra(Intent.EXTRA_TEXT, "Keyhold Suite - Report Attached");

                            // The attachment is added only when the file exists and is readable.
                            // Otherwise the chooser still opens with the subject and body but no
                            // attachment, for example after a build that threw before the file was
                            // saved.
                            File fileIn = pdfPath != null ? new File(pdfPath) : null;
                            if (fileIn != null && fileIn.exists() && fileIn.canRead()) {

                                Context context = ReportIncomeExpenseActivity.this;
                                // FileProvider turns the app-private file into a content URI,
                                // using the authority from resources, so the chosen mail app
                                // receives a URI instead of a file path.
                                Uri u = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), fileIn);

                                emailIntent.putExtra(Intent.EXTRA_STREAM, u);

                            }
                            // The message/rfc822 type steers the chooser toward email apps.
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

    /**
     * Same flow as emailPdfReport, with pendingAction 2, handing the saved file to
     * ReportUtils.printPdf. When no path exists after the build, it only dismisses the dialog.
     */
    private void printPdfReport() {
        pendingAction = 2;
        if (MediaFileHelper.checkStoragePermission(this)) {
            progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Generating PDF...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Thread thread = new Thread(new Runnable() {
                public void run() {

                    if (pdfPath == null)
                        buildStatementPdf();


                    runOnUiThread(new Runnable() {
                        public void run() {

                            // pdfPath stays null when buildStatementPdf threw before assigning it,
                            // so printing is skipped in that case.
                            if (pdfPath != null)
                                ReportUtils.printPdf(pdfPath, ReportIncomeExpenseActivity.this);

                            progressDialog.dismiss();
                        }
                    });
                }
            });
            thread.start();
        }
    }

    /**
     * Creates a one-page A4 document and lays it out from the top down: logo, period line,
     * organisation name and title, a blue double rule over a shaded summary band, the column
     * headers, then one drawSection per section, using the same filter as onCreate. It then clears
     * both reports folders, saves IncomeExpensesStatement.pdf in the app reports directory and
     * records pdfPath. An IOException is printed, and the document is still closed in finally.
     */
    private void buildStatementPdf() {

        // PDFBox on Android needs its resource loader initialised before fonts are loaded or pages
        // are drawn.
        PDFBoxResourceLoader.init(this);
        pageNumber = 1;


        document = new PDDocument();
        // PDRectangle.A4 is about 595 by 842 points. PDF y coordinates rise from the bottom, so
        // height minus 30 sits near the top edge.
        page = new PDPage(new PDRectangle(PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight()));
        document.addPage(page);

        try {


            // The fonts are embedded from app assets as Type 0 fonts, which PDFBox encodes with
            // full Unicode mapping rather than a single-byte encoding.
            final PDType0Font font = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
            final PDType0Font font_bold = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));


            // The stream is opened in append mode with compression and a context reset. It stays
            // open across this whole page, and is closed either by startNewPage or at the end of
            // this method.
            contentStream = new PDPageContentStream(document, page, true, true, true);

            //draw logo (none without an organisation logo, as on the screen)
            if (AppUtils.getLogo() != null) {
                // The logo, when present, is drawn through a second appended stream: 35 points
                // square at x 20, with its bottom edge 60 points below the top.
                PDImageXObject logoImageObject = LosslessFactory.createFromImage(document, AppUtils.getLogo());

                PDPageContentStream logoStream = new PDPageContentStream(document, page, true, true, true);
                logoStream.drawImage(logoImageObject, 20, page.getMediaBox().getHeight() - 60, 35, 35);
                logoStream.close();
            }

            // The footer for page 1 is drawn before any text, on the same stream.
            ReportUtils.drawFooter(contentStream, pageNumber, font);

            contentStream.beginText();
            contentStream.setFont(font, 11);
            contentStream.setNonStrokingColor(85, 85, 85);
            contentStream.setLeading(12);
            // Text offsets are relative to the previous line start. From x 355, -290 moves to x 65
            // for the organisation name and -45 moves to x 20 for the title. On A4, yPosition runs
            // 811.9, 790.9, 750.9 and then 730.9 for the rules.
            yPosition = page.getMediaBox().getHeight() - 30;
            contentStream.newLineAtOffset(355, yPosition);


            contentStream.showText("Statement Period: " + AppUtils.getFormatters().dateFormat.format(periodStart) + " - " + AppUtils.getFormatters().dateFormat.format(periodEnd));

            contentStream.setFont(font, 17);
            contentStream.setNonStrokingColor(0, 0, 0);
            yPosition = yPosition - 21;
            contentStream.newLineAtOffset(-290, -21);
            contentStream.showText(AccountJsonParser.getAccount().organisationName);

            yPosition = yPosition - 40;
            contentStream.setFont(font, 17);
            contentStream.newLineAtOffset(-45, -40);
            contentStream.showText("Income Expenses Statement");
            yPosition = yPosition - 20;


            contentStream.endText();

            // Two blue rules 1 point apart, then a 50-point-high shaded band from yPosition-51 to
            // yPosition-1, inset 15 points on each side.
            contentStream.setStrokingColor(29, 113, 180);
            contentStream.drawLine(15, yPosition, page.getMediaBox().getWidth() - 15, yPosition);

            contentStream.drawLine(15, yPosition + 1, page.getMediaBox().getWidth() - 15, yPosition + 1);

            contentStream.setNonStrokingColor(237, 240, 250);
            contentStream.fillRect(15, yPosition - 51, page.getMediaBox().getWidth() - 30, 50);

            contentStream.beginText();
            contentStream.setStrokingColor(0, 0, 0);
            contentStream.setNonStrokingColor(0, 0, 0);

            // The summary figures sit 25 points below the rule, at x 30, 230 and 430, each padded
            // by ReportUtils.padToWidth to 125 at size 20. They come from the activity totals
            // built on screen, so that pass must finish first.
            yPosition = yPosition - 25;
            contentStream.setFont(font, 20);
            contentStream.newLineAtOffset(30, yPosition);
            contentStream.showText(ReportUtils.padToWidth(125, font, 20, AppUtils.formatCurrency(totalIncome, true)));
            contentStream.newLineAtOffset(200, 0);
            contentStream.showText(ReportUtils.padToWidth(125, font, 20, AppUtils.formatCurrency(totalExpenses, true)));

            contentStream.newLineAtOffset(200, 0);

            String summary;
            BigDecimal total = totalIncome.subtract(totalExpenses);

            if (total.compareTo(BigDecimal.ZERO) >= 0)
                summary = "+" + AppUtils.formatCurrency(total, true);
            else
                summary = "-" + AppUtils.formatCurrency(total.multiply(new BigDecimal("-1")), true);

            contentStream.showText(ReportUtils.padToWidth(125, font, 20, summary));


            // The labels go 15 points lower: -350 from x 430 returns to x 80, then 280 and 480
            // follow under the matching figures.
            yPosition = yPosition - 15;
            contentStream.setFont(font, 10);
            contentStream.setNonStrokingColor(85, 85, 85);
            contentStream.newLineAtOffset(-350, -15);

            contentStream.showText("Income");
            contentStream.newLineAtOffset(200, 0);

            contentStream.showText("Expenses");
            contentStream.newLineAtOffset(200, 0);
            contentStream.showText("Net Income");


            contentStream.endText();


            // The plus and minus icons, each 30 points square, go at x 186 and 388 between the
            // summary columns, with their bottom edge on the labels' baseline.
            PDImageXObject addImage = LosslessFactory.createFromImage(document, BitmapFactory.decodeResource(getApplicationContext().getResources(),
                    R.drawable.ic_pdf_add));

            PDPageContentStream addImageStream = new PDPageContentStream(document, page, true, true, true);
            addImageStream.drawImage(addImage, 186, yPosition, 30, 30);
            addImageStream.close();


            PDImageXObject subtractImage = LosslessFactory.createFromImage(document, BitmapFactory.decodeResource(getApplicationContext().getResources(),
                    R.drawable.ic_pdf_subtract));

            PDPageContentStream subtractImageStream = new PDPageContentStream(document, page, true, true, true);
            subtractImageStream.drawImage(subtractImage, 388, yPosition, 30, 30);
            subtractImageStream.close();


            // The column header row is 30 points lower: Date at x 15, Details at 95, Expense at
            // 335 and, when taxes are not combined, Tax at 425.
            contentStream.beginText();
            yPosition = yPosition - 30;
            contentStream.setFont(font, 13);
            contentStream.setNonStrokingColor(0, 0, 0);
            contentStream.newLineAtOffset(15, yPosition);
            contentStream.showText("Date");
            contentStream.newLineAtOffset(80, 0);
            contentStream.showText("Details");


            if (ReportUtils.getCombineTaxes(getApplicationContext())) {
                contentStream.newLineAtOffset(240, 0);
                contentStream.showText("Expense (Incl. Tax)");

            } else {
                contentStream.newLineAtOffset(240, 0);
                contentStream.showText("Expense");

                contentStream.newLineAtOffset(90, 0);
                contentStream.showText("Tax");
            }


            contentStream.endText();
            // The text block is ended because the Income heading is positioned absolutely: the
            // value ReportUtils.getTextY returns for that text at size 13 becomes its x
            // coordinate.
            float incomeColumnX = ReportUtils.getTextY(page, font, 13, "Income");
            contentStream.beginText();
            contentStream.newLineAtOffset(incomeColumnX, yPosition);
            contentStream.showText("Income");
            contentStream.endText();


            // The first section starts 25 points below the headers, at about 635.9 on A4 (730.9 -
            // 25 - 15 - 30 - 25).
            yPosition = yPosition - 25;

            // Every call passes false for showIfEmpty, so drawSection does not add these bills to
            // this.totalIncome again; addSectionViews already counted them.
            for (Listing listing : AccountJsonParser.getPropertyList()) {
                if (listing.vacant) {
                    ArrayList items = AppUtils.getListingItems(listing);
                    drawSection(items, AppUtils.getListingTitle(listing), false);
                }
            }
            if (AccountJsonParser.getAccount().includeUnassigned) {
                ArrayList items = AppUtils.getUnassignedItems();
                drawSection(items, AppUtils.getBusinessLabel() + " Expenses and Items", false);
            }

            // Closes whichever stream is current, which may belong to a later page opened by
            // startNewPage.
            contentStream.close();


            MediaFileHelper.clearReportsFolder();
            MediaFileHelper.clearAppReportsFolder(getApplicationContext());

            File reportsDirectory = MediaFileHelper.getAppReportsDirectory(getApplicationContext());

            // pdfPath is assigned before save, so a failed save can leave a path with no file. The
            // email action checks that the file exists before attaching it.
            pdfPath = reportsDirectory.getPath() + "/IncomeExpensesStatement.pdf";
            document.save(pdfPath);
            document.close();

            Log.e("file", "SAVED PDF");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the document on every path, including after an IOException.
            try {
                document.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Closes the current page's stream, adds a fresh A4 page with its own stream, resets yPosition
     * to 30 points below the top, increments pageNumber, and draws the footer and column headers.
     * yPosition ends 45 points lower, about 766.9 on A4. Any exception is caught and ignored, so
     * drawing continues with whatever page and stream state had been reached.
     */
    private void startNewPage() {

        try {


            final PDType0Font font = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));

            // Closing finishes the old page's content before contentStream is pointed at the new
            // page.
            contentStream.close();
            page = new PDPage(new PDRectangle(PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight()));

            document.addPage(page);

            contentStream = new PDPageContentStream(document, page, true, true, true);
            yPosition = page.getMediaBox().getHeight() - 30;

            pageNumber++;
            ReportUtils.drawFooter(contentStream, pageNumber, font);

            drawColumnHeaders();


        } catch (Exception e) {

        }

    }

    /**
     * Draws the same header row as buildStatementPdf, 20 points below yPosition, then lowers
     * yPosition by a further 25 for the first row. It is called only from startNewPage, and it
     * catches and ignores any exception.
     */
    private void drawColumnHeaders() {

        try {
            final PDType0Font font = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
            final PDType0Font font_bold = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));

            contentStream.beginText();
            contentStream.setNonStrokingColor(0, 0, 0);
            yPosition = yPosition - 20;
            contentStream.setFont(font, 13);
            contentStream.setNonStrokingColor(0, 0, 0);
            contentStream.newLineAtOffset(15, yPosition);

            contentStream.showText("Date");
            contentStream.newLineAtOffset(80, 0);
            contentStream.showText("Details");

            if (ReportUtils.getCombineTaxes(getApplicationContext())) {
                contentStream.newLineAtOffset(240, 0);
                contentStream.showText("Expense (Incl. Tax)");

            } else {
                contentStream.newLineAtOffset(240, 0);
                contentStream.showText("Expense");

                contentStream.newLineAtOffset(90, 0);
                contentStream.showText("Tax");
            }

            contentStream.endText();


            float incomeColumnX = ReportUtils.getTextY(page, font, 13, "Income");
            contentStream.beginText();
            contentStream.newLineAtOffset(incomeColumnX, yPosition);
            contentStream.showText("Income");
            contentStream.endText();

            yPosition = yPosition - 25;

        } catch (Exception e) {

        }

    }

    /**
     * Draws one section at yPosition on the current stream: a bold header with a rule, then one
     * row per item or an empty-state line, then a totals block with labels at x 330 and values at
     * x positions from ReportUtils.getTextY. Schedules fill the expense and tax columns, and Bills
     * fill the income column. buildStatementPdf must have opened contentStream before this is
     * called.
     */
    private void drawSection(ArrayList items, String header, boolean showIfEmpty) throws IOException {

        final PDType0Font font = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
        final PDType0Font font_bold = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));
        // A new page is started before the header when yPosition has fallen below 40 points.
        if (yPosition < 40)
            startNewPage();

        contentStream.beginText();
        contentStream.setFont(font_bold, 13);
        contentStream.newLineAtOffset(15, yPosition);

        contentStream.showText(header);

        // The rule sits 5 points under the header baseline, and the first row 20 points below the
        // rule.
        yPosition = yPosition - 5;

        contentStream.endText();
        contentStream.drawLine(15, yPosition, page.getMediaBox().getWidth() - 20, yPosition);

        yPosition = yPosition - 20;

        // An empty section prints the income-and-expenses message whatever showIfEmpty is, and
        // takes 50 points of space.
        if (items.size() == 0) {

            contentStream.beginText();

            contentStream.setFont(font, 12);
            contentStream.newLineAtOffset(15, yPosition);
            contentStream.showText("No Income or Expenses for this period");


            yPosition = yPosition - 50;
            contentStream.endText();

        } else {

            BigDecimal totalIncome = new BigDecimal("0");
            BigDecimal totalExpense = new BigDecimal("0");
            BigDecimal totalTax = new BigDecimal("0");

            // Each row checks the space first. With yPosition at 39, a new page starts and the row
            // is drawn at about 766.9, below the repeated headers.
            for (Object item : items) {
                if (yPosition < 40)
                    startNewPage();


                contentStream.beginText();

                // Schedule rows: date at x 15, detail truncated to width 220 at x 95, then either
                // one combined value at 335, or amount at 335 and fee at 425.
                if (item.getClass() == Schedule.class) {

                    Schedule schedule = (Schedule) item;

                    contentStream.setFont(font, 12);
                    contentStream.newLineAtOffset(15, yPosition);
                    contentStream.showText(AppUtils.getFormatters().dateFormat.format(schedule.alternateDate));
                    contentStream.newLineAtOffset(80, 0);
                    if (schedule.frequency.isEmpty() || schedule.frequency.equalsIgnoreCase(" ")) {
                        contentStream.showText(ReportUtils.truncateToWidth(220, font, 12, schedule.name));
                    } else {
                        contentStream.showText(ReportUtils.truncateToWidth( 220, font, 12, schedule.frequency));

                    }

                    contentStream.newLineAtOffset(240, 0);

                    if (ReportUtils.getCombineTaxes(getApplicationContext())) {
                        contentStream.showText(AppUtils.formatCurrency(schedule.amount.add(schedule.fee), true));

                    } else {
                        contentStream.showText(AppUtils.formatCurrency(schedule.amount, true));
                        contentStream.newLineAtOffset(90, 0);
                        contentStream.showText(AppUtils.formatCurrency(schedule.fee, true));
                    }
                    contentStream.endText();

                    yPosition = yPosition - 20;


                    totalExpense = totalExpense.add(schedule.amount);
                    totalTax = totalTax.add(schedule.fee);

                } else {

                    // Bill rows draw date and detail in one text block. The amount goes in a
                    // second block whose x comes from ReportUtils.getTextY for the formatted
                    // string.
                    Bill bill = (Bill) item;
                    contentStream.setFont(font, 12);

                    String bName = bill.method;
                    if (bill.method.equalsIgnoreCase("Rent")) {
                        bName = AppUtils.getRentLabel(bill);
                    } else {
                        if (bill.description != null)
                            if (bill.description.length() > 0)
                                bName = bName + "(" + bill.description + ")";
                    }

                    contentStream.newLineAtOffset(15, yPosition);
                    contentStream.showText(AppUtils.getFormatters().dateFormat.format(bill.date));
                    contentStream.newLineAtOffset(80, 0);
                    contentStream.showText(ReportUtils.truncateToWidth(220, font, 12, bName));
                    contentStream.newLineAtOffset(240, 0);
                    contentStream.showText("");
                    contentStream.newLineAtOffset(90, 0);
                    contentStream.showText("");
                    contentStream.endText();

                    // The amount string is formatted once to compute its x, and formatted again
                    // for drawing.
                    String displayText = AppUtils.formatCurrency(bill.amount, true);
                    float valueX = ReportUtils.getTextY(page, font, 12, displayText);
                    contentStream.beginText();

                    contentStream.newLineAtOffset(valueX, yPosition);

                    contentStream.showText(AppUtils.formatCurrency(bill.amount, true));
                    contentStream.endText();

                    // Both callers pass false, so only the local section total grows here.
                    if (showIfEmpty)
                        this.totalIncome = this.totalIncome.add(bill.amount);
                    totalIncome = totalIncome.add(bill.amount);
                    yPosition = yPosition - 20;

                }

            }

            yPosition = yPosition - 0;

            // A rule from x 310 to 20 points short of the right edge, directly under the last row.
            contentStream.drawLine(460 - 150, yPosition, page.getMediaBox().getWidth() - 20, yPosition);

            yPosition = yPosition - 14;
            // The totals below reach 64 points lower with a Tax row (19 + 19 + 5 + 14 + 5 + 2), or
            // 45 without one. Breaking the page under 100 points keeps the lowest rule at 36 or
            // higher. The rule above stays on the earlier page.
            if (yPosition < 100)
                startNewPage();
            String totalIncomeValue = AppUtils.formatCurrency(totalIncome, true);
            String totalTaxValue = AppUtils.formatCurrency(totalTax, true);

            BigDecimal netTotalDecimal = new BigDecimal("0");
            // Same net formula as the on-screen section: income minus expense minus tax, whatever
            // the combine setting.
            netTotalDecimal = totalIncome.subtract(totalExpense).subtract(totalTax);

            String netTotalValue;

            if (netTotalDecimal.compareTo(BigDecimal.ZERO) >= 0)
                netTotalValue = "+" + AppUtils.formatCurrency(netTotalDecimal, true);
            else
                netTotalValue = "-" + AppUtils.formatCurrency(netTotalDecimal.multiply(new BigDecimal("-1")), true);


            // Labels are placed at the fixed x 330, and each value is placed at an x computed from
            // its own string.
            contentStream.beginText();
            contentStream.newLineAtOffset(330, yPosition);
            contentStream.showText("Income");
            contentStream.endText();

            String displayText = AppUtils.formatCurrency(totalIncome, true);
            float valueX = ReportUtils.getTextY(page, font, 12, displayText);
            contentStream.beginText();

            contentStream.newLineAtOffset(valueX, yPosition);
            contentStream.showText(totalIncomeValue);
            contentStream.endText();

            yPosition = yPosition - 19;

            contentStream.beginText();
            contentStream.newLineAtOffset(330, yPosition);

            if (ReportUtils.getCombineTaxes(getApplicationContext())) {
                contentStream.showText("Expenses (Incl. Tax)");
            } else {
                contentStream.showText("Expenses");
            }
            contentStream.endText();
            String expensesValue;
            float expenseValueX;
            // The combined value folds tax into expenses. The x is computed from the same string
            // that is drawn, so each value is positioned for its own text.
            if (ReportUtils.getCombineTaxes(getApplicationContext())) {
                expensesValue = AppUtils.formatCurrency(totalExpense.add(totalTax), true);
                expenseValueX = ReportUtils.getTextY(page, font, 12, expensesValue);
            } else {
                expensesValue = AppUtils.formatCurrency(totalExpense, true);
                expenseValueX = ReportUtils.getTextY(page, font, 12, expensesValue);
            }

            contentStream.beginText();

            contentStream.newLineAtOffset(expenseValueX, yPosition);
            if (ReportUtils.getCombineTaxes(getApplicationContext())) {
                contentStream.showText(AppUtils.formatCurrency(totalExpense.add(totalTax), true));
            } else {
                contentStream.showText(AppUtils.formatCurrency(totalExpense, true));
            }

            contentStream.endText();

            // The separate Tax row, 19 points lower, appears only when taxes are not combined.
            if (!ReportUtils.getCombineTaxes(getApplicationContext())) {

                yPosition = yPosition - 19;
                contentStream.beginText();
                contentStream.newLineAtOffset(330, yPosition);
                contentStream.showText("Tax");
                contentStream.endText();

                displayText = AppUtils.formatCurrency(totalTax, true);
                valueX = ReportUtils.getTextY(page, font, 12, displayText);
                contentStream.beginText();

                contentStream.newLineAtOffset(valueX, yPosition);

                contentStream.showText(totalTaxValue);
                contentStream.endText();

            }

            // A rule 5 points under the last value, then Net Income 14 points below it.
            yPosition = yPosition - 5;
            contentStream.drawLine(460 - 150, yPosition, page.getMediaBox().getWidth() - 20, yPosition);
            yPosition = yPosition - 14;
            contentStream.beginText();
            contentStream.newLineAtOffset(330, yPosition);
            contentStream.showText("Net Income");
            contentStream.endText();

            valueX = ReportUtils.getTextY(page, font, 12, netTotalValue);
            contentStream.beginText();

            contentStream.newLineAtOffset(valueX, yPosition);

            contentStream.showText(netTotalValue);
            contentStream.endText();

            // A double rule 2 points apart under Net Income, then 30 points of space before the
            // next section starts.
            yPosition = yPosition - 5;
            contentStream.drawLine(460 - 150, yPosition, page.getMediaBox().getWidth() - 20, yPosition);
            yPosition = yPosition - 2;
            contentStream.drawLine(460 - 150, yPosition, page.getMediaBox().getWidth() - 20, yPosition);
            yPosition = yPosition - 30;
        }

    }


}
