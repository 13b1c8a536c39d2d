/*
 * Renders a subscription pricing card for the one product in a list whose billing interval matches
 * the selected interval, or nothing when no product or no display text is found. A single
 * remembered count of extra units is shared by the price line and the unit picker, so changing the
 * count updates the price shown. The price comes from showMonthlyPrice, which asks the product for
 * its monthly total at that count and formats it in the product's currency. A monthly product in
 * the same list, when present, is the baseline for the savings badge. The action button opens the
 * Intercom message composer unless the product is the current plan.
 */
package app.subscription.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.billing.BillingInterval
import com.valsaria.landlordstudio.data.model.locale.Currency
import com.valsaria.landlordstudio.data.model.locale.formatCurrency
import com.valsaria.landlordstudio.data.model.purchasableProduct.PurchasableProduct
import ui.form.DisabledChip
import io.intercom.android.sdk.Intercom
import ui.theme.AccentColor
import ui.theme.OnAccentColor
import ui.theme.SecondaryTextColor
import ui.theme.UnitsTextColor
import ui.typography.BadgeText
import ui.typography.BodyText
import ui.typography.BodyTextSmall
import ui.typography.PriceText
import ui.typography.TitleText

/**
 * Card for the purchasable product whose billing interval matches [interval],
 * showing its price, unit count and perks.
 */
