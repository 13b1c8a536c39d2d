/*
 * Draws the login header inside AppSurface: a logo, a heading chosen by the activity type, and a
 * divider, stacked and centred. The heading is one annotated string. Its outer span applies the
 * headline style in the heading colour, and inner spans add a horizontal gradient brush. A "
 * [TEST]" suffix follows when ApiUtils reports staging for this app.
 */
package ui.login

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.ApiUtils
import com.valsaria.landlordstudio.R
import ui.theme.gradientEnd
import ui.theme.gradientStart
import ui.theme.headingColor
import theme.AppSurface
import ui.typography.headlineTextStyle

/**
 * Any activityType other than LOG_IN or REGISTER yields no heading words, leaving at most the test
 * suffix.
 */
@Composable
fun LoginScreen(activityType: LoginActivityType) {
    AppSurface {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(Modifier.height(35.dp))
            Image(painterResource(R.drawable.login_logo), "logo")
            Spacer(Modifier.height(48.dp))
            // Read outside AnimatedContent, so every animated state's staging check uses this one
            // ApplicationInfo.
            val applicationInfo = LocalContext.current.applicationContext.applicationInfo
            // The text is built from the lambda's loginActivityType rather than activityType, so
            // an outgoing frame keeps its own heading while the animation runs.
            AnimatedContent(activityType) { loginActivityType ->
                Text(
                    buildAnnotatedString {
                        // Converting the headline TextStyle to a SpanStyle keeps only its
                        // character-level attributes, and paragraph settings are dropped.
                        withStyle(headlineTextStyle.toSpanStyle().copy(color = headingColor)) {
                            when (loginActivityType) {
                                LoginActivityType.LOG_IN -> {
                                    append("Welcome back!")
                                }

                                LoginActivityType.REGISTER -> {
                                    append("Get ")
                                    // The gradient runs from x 0 to an infinite x, which resolves
                                    // to the full drawing width, and y is 0 at both ends, so
                                    // colour changes only horizontally.
                                    withStyle(
                                        SpanStyle(
                                            brush = Brush.linearGradient(
                                                listOf(gradientStart, gradientEnd),
                                                start = Offset(0.0f, 0.0f),
                                                end = Offset(Offset.Infinite.x, 0.0f)
                                            )
                                        )
                                    ) {
                                        append("started ")
                                    }
                                    append("today.")
                                }

                                else -> {
                                }
                            }
                            // Mark builds that talk to the staging backend
                            if (ApiUtils.shouldUseStaging(applicationInfo)) {
                                // This uses the same gradient as the REGISTER span, and because it
                                // sits inside the outer span the suffix also takes the headline
                                // style.
                                withStyle(
                                    SpanStyle(
                                        brush = Brush.linearGradient(
                                            listOf(gradientStart, gradientEnd),
                                            start = Offset(0.0f, 0.0f),
                                            end = Offset(Offset.Infinite.x, 0.0f)
                                        )
                                    )
                                ) {
                                    append(" [TEST]")
                                }
                            }
                        }
                    }
                )
            }
            Spacer(Modifier.height(22.dp))
            // A null content description marks the divider as decorative.
            Image(painterResource(R.drawable.login_divider), null)
            Spacer(Modifier.height(32.dp))
        }
    }
}
