/*
 * Shows a full-screen dialog with a top bar carrying the given title and a close icon, and a
 * WebView below it that loads the given url. Both the dialog's dismiss request (back press or
 * outside tap) and the close icon call close. The caller must respond by no longer composing this
 * function.
 */
package app.ui.component

import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ui.form.scaffoldWithTopBar

@Composable
fun show(
    url: String,
    close: () -> Unit,
    title: String
) {
    // Turning off the platform default width lets the dialog span the whole screen, together with
    // fillMaxSize on the scaffold.
    Dialog(
        onDismissRequest = { close() },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        ),
        content = {
            scaffoldWithTopBar(
                modifier = Modifier.fillMaxSize(),
                title = title,
                navigationIcon = {
                    IconButton(
                        onClick = { close() }
                    ) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = null
                        )
                    }
                },
                content = {
                    AndroidView(
                        factory = { context ->
                            WebView(context).apply {
                                // MATCH_PARENT in both directions makes the WebView fill the
                                // scaffold's content area.
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )

                                // A plain WebViewClient keeps followed links loading inside this
                                // WebView instead of handing them to another app.
                                webViewClient = WebViewClient()

                                // The factory runs only when the view is first created. The update
                                // block below calls loadUrl again whenever it reruns, so a changed
                                // url also reaches the existing WebView.
                                loadUrl(url)
                            }
                        },
                        update = { webView ->
                            webView.loadUrl(url)
                        }
                    )
                }
            )
        }
    )
}
