/*
 * Builds a net worth report for the account's listings, first as Android views and then, on
 * request, as an A4 PDF that is emailed or printed. onCreate fills a detached content layout on a
 * background thread through buildEntryRows, which also sums each listing's totalAmount into
 * totalCost and its first valuation into totalValue; the layout and totals are then attached on
 * the UI thread. generatePdf reuses those two totals for its summary bar, so the PDF totals depend
 * on onCreate's thread having run first. While drawing, generatePdf, drawSectionHeader,
 * drawEntryDetails and startNewPage share document, page, cos, currentPage and yLocation as a
 * cursor moving down the current page. emailReport and printReport run generatePdf off the UI
 * thread and then use pdfPath back on the UI thread.
 */
package com.valsaria.landlordstudio;

import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AppUtils;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.MediaFileHelper;
import app.landlord.ui.ReportUtils;

import app.model.Listing;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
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
import java.math.RoundingMode;
import java.util.Date;

import widget.ReportChartView;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;

public class ReportNetWorthActivity extends AppCompatActivity {

    private ScrollView scrollView;
    private RelativeLayout layout;

    private ImageView logo;
    private TextView organisationTitle;

    private LinearLayout contentLayout;

    /**
     * Sum of item.totalAmount() over every reported listing, added to in buildEntryRows; shown on
     * screen and as the "Purchase Price" column of the PDF summary bar.
     */
    private BigDecimal totalCost;
    /**
     * Sum of the first valuation amount of each reported listing that has one; listings with a
     * null or empty valuations list add nothing.
     */
    private BigDecimal totalValue;

    private ReportChartView chartView;

    /**
     * Loading dialog; each email or print request replaces it with a new instance, which is
     * dismissed on the UI thread when that request's work ends.
     */
    private SweetAlertDialog pDialog;

    /**
     * PDF drawing state set up by generatePdf and replaced by startNewPage: page is the page being
     * drawn and cos is the open content stream for it, so every draw call lands on the latest
     * page.
     */
    private PDDocument document;
    private PDPage page;
    private PDPageContentStream cos;

    /**
     * 1-based page number passed to ReportUtils.drawFooter; startNewPage increments it before
     * drawing the next footer.
     */
    private int currentPage;
    /**
     * Baseline for the next PDF row, in points measured up from the page bottom; drawing code
     * subtracts from it after each row and starts a new page when it drops under the limit checked
     * at that spot.
     */
    private float yLocation;

    /**
     * Path of the last saved PDF; null until generatePdf reaches the step that assigns it, and
     * printReport reuses it once set.
     */
    private String pdfPath;

    /**
     * Report period copied from LandlordApp in onCreate and used only in the PDF header text.
     */
    private Date start;
    private Date end;

    /**
     * Records which action to repeat after a permission result: 1 means email, and any other value
     * means print.
     */
    private int pendingAction;

    /**
     * Click handlers wired to the email and print buttons in onCreate; they only forward to
     * emailReport and printReport.
     */
    public void emailReportClick(View view) {
        emailReport();
    }

    public void printReportClick(View view) {
        printReport();
    }

