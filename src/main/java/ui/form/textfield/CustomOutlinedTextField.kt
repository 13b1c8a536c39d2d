/*
 * Renders an outlined text field. CustomOutlinedTextField forwards the editing parameters to
 * CustomBasicTextField and supplies a decoration lambda that calls OutlinedTextFieldDecorationBox
 * with the inner text field. Both calls get the same colors and interactionSource, so the border
 * color follows the interactions of the field it wraps. The visibility flag acts in both places:
 * it turns off editing in the basic field, and in the decoration it drops the text and placeholder
 * and can fade the background to transparent.
 */
package ui.form.textfield

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.theme.TextFieldMinHeight

/**
 * Attaches the optional focus requester to the caller's modifier before passing it on; a null
 * requester leaves the modifier unchanged. The decoration reuses value, colors, interactionSource
 * and maxLines so it stays in step with the editable field.
 */
@Composable
fun CustomOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    placeholder: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
    visibleFlag: Boolean = true,
    transparentWhenHidden: Boolean = false,
    focusRequester: FocusRequester? = null,
    shape: Shape = MaterialTheme.shapes.small,
    minHeight: Dp? = null,
    maxHeight: Dp? = null
) {
    // A hidden field can't be edited, but the decoration still gets the plain enabled state
    CustomBasicTextField(
        value,
        onValueChange,
        if (focusRequester != null) modifier.focusRequester(focusRequester) else modifier,
        enabled && visibleFlag,
        readOnly,
        textStyle,
        isError,
        visualTransformation,
        keyboardOptions,
        keyboardActions,
        singleLine,
        maxLines,
        interactionSource,
        colors
    ) { innerTextField ->
        OutlinedTextFieldDecorationBox(
            value = value,
            innerTextField = innerTextField,
            trailingIcon = trailingIcon,
            placeholder = placeholder,
            colors = colors,
            enabled = enabled,
            isError = isError,
            interactionSource = interactionSource,
            visibleFlag = visibleFlag,
            focusRequester = focusRequester,
            transparentWhenHidden = transparentWhenHidden,
            shape = shape,
            minHeight = minHeight,
            maxHeight = maxHeight,
            maxLines = maxLines
        )
    }
}

/**
 * Draws a one-dp border and a background around the inner text field, lays the placeholder over
 * it, and puts an optional trailing icon at the end of the row.
 */
@Composable
fun OutlinedTextFieldDecorationBox(
    value: String,
    innerTextField: @Composable () -> Unit,
    trailingIcon: (@Composable () -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = null,
    colors: TextFieldColors,
    enabled: Boolean,
    isError: Boolean,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    visibleFlag: Boolean = true,
    focusRequester: FocusRequester? = null,
    transparentWhenHidden: Boolean,
    shape: Shape = MaterialTheme.shapes.small,
    minHeight: Dp? = null,
    maxHeight: Dp? = null,
    maxLines: Int
) {
    // The background fades out only for a hidden field that should turn transparent
    val backgroundAlpha by animateFloatAsState(
        targetValue = if (!visibleFlag && transparentWhenHidden) 0f else 1f
    )

    Row(modifier = Modifier.fillMaxWidth()) {
        // The height is at least minHeight, or TextFieldMinHeight when that is null, and has no
        // upper bound unless maxHeight is given. For example, with minHeight null and maxHeight
        // 120.dp, the surface grows with its content up to 120dp. The background keeps its theme
        // color but takes the animated alpha. Padding and alignment inside are chosen by maxLines
        // == 1, so a field with singleLine true but maxLines left at its default gets the
        // multi-line layout here.
        Surface(
            modifier = Modifier
                .wrapContentHeight()
                .heightIn(min = minHeight ?: TextFieldMinHeight, max = maxHeight ?: Dp.Unspecified)
                .wrapContentWidth(),
            shape = shape,
            color = colors.backgroundColor(enabled).value.copy(alpha = backgroundAlpha),
            border = BorderStroke(1.dp, colors.indicatorColor(enabled, isError, interactionSource).value),
            elevation = 0.dp
        ) {
            // Single-line fields center their content and only pad horizontally
            Row(
                modifier = Modifier.padding(
                    if (maxLines == 1) PaddingValues(start = 16.dp, end = 16.dp) else PaddingValues(16.dp)
                ),
                verticalAlignment = if (maxLines == 1) Alignment.CenterVertically else Alignment.Top
            ) {
                // A visible field's text box takes all the width left after the trailing icon. A
                // hidden one keeps its weight without fill, so it may be narrower than its share.
                Box(
                    modifier = Modifier
                        .then(if (visibleFlag) Modifier.weight(1f, fill = true) else Modifier.weight(1f, fill = false))
                        .wrapContentHeight(),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // When the field is hidden, nothing is composed in this box, so the surface
                    // shows only its background and border.
                    if (visibleFlag) {
                        // Both children share one box aligned to the start, so the placeholder
                        // sits under the text field and shows only while the value is empty.
                        if (value.isEmpty() && placeholder != null) {
                            placeholder()
                        }
                        innerTextField()
                    }
                }

                // The icon sits in a fixed 20 by 20 dp box after the text area, inside the same
                // row padding.
                if (trailingIcon != null) {
                    Box(modifier = Modifier.size(20.dp, 20.dp)) {
                        trailingIcon()
                    }
                }
            }
        }
    }
}
