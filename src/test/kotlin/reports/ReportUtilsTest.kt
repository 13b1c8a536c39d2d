/*
 * Checks ReportUtils' stored combine-taxes setting and its two PDF layout helpers: cutting text to
 * a width, and the start position that right-aligns text. Both helpers are measured against a real
 * PdfBox Type0 font loaded from the app's assets.
 */
package reports

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.landlord.ui.ReportUtils
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReportUtilsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test fun combiningTaxesIsTheDefaultUntilSetOff() {
        // With nothing stored, the setting reads true; after it is set to false, the new value is
        // read back through the same context.
        assertTrue(ReportUtils.getCombineTaxes(context))
        ReportUtils.setCombineTaxes(false, context)
        assertFalse(ReportUtils.getCombineTaxes(context))
    }

    @Test fun longTextIsCutToTheWidthAndRightAlignedTextEndsInsideThePage() {
        // PdfBox-Android has to be initialised with a context before the font can be loaded.
        PDFBoxResourceLoader.init(context)
        PDDocument().use { doc ->
            val font = PDType0Font.load(doc, context.assets.open("fonts/liberation-sans/LiberationSans-Regular.ttf"))
            val cut = ReportUtils.truncateToWidth(60f, font, 12, "A very long expense description\nwith a second line")
            assertTrue(cut, cut.endsWith("...") && !cut.contains("\n"))
            // PdfBox string widths are in thousandths of the font size, so width / 1000 × 12 is
            // the width in points at size 12. With the ellipsis removed, that width must stay
            // under the 60-point limit.
            assertTrue(font.getStringWidth(cut.removeSuffix("...")) / 1000 * 12 < 60)
            // Text that already fits the width comes back unchanged.
            assertEquals("Short", ReportUtils.truncateToWidth(200f, font, 12, "Short"))
            val page = PDPage(PDRectangle.A4)
            // The value from getTextY is used as the x start: adding the text's width must land 20
            // points short of the page's right edge.
            val x = ReportUtils.getTextY(page, font, 12, "Total")
            assertEquals(page.mediaBox.width - 20, x + font.getStringWidth("Total") / 1000 * 12, 0.01f)
        }
    }
}
