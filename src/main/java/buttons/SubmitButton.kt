package buttons

import androidx.compose.material3.FilledIconButton
import androidx.compose.runtime.Composable

/** The round filled button that submits a form action; [content] is its icon. */
@Composable
fun SubmitButton(onClick: () -> Unit, content: @Composable () -> Unit) {
    FilledIconButton(onClick = onClick, content = content)
}
