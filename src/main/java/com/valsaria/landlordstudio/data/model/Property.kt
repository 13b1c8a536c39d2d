/*
 * Holds a property record mapped by Gson through its SerializedName keys and passed between
 * Android components as a Parcelable. Parent and unit links live in parentPropertyId: a unit
 * points at its parent, and getUnits finds a parent's units by scanning a list it is given.
 * writeToParcel and Creator.createFromParcel must handle fields in the same order, with a presence
 * int before each nullable number and nested object.
 */
package com.valsaria.landlordstudio.data.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Property(
    @SerializedName("id")
    val id: Int,
    @SerializedName("countryIso2")
    val countryIso2: String?,
    @SerializedName("countryIso3")
    val countryIso3: String?,
    @SerializedName("bedrooms")
    val bedrooms: Double?,
    @SerializedName("bathrooms")
    val bathrooms: Double?,
    @SerializedName("parentPropertyId")
    val parentPropertyId: Int?,
    @SerializedName("isMultiUnit")
    val isMultiUnit: Boolean,
    @SerializedName("isArchived")
    val isArchived: Boolean,
    @SerializedName("area")
    val area: Area?,
    @SerializedName("address")
    val address: Address?
) : Parcelable {
    /** Get the units of a property **/
    fun getUnits(properties: List<Property>): List<Property> {
        // Linear scan of the supplied list; returns an empty list when nothing in it names this id
        // as parent.
        return properties.filter { it.parentPropertyId == id }
    }

    /** Check if property has no units and is not a unit **/
    fun isSoloProperty(): Boolean {
        // A multi-unit parent and any unit both give false; for example, isMultiUnit false with
        // parentPropertyId 5 is a unit, not solo.
        return !isMultiUnit && parentPropertyId == null
    }

    /** Check if property is a unit **/
    fun isUnit(): Boolean {
        return parentPropertyId != null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(countryIso2)
        parcel.writeString(countryIso3)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        if (bedrooms == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(bedrooms)
        }
        if (bathrooms == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(bathrooms)
        }
        if (parentPropertyId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(parentPropertyId)
        }
        // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isMultiUnit) 1 else 0)
        parcel.writeInt(if (isArchived) 1 else 0)
        // Nested objects write their own layout, which parcelableCreator<Area> and
        // parcelableCreator<Address> must read back in the same form.
        if (area != null) {
            parcel.writeInt(1)
            area.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (address != null) {
            parcel.writeInt(1)
            address.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads follow the exact write order, so a skipped flag shifts every later field; for example,
     * null bedrooms reads flag 0, skips readDouble, and the next int is the bathrooms flag.
     */
    class Creator : Parcelable.Creator<Property> {
        override fun createFromParcel(parcel: Parcel): Property {
            return Property(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcelableCreator<Area>().createFromParcel(parcel),
                if (parcel.readInt() != 0) parcelableCreator<Address>().createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<Property?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Property> = Creator()
    }
}
