/*
 * Calls X() on the held w_2 each time it is invoked.
 */
package app.onboarding

import androidx.navigation.w_2

class NavigateUpAction(private val navController: w_2) : () -> Unit {
    override fun invoke() {
        navController.X()
    }
}
