/*
 * Draws a tappable header row for a report category with an optional icon, the title, an optional
 * spinner sized to the title's text height, and a chevron button. The caller owns the open state.
 * The row and the chevron both call changeIsOpen with the negation of isOpen, and the chevron's
 * rotation animates to match.
 */
package app.ui.reporting

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.reports.definition.Category
import ui.typography.bodyLarge
import util.pxToDp

@Composable
fun CategoryHeader(
	changeIsOpen: (Boolean) -> Unit,
	isOpen: Boolean,
	category: Category,
	modifier: Modifier = Modifier,
	showDivider: Boolean = false,
) {
	// Animates between 0 and 180 degrees, so the chevron flips when the category opens; the value
	// is read by the IconButton below.
	val chevronRotation by animateFloatAsState(if (!isOpen) 0f else 180f, label = "Chevron rotation")

	// These locals are read here because TextMeasurer needs them and composition locals cannot be
	// read inside a remember calculation.
	val fontFamilyResolver = LocalFontFamilyResolver.current
	val density = LocalDensity.current
	val layoutDirection = LocalLayoutDirection.current
	val context: Context = LocalContext.current

	// Size of the indicator matches the measured height of the title line
	val indicatorSize = remember {
		// With no keys, remember measures the height once, using the title at first composition,
		// and keeps it across recompositions.
		pxToDp(
			TextMeasurer(fontFamilyResolver, density, layoutDirection)
				.measure(category.title, bodyLarge())
				.size.height,
			context
		)
	}

	// Keying on isOpen rebuilds the cached lambda after each toggle, so it never sends a stale
	// negated value.
	val onToggle = remember(changeIsOpen, isOpen) { { changeIsOpen(!isOpen) } }
	Row(
        modifier = modifier.clickable(onClick = onToggle),
		verticalAlignment = Alignment.CenterVertically
	) {
		val icon = category.icon
		if (icon != null) {
			Icon(
				imageVector = icon,
				contentDescription = "Category: ${category.title}",
			)
		}
		Spacer(modifier = Modifier.width(17.dp))
		Text(
			text = category.title,
			style = bodyLarge(),
		)

		// The spinner appears only when showDivider is true, 8 dp after the title.
		if (showDivider) {
			Spacer(modifier = Modifier.width(8.dp))
			CircularProgressIndicator(
				modifier = Modifier
					.size(indicatorSize)
			)
		}

		// Weight 1f takes the remaining width and pushes the chevron button to the row's end.
		Spacer(modifier = Modifier.weight(1f))

		val onIconToggle = remember(changeIsOpen, isOpen) { { changeIsOpen(!isOpen) } }
		// Taps on the chevron go through this handler and toggle the same way as taps on the row.
		IconButton(onClick = onIconToggle) {
			Icon(
				imageVector = Icons.Default.ExpandMore,
				contentDescription = "Expand more",
				modifier = Modifier.rotate(chevronRotation),
			)
		}
	}
}
