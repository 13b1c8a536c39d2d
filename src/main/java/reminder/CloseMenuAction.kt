/*
 * Callback that forwards each call to menuState.b() on the menu state it holds.
 */
package reminder

internal class CloseMenuAction(
    private val menuState: m0.e_2
) : Function0<Unit> {
    override fun invoke() {
        menuState.b()
    }
}
