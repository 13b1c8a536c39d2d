package data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A subscription product (table Product). */
@Entity(tableName = "Product")
data class Product(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "productID") val id: Int,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "desc") val description: String,
    @ColumnInfo(name = "tier") val tier: Int
)

/** A price plan of a product (table Plan); prices in cents. */
@Entity(tableName = "Plan")
data class Plan(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "planID") val id: Int,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "currency") val currency: String,
    @ColumnInfo(name = "intervalCount") val intervalCount: Int,
    @ColumnInfo(name = "unitsIncludedInMinimumPrice") val unitsIncludedInMinimumPrice: Int,
    @ColumnInfo(name = "costPerUnitThereafter") val costPerUnitThereafter: Long,
    @ColumnInfo(name = "minimumPrice") val minimumPrice: Long,
    @ColumnInfo(name = "intervalUnit") val intervalUnit: String,
    @ColumnInfo(name = "productID") val productId: Int
)

/** A feature a product includes (table ProductFeature). */
@Entity(tableName = "ProductFeature")
data class ProductFeature(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "productFeatureID") val id: Int,
    @ColumnInfo(name = "key") val key: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "desc") val description: String,
    @ColumnInfo(name = "productID") val productId: Int
)
