package data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One account of a linked bank (table BankAccount); balance in cents. */
@Entity(tableName = "BankAccount")
data class PlaidBankAccount(
    @PrimaryKey @ColumnInfo(name = "accountID") val id: String,
    @ColumnInfo(name = "balance") val balance: Long,
    @ColumnInfo(name = "mask") val mask: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "type") val type: String,
    @ColumnInfo(name = "bankID") val bankId: Int
)
