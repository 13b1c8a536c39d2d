/*
 * Lists twenty-one amenities in seven categories. They are declared category by category, so
 * values() returns them already grouped. The icon comes from the category, not from the amenity
 * itself.
 */
package com.valsaria.landlordstudio.data.model.listings

/**
 * An amenity a listing can offer. The backend sends and takes amenities by [displayName]; each
 * belongs to one [AmenityCategory] and shows that category's icon.
 */
enum class Amenity(val displayName: String, val category: AmenityCategory) {
    Water("Water", AmenityCategory.RentIncludes),
    Electricity("Electricity", AmenityCategory.RentIncludes),
    Gas("Gas", AmenityCategory.RentIncludes),
    Internet("Internet", AmenityCategory.RentIncludes),
    /**
     * displayName can differ from the constant name, as with Trash and "Trash removal". Matching
     * backend text must therefore compare displayName and not use valueOf.
     */
    Trash("Trash removal", AmenityCategory.RentIncludes),
    Garage("Garage", AmenityCategory.Parking),
    StreetParking("Street parking", AmenityCategory.Parking),
    OffStreetParking("Off-street parking", AmenityCategory.Parking),
    InUnitLaundry("In-unit laundry", AmenityCategory.Laundry),
    SharedLaundry("Shared laundry", AmenityCategory.Laundry),
    Dishwasher("Dishwasher", AmenityCategory.InteriorAndAppliance),
    Furnished("Furnished", AmenityCategory.InteriorAndAppliance),
    HardwoodFloors("Hardwood floors", AmenityCategory.InteriorAndAppliance),
    Microwave("Microwave", AmenityCategory.InteriorAndAppliance),
    CentralHeating("Central heating", AmenityCategory.Heating),
    Fireplace("Fireplace", AmenityCategory.Heating),
    Balcony("Balcony", AmenityCategory.Exterior),
    Garden("Garden", AmenityCategory.Exterior),
    Pool("Pool", AmenityCategory.Exterior),
    CentralAir("Central air", AmenityCategory.Cooling),
    /**
     * The semicolon closes the entry list so that the member below can follow it.
     */
    CeilingFans("Ceiling fans", AmenityCategory.Cooling);

    /**
     * This is computed on each access. Every amenity in one category returns that category's icon
     * Int.
     */
    val icon: Int get() = category.icon
}
