/*
 * Renders a read-only summary of one tenant payment in PaymentOverviewSheet: a header with the
 * formatted amount, an optional description and an unbadged icon, followed by a stack of cards.
 * Each section and detail row is built as a composable lambda or null, then passed through
 * listOfNotNull, so missing data or a ruled-out status drops the card or row entirely instead of
 * leaving an empty one. The cards run in a fixed order: ACH badge, detail rows, status chip,
 * failure reason. The close callback is forwarded to the sheet, and the sheet's remaining slots
 * receive null.
 */
package app.payment.overview

import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp
import app.ach.payment.AchPaymentBadge
import app.payment.TenantPaymentIcon
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.valsaria.landlordstudio.data.model.lease.PaymentIntervalDto
import com.valsaria.landlordstudio.data.model.locale.formatCurrency
import com.valsaria.landlordstudio.data.model.payments.tenantPayments.TenantPaymentDto
import com.valsaria.landlordstudio.data.model.payments.tenantPayments.TenantPaymentStatus
import ui.form.DisabledChip
import ui.theme.ColorTokens
import ui.typography.AppTypography
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Only tenantPayment and the nullable paymentInterval drive what is shown; paymentInterval is used
 * solely as the argument to getDescription.
 */
@Composable
fun ViewTenantPaymentOverview(
    tenantPayment: TenantPaymentDto,
    paymentInterval: PaymentIntervalDto?,
    close: () -> Unit
) {

    PaymentOverviewSheet(
        header = {
            paymentOverviewHeader(
                primaryText = {
                    Text(tenantPayment.amount.formatCurrency())
                },
                subtitleLine1 = {
                    val description = tenantPayment.getDescription(paymentInterval)
                    if (description != null) {
                        // When getDescription returns null the subtitle lambda is still passed to
                        // the header but emits nothing.
                        Text(description)
                    }
                }, paymentIcon = {
                    TenantPaymentIcon(tenantPayment = tenantPayment, modifier = Modifier.size(60.dp), showBadge = false)
                }
            )
        },
        sections = listOfNotNull(
            // Payment badge card, hidden for failed or unknown payments
            if (tenantPayment.paymentStatus != TenantPaymentStatus.Failed && tenantPayment.paymentStatus != TenantPaymentStatus.Unknown) {
                {
                    // The extra braces make the if-branch evaluate to a lambda rather than run it,
                    // so the else branch's null can be filtered out by listOfNotNull.
                    paymentOverviewCard {
                        AchPaymentBadge(tenantPayment = tenantPayment)
                    }
                }
            } else null,

            {
                paymentOverviewCard {
                    // Amount and category rows are always present, while the date and payer rows
                    // become null when their data is missing, so this list holds two to four rows;
                    // with no payment schedule and no payer name, only amount and category reach
                    // renderCombinedRows.
                    renderCombinedRows(listOfNotNull(
                        {
                            DetailRow(
                                label = TenantPaymentOverviewSingletons.amountLabelContent,
                                content = {
                                    Text(tenantPayment.amount.formatCurrency())
                                }
                            )
                        },
                        {
                            DetailRow(
                                label = TenantPaymentOverviewSingletons.categoryLabelContent,
                                content = {
                                    Text(tenantPayment.category)
                                }
                            )
                        },
                        tenantPayment.paymentSchedule?.paymentDate?.let {
                            {
                                // The date is formatted with the localized MEDIUM style, so its
                                // text follows the formatter's default locale rather than a fixed
                                // pattern.
                                DetailRow(
                                    label = TenantPaymentOverviewSingletons.paymentPeriodLabelContent,
                                    content = {
                                        Text(
                                            tenantPayment.paymentSchedule.paymentDate.format(
                                                DateTimeFormatter.ofLocalizedDate(
                                                    FormatStyle.MEDIUM
                                                )
                                            )
                                        )
                                    }
                                )
                            }
                        },

                        tenantPayment.payerName?.let {
                            {
                                // Here it is the non-null payerName captured by let, so the row
                                // only exists when a name is present.
                                DetailRow(
                                    label = TenantPaymentOverviewSingletons.contactLabelContent,
                                    content = {
                                        Text(it)
                                    }
                                )
                            }
                        }
                    ))
                }
            }, {
                paymentOverviewCard {
                    // The chip text and container color come from headerGroup, not from
                    // paymentStatus, with the name upper-cased.
                    DetailRow(
                        label = TenantPaymentOverviewSingletons.statusLabelContent,
                        content = {
                            DisabledChip(
                                item = tenantPayment.headerGroup.name.uppercase(),
                                containerColor = tenantPayment.headerGroup.color,
                                contentColor = ColorTokens.disabledContent(),
                                textStyle = AppTypography.chipLabel()
                            )
                        }
                    )
                }
            },
            // Failure reason card, only for failed payments that carry a reason
            if (tenantPayment.paymentStatus == TenantPaymentStatus.Failed) {
                // isNullOrEmpty excludes both a null and an empty reason, so a Failed payment
                // without text gets no card.
                if (!tenantPayment.failureReason.isNullOrEmpty()) {
                    {
                        paymentOverviewCard {
                            renderCardColumn(
                                label = TenantPaymentOverviewSingletons.failureReasonLabelContent,
                                content = {
                                    Text(tenantPayment.failureReason)
                                },
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }
                } else {
                    null
                }
            } else {
                // Any status other than Failed yields null here, so listOfNotNull removes the
                // failure card.
                null
            }
        ),
        raisedContent = null,
        statusChips = null,
        statusMessage = null,
        close = { close() }
    )
}
