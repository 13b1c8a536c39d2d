/*
 * Resolves a named file inside a datastore folder of app-private storage.
 */
package app.datastore

import android.content.Context
import java.io.File

fun Context.datastoreFile(fileName: String): File {
    return File(
        applicationContext.filesDir,
        "datastore/$fileName"
    )
}
