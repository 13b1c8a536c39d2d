/*
 * Declares two submissions of the landlord's identity, each a suspend call returning a Flow of a
 * Boolean outcome.
 */
package app.repository

import com.valsaria.landlordstudio.data.model.Address
import com.valsaria.landlordstudio.data.model.IdType
import kotlinx.coroutines.flow.Flow

/** The landlord's identity verification: payments customer details and ID documents. */
interface IdentityVerificationDataSource {
    /**
     * dateOfBirth is a Long and the ID document is raw bytes.
     */
    suspend fun createDwollaCustomer(
        firstName: String,
        lastName: String,
        dateOfBirth: Long,
        idDocument: ByteArray,
        idType: IdType,
        ssn: String,
        address: Address,
        email: String,
    ): Flow<Boolean>

    /**
     * backImage is nullable, so a back image may be left out.
     */
    suspend fun uploadIdDocument(
        firstName: String,
        lastName: String,
        dateOfBirth: Long,
        frontImage: ByteArray,
        backImage: ByteArray?,
        idType: IdType,
        idNumber: String,
    ): Flow<Boolean>
}
