/*
 * Supplies the pre-screening questions step's title and prompt as one composable lambda value,
 * shared through a public object.
 */
package app.listings.createflow

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import styles.TextStyles

public object PreScreeningQuestionsComposables {

    /**
     * Three children are emitted with no layout of their own, so the 6 dp Spacer only creates a
     * vertical gap inside a column-style parent.
     */
    val lambda1: @Composable () -> Unit = {
        Text(
            text = "Pre-screening questions",
            style = TextStyles.topAppBarText(),
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = "Select which questions you want to ask your tenants",
        )
    }
}
