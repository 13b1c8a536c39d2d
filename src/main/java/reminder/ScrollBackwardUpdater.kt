/*
 * Copies the scroll state's canScrollBackward value into canShowChip, but only when update() is
 * called; nothing here calls it again on later scrolls.
 */
package reminder

internal class ScrollBackwardUpdater(
    private val scrollState: t.T_2,
    private val canShowChip: androidx.compose.runtime.k0_2<Boolean>
) {
    fun update() {
        setCanShowChip(canShowChip, scrollState.canScrollBackward)
    }
}
