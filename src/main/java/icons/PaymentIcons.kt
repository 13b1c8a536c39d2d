package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.AlarmOn
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PieChart
import androidx.compose.material.icons.filled.QuestionMark
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.ui.graphics.vector.ImageVector

// Payment category and status glyphs (TenantPaymentIcon, PaymentIcon), drawn with Material icons.
val Icons.Filled.ScheduledIcon: ImageVector get() = Icons.Filled.Schedule
val Icons.Filled.FailedIcon: ImageVector get() = Icons.Filled.Close
val Icons.Filled.UnknownIcon: ImageVector get() = Icons.Filled.QuestionMark
val Icons.Filled.DamagesIcon: ImageVector get() = Icons.Filled.Build
val Icons.Filled.ProRataIcon: ImageVector get() = Icons.Filled.PieChart
val Icons.Filled.LateFeeIcon: ImageVector get() = Icons.Filled.AlarmOn
val Icons.Filled.DefaultWalletIcon: ImageVector get() = Icons.Filled.AccountBalanceWallet
