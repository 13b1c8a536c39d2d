/*
 * Builds a SpannableString for a money amount. The whole text gets initialSpanSize, then the last
 * currency symbol and the digits after the last decimal separator get secondarySpanSize. With
 * "$1,234.56" and sizes 40 and 20, "$1,234." stays at 40 while "$" and "56" get 20. The int-only
 * AbsoluteSizeSpan constructor measures in pixels.
 */
package app.landlord.ui;

import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

public class SpanFormatter {

    private static SpanFormatter instance = new SpanFormatter();

    private SpanFormatter() {
    }

    // sizes the whole string, then the currency symbol and the decimals with the secondary size
    public static SpannableString formatWithSpans(String string, int initialSpanSize, int secondarySpanSize) {

        SpannableString span = new SpannableString(string);

        span.setSpan(new AbsoluteSizeSpan(initialSpanSize), 0, string.length(), 0);

        if(string.indexOf(AppSettings.getCurrencySymbol()) !=-1)
            span.setSpan(new AbsoluteSizeSpan(secondarySpanSize), string.lastIndexOf(AppSettings.getCurrencySymbol()), string.lastIndexOf(AppSettings.getCurrencySymbol()) + AppSettings.getCurrencySymbol().length(), 0);

        // Only a separator after index 0 counts, and the span runs from the character after it to
        // the end of the string.
        if(string.lastIndexOf(AppUtils.getDecimalSeparator()) > 0)
            span.setSpan(new AbsoluteSizeSpan(secondarySpanSize), string.lastIndexOf(AppUtils.getDecimalSeparator())+1, string.length(), 0);

        return span;
    }
}
