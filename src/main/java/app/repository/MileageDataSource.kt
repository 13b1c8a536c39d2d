/*
 * Declares three mileage operations, create, update and delete. Each one suspends and returns a
 * Flow<Boolean>, and each takes a Listing that may be null, together with a flag for the
 * organisation or for authentication.
 */
package app.repository

import app.listing.OdometerReading
import app.model.Listing
import app.model.Rental
import kotlinx.coroutines.flow.Flow
import java.util.Date

/** Mileage records of the organisation or of a property (MileageRemoteDataSource). */
interface MileageDataSource {

    /**
     * Only distance must be given; the dates, duration, odometer reading, locations, purpose,
     * notes, parking and tolls may each be null.
     */
    suspend fun createMileage(
        isOrganisation: Boolean,
        listing: Listing?,
        from: Date?,
        to: Date?,
        duration: Long?,
        distance: String,
        odometerReading: OdometerReading?,
        fromLocation: String?,
        toLocation: String?,
        purpose: String?,
        notes: String?,
        parking: String?,
        tolls: String?
    ): Flow<Boolean>

    /**
     * Update takes a non-null timestamp and two address fields besides startAddress, and its
     * parameter names differ from those of create.
     */
    suspend fun updateMileage(
        authenticated: Boolean,
        listing: Listing?,
        startDate: Date?,
        endDate: Date?,
        distance: String,
        route: OdometerReading?,
        address1: String?,
        address2: String?,
        note: String?,
        parking: String?,
        tolls: String?,
        startAddress: String?,
        duration: Long?,
        timestamp: String
    ): Flow<Boolean>

    /**
     * The record to delete is passed as a Rental value rather than as an id.
     */
    suspend fun deleteMileage(mileage: Rental, isOrganisation: Boolean, listing: Listing?): Flow<Boolean>
}
