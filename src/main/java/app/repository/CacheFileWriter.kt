package app.repository

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.valsaria.landlordstudio.R
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream

/**
 * CacheFileWriter.kt
 *
 * Extension function on ResponseBody that streams the raw response into a file
 * in the app's external cache directory and returns a content Uri via
 * FileProvider.
 */

/**
 * Streams this ResponseBody to
 * [applicationContext]'s external cache directory under [fileName] and
 * returns a content URI obtainable via FileProvider.
 *
 * @param applicationContext App context used for cache dir and FileProvider authority.
 * @param fileName           Desired filename including extension (e.g. "export.pdf").
 * @return Content URI pointing to the written file.
 */
fun ResponseBody.writeToCacheAndGetUri(
    applicationContext: Context,
    fileName: String
): Uri {
    // With a null externalCacheDir the file is resolved from fileName alone. An existing file of
    // the same name is truncated and overwritten.
    val file = File(applicationContext.externalCacheDir, fileName)
    // Both streams are closed even if the copy throws. The body is consumed, so it cannot be read
    // again.
    byteStream().use { input ->
        FileOutputStream(file).use { output ->
            input.copyTo(output)
        }
    }
    // FileProvider throws IllegalArgumentException if the authority matches no declared provider
    // or the file lies outside its configured paths.
    return FileProvider.getUriForFile(
        applicationContext,
        applicationContext.getString(R.string.uri_authority),
        file
    )
}
