package melnetra

import P.d_2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.typography.buttonTextStyle

/**
 * The RowScope receivers let lambda_1 and lambda_4 go straight into row-scoped content slots, such
 * as a button's content.
 */
object MelneTraListKt
{
	val lambda_1: @Composable RowScope.() -> Unit = {
		Text("OK")
	}

	// The spinner sits centred in a fixed 100 dp square, so its slot keeps one size.
	val lambda_2: @Composable () -> Unit = {
		Box(modifier = Modifier.size(100.dp), contentAlignment = Alignment.Center) {
			CircularProgressIndicator()
		}
	}

	val lambda_3: @Composable () -> Unit = {
		Icon(d_2.a(Icons.Default), contentDescription = null)
	}

	val lambda_4: @Composable RowScope.() -> Unit = {
		Text("Tap to see example report.", style = buttonTextStyle)
	}
}
