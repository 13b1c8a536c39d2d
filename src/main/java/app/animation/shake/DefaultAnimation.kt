/*
 * Shows one of two composable branches with horizontal enter and exit animations. AnimatedIf
 * passes trueContent to the transition lambda with the condition and falseContent with its
 * negation, so the two branches always get opposite visibility flags. By default the transition is
 * DefaultAnimation and the false branch is empty. With animate set, both calls sit inside
 * AnimatedContent keyed on the condition, so a change also cross-fades the whole pair.
 */
package app.animation.shake

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

@Composable
public fun AnimatedIf(
    condition: Boolean,
    modifier: Modifier = Modifier,
    transition: @Composable ((Boolean, Modifier, @Composable AnimatedVisibilityScope.() -> Unit) -> Unit) =
        DefaultAnimationSingletons.defaultAnimationLambda1,
    animate: Boolean = false,
    falseContent:
        @Composable (AnimatedVisibilityScope.() -> Unit) =
        DefaultAnimationSingletons.defaultAnimationLambda2,
    trueContent: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    if (animate) {
        // During a change AnimatedContent composes both the outgoing and the incoming pair, each
        // with its own state, so the fade runs on top of each branch's own transition.
        AnimatedContent(condition, label = "Animated if", transitionSpec = {
            fadeIn() togetherWith fadeOut()
        }) { state ->
            transition(state, modifier, trueContent)
            transition(!state, modifier, falseContent)
        }
    } else {
        // Both branches stay composed here, and only the transition lambda animates the switch.
        transition(condition, modifier, trueContent)
        transition(!condition, modifier, falseContent)
    }
}

@Composable
public fun DefaultAnimation(
    visible: Boolean,
    modifier: Modifier = Modifier,
    content:
        @Composable AnimatedVisibilityScope.() -> Unit,
) {
    val density = LocalDensity.current
    // Fixed offset of 40 (the raw dp value, not converted with the density); the density only keys the remembered lambda.
    val initialOffsetX = remember(density) { { _: Int -> -40.dp.value.roundToInt() } }
    // Enter slides in from -40 pixels (40.dp.value is 40f, rounded then negated), expands from the
    // start edge and fades up from alpha 0.3. Exit uses the library defaults for slide, shrink and
    // fade.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter =
            slideInHorizontally(initialOffsetX = initialOffsetX) +
                expandHorizontally(
                    expandFrom = Alignment.Start,
                ) +
                fadeIn(
                    initialAlpha = 0.3f,
                ),
        exit = slideOutHorizontally() + shrinkHorizontally() + fadeOut(),
        content = content,
    )
}
