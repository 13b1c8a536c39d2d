package app.formui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ui.theme.ColorTokens
import styles.TextStyles

/**
 * Scrollable form page with a title, a body column and an action area at the bottom.
 * [onCollapsedChange] receives whether the scroll position is still above the end of the title area.
 */
@Composable
fun FormPage(
    title: String? = "Title",
    onCollapsedChange: (Boolean) -> Unit = {},
    content: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
) {
    val context = LocalContext.current as Context
    val scrollState = rememberScrollState()
    // Starting at Int.MAX_VALUE makes the callback report true until the title is first measured.
    val threshold = remember { mutableStateOf(Int.MAX_VALUE) }
    // This runs on every composition and compares the scroll position with the last stored
    // threshold.
    onCollapsedChange(scrollState.value < getThreshold(threshold))
    // This 24 dp value sets every inset and gap below. The threshold calculation hardcodes its
    // own 24f, so both must change together.
    val padding = 24.dp
    Column(Modifier.fillMaxSize().verticalScroll(scrollState), horizontalAlignment = Alignment.Start) {
        // The threshold is the measured title height plus its vertical padding in pixels.
        Text(
            title ?: "",
            Modifier.fillMaxWidth().padding(padding).onGloballyPositioned { coordinates ->
                setThreshold(threshold, coordinates.size.height + dpToPx(24f, context) * 2)
            },
            color = ColorTokens.titleText(),
            style = TextStyles.titleStyle(),
        )
        Column(
            Modifier.padding(start = padding, top = 0.dp, end = padding, bottom = padding),
            verticalArrangement = Arrangement.spacedBy(padding),
            horizontalAlignment = Alignment.Start,
        ) {
            content()
        }
        Spacer(Modifier.weight(1f))
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            Column(
                Modifier.padding(start = padding, top = 0.dp, end = padding, bottom = padding),
                verticalArrangement = Arrangement.spacedBy(padding),
                horizontalAlignment = Alignment.Start,
            ) {
                bottomBar()
            }
        }
    }
}

/**
 * This returns Int.MAX_VALUE until the title's first measurement stores a value.
 */
private fun getThreshold(state: MutableState<Int>): Int {
    return state.value
}

private fun setThreshold(state: MutableState<Int>, value: Int) {
    state.value = value
}

/** Converts a value in dp to pixels using the display density. */
fun dpToPx(dp: Float, context: Context): Int {
    // densityDpi / 160 is the pixels-per-dp scale, and the result truncates: 24 dp at 420 dpi
    // gives 63 px, and 1 dp at 120 dpi gives 0.
    return (dp * (context.resources.displayMetrics.densityDpi.toFloat() / 160)).toInt()
}
