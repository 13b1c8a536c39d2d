package util

import android.content.Context
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Converts pixels to dp using the 160-dpi baseline. */
fun pxToDp(px: Int, context: Context): Dp =
    (px.toFloat() / (context.resources.displayMetrics.densityDpi.toFloat() / 160f)).dp
