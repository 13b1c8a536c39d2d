package app.text;

import java.text.Normalizer;

/**
 * Makes report text drawable with the embedded PDF fonts: composes accents (NFC) and drops
 * control characters, for which a font has no glyph.
 */
public final class PdfStringEncoder {
    private PdfStringEncoder() {}

    public static String encode(String text) {
        String s = Normalizer.normalize(text, Normalizer.Form.NFC);
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!Character.isISOControl(c)) out.append(c);
        }
        return out.toString();
    }
}
