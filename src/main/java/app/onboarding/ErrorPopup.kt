package app.onboarding

import P.C0_2

/**
 * Content may be null; omitting icon uses the default.
 */
data class ErrorPopup(
    val title: String,
    val content: String?,
    val dismissAction: String,
    val icon: r0.d_2 = C0_2.a(L.d_2.a.a())
)
