package masks

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText

/** Shows typed characters through a mask: each 'x' takes the next character, others are shown as they are. */
object InputMask {
    fun transform(text: AnnotatedString, mask: String): TransformedText {
        val out = StringBuilder()
        // originalToTransformed[i]: where the i-th typed character lands in the shown text
        val originalToTransformed = IntArray(text.length + 1)
        var i = 0
        for (m in mask) {
            if (i >= text.length) break
            if (m == 'x') {
                originalToTransformed[i] = out.length
                out.append(text[i++])
            } else out.append(m)
        }
        // characters beyond the mask are shown after it
        while (i < text.length) { originalToTransformed[i] = out.length; out.append(text[i++]) }
        originalToTransformed[text.length] = out.length
        val mapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int) = originalToTransformed[offset.coerceIn(0, text.length)]
            override fun transformedToOriginal(offset: Int) =
                (0..text.length).lastOrNull { originalToTransformed[it] <= offset } ?: 0
        }
        return TransformedText(AnnotatedString(out.toString()), mapping)
    }
}
