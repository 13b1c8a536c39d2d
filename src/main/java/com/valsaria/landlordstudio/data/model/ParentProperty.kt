/*
 * A property record that Gson builds from JSON by the serialized names, holding optional child
 * units and nested area, address and valuation objects, and that can travel through an Android
 * Parcel by a hand-written Parcelable implementation. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in exactly the same order, because the Parcel stores no field names. Each
 * nullable non-string field is preceded by an int flag, 0 for null and 1 for present, and booleans
 * are stored as ints.
 */
package com.valsaria.landlordstudio.data.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ParentProperty (
    @SerializedName("units")
    val units: List<Property>? = null,
    @SerializedName("id")
    val id: Int,
    @SerializedName("guid")
    val guid: String? = null,
    @SerializedName("countryIso2")
    val countryIso2: String? = null,
    @SerializedName("countryIso3")
    val countryIso3: String? = null,
    @SerializedName("bedrooms")
    val bedrooms: Double? = null,
    @SerializedName("bathrooms")
    val bathrooms: Double? = null,
    @SerializedName("parentPropertyId")
    val parentPropertyId: Int? = null,
    @SerializedName("isMultiUnit")
    val isMultiUnit: Boolean?,
    @SerializedName("isArchived")
    val isArchived: Boolean?,
    @SerializedName("area")
    val area: Area?,
    @SerializedName("address")
    val address: Address?,
    @SerializedName("valuation")
    val valuation: Valuation?
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParentProperty> = object : Parcelable.Creator<ParentProperty> {
            // Arguments are read positionally in constructor order, matching the write order in
            // writeToParcel; adding or reordering a field means changing both sides together.
            override fun createFromParcel(source: android.os.Parcel): ParentProperty = ParentProperty(
                run { if (source.readInt() == 0) null else run { val count = source.readInt(); val ret = ArrayList<Property>(count); for (i in 0 until count) { ret.add(Property.CREATOR.createFromParcel(source)) }; ret } },
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                run { if (source.readInt() == 0) null else source.readDouble() },
                run { if (source.readInt() == 0) null else source.readDouble() },
                run { if (source.readInt() == 0) null else source.readInt() },
                run { if (source.readInt() == 0) null else source.readInt() != 0 },
                run { if (source.readInt() == 0) null else source.readInt() != 0 },
                run { if (source.readInt() == 0) null else parcelableCreator<Area>().createFromParcel(source) },
                run { if (source.readInt() == 0) null else parcelableCreator<Address>().createFromParcel(source) }, run { if (source.readInt() == 0) null else parcelableCreator<Valuation>().createFromParcel(source) },
            )

            // Only allocates an array of nulls, which Parcel fills when reading typed arrays.
            override fun newArray(size: Int): Array<ParentProperty?> = kotlin.arrayOfNulls(size)
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) = with(dest) {
        if (units == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(units.size)
            units.forEach { it.writeToParcel(dest, flags) }
        }
        // id is non-null, so it is written bare with no presence flag.
        writeInt(id)
        // Strings need no flag because writeString and readString carry null themselves.
        writeString(guid)
        writeString(countryIso2)
        writeString(countryIso3)
        // For example, 2.5 bedrooms writes 1 then 2.5, and null writes only 0.
        if (bedrooms == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(bedrooms)
        }
        if (bathrooms == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(bathrooms)
        }
        if (parentPropertyId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(parentPropertyId)
        }

        if (isMultiUnit == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The flag 1 says a value is present; the following int is 1 for true and 0 for false,
            // which createFromParcel turns back with readInt() != 0.
            writeInt(if (isMultiUnit) 1 else 0)
        }
        if (isArchived == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isArchived) 1 else 0)
        }
        // Nested objects write themselves into the same Parcel, and createFromParcel reads them
        // through each type's Parcelable creator.
        if (area == null) {
            writeInt(0)
        } else {
            writeInt(1)
            area.writeToParcel(dest, flags)
        }
        if (address == null) {
            writeInt(0)
        } else {
            writeInt(1)
            address.writeToParcel(dest, flags)
        }
        if (valuation == null) {
            writeInt(0)
        } else {
            writeInt(1)
            valuation.writeToParcel(dest, flags)
        }
    }
}
