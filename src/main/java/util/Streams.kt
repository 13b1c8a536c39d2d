package util

import java.io.InputStream
import java.io.OutputStream

object Streams {
    /** Copies everything from [input] to [output] and closes both. */
    @JvmStatic
    fun copy(input: InputStream?, output: OutputStream) {
        output.use { out -> input?.use { it.copyTo(out) } }
    }
}
