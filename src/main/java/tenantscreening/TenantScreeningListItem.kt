/*
 * Draws one application as a white card: the applicant name and an optional address on the left,
 * with an optional status badge at the top right and an optional creation date at the bottom
 * right. The caller's modifier is applied to the outer Surface, so a clickable passed in from the
 * list covers the whole card. The row's intrinsic height lets the right column stretch to the
 * card's height, which pushes the date to the bottom.
 */
package tenantscreening

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.tenantApplications.TenantApplication
import java.util.Locale
import ui.shape.badgeShape
import ui.theme.badgeTextColor
import ui.theme.secondaryTextColor
import ui.typography.bodyTextStyle
import ui.typography.labelTextStyle
import ui.typography.titleTextStyle
import app.landlord.ui.AppUtils

/**
 * The caller's modifier comes before fillMaxWidth in the chain, so its click area spans the full
 * card.
 */
@Composable
fun TenantScreeningListItem(
	item: TenantApplication,
	modifier: Modifier = Modifier,
) {
	Surface(
		modifier = modifier.fillMaxWidth(),
		shape = MaterialTheme.shapes.medium,
		color = Color.White,
	) {
		// IntrinsicSize.Min fixes the row height to its tallest child, so the right column's
		// fillMaxHeight and weighted spacer have a finite height to divide.
		Row(
			modifier = Modifier
				.padding(vertical = 13.dp)
				.height(IntrinsicSize.Min)
		) {
			// Fixed-width leading space
			Box(modifier = Modifier.width(16.dp)) {
			}
			// Weight gives this column whatever width is left after the 16dp leading box and the
			// right column.
			Column(modifier = Modifier.weight(1.0f)) {
				Text(item.applicantsDisplayName, style = titleTextStyle)
				Spacer(modifier = Modifier.height(6.dp))
				val propertyAddress = item.propertyAddress
				if (propertyAddress != null)
				{
					Text(
						propertyAddress.twoLineAddress(),
						style = bodyTextStyle.copy(color = secondaryTextColor)
					)
				}
			}
			// IntrinsicSize.Max makes this column as wide as its widest child, either the 95dp
			// badge or the date text.
			Column(
				modifier = Modifier
					.fillMaxHeight()
					.width(IntrinsicSize.Max),
				horizontalAlignment = Alignment.End
			) {
				// The badge is shown only when both tenantScreening and its status are non-null.
				val tenantScreeningStatus = item.tenantScreening?.tenantScreeningStatus
				if (tenantScreeningStatus != null)
				{
					Box(
						modifier = Modifier
							.width(95.dp)
							.height(26.dp)
							.clip(badgeShape)
							.background(tenantScreeningStatus.color.color),
						contentAlignment = Alignment.Center
					) {
						// Locale.ROOT makes the uppercasing the same on every device; one line
						// with an ellipsis keeps long titles inside the 95 by 26dp badge.
						Text(
							tenantScreeningStatus.detailedTitle.uppercase(Locale.ROOT),
							overflow = TextOverflow.Ellipsis,
							maxLines = 1,
							style = labelTextStyle.copy(color = badgeTextColor)
						)
					}
				}
				Spacer(modifier = Modifier.weight(1.0f))
				val createdAt = item.createdAt
				if (createdAt != null)
				{
					Row {
						Text(
							AppUtils.getInstance().dateFormat.format(createdAt),
							style = bodyTextStyle.copy(color = secondaryTextColor, textAlign = TextAlign.End)
						)
						Spacer(modifier = Modifier.width(16.dp))
					}
				}
			}
		}
	}
}
