/*
 * Builds a reminders report for the period in LandlordApp.reportPeriodStart/End, first as an
 * on-screen preview and then, when a button asks for it, as an A4 PDF that can be emailed or
 * printed. onCreate builds the preview on a worker thread with addSectionView and addReminderView,
 * which also total reminderCount. The PDF summary box later prints that total, so the preview pass
 * has to finish before it is filled in. generatePdf draws the same sections with drawSection,
 * drawHeader and drawReminder, which share document, contentStream, page, pageNumber and
 * yPosition; startNewPage swaps in a fresh page when yPosition runs low. The email and print
 * buttons run generatePdf off the UI thread, then pass pdfPath to an email intent or to
 * ReportUtils.printPdf.
 */
package com.valsaria.landlordstudio;

import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AppUtils;
import app.landlord.ui.LandlordApp;
import app.landlord.ui.MediaFileHelper;
import app.landlord.ui.RecurrenceUtils;
import app.landlord.ui.ReportUtils;

import app.model.Invitation;
import app.model.Listing;
import app.model.Task;
import app.model.Tenancy;

import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;

import widget.ReportChartView;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;

import android.content.Intent;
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class ReportRemindersActivity extends AppCompatActivity {

    /**
     * Inclusive bounds of the report period, read from LandlordApp in onCreate; a reminder is
     * listed only when its dueDate falls on or between them.
     */
    private Date startDate;
    private Date endDate;

    /**
     * Number of reminder rows added to the preview. Only addSectionView raises it and generatePdf
     * never resets it, so the PDF summary shows the total from the preview pass.
     */
    private long reminderCount;

    /**
     * PDF state shared by generatePdf, the draw methods and startNewPage; contentStream writes to
     * the current page, and pageNumber is the number the footer prints.
     */
    private PDDocument document;
    private PDPageContentStream contentStream;
    private PDPage page;
    private int pageNumber;

    /**
     * Current baseline in PDF points, measured up from the bottom edge. Each drawn line moves it
     * down, and the draw methods start a new page when it drops below 60 (sections, headers) or 40
     * (reminders, occupants).
     */
    private float yPosition;


    /**
     * Absolute path of the last saved PDF. It is null before the first save or after an
     * IOException in generatePdf, and printReport regenerates only when it is null.
     */
    private String pdfPath;

    /**
     * Records which button started the permission check, 1 for email and 2 for print, so that
     * onRequestPermissionsResult can repeat that action once permission is granted.
     */
    private int pendingAction;

    /**
     * Single dialog field reused by onCreate, emailReport and printReport; each one overwrites it
     * with a new dialog and dismisses it on the UI thread when its work ends.
     */
    private SweetAlertDialog progressDialog;

    /**
     * onCreate takes reportLayout out of scrollView, fills it off-screen, then adds it to
     * previewView, which sits in scrollView in its place.
     */
    private LinearLayout reportLayout;
    private ScrollView scrollView;
    private RelativeLayout rootLayout;
    private ReportChartView previewView;

    private ImageView logoView;
    private TextView orgNameView;

    /**
     * Draws a bold 13 pt heading at x = 15 with a rule under it, starting a new page first if
     * fewer than 60 points remain; the rule runs to 20 points short of the right edge.
     */
    private void drawHeader(String text) throws IOException {

        // Fill colour is reset to black because the grey summary label drawn in generatePdf leaves
        // a grey fill set on the stream.
        contentStream.setNonStrokingColor(0,0,0);

        if(yPosition < 60) {
            startNewPage();
        }

        PDType0Font font = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
        PDType0Font fontBold = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));

        contentStream.beginText();
        contentStream.setFont(fontBold, 13);
        contentStream.newLineAtOffset(15, yPosition);
        contentStream.showText(text);
        // The 5-point drop comes before the rule, so the line sits just under the text, and the
        // next row starts 20 points lower still. Example: a header at y = 655.89 gets its rule at
        // 650.89 and leaves yPosition at 630.89.
        yPosition -= 5;
        contentStream.endText();

        contentStream.drawLine(15, yPosition, page.getMediaBox().getWidth() - 20, yPosition);
        yPosition -= 20;

    }

    /**
     * Adds one preview entry in 13 sp text, "<status> <due date> - <title>[, notes]". When
     * showTenants is set and the listing is single-unit, it then adds one 11 sp row per occupant,
     * or "No tenants at this time"; a 20 dp spacer ends the entry. It mirrors drawReminder, so
     * text changes belong in both.
     */
    private void addReminderView(final Task reminder, String text, boolean showTenants) {

        TextView reminderText = new TextView(this);

        String dateString = AppUtils.getFormatters().dateFormat.format(reminder.dueDate);

        String reminderString = text + " " + dateString + " - " + reminder.title;
        // Notes are added only when non-null and non-empty, giving for example "Overdue <date> -
        // Boiler service, ring ahead".
        if(reminder.notes != null  && reminder.notes.length() > 0) {
            reminderString += ", " + reminder.notes;
        }
        reminderText.setText(reminderString);

        LinearLayout.LayoutParams reminderLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        reminderText.setTextSize(13);

        reminderText.setLayoutParams(reminderLayoutParams);

        reportLayout.addView(reminderText);

        if(showTenants) {

            Listing listing = reminder.listing;

            // Multi-unit listings get no tenant rows at all, not even the no-tenants line.
            if(!listing.multiUnit) {

                // The tenancy is looked up for the reminder's due date, not for today, from the
                // list held in listing.photos.
                Tenancy activeTenancy = RecurrenceUtils.findActiveSchedule(reminder.dueDate, listing.photos);

                if(activeTenancy != null && activeTenancy.occupants != null) {

                    // Sorts the tenancy's occupant list in place by the occupants' natural order
                    // before they are listed.
                    Collections.sort(activeTenancy.occupants);

                    for(Invitation occupant: activeTenancy.occupants) {
                        reminderText = new TextView(this);

                        String occupantString = occupant.person.firstName;
                        // Company occupants show only firstName; for people, lastName is added
                        // when non-empty. Email, phone and mobile follow, comma-separated, each
                        // only when present.
                        if(!occupant.person.isCompany && occupant.person.lastName.length() > 0) {
                            occupantString += " " + occupant.person.lastName;
                        }
                        if(occupant.person.email != null && occupant.person.email.length() > 0) {
                            occupantString += ", " + occupant.person.email;
                        }
                        if(occupant.person.phoneNumber != null && occupant.person.phoneNumber.length() > 0) {
                            occupantString += ", " + occupant.person.phoneNumber;
                        }
                        if(occupant.person.mobileNumber != null && occupant.person.mobileNumber.length() > 0) {
                            occupantString += ", " + occupant.person.mobileNumber;
                        }

                        reminderText.setText(occupantString);

                        reminderLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        reminderText.setTextSize(11);

                        reminderText.setLayoutParams(reminderLayoutParams);

                        reportLayout.addView(reminderText);
                    }

                } else {
                    reminderText = new TextView(this);

                    reminderText.setText("No tenants at this time");

                    reminderLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    reminderText.setTextSize(11);

                    reminderText.setLayoutParams(reminderLayoutParams);

                    reportLayout.addView(reminderText);
                }

            }
        }

        View spaceView = new View(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                AppUtils.dpToPx(getResources(), 20));

        spaceView.setLayoutParams(layoutParams);
        reportLayout.addView(spaceView);
    }

    /**
     * Adds a preview section: a bold heading, a 1 dp black rule and a 3 dp gap, then the in-period
     * reminders grouped as overdue, pending and completed, each group in sorted order. Each row
     * shown raises reminderCount; a section with no rows gets "No reminders for this period" and a
     * 20 dp spacer.
     */
    private void addSectionView(String sectionName, ArrayList reminders, boolean showTenants) {

        TextView labelText = new TextView(this);
        labelText.setText(sectionName);
        labelText.setTypeface(null, Typeface.BOLD);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        labelText.setTextSize(12);

        labelText.setLayoutParams(layoutParams);

        reportLayout.addView(labelText);

        // Line
        View lineView = new View(this);
        lineView.setBackgroundColor(Color.rgb(0, 0, 0));
        lineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 1)));
        reportLayout.addView(lineView);

        // Space
        View spaceView = new View(this);
        spaceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 3)));
        reportLayout.addView(spaceView);

        ArrayList completedReminders = new ArrayList<Task>();
        ArrayList overdueReminders = new ArrayList<Task>();
        ArrayList pendingReminders = new ArrayList<Task>();

        // Sorts the caller's list in place, so listing.invoices or the account's reminders keep
        // this order afterwards.
        Collections.sort(reminders);

        // A single "now" per section means every reminder in it is classified against the same
        // instant.
        Date now = new Date();

        for(Task reminder: (ArrayList<Task>)reminders) {
            // Completion is checked before the date, so a completed reminder never shows as
            // overdue. An open reminder whose due time equals now, or lies ahead of it, counts as
            // pending.
            if (reminder.completed) {

                completedReminders.add(reminder);

            } else if (now.after(reminder.dueDate)) {

                overdueReminders.add(reminder);

            } else {

                pendingReminders.add(reminder);

            }
        }

        boolean addedReminders = false;

        for(Task reminder: (ArrayList<Task>)overdueReminders) {
            // Both bounds are inclusive: a reminder due at exactly startDate or endDate is kept,
            // while one a millisecond outside either bound is dropped.
            if(reminder.dueDate.compareTo(startDate) >= 0 && reminder.dueDate.compareTo(endDate) <= 0) {

                addReminderView(reminder, "Overdue", showTenants);
                addedReminders = true;
                // Counting here is what fills the PDF's "No. of Reminders" figure, since
                // drawSection does not count.
                reminderCount++;
            }
        }

        for(Task reminder: (ArrayList<Task>)pendingReminders) {
            if(reminder.dueDate.compareTo(startDate) >= 0 && reminder.dueDate.compareTo(endDate) <= 0) {

                addReminderView(reminder, "Pending", showTenants);
                addedReminders = true;
                reminderCount++;

            }
        }

        for(Task reminder: (ArrayList<Task>)completedReminders) {
            if(reminder.dueDate.compareTo(startDate) >= 0 && reminder.dueDate.compareTo(endDate) <= 0) {
                addReminderView(reminder, "Completed", showTenants);
                addedReminders = true;
                reminderCount++;

            }
        }

        if(!addedReminders) {
            TextView noRemindersLabel = new TextView(this);
            LinearLayout.LayoutParams noRemindersParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            noRemindersLabel.setTextSize(13);
            noRemindersLabel.setText("No reminders for this period");
            noRemindersLabel.setLayoutParams(noRemindersParams);
            reportLayout.addView(noRemindersLabel);

            View space = new View(this);
            LinearLayout.LayoutParams layoutParamSpace = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    AppUtils.dpToPx(getResources(), 20));

            space.setLayoutParams(layoutParamSpace);
            reportLayout.addView(space);
        }
    }

    /**
     * PDF counterpart of addSectionView. It breaks the page if under 60 points remain, draws the
     * heading through drawHeader, then draws the in-period reminders in the same overdue, pending,
     * completed order with drawReminder. With no rows it writes "No reminders for this period" at
     * 13 pt and moves down 20 points.
     */
    private void drawSection(String header, ArrayList reminders, boolean showTenants) throws IOException {

        if(yPosition < 60) {
            startNewPage();
        }

        PDType0Font font = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
        PDType0Font fontBold = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));

        drawHeader(header);

        ArrayList completedReminders = new ArrayList<Task>();
        ArrayList overdueReminders = new ArrayList<Task>();
        ArrayList pendingReminders = new ArrayList<Task>();

        Collections.sort(reminders);

        // now is read when the PDF is built, so a reminder that fell due after the preview was
        // built prints as Overdue even though the preview listed it as Pending.
        Date now = new Date();

        for(Task reminder: (ArrayList<Task>)reminders) {
            if (reminder.completed) {

                completedReminders.add(reminder);

            } else if (now.after(reminder.dueDate)) {

                overdueReminders.add(reminder);

            } else {

                pendingReminders.add(reminder);

            }
        }

        boolean addedReminders = false;

        for(Task reminder: (ArrayList<Task>)overdueReminders) {
            if(reminder.dueDate.compareTo(startDate) >= 0 && reminder.dueDate.compareTo(endDate) <= 0) {

                drawReminder(reminder, "Overdue", showTenants);
                addedReminders = true;
            }
        }

        for(Task reminder: (ArrayList<Task>)pendingReminders) {
            if(reminder.dueDate.compareTo(startDate) >= 0 && reminder.dueDate.compareTo(endDate) <= 0) {

                drawReminder(reminder, "Pending", showTenants);
                addedReminders = true;

            }
        }

        for(Task reminder: (ArrayList<Task>)completedReminders) {
            if(reminder.dueDate.compareTo(startDate) >= 0 && reminder.dueDate.compareTo(endDate) <= 0) {
                drawReminder(reminder, "Completed", showTenants);
                addedReminders = true;

            }
        }

        if(!addedReminders) {
            contentStream.beginText();
            contentStream.setFont(font, 13);
            contentStream.newLineAtOffset(15, yPosition);
            contentStream.showText("No reminders for this period");
            contentStream.endText();
            yPosition -= 20;
        }
    }

    /**
     * Draws one reminder line at 13 pt, then occupant lines at 11 pt under the same conditions as
     * addReminderView. Each line takes 20 points and a final 20-point gap follows, so a reminder
     * with two occupants moves yPosition down 80 points.
     */
    private void drawReminder(Task reminder, String text, boolean showTenants) throws IOException {

        contentStream.setNonStrokingColor(0,0,0);

        // This threshold is lower than the 60 used for headers. Example: a header drawn at y = 62
        // leaves yPosition at 37, so its first reminder moves to the next page.
        if(yPosition < 40) {
            startNewPage();
        }

        PDType0Font font = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
        PDType0Font fontBold = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));

        String dateString = AppUtils.getFormatters().dateFormat.format(reminder.dueDate);

        String reminderString = text + " " + dateString + " - " + reminder.title;
        if(reminder.notes != null  && reminder.notes.length() > 0) {
            reminderString += ", " + reminder.notes;
        }
        // showText draws a single line and cannot take CR or LF characters, so each run of them in
        // title or notes becomes one space.
        reminderString = reminderString.replaceAll("[\\r\\n]+", " ");
        contentStream.beginText();
        contentStream.setFont(font, 13);
        contentStream.newLineAtOffset(15, yPosition);
        contentStream.showText(reminderString);
        contentStream.endText();
        
        yPosition -= 20;

        if(showTenants) {

            Listing listing = reminder.listing;

            if(!listing.multiUnit) {

                Tenancy activeTenancy = RecurrenceUtils.findActiveSchedule(reminder.dueDate, listing.photos);

                if(activeTenancy != null && activeTenancy.occupants != null) {

                    Collections.sort(activeTenancy.occupants);

                    for(Invitation occupant: activeTenancy.occupants) {

                        // Checked for each occupant as well, so a long occupant list can continue
                        // on the next page below a reminder line left on the previous one.
                        if(yPosition < 40) {
                            startNewPage();
                        }

                        String occupantString = occupant.person.firstName;
                        if(!occupant.person.isCompany && occupant.person.lastName.length() > 0) {
                            occupantString += " " + occupant.person.lastName;
                        }
                        if(occupant.person.email != null && occupant.person.email.length() > 0) {
                            occupantString += ", " + occupant.person.email;
                        }
                        if(occupant.person.phoneNumber != null && occupant.person.phoneNumber.length() > 0) {
                            occupantString += ", " + occupant.person.phoneNumber;
                        }
                        if(occupant.person.mobileNumber != null && occupant.person.mobileNumber.length() > 0) {
                            occupantString += ", " + occupant.person.mobileNumber;
                        }

                        contentStream.beginText();
                        contentStream.setFont(font, 11);
                        contentStream.newLineAtOffset(15, yPosition);
                        contentStream.showText(occupantString);
                        contentStream.endText();

                        yPosition -= 20;
                    }

                } else {

                    contentStream.beginText();
                    contentStream.setFont(font, 11);
                    contentStream.newLineAtOffset(15, yPosition);
                    contentStream.showText("No tenants at this time");
                    contentStream.endText();

                    yPosition -= 20;
                }

            }
        }

        // Extra gap between reminders, matching the 20 dp spacer in the preview.
        yPosition -= 20;

    }

    public void emailReportClick(View view) {
        emailReport();
    }

    /**
     * Marks email as the pending action. Only when MediaFileHelper.checkStoragePermission returns
     * true does it show a blocking dialog, build the PDF on a worker thread and open the email
     * chooser on the UI thread. Otherwise a granted result in onRequestPermissionsResult re-enters
     * this method.
     */
    private void emailReport() {

        pendingAction = 1;

        if (MediaFileHelper.checkStoragePermission(this)) {

            progressDialog = new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Generating PDF...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Thread backgroundThread = new Thread(new Runnable() {

                @Override
                public void run() {

                    // Regenerates the PDF on every email, unlike printReport, so each email
                    // carries current data; pdfPath is null afterwards if saving failed.
                    generatePdf();

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The account's own email address is the only recipient.
                            final String[] to = new String[]{AccountJsonParser.getAccount().email};

                            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
                            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Rentwise Suite - PDF Reports");
                            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Rentwise Suite - Report Attached");


                            // The PDF is attached through the FileProvider authority only when the
                            // saved file exists and is readable; otherwise the email is still
                            // offered without an attachment.
                            File file = pdfPath != null ? new File(pdfPath) : null;
                            if (file != null && file.exists() && file.canRead()) {
                                Uri uri = FileProvider.getUriForFile(ReportRemindersActivity.this, getString(R.string.fileprovider_authority), file);
                                emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);

                            }

                            // The message/rfc822 type limits the chooser mainly to email apps.
                            emailIntent.setType("message/rfc822");

                            startActivity(Intent.createChooser(emailIntent, "Send Email..."));

                            progressDialog.dismiss();
                        }
                    });
                }
            });

            backgroundThread.start();
        }
    }

    public void printReportClick(View view) {
        printReport();
    }

    /**
     * Same flow as emailReport with print as the pending action, except that an existing PDF is
     * reused.
     */
    private void printReport() {

        pendingAction = 2;

        if (MediaFileHelper.checkStoragePermission(this)) {

            progressDialog = new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Generating PDF...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Thread backgroundThread = new Thread(new Runnable() {

                @Override
                public void run() {

                    // Reuses a PDF already made by an earlier print or email in this activity; a
                    // failed generation leaves pdfPath null, so the next print tries again.
                    if(pdfPath == null) {
                        generatePdf();
                    }

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            // When generation failed nothing is printed and only the dialog is
                            // dismissed.
                            if (pdfPath != null) {
                                ReportUtils.printPdf(pdfPath, ReportRemindersActivity.this);
                            }

                            progressDialog.dismiss();
                        }
                    });
                }
            });

            backgroundThread.start();
        }
    }

    /**
     * Builds the first page (optional logo, footer, period, organisation name, title and a shaded
     * box holding reminderCount). It then draws one section per listing whose vacant flag is set,
     * plus one for account.tags when includeUnassigned is on, and saves RemindersReport.pdf in the
     * reports directory. An IOException leaves pdfPath null.
     */
    private void generatePdf() {

        // PDFBox on Android needs its resources initialised with a Context before documents and
        // fonts are used.
        PDFBoxResourceLoader.init(this);

        pageNumber = 1;

        document = new PDDocument();

        // An A4 page is about 595.28 by 841.89 points, so the header begins at y ≈ 811.89.
        page = new PDPage(new PDRectangle(PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight()));
        document.addPage(page);

        try {

            PDType0Font font = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));
            PDType0Font fontBold = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Bold.ttf"));

            // Arguments: append to the page content, compress, and reset the graphics state.
            contentStream = new PDPageContentStream(document, page, true, true, true);

            // No logo without an organisation logo, as on the screen.
            if (AppUtils.getLogoBytes() != null) {
                PDImageXObject image = LosslessFactory.createFromImage(document, AppUtils.getLogoBytes());

                PDPageContentStream contentStream2 = new PDPageContentStream(document, page, true, true, true);

                // The logo is 35 by 35 points with its lower-left corner at x = 20, y = height −
                // 60, which spans about 781.89 to 816.89 on A4.
                contentStream2.drawImage(image, 20, page.getMediaBox().getHeight() - (20 + 40), 35, 35);
                contentStream2.close();
            }

            ReportUtils.drawFooter(contentStream, pageNumber, font);

            contentStream.beginText();
            contentStream.setFont(font, 11);
            contentStream.setNonStrokingColor(85,85,85);
            contentStream.setLeading(12);

            yPosition = page.getMediaBox().getHeight() - 30;

            float posX = 355;
            // Text offsets are relative. The period starts at x = 355, the organisation name at
            // 355 − 290 = 65 (beside the logo) and the title at 65 − 45 = 20; each vertical step
            // matches the cut made to yPosition.
            contentStream.newLineAtOffset(posX, yPosition);
            contentStream.showText("Statement Period: " + AppUtils.getFormatters().periodFormat.format(startDate) + " - " + AppUtils.getFormatters().periodFormat.format(endDate));
            contentStream.setFont(font, 17);
            contentStream.setNonStrokingColor(0,0,0);


            yPosition -= 21;

            contentStream.newLineAtOffset(-290,-21);
            contentStream.showText(AccountJsonParser.getAccount().organisationName);

            yPosition -= 40;

            contentStream.setFont(fontBold, 17);
            contentStream.newLineAtOffset(-45, -40);
            contentStream.showText("Reminders Report");

            // Heights on A4: 811.89 (period), 790.89 (name), 750.89 (title), then 730.89 for the
            // blue double rule. The 50-point shaded box below it spans 679.89 to 729.89.
            yPosition -= 20;

            contentStream.endText();

            contentStream.setStrokingColor(29,113,180);
            contentStream.drawLine(15, yPosition, page.getMediaBox().getWidth() - 15, yPosition);
            contentStream.drawLine(15, yPosition + 1, page.getMediaBox().getWidth() - 15, yPosition + 1);

            contentStream.setNonStrokingColor(237, 240, 250);
            contentStream.fillRect(15, yPosition - 51, page.getMediaBox().getWidth() - 30, 50);

            contentStream.beginText();

            contentStream.setStrokingColor(0,0,0);
            contentStream.setNonStrokingColor(0,0,0);

            // The count baseline lands at 705.89 on A4 and the label below it at 690.89, both
            // inside the shaded box.
            yPosition -= 25;

            contentStream.setFont(font, 20);
            contentStream.newLineAtOffset(15, yPosition);
            String paddedText = ReportUtils.padToWidth(page.getMediaBox().getWidth() - 30, font, 20, ("" + reminderCount));
            contentStream.showText(paddedText);
            contentStream.endText();

            yPosition -= 15;

            contentStream.beginText();
            contentStream.setFont(font, 10);
            contentStream.setNonStrokingColor(85,85,85);
            contentStream.newLineAtOffset(15, yPosition);
            paddedText = ReportUtils.padToWidth(page.getMediaBox().getWidth() - 30, font, 10, "No. of Reminders");
            contentStream.showText(paddedText);
            contentStream.endText();

            // Sections begin 35 points lower, at 655.89 on A4.
            yPosition -= 35;

            ArrayList<Listing> propertyList = AccountJsonParser.getPropertyList();

            // Listings are drawn in getPropertyList order; only those with vacant set get a
            // section, and a 30-point gap follows each.
            for (Listing listing:propertyList) {

                if(!listing.vacant) {
                    continue;
                }

                String listingName = AppUtils.getListingTitle(listing);

                // listing.invoices is passed as the reminder list, and drawSection sorts it in
                // place.
                drawSection(listingName, listing.invoices, true);

                yPosition -= 30;

            }

            if(AccountJsonParser.getAccount().includeUnassigned) {

                String headerText = AppUtils.getDefaultLabel() + " Expenses and Items";

                drawSection(headerText, AccountJsonParser.getAccount().tags, false);
            }

            // The stream is closed before save so the last page's content is finished.
            contentStream.close();

            {
                // Deletes every plain file in the app's internal files directory and keeps
                // subdirectories; the report itself is written to the reports directory below.
                File[] files = getApplicationContext().getFilesDir().listFiles();

                for (File file:files) {
                    if (!file.isDirectory()) {
                        file.delete();
                    }
                }
            }
            // The file name is fixed, so each run overwrites the previous report.
            pdfPath = MediaFileHelper.getAppReportsDirectory(getApplicationContext()).getPath() + "/RemindersReport.pdf";

            document.save(pdfPath);
            document.close();

            Log.e("file", "SAVED PDF");

        } catch (IOException e) {
            e.printStackTrace();
            // A null pdfPath makes emailReport send no attachment and makes printReport skip
            // printing.
            pdfPath = null;
        } finally {
            try {
                document.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the current content stream, adds a blank A4 page, resets yPosition to 30 points below
     * its top, raises pageNumber and draws that page's footer, leaving a black fill set. Any
     * exception inside is caught and ignored.
     */
    private void startNewPage() {

        PDType0Font font;
        try {
            font = PDType0Font.load(document, getAssets().open("fonts/liberation-sans/LiberationSans-Regular.ttf"));


        contentStream.close();

        page = new PDPage(new PDRectangle(PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight()));
        document.addPage(page);

        contentStream = new PDPageContentStream(document, page, true, true, true);

        yPosition = page.getMediaBox().getHeight() - 30;

        pageNumber++;

        ReportUtils.drawFooter(contentStream, pageNumber, font);

        contentStream.setNonStrokingColor(0,0,0);

        } catch (Exception e) { }
    }

    /**
     * Reads the report period, shows a progress dialog, swaps reportLayout out of scrollView for a
     * ReportChartView and wires the print and email buttons. It then fills the sections on a
     * worker thread and sets the period, count, organisation name and logo on the UI thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When launch is blocked the method returns before setting the content view, so none of
        // the fields below are set.
        if(AppUtils.isLaunchBlocked()) {
            return;
        }

        setContentView(R.layout.activity_report_reminders);

        Toolbar myToolbar = findViewById(R.id.basic_toolbar);
        setSupportActionBar(myToolbar);

        progressDialog = new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText("Preparing Report...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        startDate = LandlordApp.reportPeriodStart;
        endDate = LandlordApp.reportPeriodEnd;

        // Reset before the section pass adds to the count.
        reminderCount = 0;
        
        logoView = findViewById(R.id.imgLogo);
        orgNameView = findViewById(R.id.txtOrgName);

        reportLayout = (LinearLayout)findViewById(R.id.report_layout);

        scrollView = (ScrollView)findViewById(R.id.scrollView);
        scrollView.removeView(reportLayout);

        rootLayout = (RelativeLayout)findViewById(R.id.rootLayout);
        rootLayout.invalidate();

        previewView = new ReportChartView(this);
        previewView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        scrollView.addView(previewView);

        View printButton = findViewById(R.id.btnPrint);
        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printReportClick(v);
            }
        });
        View emailButton = findViewById(R.id.btnEmail);
        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailReportClick(v);
            }
        });

        Thread backgroundThread = new Thread(new Runnable() {

            @Override
            public void run() {

                View spaceView = new View(ReportRemindersActivity.this);
                spaceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getResources(), 10)));
                reportLayout.addView(spaceView);

                ArrayList<Listing> propertyList = AccountJsonParser.getPropertyList();

                // Uses the same listing filter and section order as generatePdf, so the preview
                // and the PDF list the same sections.
                for (Listing listing:propertyList) {

                    if(!listing.vacant) {
                        continue;
                    }

                    String listingName = AppUtils.getListingTitle(listing);

                    addSectionView(listingName, listing.invoices, true);

                }

                if(AccountJsonParser.getAccount().includeUnassigned) {
                    String headerText = AppUtils.getDefaultLabel() + " Expenses and Items";

                    addSectionView(headerText, AccountJsonParser.getAccount().tags, false);
                }

                // 80 dp spacer at the end of the preview content.
                View myView = new View(ReportRemindersActivity.this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        AppUtils.dpToPx(getResources(), 80));
                myView.setLayoutParams(layoutParams);

                reportLayout.addView(myView);

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // reportLayout is attached only now, after every section view has been
                        // added to it.
                        previewView.addView(reportLayout);

                        TextView periodText = findViewById(R.id.txtPeriod);
                        periodText.setText("Statement Period: " + AppUtils.getFormatters().periodFormat.format(startDate) + " - " + AppUtils.getFormatters().periodFormat.format(endDate));

                        TextView countText = findViewById(R.id.txtCount);
                        // Read after the worker loop has finished, so it shows the total across
                        // all sections.
                        countText.setText(reminderCount + "");

                        // The organisation name replaces the layout's own text only when it is
                        // neither "Organisation Name" nor "Organization Name", compared ignoring
                        // case.
                        if(!AccountJsonParser.getAccount().organisationName.equalsIgnoreCase("Organisation Name") && !AccountJsonParser.getAccount().organisationName.equalsIgnoreCase("Organization Name")) {
                            orgNameView.setText(AccountJsonParser.getAccount().organisationName);
                        }

                        AppUtils.loadLogo(logoView);

                        AppUtils.fitToScreen(getWindowManager());

                        progressDialog.dismiss();
                    }
                });
            }
        });

        backgroundThread.start();

    }

    /**
     * Handles only request code 0. On a grant it repeats the action in pendingAction, and any
     * value other than 1 runs print.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == 0) {

            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(pendingAction == 1) {
                    emailReport();
                }
                else
                {
                    printReport();
                }
            }
        }
    }
}
