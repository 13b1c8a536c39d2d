/*
 * Draws a one-time-code entry as a single BasicTextField whose decoration box paints one bordered
 * box per position. Input is cut down to digits and trimmed to length before it reaches the
 * caller. The caller must pass the accepted value back as otpText, because the boxes are drawn
 * from otpText alone and the field shows nothing new until it changes.
 */
package ui.form

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/**
 * A one-time-code field drawn as one box per digit. Only digits are kept, up to [length];
 * [onValueChange] gets the code and whether all digits are filled.
 */
@Composable
fun OtpTextField(
    otpText: String,
    modifier: Modifier = Modifier,
    length: Int = 6,
    onValueChange: (String, Boolean) -> Unit
) {
    // For example, pasting "12a34567" with length 6 gives "123456" and true. An edit that filters
    // down to the current text, such as typing a letter, triggers no callback.
    BasicTextField(
        value = otpText,
        onValueChange = { input ->
            val digits = input.filter { it.isDigit() }.take(length)
            if (digits != otpText) onValueChange(digits, digits.length == length)
        },
        modifier = modifier.testTag("otp"),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        decorationBox = {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally)) {
                // The box at index otpText.length gets the primary colour and marks where the next
                // digit goes. Once all positions are filled, that index is past the last box, so
                // every box is gray.
                repeat(length) { index ->
                    Box(
                        Modifier
                            .size(40.dp, 48.dp)
                            .border(
                                1.dp,
                                if (index == otpText.length) MaterialTheme.colorScheme.primary else Color.Gray,
                                RoundedCornerShape(8.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // Positions past the end of the entered text show empty.
                        Text(otpText.getOrNull(index)?.toString() ?: "", style = MaterialTheme.typography.titleLarge)
                    }
                }
            }
        }
    )
}
