/*
 * Maps each screening status color name to its themed Compose color from ColorTokens.
 */
package com.valsaria.landlordstudio.data.model.tenantApplications

import androidx.compose.ui.graphics.Color
import ui.theme.ColorTokens

enum class TenantScreeningStatusColor(val color: Color) {
    GREEN(ColorTokens.greenColor()),
    YELLOW(ColorTokens.yellowColor()),
    RED(ColorTokens.redColor())
}
