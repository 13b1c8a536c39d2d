package popup

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import com.valsaria.landlordstudio.R
import ui.form.FeatureBlockedPopupState

/** The feature-blocked popup's picture and wording, by whether a free trial is available. */
@Composable
fun featureBlockDialogBox() = FeatureBlockedPopupState(
    image = painterResource(R.drawable.ic_lock_feature),
    title = { trial -> if (trial) "Try this feature free" else "Upgrade to unlock this feature" },
    description = { trial ->
        AnnotatedString(
            if (trial) "Start a free trial to use this feature."
            else "This feature is part of a paid plan. See the plans to unlock it."
        )
    },
)
