/*
 * Defines two fixed button bodies, each a private object whose invoke passes one fixed label to
 * m1_2.b. Each object is wrapped by c_2.c under its own key and exposed as a field. The wrapping
 * happens when TimeEntryPopupSingletons is initialized, so each wrapper is created once and shared
 * by every caller. Both bodies follow the same steps: a skip test on $changed, then S and R around
 * the m1_2.b call when G() returns true.
 */
package ui.form

import K.m1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import e0.c_2
import x.M_2

internal object TimeEntryPopupSingletons {
    /**
     * The key -1685547464 matches the one CancelButtonContent gives to S. Naming the private
     * object before its declaration works because a nested object is initialized on first access.
     */
    val cancelButtonContent: (M_2, Composer, Int) -> Any? = c_2.c(-1685547464, false, CancelButtonContent)

    private object CancelButtonContent : (M_2, Composer, Int) -> Unit {
        override fun invoke(
            `$this$TextButton`: M_2,
            `$composer`: Composer,
            `$changed`: Int
        ) {
            // Only bits 0, 4 and 6 of $changed are kept (0x51), and the body is skipped only when
            // bit 4 alone remains and i() returns true. For example, 16 or 18 can skip, while 17
            // (bit 0 set) or 80 (bit 6 set) always runs the body.
            if ((`$changed` and 0x51) == 16 && `$composer`.i()) {
                `$composer`.J()
            } else {
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        -1685547464,
                        `$changed`,
                        -1,
                        "com.examplesoft.rentalmanager.UI.view.form.ComposableSingletons\$TimeEntryPopupKt.lambda-1.<anonymous> (TimeEntryPopup.kt:54)"
                    )
                }
                // After the label come 16 null or zero placeholders; 131070 is 0x1FFFE, with bits
                // 1 through 16 set, one per placeholder position, and bit 0, the label's position,
                // clear.
                m1_2.b(
                    "Cancel",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    `$composer`,
                    6,
                    0,
                    131070
                )
                if (ComposerKt.G()) {
                    ComposerKt.R()
                }
            }
        }
    }

    /**
     * Built the same way as cancelButtonContent, with key -2053439761; ConfirmButtonContent
     * differs from CancelButtonContent only in that key and its label.
     */
    val confirmButtonContent: (M_2, Composer, Int) -> Any? = c_2.c(
        -2053439761,
        false,
        ConfirmButtonContent
    )

    private object ConfirmButtonContent : (M_2, Composer, Int) -> Unit {
        override fun invoke(
            `$this$TextButton`: M_2,
            `$composer`: Composer,
            `$changed`: Int
        ) {
            if ((`$changed` and 0x51) == 16 && `$composer`.i()) {
                `$composer`.J()
            } else {
                if (ComposerKt.G()) {
                    ComposerKt.S(
                        -2053439761,
                        `$changed`,
                        -1,
                        "com.examplesoft.rentalmanager.UI.view.form.ComposableSingletons\$TimeEntryPopupKt.lambda-2.<anonymous> (TimeEntryPopup.kt:68)"
                    )
                }
                // The argument list matches the Cancel call apart from the text, including the 6,
                // 0 and 131070.
                m1_2.b(
                    "Confirm",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    `$composer`,
                    6,
                    0,
                    131070
                )
                if (ComposerKt.G()) {
                    ComposerKt.R()
                }
            }
        }
    }
}
