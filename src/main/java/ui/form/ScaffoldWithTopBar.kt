package ui.form

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextOverflow
import ui.common.ContentWrapper
import ui.theme.ColorTokens

/**
 * ScaffoldWithTopBar simplifies the common pattern of a Scaffold with a TopAppBar.
 *
 * @param title The title text to display in the top bar (default is empty string)
 * @param navigationIcon The composable for the top navigation icon (default is empty)
 * @param modifier Modifier to be applied to the Scaffold (default is Modifier)
 * @param actions The composable for the top app bar actions (default is null)
 * @param containerColor The background color of the app bar
 * @param contentColor The color of the title text inside the app bar
 * @param showTitle Whether to show the title with animations (default is true)
 * @param snackbarHost The snackbar host for showing snackbars (default is empty)
 * @param content The composable to be displayed as the main content of the Scaffold
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScaffoldWithTopBar(
    title: String = "",
    navigationIcon: (@Composable () -> Unit)? = {},
    modifier: Modifier = Modifier,
    actions: (@Composable RowScope.() -> Unit)? = null,
    containerColor: Color = ColorTokens.defaultContainerColor(),
    contentColor: Color = ColorTokens.defaultContentColor(),
    showTitle: Boolean = true,
    snackbarHost: @Composable () -> Unit = {},
    content: @Composable () -> Unit = {}
) {
    ContentWrapper {
        Scaffold(
            modifier = modifier,
            topBar = {
                TopAppBar(
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = containerColor,
                        titleContentColor = contentColor
                    ),
                    title = {
                        AnimatedVisibility(
                            visible = showTitle,
                            enter = fadeIn() + slideInVertically(),
                            exit = fadeOut() + slideOutVertically()
                        ) {
                            // Titles longer than two lines are cut with an ellipsis. When
                            // showTitle is false only this text fades and slides out; the bar
                            // keeps its height, colors, navigation icon and actions.
                            Text(
                                text = title,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2
                            )
                        }
                    },
                    navigationIcon = {
                        navigationIcon?.invoke()
                    },
                    actions = {
                        ContentWrapper {
                            // this is the RowScope of the app bar's actions slot, so the caller's
                            // actions lay out in that row. A null actions leaves the slot empty.
                            actions?.invoke(this)
                        }
                    }
                )
            },
            snackbarHost = snackbarHost,
            content = { padding ->
                ContentWrapper {
                    // The Scaffold's inner padding is applied here so the content starts below the
                    // top bar instead of under it.
                    Box(
                        modifier = Modifier
                            .padding(padding)
                            .fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Because the content sits in a Box, several top-level children stack over
                        // each other at the top start corner rather than forming a column.
                        content()
                    }
                }
            }
        )
    }
}

/**
 * ScaffoldWithTopBar as the older screens call it: [iconsToDisplay] are extra bar icons,
 * [fullScreen] fills the window, and while [contentEnabled] (or [enabled]) is false the content
 * takes no touches.
 */
@Composable
fun scaffoldWithTopBar(
    title: String = "",
    navigationIcon: (@Composable () -> Unit)? = null,
    modifier: Modifier = Modifier,
    actions: (@Composable RowScope.() -> Unit)? = null,
    iconsToDisplay: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    contentEnabled: Boolean = enabled,
    fullScreen: Boolean = false,
    content: @Composable () -> Unit = {}
) {
    ScaffoldWithTopBar(
        title = title,
        navigationIcon = navigationIcon,
        modifier = if (fullScreen) modifier.fillMaxSize() else modifier,
        actions = { actions?.invoke(this); iconsToDisplay?.invoke() },
    ) {
        Box {
            content()
            if (!contentEnabled) Box(Modifier.matchParentSize().pointerInput(Unit) {
                awaitPointerEventScope { while (true) awaitPointerEvent().changes.forEach { it.consume() } }
            })
        }
    }
}
