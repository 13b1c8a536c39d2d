package data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A linked bank (table Bank): the server's bank link id, its guid, name and provider. */
@Entity(tableName = "Bank")
data class PlaidBank(
    @PrimaryKey @ColumnInfo(name = "bankID") val id: Int,
    @ColumnInfo(name = "guid") val guid: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "provider") val provider: String
)