    /**
     * Sets up the screen, shows a dialog that cannot be cancelled, and starts the thread that
     * builds the report rows; only that thread's UI-thread step dismisses the dialog.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When AppUtils.isRestartRequired() is true, setup stops before any layout is set, so none
        // of the views, fields or threads below are created.
        if (AppUtils.isRestartRequired()) {
            return;
        }
        setContentView(R.layout.activity_report_networth);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        pDialog = new SweetAlertDialog(this, 5);
        pDialog.setTitleText("Preparing Report...");
        pDialog.setCancelable(false);
        pDialog.show();

        start = LandlordApp.reportPeriodStart;
        end = LandlordApp.reportPeriodEnd;

        // Totals start at zero on every creation because buildEntryRows only ever adds to them.
        totalCost = new BigDecimal("0");
        totalValue = new BigDecimal("0");

        logo = (ImageView) findViewById(R.id.imgLogo);
        organisationTitle = (TextView) findViewById(R.id.lblOrganisation);

        contentLayout = (LinearLayout) findViewById(R.id.layoutContent);

        scrollView = (ScrollView) findViewById(R.id.scrOuter);
        layout = (RelativeLayout) findViewById(R.id.layoutReport);

        // ScrollView accepts only one direct child, so contentLayout is taken out before chartView
        // goes in; detaching it also lets the background thread add rows before it is shown, and
        // lets it be added to chartView later, since a view can have only one parent.
        scrollView.removeView(contentLayout);
        layout.invalidate();

        // -1 is MATCH_PARENT for both sides, so chartView fills the ScrollView; it later hosts
        // contentLayout.
        chartView = new ReportChartView(this);
        chartView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        scrollView.addView(chartView);
        findViewById(R.id.btnPrint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                printReportClick(view);
            }
        });
        findViewById(R.id.btnEmail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emailReportClick(view);
            }
        });
        // Rows are built off the main thread into the still-detached contentLayout; only attaching
        // it and updating the top bar go through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Add space at top of the report contents
                View div = new View(ReportNetWorthActivity.this);
                div.setLayoutParams(new LinearLayout.LayoutParams(-1, AppUtils.dpToPx(getResources(), 15)));
                contentLayout.addView(div);

                // Add every included property to the report
                for (Listing item : AccountJsonParser.getPropertyList()) {
                    // Only listings whose vacant flag is true are reported; every other listing is
                    // skipped and adds nothing to the totals.
                    if(!item.vacant){
                        continue;
                    }
                    buildEntryRows(item);
                }

                // Add some space at the bottom of the report contents
                View div2 = new View(ReportNetWorthActivity.this);
                div2.setLayoutParams(new LinearLayout.LayoutParams(-1, AppUtils.dpToPx(getResources(), 60)));
                contentLayout.addView(div2);

                // Add the contents to the chart for scrolling
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Attaching here makes all finished rows visible in one step.
                        chartView.addView(contentLayout);

                        // Update amounts in top bar
                        ((TextView) findViewById(R.id.lblTotalIncomeAmount)).setText(AppUtils.formatCurrency(totalCost, false));
                        ((TextView) findViewById(R.id.lblTotalExpenseAmount)).setText(AppUtils.formatCurrency(totalValue, false));

                        TextView totalNetIncomeAmount = (TextView) findViewById(R.id.lblTotalNetIncomeAmount);
                        // Net is totalValue minus totalCost; zero or more gets a leading "+", and
                        // a negative value is made positive before formatting and given a "-", so
                        // 180000 - 200000 = -20000 is shown as "-" followed by the formatting of
                        // 20000.
                        BigDecimal netAmount = totalValue.subtract(totalCost);
                        if (netAmount.compareTo(BigDecimal.ZERO) >= 0) {
                            totalNetIncomeAmount.setText("+" + AppUtils.formatCurrency(netAmount, false));
                        } else {
                            totalNetIncomeAmount.setText("-" + AppUtils.formatCurrency(netAmount.multiply(new BigDecimal("-1")), false));
                        }

                        // When organisationName matches either spelling of the placeholder, ignoring
                        // case, the title keeps its layout default.
                        if (AccountJsonParser.getAccount().organisationName.equalsIgnoreCase("Organisation Name") || AccountJsonParser.getAccount().organisationName.equalsIgnoreCase("Organization Name")) {

                        } else {
                            organisationTitle.setText(AccountJsonParser.getAccount().organisationName);
                        }

                        AppUtils.loadLogo(logo); // Load in the logo ImageView

                        AppUtils.configureWindowSize(getWindowManager());

                        // Dismiss loading dialog
                        pDialog.dismiss();
                    }
                });
            }
        }).start();

    }

    /**
     * Appends one listing's block of rows to contentLayout and adds its purchase total and first
     * valuation to totalCost and totalValue; it runs on the background thread from onCreate while
     * contentLayout is still detached. Each row pairs a 150dp title with a value view that takes
     * the remaining width and right-aligns its text, gravity 5 being Android's Gravity.RIGHT.
     */
    private void buildEntryRows(Listing item) {
        totalCost = totalCost.add(item.totalAmount());

        // A listing with a null or empty valuations list adds nothing to totalValue but still adds
        // its totalAmount to totalCost above.
        if (item.valuations != null && item.valuations.size() > 0) {
            totalValue = totalValue.add(item.valuations.get(0).amount);
        }

        // Header
        TextView header = new TextView(ReportNetWorthActivity.this);
        header.setText(AppUtils.getListingName(item));
        header.setTypeface(null, Typeface.BOLD);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(-1, -2);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        header.setLayoutParams(headerParams);
        contentLayout.addView(header);


        // Full-width 1dp black rule under the header, followed by a 4dp empty gap.
        View line = new View(ReportNetWorthActivity.this);
        line.setBackgroundColor(Color.rgb(0, 0, 0));
        line.setLayoutParams(new LinearLayout.LayoutParams(-1, AppUtils.dpToPx(getResources(), 1)));
        contentLayout.addView(line);

        View div = new View(ReportNetWorthActivity.this);
        div.setLayoutParams(new LinearLayout.LayoutParams(-1, AppUtils.dpToPx(getResources(), 4)));
        contentLayout.addView(div);

        // Purchase price
        LinearLayout rentLayout = new LinearLayout(ReportNetWorthActivity.this);
        LinearLayout.LayoutParams rentParams = new LinearLayout.LayoutParams(-1, -2);

        contentLayout.addView(rentLayout);

        TextView rentTitle = new TextView(ReportNetWorthActivity.this);
        LinearLayout.LayoutParams rentTitleParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 150), -2);
        rentTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        rentTitle.setLayoutParams(rentTitleParams);
        rentLayout.addView(rentTitle);
        rentTitle.setText("Purchase Price");

        TextView rentVal = new TextView(ReportNetWorthActivity.this);
        LinearLayout.LayoutParams rentValParams = new LinearLayout.LayoutParams(-1, -2);
        rentVal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        rentVal.setGravity(5);
        rentVal.setLayoutParams(rentValParams);
        rentLayout.addView(rentVal);

        // The Purchase Price row shows rentAmount, and a null rentAmount is shown as a formatted
        // zero; extraAmount and a missing valuation are treated the same way below.
        if (item.rentAmount != null) {
            rentVal.setText(AppUtils.formatCurrency(item.rentAmount, false));
        } else {
            rentVal.setText(AppUtils.formatCurrency(new BigDecimal("0"), false));
        }

        // Purchase tax
        LinearLayout otherLayout = new LinearLayout(ReportNetWorthActivity.this);
        LinearLayout.LayoutParams otherParams = new LinearLayout.LayoutParams(-1, -2);

        contentLayout.addView(otherLayout);

        TextView otherTitle = new TextView(ReportNetWorthActivity.this);
        LinearLayout.LayoutParams otherTitleParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 150), -2);
        otherTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        otherTitle.setLayoutParams(otherTitleParams);
        otherLayout.addView(otherTitle);
        otherTitle.setText("Purchase Tax");

        TextView otherVal = new TextView(ReportNetWorthActivity.this);
        LinearLayout.LayoutParams otherValParams = new LinearLayout.LayoutParams(-1, -2);
        otherVal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        otherVal.setGravity(5);
        otherVal.setLayoutParams(otherValParams);
        otherLayout.addView(otherVal);
        if (item.extraAmount != null) {
            otherVal.setText(AppUtils.formatCurrency(item.extraAmount, false));
        } else {
            otherVal.setText(AppUtils.formatCurrency(new BigDecimal("0"), false));
        }

        // Current valuation
        LinearLayout valLayout = new LinearLayout(ReportNetWorthActivity.this);
        LinearLayout.LayoutParams valParams = new LinearLayout.LayoutParams(-1, -2);

        contentLayout.addView(valLayout);

        TextView valTitle = new TextView(ReportNetWorthActivity.this);
        LinearLayout.LayoutParams valTitleParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 150), -2);
        valTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        valTitle.setLayoutParams(valTitleParams);
        valLayout.addView(valTitle);
        valTitle.setText("Current Valuation");

        TextView valueVal = new TextView(ReportNetWorthActivity.this);
        LinearLayout.LayoutParams valueValParams = new LinearLayout.LayoutParams(-1, -2);
        valueVal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        valueVal.setGravity(5);
        valueVal.setLayoutParams(valueValParams);
        valLayout.addView(valueVal);
        if (item.valuations != null && item.valuations.size() > 0) {
            valueVal.setText(AppUtils.formatCurrency(item.valuations.get(0).amount, false));
        } else {
            valueVal.setText(AppUtils.formatCurrency(new BigDecimal("0"), false));
        }

        // 160dp black rule with gravity 5, so it sits at the right edge under the value column
        // only, between the input rows and the gain rows.
        View line2 = new View(ReportNetWorthActivity.this);
        LinearLayout.LayoutParams line2params = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 160), AppUtils.dpToPx(getResources(), 1));
        line2.setBackgroundColor(Color.rgb(0, 0, 0));
        line2params.gravity = 5;
        line2.setLayoutParams(line2params);
        contentLayout.addView(line2);

        LinearLayout netLayout = new LinearLayout(ReportNetWorthActivity.this);
        LinearLayout.LayoutParams netParams = new LinearLayout.LayoutParams(-1, -2);

        contentLayout.addView(netLayout);

        TextView netTitle = new TextView(ReportNetWorthActivity.this);
        LinearLayout.LayoutParams netTitleParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 150), -2);
        netTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        netTitle.setLayoutParams(netTitleParams);
        netLayout.addView(netTitle);
        netTitle.setText("Net Gain");

        TextView netVal = new TextView(ReportNetWorthActivity.this);
        LinearLayout.LayoutParams netValParams = new LinearLayout.LayoutParams(-1, -2);
        netVal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        netVal.setGravity(5);
        netVal.setLayoutParams(netValParams);
        netLayout.addView(netVal);
        // Net gain comes from getNetGain; positive values get "+", zero gets no sign, and for
        // negatives every "-" in the formatted text is removed and a single "-" is put in front,
        // so the sign appears exactly once.
        BigDecimal net = getNetGain(item);
        if (net.compareTo(BigDecimal.ZERO) > 0) {
            netVal.setText("+" + AppUtils.formatCurrency(net, false));
        } else if (net.compareTo(BigDecimal.ZERO) == 0) {
            netVal.setText(AppUtils.formatCurrency(net, false));
        } else {
            netVal.setText("-" + AppUtils.formatCurrency(net, false).replaceAll("-", ""));
        }

        // Net gain percent
        LinearLayout netLayoutPercent = new LinearLayout(ReportNetWorthActivity.this);
        LinearLayout.LayoutParams netParamsPercent = new LinearLayout.LayoutParams(-1, -2);

        contentLayout.addView(netLayoutPercent);

        TextView netTitlePercent = new TextView(ReportNetWorthActivity.this);
        LinearLayout.LayoutParams netTitleParamsPercent = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 150), -2);
        netTitlePercent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        netTitlePercent.setLayoutParams(netTitleParamsPercent);
        netLayoutPercent.addView(netTitlePercent);
        netTitlePercent.setText("Net Gain (%)");

        TextView netValPercent = new TextView(ReportNetWorthActivity.this);
        LinearLayout.LayoutParams netValParamsPercent = new LinearLayout.LayoutParams(-1, -2);
        netValPercent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        netValPercent.setGravity(5);
        netValPercent.setLayoutParams(netValParamsPercent);
        netLayoutPercent.addView(netValPercent);
        // Same sign rule for the percentage, except a negative value is negated before formatting
        // instead of having dashes stripped; for example -12.5 becomes "-" plus the formatted 12.5
        // plus "%".
        BigDecimal netPercent = getNetGainPercent(item);
        if (netPercent.compareTo(BigDecimal.ZERO) > 0) {
            netValPercent.setText("+" + AppUtils.formatPercent(netPercent) + "%");
        } else if (netPercent.compareTo(BigDecimal.ZERO) == 0) {
            netValPercent.setText(AppUtils.formatPercent(netPercent) + "%");
        } else {
            netValPercent.setText("-" + AppUtils.formatPercent(netPercent.negate()) + "%");
        }

        // A 2dp gap, a 160dp rule, a 1dp view with no background and another 160dp rule: the
        // uncoloured view leaves a transparent gap, so the two rules read as a double underline
        // under the value column.
        View divGap = new View(ReportNetWorthActivity.this);
        divGap.setLayoutParams(new LinearLayout.LayoutParams(-1, AppUtils.dpToPx(getResources(), 2)));
        contentLayout.addView(divGap);

        View line3 = new View(ReportNetWorthActivity.this);
        LinearLayout.LayoutParams line3params = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 160), AppUtils.dpToPx(getResources(), 1));
        line3.setBackgroundColor(Color.rgb(0, 0, 0));
        line3params.gravity = 5;
        line3.setLayoutParams(line3params);
        contentLayout.addView(line3);


        View line4 = new View(ReportNetWorthActivity.this);
        line4.setLayoutParams(new LinearLayout.LayoutParams(-1, AppUtils.dpToPx(getResources(), 1)));
        contentLayout.addView(line4);

        View line5 = new View(ReportNetWorthActivity.this);
        LinearLayout.LayoutParams line5params = new LinearLayout.LayoutParams(AppUtils.dpToPx(getResources(), 160), AppUtils.dpToPx(getResources(), 1));
        line5.setBackgroundColor(Color.rgb(0, 0, 0));
        line5params.gravity = 5;
        line5.setLayoutParams(line5params);
        contentLayout.addView(line5);

        // 15dp gap separating this listing's block from the next header.
        View lineSpacer = new View(ReportNetWorthActivity.this);
        lineSpacer.setLayoutParams(new LinearLayout.LayoutParams(-1, AppUtils.dpToPx(getResources(), 15)));
        contentLayout.addView(lineSpacer);
    }

    /**
     * Builds the whole PDF into document and saves it to pdfPath, drawing a header, a three-column
     * summary bar from totalValue, totalCost and their difference, then one section per reported
     * listing. It reads the totals that onCreate's thread accumulated rather than summing listings
     * itself. An IOException is printed and ends the method; if it comes before pdfPath is
     * assigned, pdfPath keeps its earlier value.
     */
    private void generatePdf() {
        // PdfBox-Android needs this initialisation with a Context before it loads fonts or other
        // resources.
        PDFBoxResourceLoader.init(this);
        currentPage = 1;
        document = new PDDocument();

        // The first page is created here and later pages come from startNewPage. Both use
        // PDRectangle.A4 dimensions.
        page = new PDPage(new PDRectangle(PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight()));
        document.addPage(page);
        try {
            // Both fonts are embedded from the app's assets into this document; the regular one is
            // also used for the footer.
            PDType0Font lpFont = PDType0Font.load(this.document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
            PDType0Font lpFontBold = PDType0Font.load(this.document, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));

            // In this PDFBox constructor the three booleans are appendContent, compress and
            // resetContext, so drawing adds to the page's existing content; every stream opened in
            // this class uses the same flags.
            cos = new PDPageContentStream(document, page, true, true, true);

            // No logo without an organisation logo, as on the screen.
            if (AppUtils.getLogoBytes() != null) {
                // The logo goes through its own short-lived stream at x 20, 60pt below the top
                // edge, 35pt square; on A4, about 841.9pt high, that is y 781.9.
                PDImageXObject xImage = LosslessFactory.createFromImage(document, AppUtils.getLogoBytes());
                PDPageContentStream ops = new PDPageContentStream(document, page, true, true, true);
                ops.drawImage(xImage, 20.0f, page.getMediaBox().getHeight() - 60, 35.0f, 35.0f);
                ops.close();
            }

            // Footer for page 1; startNewPage draws the footers of later pages.
            ReportUtils.drawFooter(cos, currentPage, lpFont);

            // Inside a text object newLineAtOffset moves relative to the start of the previous
            // line, and beginText resets the origin. On A4 the period text starts at (355, 811.9),
            // the organisation name at x 355 - 290 = 65, y 790.9, and the title at x 65 - 45 = 20,
            // y 750.9; yLocation drops by the same 21 and 40 to track those baselines.
            cos.beginText();
            cos.setFont(lpFont, 11);
            cos.setNonStrokingColor(85, 85, 85);

            cos.setLeading(12);
            yLocation = page.getMediaBox().getHeight() - 30;
            cos.newLineAtOffset(355.0f, page.getMediaBox().getHeight() - 30);
            cos.showText("Statement Period: " + AppUtils.getFormatters().dateFormat.format(start) + " - " + AppUtils.getFormatters().dateFormat.format(end));

            cos.setFont(lpFont, 17);
            cos.setNonStrokingColor(0, 0, 0);
            yLocation -= 21;

            cos.newLineAtOffset(-290.0f, -21);
            cos.showText(AccountJsonParser.getAccount().organisationName);

            yLocation -= 40;

            cos.setFont(lpFontBold, 17);

            cos.newLineAtOffset(-45.0f, -40);
            cos.showText("Net Worth Statement");

            // After the title yLocation drops a further 20 to about 730.9, where the blue double
            // rule is drawn at yLocation and yLocation + 1 from x 15 to the page width minus 15.
            yLocation -= 20;

            int lnRoundCorner = 15;

            cos.endText();
            cos.setStrokingColor(29, 113, 180);
            cos.drawLine(lnRoundCorner, yLocation, page.getMediaBox().getWidth() - lnRoundCorner, yLocation);
            cos.drawLine(lnRoundCorner, yLocation + 1, page.getMediaBox().getWidth() - lnRoundCorner, yLocation + 1);

            // Light filled band 50pt tall just under the rule, spanning yLocation - 51 to
            // yLocation - 1, behind the two summary rows.
            cos.setNonStrokingColor(237, 240, 250);
            cos.fillRect(lnRoundCorner, yLocation - 51, page.getMediaBox().getWidth() - lnRoundCorner * 2, 50);


            cos.beginText();
            cos.setStrokingColor(0, 0, 0);
            cos.setNonStrokingColor(0, 0, 0);
            // The summary amounts sit 25pt below the rule, about 705.9 on A4.
            yLocation -= 25;

            // data bar
            cos.setFont(lpFont, 20);
            String totalIn = AppUtils.formatCurrency(totalValue, true);
            String totalOut = AppUtils.formatCurrency(totalCost, true);


            // Same sign rule as the on-screen top bar: zero or more gets "+", a negative is
            // flipped positive and prefixed with "-".
            String amountDiff = "";
            BigDecimal netAmount = totalValue.subtract(totalCost);
            if (netAmount.compareTo(BigDecimal.ZERO) >= 0) {
                amountDiff = "+" + AppUtils.formatCurrency(netAmount, true);
            } else {
                amountDiff = "-" + AppUtils.formatCurrency(netAmount.multiply(new BigDecimal("-1")), true);
            }

            //we want 3 cols, we need to pad them to be the same size
            cos.newLineAtOffset(0, yLocation);
            // The first move in a fresh text object acts as an absolute position, so the row
            // starts at x 0; each later move shifts right by a third of the page width, about
            // 198.4pt on A4, giving columns at 0, 198.4 and 396.9.
            cos.showText(ReportUtils.padToWidth(page.getMediaBox().getWidth() / 3, lpFont, 20, totalIn));
            cos.newLineAtOffset(page.getMediaBox().getWidth() / 3, 0);
            cos.showText(ReportUtils.padToWidth(page.getMediaBox().getWidth() / 3, lpFont, 20, totalOut));
            cos.newLineAtOffset(page.getMediaBox().getWidth() / 3, 0);
            cos.showText(ReportUtils.padToWidth(page.getMediaBox().getWidth() / 3, lpFont, 20, amountDiff));


            cos.endText();

            // Caption row 15pt below the amounts, with the same three column starts; the captions
            // follow the amounts' order of valuation, purchase and net gain.
            yLocation -= 15;
            // data bar 2
            cos.setFont(lpFont, 10);
            cos.setNonStrokingColor(85, 85, 85);
            cos.beginText();
            String statusContribution = "Current Valuation";
            cos.newLineAtOffset(0, yLocation);
            cos.showText(ReportUtils.padToWidth(page.getMediaBox().getWidth() / 3, lpFont, 10, statusContribution));
            statusContribution = "Purchase Price";
            cos.newLineAtOffset(page.getMediaBox().getWidth() / 3, 0);
            cos.showText(ReportUtils.padToWidth(page.getMediaBox().getWidth() / 3, lpFont, 10, statusContribution));
            statusContribution = "Net Gain";
            cos.newLineAtOffset(page.getMediaBox().getWidth() / 3, 0);
            cos.showText(ReportUtils.padToWidth(page.getMediaBox().getWidth() / 3, lpFont, 10, statusContribution));
            cos.endText();

            // Two icons from drawable resources, each drawn through a separate stream, 30pt square
            // at x 186 and 388 with their bottom edge on the caption baseline.
            PDImageXObject xImage2 = LosslessFactory.createFromImage(this.document, BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.ic_trending_up_black_24dp));
            PDPageContentStream ops2 = new PDPageContentStream(this.document, this.page, true, true, true);
            ops2.drawImage(xImage2, 186.0f, yLocation, 30.0f, 30.0f);
            ops2.close();

            PDImageXObject xImage3 = LosslessFactory.createFromImage(this.document, BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.ic_trending_down_black_24dp));
            PDPageContentStream ops3 = new PDPageContentStream(this.document, this.page, true, true, true);
            ops3.drawImage(xImage3, 388.0f, yLocation, 30.0f, 30.0f);
            ops3.close();


            // Listing sections start 30pt below the captions, about 660.9 on A4.
            yLocation -= 30;

            // Same vacant filter as the on-screen list, so both show the same listings.
            for (Listing item : AccountJsonParser.getPropertyList()) {
                if (!item.vacant) {
                    continue;
                }

                drawSectionHeader(AppUtils.getListingName(item));
                drawEntryDetails(item);

            }


            // Closes the stream of whichever page is current, which is the last page after any
            // startNewPage calls.
            cos.close();

            // Remove old files from internal storage before saving the new report
            for (File file : getApplicationContext().getFilesDir().listFiles()) {
                // Only plain files directly inside getFilesDir() are deleted; subdirectories and
                // their contents stay.
                if (!file.isDirectory()) {
                    file.delete();
                }
            }
            // The PDF is written under the reports directory from MediaFileHelper, always with the
            // same file name, so each new report replaces the previous one there.
            pdfPath = MediaFileHelper.getAppReportsDirectory(getApplicationContext()).getPath() + "/NetWorthStatement.pdf";
            document.save(pdfPath);
            document.close();

            Log.e("file", "SAVED PDF");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws five rows for one listing, labels at x 15 and amounts at an x from
     * ReportUtils.getTextY, lowering yLocation 20pt per row and starting a new page when it falls
     * below 40 after each of the first four rows. From the first listing, after its header, rows
     * sit at 635.9, 615.9, 595.9, 575.9 and 555.9, rules at 550.9 and 548.9, leaving 508.9; a
     * listing with its header uses 152pt.
     */
    private void drawEntryDetails(Listing listing) throws IOException {
        // Only the regular font is used for these rows.
        PDType0Font lpFont = PDType0Font.load(this.document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
        PDType0Font.load(this.document, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));


        cos.beginText();
        cos.setFont(lpFont, 12);
        cos.newLineAtOffset(15.0f, yLocation);
        cos.showText("Purchase Price");
        cos.endText();

        String amountString = "";
        if (listing.rentAmount != null) {
            amountString = AppUtils.formatCurrency(listing.rentAmount, true);
        } else {
            amountString = AppUtils.formatCurrency(new BigDecimal("0"), true);
        }
        // The returned value is used as the x start of the amount, so the value column's placement
        // comes from ReportUtils.
        float priceTextStart = ReportUtils.getTextY(page, lpFont, 12, amountString);
        cos.beginText();
        cos.newLineAtOffset(priceTextStart, yLocation);
        cos.showText(amountString);
        cos.endText();

        yLocation -= 20;


        if (yLocation < 40) {
            startNewPage();
        }


        cos.beginText();
        cos.setFont(lpFont, 12);
        cos.newLineAtOffset(15.0f, yLocation);
        cos.showText("Purchase Tax");
        cos.endText();

        if (listing.extraAmount != null) {
            amountString = AppUtils.formatCurrency(listing.extraAmount, true);
        } else {
            amountString = AppUtils.formatCurrency(new BigDecimal("0"), true);
        }
        float confirmedTextStart = ReportUtils.getTextY(page, lpFont, 12, amountString);
        cos.beginText();
        cos.newLineAtOffset(confirmedTextStart, yLocation);
        cos.showText(amountString);
        cos.endText();

        yLocation -= 20;
        if (yLocation < 40) {
            startNewPage();
        }

        cos.beginText();
        cos.setFont(lpFont, 12);
        cos.newLineAtOffset(15.0f, yLocation);
        cos.showText("Current Valuation");
        cos.endText();


        if (listing.valuations != null && listing.valuations.size() > 0) {
            amountString = AppUtils.formatCurrency(listing.valuations.get(0).amount, true);
        } else {
            amountString = AppUtils.formatCurrency(new BigDecimal("0"), true);
        }

        float confirmedTextStart2 = ReportUtils.getTextY(page, lpFont, 12, amountString);
        cos.beginText();
        cos.newLineAtOffset(confirmedTextStart2, yLocation);
        cos.showText(amountString);
        cos.endText();

        // Rule 5pt below the valuation baseline, from x 340 to 20pt short of the right edge, under
        // the value column and before the gain rows.
        cos.drawLine(340, yLocation - 5, page.getMediaBox().getWidth() - 20, yLocation - 5);

        yLocation -= 20;

        if (yLocation < 40) {
            startNewPage();
        }

        cos.beginText();
        cos.setFont(lpFont, 12);
        cos.newLineAtOffset(15.0f, yLocation);
        cos.showText("Net Gain");
        cos.endText();

        // Same sign rules as the on-screen rows: "+" for positive, no sign for zero, and a single
        // leading "-" for negative.
        BigDecimal net = getNetGain(listing);

        if (net.compareTo(BigDecimal.ZERO) > 0) {
            amountString = "+" + AppUtils.formatCurrency(net, true);
        } else if (net.compareTo(BigDecimal.ZERO) == 0) {
            amountString = AppUtils.formatCurrency(net, true);
        } else {
            amountString = "-" + AppUtils.formatCurrency(net, true).replaceAll("-", "");
        }


        float confirmedTextStart3 = ReportUtils.getTextY(page, lpFont, 12, amountString);
        cos.beginText();
        cos.newLineAtOffset(confirmedTextStart3, yLocation);
        cos.showText(amountString);
        cos.endText();

        yLocation -= 20;

        if (yLocation < 40) {
            startNewPage();
        }

        cos.beginText();
        cos.setFont(lpFont, 12);
        cos.newLineAtOffset(15.0f, yLocation);
        cos.showText("Net Gain (%)");
        cos.endText();

        BigDecimal netPercent = getNetGainPercent(listing);

        if (netPercent.compareTo(BigDecimal.ZERO) > 0) {
            amountString = "+" + AppUtils.formatPercent(netPercent) + "%";
        } else if (netPercent.compareTo(BigDecimal.ZERO) == 0) {
            amountString = AppUtils.formatPercent(netPercent) + "%";
        } else {
            amountString = "-" + AppUtils.formatPercent(netPercent.negate()) + "%";
        }


        confirmedTextStart3 = ReportUtils.getTextY(page, lpFont, 12, amountString);
        cos.beginText();
        cos.newLineAtOffset(confirmedTextStart3, yLocation);
        cos.showText(amountString);
        cos.endText();

        // Two rules 2pt apart under the percentage form a double underline.
        yLocation -= 5;
        cos.drawLine(340, yLocation, page.getMediaBox().getWidth() - 20, yLocation);
        yLocation -= 2;
        cos.drawLine(340, yLocation, page.getMediaBox().getWidth() - 20, yLocation);

        // A 40pt gap follows without a page check; drawSectionHeader checks the space before the
        // next listing.
        yLocation -= 40;
    }

    /**
     * Returns the first valuation's amount minus item.totalAmount(), using zero when valuations is
     * null or empty; for example 250000 - 200000 = 50000, and a listing of 200000 with no
     * valuation gives -200000.
     */
    private BigDecimal getNetGain(Listing item) {
        BigDecimal result = item.totalAmount();
        BigDecimal b = new BigDecimal("0");
        if (item.valuations != null && item.valuations.size() > 0) {
            b = item.valuations.get(0).amount;
        }
        return b.subtract(result);
    }

    /**
     * Returns net gain as a percentage of item.totalAmount(), or zero when that total is zero,
     * which also keeps divide from throwing ArithmeticException. The quotient keeps 10 decimal
     * places with HALF_UP rounding before the multiply: 50000 / 200000 = 0.2500000000, times 100 =
     * 25.0000000000.
     */
    private BigDecimal getNetGainPercent(Listing item) {
        BigDecimal totalIn = item.totalAmount();
        BigDecimal totalOut = getNetGain(item);

        if (totalIn.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }

        return (totalOut.divide(totalIn, 10, RoundingMode.HALF_UP)).multiply(new BigDecimal("100"));
    }

    /**
     * Closes the current stream, appends a fresh A4 page, opens a stream on it, moves yLocation
     * back to 30pt below the top, draws the footer with the incremented page number and sets both
     * colours to black for the rows that follow. Exceptions are caught here and not passed to
     * callers.
     */
    private void startNewPage() {
        try {
            PDType0Font lpFont = PDType0Font.load(this.document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
            cos.close();
            this.page = new PDPage(new PDRectangle(PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight()));
            this.document.addPage(this.page);
            this.cos = new PDPageContentStream(this.document, this.page, true, true, true);
            yLocation = page.getMediaBox().getHeight() - 30;
            ReportUtils.drawFooter(this.cos, ++currentPage, lpFont);
            cos.setStrokingColor(0, 0, 0);
            cos.setNonStrokingColor(0, 0, 0);

        } catch (Exception e) {
        }
    }

    /**
     * Starts a listing section: moves to a new page first when yLocation is below 60, writes the
     * name in bold 13pt at x 15, draws a rule 5pt below it to 20pt short of the right edge, and
     * leaves yLocation 25pt lower in total for the first row.
     */
    private void drawSectionHeader(String s) throws IOException {
        // The text colour is set before any page break; startNewPage also sets it to black.
        cos.setNonStrokingColor(0, 0, 0);
        if (yLocation < 60) {
            startNewPage();
        }
        PDType0Font.load(this.document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
        PDType0Font lpFontBold = PDType0Font.load(this.document, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));

        cos.beginText();
        cos.setFont(lpFontBold, 13);
        cos.newLineAtOffset(15, yLocation);
        cos.showText(s);

        yLocation -= 5;

        cos.endText();
        cos.drawLine(15, yLocation, page.getMediaBox().getWidth() - 20, yLocation);

        yLocation -= 20;

    }

    /**
     * Regenerates the PDF on every request, then on the UI thread opens a chooser for an email to
     * the account's own address with the PDF attached. pendingAction is set first so
     * onRequestPermissionsResult can call this again after permission is granted; when
     * checkStoragePermission returns false nothing more happens here.
     */
    private void emailReport() {
        pendingAction = 1;
        if (MediaFileHelper.checkStoragePermission(this)) {
            pDialog = new SweetAlertDialog(this, 5);
            pDialog.setTitleText("Generating PDF...");
            pDialog.setCancelable(false);
            pDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    generatePdf();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String account = AccountJsonParser.getAccount().email;
                            String[] TO = {account};
                            Intent emailIntent = new Intent("android.intent.action.SEND");
                            emailIntent.putExtra("android.intent.extra.EMAIL", TO);
                            emailIntent.putExtra("android.intent.extra.SUBJECT", "Property Ledger - PDF Reports");
                            String message = "Property Ledger - Report Attached";
                            emailIntent.putExtra("android.intent.extra.TEXT", message);
                            // The attachment is added only when pdfPath is set and the file exists
                            // and can be read; otherwise the email goes out without it. The
                            // content URI comes from FileProvider with the authority in
                            // file_provider_authority.
                            File file = pdfPath == null ? null : new File(pdfPath);
                            if (file != null && file.exists() && file.canRead()) {
                                emailIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(ReportNetWorthActivity.this, getString(R.string.file_provider_authority), file));
                            }
                            // message/rfc822 marks the intent as an email message for the apps
                            // offered in the chooser.
                            emailIntent.setType("message/rfc822");
                            startActivity(Intent.createChooser(emailIntent, "Send Email..."));
                            pDialog.dismiss();
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Works like emailReport but generates the PDF only while pdfPath is still null, so a PDF made
     * earlier in this activity, by email or print, is printed again as it is; ReportUtils.printPdf
     * then runs on the UI thread.
     */
    private void printReport() {
        pendingAction = 2;
        if (MediaFileHelper.checkStoragePermission(this)) {
            pDialog = new SweetAlertDialog(this, 5);
            pDialog.setTitleText("Generating PDF...");
            pDialog.setCancelable(false);
            pDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (pdfPath == null) {
                        generatePdf();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ReportUtils.printPdf(pdfPath, ReportNetWorthActivity.this);
                            pDialog.dismiss();
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 0 is PackageManager.PERMISSION_GRANTED. Only the first result is checked, and the action
        // recorded in pendingAction is then repeated.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == 0) {
            // A pendingAction of 1 repeats the email; every other value, including the default 0,
            // repeats the print.
            if (pendingAction == 1) {
                emailReport();
            } else {
                printReport();
            }
        }
    }
}
