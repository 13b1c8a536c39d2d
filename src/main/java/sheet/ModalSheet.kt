package sheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable

/** The forms' modal bottom sheet: its remembered state. */
object ModalSheet {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun rememberState(): SheetState = rememberModalBottomSheetState()
}
