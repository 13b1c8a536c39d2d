/*
 * Helpers for building and printing PDF reports with the PdfBox Android port: a footer writer,
 * text fitting by rendered width, a right-aligned x position, and a print path that hands a
 * finished PDF file to Android's PrintManager. Widths are font.getStringWidth(text)/1000 times the
 * font size, turning glyph units per 1000 em into page units. A CombineTaxes flag lives in the
 * private MyPreferences SharedPreferences file. Reading that flag when it is absent stores it as
 * true.
 */
package app.landlord.ui;

import com.tom_roush.pdfbox.pdmodel.font.PDFont;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;

import app.text.PdfStringEncoder;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.PDPage;

public abstract class ReportUtils {
	
	public static String reportLabel = "Pdf";

    /** Whether the list holds the category, ignoring case, as the report totals match their items. */
    public static boolean containsIgnoreCase(List<?> list, String s) {
        // Entries must be Strings or null; a null entry matches only a null s, and an empty list
        // gives false.
        for (Object item : list) {
            if (item == null ? s == null : ((String) item).equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    public static void drawFooter(PDPageContentStream cs, int pageNum, PDFont font) {
        try {
            cs.beginText();
            // Grey text at size 11; the first offset puts the date 13 across and 15 up from the
            // origin.
            cs.setNonStrokingColor(85, 85, 85);
            cs.setFont(font, 11);
            cs.newLineAtOffset(13, 15);
            cs.showText("Generated at " + AppUtils.getFormats().dateTimeFormat.format(new Date()));
            // The offset is relative to the start of the current line, so the page number starts
            // at x = 13 + 525 = 538.
            cs.newLineAtOffset(525, 0);
            cs.showText("Page " + pageNum);
            cs.endText();
        } catch(Exception e) {
            // Any failure inside the text block is swallowed, but endText is still tried so the
            // stream is not left inside an open text object.
            try {
                cs.endText();
            } catch(Exception ignored) {
            }
        }
    }

    public static String truncateToWidth(float width, PDFont font, int fontSize, String text) {
        // Line breaks become spaces so the text measures and draws as one line, and two currency
        // symbols are removed before encoding.
        text = text.replace("\r\n", " ");
        text = text.replace("\r", " ");
        text = text.replace("\n", " ");
        text = text.replace("₹", "");
        text = text.replace("₺", "");
        text = PdfStringEncoder.encode(text);
        boolean cutText = false;
        try {
            // Drops one character at a time until the width falls under the limit; at size 10 with
            // width 100, text of 12000 units is 120 wide and keeps shrinking. The ellipsis is
            // appended after the loop, so its own width is not counted.
            while((font.getStringWidth(text)/1000)*fontSize >= width) {
                text = text.substring(0, text.length()-1);
                cutText = true;
            }
            if(cutText) {
                text += "...";
            }
        } catch (IOException e) {
            // On a measuring failure the text is returned as processed so far, without the
            // ellipsis.
            e.printStackTrace();
        }

        return text;
    }

    public static String padToWidth(float width, PDFont font, int fontSize, String text) {
        try {
            // Adds one space on each side per pass, keeping the text centred, until it is strictly
            // wider than width; unlike truncateToWidth, nothing is encoded or stripped first.
            while(((font.getStringWidth(text)/1000)*fontSize) <= width) {
                text = " " + text + " ";
            }
            return text;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    public static void printPdf(final String filePath, Activity activity) {
        PrintDocumentAdapter printDocAdapter = new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, final CancellationSignal cancellationSignal, final LayoutResultCallback callback, Bundle metadata) {
                // A cancelled layout is reported and stops here; otherwise the info built below
                // has no page count set, and passing true to onLayoutFinished marks the content as
                // changed.
                if (cancellationSignal.isCanceled()) {
                    callback.onLayoutCancelled();
                    return;
                }

                // Return print information to print framework
                PrintDocumentInfo info = new PrintDocumentInfo
                        .Builder("Rentwise")
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                        .build();

                // Content layout reflow is complete
                callback.onLayoutFinished(info, true);
            }

            @Override
            public void onWrite(final PageRange[] pageRanges, ParcelFileDescriptor destination, final CancellationSignal cancellationSignal, final WriteResultCallback callback) {
                InputStream input = null;
                OutputStream output = null;
                try {
                    input = new FileInputStream(filePath);
                    output = new FileOutputStream(destination.getFileDescriptor());

                    byte[] buf = new byte[1024];
                    int bytesRead;

                    // Copies the stored PDF unchanged in 1 KB chunks; the requested pageRanges are
                    // ignored and all pages are reported as written.
                    while ((bytesRead = input.read(buf)) > 0) {
                        output.write(buf, 0, bytesRead);
                    }

                    callback.onWriteFinished(new PageRange[] { PageRange.ALL_PAGES });
                } catch (FileNotFoundException e) {
                    //Catch exception
                    callback.onWriteFailed(e.getMessage());
                } catch(Exception e) {
                    //Catch exception
                    callback.onWriteFailed(e.getMessage());
                } finally {
                    try {
                        if (input != null) {
                            input.close();
                        }
                        if (output != null) {
                            output.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        //Create a print job with name and adapter instance
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        String jobName = "Rentwise Report";
        // Null attributes let the print dialog start from its defaults.
        printManager.print(jobName, printDocAdapter, null);
    }

    /**
     * The x at which text ends 20 from the right edge. Example: a 1000-unit string at size 10 on a
     * page 595 wide gives 595 - 20 - 10 = 565.
     */
    public static float getTextY(PDPage page, PDFont font, int fontSize, String text) throws IOException {
        float height = (font.getStringWidth(text)/1000)*fontSize;
        return page.getMediaBox().getWidth() - 20 - height;
    }

    public static void setCombineTaxes(boolean combineTaxes, Context context) {
        SharedPreferences sharedPreferences;
        SharedPreferences.Editor editor;
        sharedPreferences = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putBoolean("CombineTaxes", combineTaxes);
        // apply updates the in-memory value at once and writes to disk in the background.
        editor.apply();
    }

    public static boolean getCombineTaxes(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        boolean combineTaxes;
        if (sharedPreferences.contains("CombineTaxes")) {
            // The false default cannot be used here, because the key was just checked to exist.
            combineTaxes = sharedPreferences.getBoolean("CombineTaxes", false);
        } else {
            // A missing key is saved as true, so the first read both returns and stores true.
            setCombineTaxes(true, context);
            combineTaxes = true;
        }
        return combineTaxes;
    }
 
}
