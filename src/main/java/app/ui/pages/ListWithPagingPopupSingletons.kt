/*
 * Keeps composable content lambdas as properties of one object, so each lambda is built once and
 * the same instance is reused wherever it is passed.
 */
package app.ui.pages

import P.u_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ListWithPagingPopupSingletons {
    /**
     * The "Add" text is the icon's content description, read by accessibility services.
     */
    val addIconLambda: @Composable () -> Unit = {
        Icon(Icons.Default.Add, "Add")
    }

    // Content of the "View all" text button
    val viewAllLambda: @Composable RowScope.() -> Unit = {
        Text("View all")
        Icon(u_2.a(Icons.Default), "Chevron")
    }
}
