/*
 * Valuation record with an id, an optional amount and an optional date, mapped by Gson and passed
 * through Android Parcels. writeToParcel and Creator must read and write fields in the same order.
 */
package com.valsaria.landlordstudio.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Valuation(
    @SerializedName("id")
    val id: Int,
    @SerializedName("amount")
    val amount: Double?,
    @SerializedName("date")
    val date: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.id)
        // A presence flag precedes the amount so that null can be restored
        val amount = this.amount
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(amount)
        }
        parcel.writeString(this.date)
    }

    class Creator : Parcelable.Creator<Valuation> {
        override fun createFromParcel(parcel: Parcel): Valuation {
            // Reads in write order: id, presence flag, amount only when the flag is nonzero, then
            // date.
            return Valuation(
                id = parcel.readInt(),
                amount = if (parcel.readInt() == 0) null else parcel.readDouble(),
                date = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Valuation?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which Android needs in order to find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Valuation> = Creator()
    }

}