@Composable
fun PurchasableProductCard(
    purchasableProducts: List<PurchasableProduct>,
    interval: BillingInterval?,
    modifier: Modifier = Modifier
) {
    // Extra units added on top of the product's base units, starting at zero. It is remembered
    // outside the Box with no key, so it survives recomposition and keeps its value when the
    // interval changes and a different product is shown.
    var unitCount by remember { mutableIntStateOf(0) }

    Box(modifier = modifier) {
        // Products are matched by comparing interval names, and the first match wins, so any later
        // product with the same interval is ignored. When nothing matches, the early return leaves
        // the Box empty and no card is drawn.
        val packageProduct = purchasableProducts.firstOrNull { it.billingInterval.name == interval?.name }
        if (packageProduct == null) {
            return@Box
        }

        // Without a text object there is nothing to label the card with, so the Box stays empty
        // here too.
        val text = packageProduct.getTextObject() ?: return@Box

        Card(
            modifier = Modifier
                .padding(30.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 11.dp)
        ) {
            // animateContentSize makes height changes animate instead of jumping, such as the
            // savings badge appearing or the unit picker row being swapped for the fixed units
            // line.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .animateContentSize()
            ) {
                Spacer(modifier = Modifier.width(24.dp))
                Column(
                    modifier = Modifier
                        .weight(1f)
                ) {
                    Spacer(modifier = Modifier.height(24.dp))
                    Row {
                        Text(
                            text = text.title,
                            style = TitleText,
                        )
                    }
                    Spacer(modifier = Modifier.height(22.dp))
                    Text(
                        text = text.subtitle,
                        style = BodyText.regular(),
                    )
                    Spacer(modifier = Modifier.height(16.dp))

                    // The badge needs a monthly product in the list to compare against. If none
                    // exists, the visibility block is entered but draws nothing. This lookup
                    // compares intervals directly, while the product lookup above compares names.
                    AnimatedVisibility(visible = packageProduct.shouldShowSavings()) {
                        purchasableProducts.firstOrNull { it.billingInterval == BillingInterval.MONTH }?.let { monthlyProduct ->
                            DisabledChip(
                                item = "You save ${packageProduct.getSavingsVs(monthlyProduct)}",
                                contentColor = OnAccentColor,
                                containerColor = AccentColor,
                                textStyle = BadgeText,
                                padding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))

                    Row(verticalAlignment = Alignment.Bottom) {
                        // Keyed on the product itself, so only a change of product triggers the
                        // transition: the new price slides in while the old one slides out by half
                        // its height and fades. A change to unitCount alone redraws the price in
                        // place, because the content lambda reads the current count.
                        AnimatedContent(
                            targetState = packageProduct,
                            transitionSpec = {
                                (slideInVertically() + fadeIn()) togetherWith
                                    (slideOutVertically { it / 2 } + fadeOut())
                            },
                            label = "",
                        ) {
                            // The count passed here is the number of extra units only, not the
                            // base plus extras shown in the picker.
                            showMonthlyPrice(it, unitCount)
                        }
                        Column {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Spacer(modifier = Modifier.width(8.dp))
                                Text(
                                    "/",
                                    color = SecondaryTextColor,
                                    style = BodyText.regular(),
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                                Text(
                                    "month",
                                    color = SecondaryTextColor,
                                    style = BodyTextSmall,
                                )
                            }
                            Spacer(modifier = Modifier.height(4.dp))
                        }
                    }
                    // Products that allow extra units get a dropdown picker. All others show their
                    // fixed base unit count instead.
                    if (text.canAddUnits) {
                        Column {
                            // Menu open state lives inside this branch, so it is dropped, and
                            // starts closed again, whenever the branch leaves the composition.
                            var expanded by remember { mutableStateOf(false) }
                            Row {
                                TextButton(
                                    onClick = { expanded = true }
                                ) {
                                    // Shows the total units, for example a base of 10 plus two
                                    // taps of "+" reads "12 units".
                                    Text(
                                        "${text.baseUnits + unitCount} units",
                                        style = BodyTextSmall.copy(color = UnitsTextColor),
                                    )
                                    Icon(
                                        imageVector = Icons.Default.ArrowDropDown,
                                        contentDescription = null,
                                    )
                                }
                            }
                            DropdownMenu(
                                expanded = expanded,
                                onDismissRequest = { expanded = false },
                            ) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Spacer(modifier = Modifier.width(24.dp))
                                    Text(
                                        "${text.baseUnits + unitCount}",
                                    )
                                    Spacer(modifier = Modifier.width(10.dp))
                                    // Disabled at zero, so unitCount can never go below zero
                                    // through this button.
                                    IconButton(
                                        onClick = {
                                            unitCount -= 1
                                        },
                                        enabled = unitCount > 0,
                                    ) {
                                        Text("-")
                                    }
                                    // Enabled while unitCount is 999 or less. A tap at 999 still
                                    // goes through, so the count can reach 1000 before the button
                                    // disables. With a base of 10, the picker can therefore show
                                    // up to 1010.
                                    IconButton(
                                        onClick = {
                                            unitCount += 1
                                        },
                                        enabled = unitCount <= 999,
                                    ) {
                                        Text("+")
                                    }
                                }
                            }
                        }
                        Spacer(modifier = Modifier.height(10.dp))
                    } else {
                        // The fixed-units layout uses larger spacing than the picker branch, so
                        // the card height differs between the two cases.
                        Spacer(modifier = Modifier.height(24.dp))
                        Text(
                            text = "${text.baseUnits} units included",
                            style = BodyTextSmall.copy(color = UnitsTextColor),
                        )
                        Spacer(modifier = Modifier.height(24.dp))
                    }

                    HorizontalDivider()
                    Spacer(modifier = Modifier.height(24.dp))

                    // Only products that build on a lower tier get this lead-in line, naming that
                    // tier by its title.
                    text.everythingIn?.let {
                        Text(
                            "Everything in ${it.title}, plus:",
                            style = BodyTextSmall,
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                    }

                    Column {
                        // Each perk string gets its own row with an accent check mark, followed by
                        // a 10 dp gap, including after the last perk.
                        text.perks.forEach { it ->
                            Row {
                                Icon(
                                    imageVector = Icons.Default.Check,
                                    contentDescription = null,
                                    tint = AccentColor,
                                )
                                Spacer(modifier = Modifier.width(13.dp))
                                Text(
                                    it,
                                    style = BodyText.regular(),
                                )
                            }
                            Spacer(modifier = Modifier.height(10.dp))
                        }
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                    // The current plan cannot be picked again, so its button is disabled and
                    // relabelled.
                    val enabled = !packageProduct.isCurrentProduct
                    // The tap opens the Intercom message composer. Nothing from the card, such as
                    // the chosen unit count, is handed to it.
                    Button(
                        onClick = {
                            Intercom.client().displayMessageComposer()
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = enabled,
                    ) {
                        Text(
                            text = if (packageProduct.isCurrentProduct) "Current plan" else "Contact Us",
                        )
                    }
                    Spacer(modifier = Modifier.height(24.dp))
                }
                Spacer(modifier = Modifier.width(24.dp))
            }
        }
    }
}

/**
 * Asks the product for its monthly total at the given number of extra units, then formats it for
 * display.
 */
@Composable
private fun showMonthlyPrice(pp: PurchasableProduct, count: Int) {
    val decimal = pp.totalMonthlyPrice(count)
    // Falls back to US dollars when the product has no currency, so a price is always formatted
    // with some currency.
    val currency = pp.currency ?: Currency.USD
    Text(
        decimal.formatCurrency(currency),
        style = PriceText,
    )
}
