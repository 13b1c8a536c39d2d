/*
 * Lists a directory's entries matching a glob, all by default, closing the stream.
 */
@file:JvmName("FileGlobs")

package files

import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path

// Helpers for Paths
@Throws(IOException::class)
fun Path.listFiles(glob: String = "*"): List<Path> {
    return Files.newDirectoryStream(this, glob).use { it.toList() }
}
