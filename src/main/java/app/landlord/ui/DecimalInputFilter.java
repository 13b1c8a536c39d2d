package app.landlord.ui;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalInputFilter implements InputFilter {
    String pattern;

    public DecimalInputFilter(int maxLengthInteger, int maxDecimalLength) {

        if (maxDecimalLength == 0) {
            // This accepts an optional minus sign and at most maxLengthInteger digits. An empty
            // string also matches, so the field can be cleared.
            pattern = "^-?\\d{0," + maxLengthInteger + "}?$";
        } else {
            pattern = "^-?\\d{0," + maxLengthInteger + "}(\\" + AppUtils.getDecimalSeparator() + "\\d{0," + maxDecimalLength + "})?$";
        }

    }

    @Override
    public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned currentValue, int currentStart, int currentEnd) {

        // This builds the text as it would look after the edit. Returning null accepts it
        // unchanged.
        StringBuilder newValue = new StringBuilder(currentValue);
        newValue.replace(currentStart, currentEnd, source.subSequence(sourceStart, sourceEnd).toString());
        if (!newValue.toString().matches(pattern)) {
            // A rejected edit returns the replaced characters, which undoes it. For example,
            // with 3 integer digits, deleting the separator from "123.4" would give "1234", so the
            // deletion is kept out.
            return currentValue.subSequence(currentStart, currentEnd);
        }
        return null;
    }
}
