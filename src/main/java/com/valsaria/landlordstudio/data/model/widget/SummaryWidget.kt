package com.valsaria.landlordstudio.data.model.widget

import action.Action
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import report.ReportFileSaver

interface SummaryWidget {
    val emoji: String
    val description: String
    val value: String
    val subTitle: String
    var onClick: Action?
    @Composable
    fun getBackground(
        width: Dp,
        height: Dp
    ): ReportFileSaver
}
