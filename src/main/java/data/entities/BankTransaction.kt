package data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A bank transaction kept on the device (table BankTransaction); amount in cents, date in epoch millis. */
@Entity(tableName = "BankTransaction")
data class BankTransaction(
    @PrimaryKey @ColumnInfo(name = "transactionID") val id: String,
    @ColumnInfo(name = "paymentReconciliationId") var paymentReconciliationId: String?,
    @ColumnInfo(name = "amount") val amount: Long,
    @ColumnInfo(name = "category") val category: String,
    @ColumnInfo(name = "currencyCode") val currency: String,
    @ColumnInfo(name = "date") val date: Long,
    @ColumnInfo(name = "desc") val description: String,
    @ColumnInfo(name = "isPending") val isPending: Boolean,
    @ColumnInfo(name = "isReconciled") var isReconciled: Boolean,
    @ColumnInfo(name = "isIgnored") var isIgnored: Boolean,
    @ColumnInfo(name = "reference") val reference: String,
    @ColumnInfo(name = "accountID") val accountId: String
)
