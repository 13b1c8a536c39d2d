/*
 * Contract for a displayable category: a title plus optional legacy color, color and icon.
 */
package com.valsaria.landlordstudio.data.model.reports.definition

import androidx.compose.ui.graphics.Color

import androidx.compose.ui.graphics.vector.ImageVector

interface Category {
    val title: String
    val legacyColor: Color?
    val color: Color?
    val icon: ImageVector?
}
