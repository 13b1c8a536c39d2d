/*
 * Holds tooltip progress: the last completed payments step and a dismissal flag.
 */
package com.valsaria.landlordstudio.data.model

data class TooltipPreferences(
    val paymentsTooltipLastCompletedStep: Int?,
    val hasDismissedInReviewToolTip: Boolean?
)
