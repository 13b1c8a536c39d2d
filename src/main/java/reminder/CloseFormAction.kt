/*
 * Callback that sets the isVisible flag to false through ReminderSearchContent.updateSearchActive.
 */
package reminder

internal class CloseFormAction(
    private val isVisible: androidx.compose.runtime.k0_2<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        ReminderSearchContent.updateSearchActive(isVisible, false)
    }
}
