/*
 * Fixed amenity categories, each with a string id, a display title, a drawable resource id and a
 * sort position.
 */
package com.valsaria.landlordstudio.data.model.listings

import com.valsaria.landlordstudio.R

/**
 * The order values here run 0 to 6 in declaration order, so sorting by order gives the same
 * sequence as entries; keep both in step when adding a category.
 */
enum class AmenityCategory(
    val id: String,
    val title: String,
    val icon: Int,
    val order: Int,
) {
    RentIncludes("AmenityCategoryRentIncludes", "Rent Includes", R.drawable.ic_check_badge, 0),
    Parking("AmenityCategoryParking", "Parking", R.drawable.ic_parking, 1),
    Laundry("AmenityCategoryLaundry", "Laundry", R.drawable.ic_laundry, 2),
    InteriorAndAppliance(
        "AmenityCategoryInteriorAndAppliance",
        "Interior And Appliance",
        R.drawable.ic_bed,
        3
    ),
    Heating("AmenityCategoryHeating", "Heating", R.drawable.ic_parking, 4),
    Exterior("AmenityCategoryExterior", "Exterior", R.drawable.ic_house_1, 5),
    Cooling("AmenityCategoryCooling", "Cooling", R.drawable.ic_aircon, 6),
}
