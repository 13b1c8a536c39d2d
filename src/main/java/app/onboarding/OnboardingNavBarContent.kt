/*
 * Shows N0_2.c with a NavigateUpAction and the alt text from getNavIconAlt on every route except
 * "introduceYourselfPage", where it emits nothing.
 */
package app.onboarding

import V.N0_2
import androidx.compose.runtime.Composer
import androidx.navigation.w_2

class OnboardingNavBarContent(private val navController: w_2) : Function2<Composer, Int, Unit> {
    override fun invoke(composable: Composer, i: Int) {
        // The group is skipped only when the flags masked with 0xb equal 2 and the composer
        // reports skipping.
        if ((i and 0xb) == 2 && composable.skipping) {
            composable.skipToGroupEnd()
        } else {
            // If F() returns null, the route is null, which differs from the first-page route, so
            // the button is still shown.
            val currentRoute = navController.F()?.route
            // No back button on the first onboarding page
            if (currentRoute != "introduceYourselfPage") {
                N0_2.c(
                    NavigateUpAction(navController),
                    null, false, null, null,
                    OnboardingNavLambdas.instance.getNavIconAlt(),
                    composable, 0x30000, 30
                )
            }
        }
    }
}
