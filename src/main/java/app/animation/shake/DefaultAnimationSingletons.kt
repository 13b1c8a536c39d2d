/*
 * Holds the default lambdas for AnimatedIf: one sends each branch through DefaultAnimation, and
 * the other is an empty false branch.
 */
package app.animation.shake

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object DefaultAnimationSingletons {
    public val defaultAnimationLambda1:
        @Composable (Boolean, Modifier, @Composable AnimatedVisibilityScope.() -> Unit) -> Unit =
        { condition, modifier, content -> DefaultAnimation(condition, modifier, content) }

    /**
     * Draws nothing, so by default the false branch only animates an empty AnimatedVisibility.
     */
    public val defaultAnimationLambda2: @Composable AnimatedVisibilityScope.() -> Unit = {

        }
}
