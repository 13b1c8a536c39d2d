package reports

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Runs the main looper until [check] holds (the report screens build on a worker thread). */
fun waitUntil(check: () -> Boolean) {
    val end = System.currentTimeMillis() + 20000
    while (!check() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** The organisation logo file the reports draw in their header. */
fun writeLogo(context: Context) {
    File(context.getDir("Organisation Logo Folder", Context.MODE_PRIVATE), "logo.jpg").outputStream().use {
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }
}

/** Waits for the e-mail chooser the report's Email button opens and returns the send intent. */
fun sentEmail(activity: AppCompatActivity): Intent {
    val shadow = shadowOf(activity)
    waitUntil { shadow.peekNextStartedActivity() != null }
    return shadow.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
}

/** The text of a report PDF written to the app's reports folder. */
fun pdfText(context: Context, name: String): String {
    val pdf = File(context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS), "RentDeskReports/$name")
    return PDDocument.load(pdf).use { PDFTextStripper().getText(it) }
}
