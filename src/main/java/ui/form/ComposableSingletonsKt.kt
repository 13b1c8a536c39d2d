/*
 * Holds one composable lambda whose receiver is AnimatedVisibilityScope, so it can be passed
 * directly as the content of an animated-visibility block; it stacks a 16 dp gap above a fee hint
 * in a column.
 */
package ui.form

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.theme.hintColor

/**
 * A collection of useful composable constants.
 */
object ComposableSingletonsKt {
    val feesNoticeContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column {
            Spacer(Modifier.height(16.dp))
            // The fee amount is written into the description literal, so this text must be edited
            // by hand if the charge changes.
            hintWithText(
                title = "Payment Processing Fees",
                description = "Your tenant will be charged a convenience fee of $2.50 on every transaction.",
                icon = R.m_2.a(L.d_2.c_2.a),
                color = hintColor
            )
        }
    }
}
