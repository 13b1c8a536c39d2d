/*
 * Holds two composable lambdas for payment options: a plain icon, and an icon drawn inside a
 * circle with theme tint and background colours.
 */
package app.lease.paymentoptions

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.form.IconInCircle
import ui.theme.ColorTokens

object PaymentOptionsSingletons {

    /**
     * Its contentDescription is null, so accessibility services get no label for it; as a var it
     * can be reassigned at runtime.
     */
    var icon: @Composable () -> Unit = {
        Icon(
            imageVector = P.i_2.a(Icons.Default),
            contentDescription = null,
        )
    }

    /**
     * 22.dp is passed as the icon size, while the modifier sets the whole circled element to
     * 42.dp.
     */
    var content: @Composable () -> Unit = {
        IconInCircle(
            icon = P.s_2.a(Icons.Default),
            tint = ColorTokens.iconTint(),
            background = ColorTokens.iconBackground(),
            size = 22.dp,
            modifier = Modifier.size(42.dp),
        )
    }
}
