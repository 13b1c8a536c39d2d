package ui.form

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping

/**
 * Offset mapping that clamps original offsets past the end of [text] to its length.
 */
class ClampedOffsetMapping(private val text: AnnotatedString) : OffsetMapping {
    /**
     * Offsets past the end map to the end: with length 5, offset 8 gives 5.
     */
    override fun originalToTransformed(offset: Int): Int = offset.takeIf { it <= text.length } ?: text.length
    override fun transformedToOriginal(offset: Int): Int = offset
}
