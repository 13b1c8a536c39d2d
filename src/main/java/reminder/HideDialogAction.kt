/*
 * Callback that sets the isVisible flag to false through ReminderSearchContent.updateSearchActive,
 * just as CloseFormAction does.
 */
package reminder

internal class HideDialogAction(
    private val isVisible: androidx.compose.runtime.k0_2<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        ReminderSearchContent.updateSearchActive(isVisible, false)
    }
}
