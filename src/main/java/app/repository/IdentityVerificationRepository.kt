/*
 * Wraps the identity verification API for the landlord side: each public call reads the API key
 * from the application info, builds a multipart payload from the caller's data and uploads it. The
 * result comes back as a cold Flow<Boolean> that emits true only when the server answers with a
 * successful HTTP status. The flow emits false when the request fails or throws during the call.
 * Nothing is sent until the returned flow is collected, and collecting it again sends the request
 * again.
 */
package app.repository

import android.content.Context
import app.api.landlord.IdentityVerificationApi
import app.landlord.ui.AppUtils
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.data.model.Address
import com.valsaria.landlordstudio.data.model.DwollaCustomer
import com.valsaria.landlordstudio.data.model.IdType
import com.valsaria.landlordstudio.data.model.IdUpload
import com.valsaria.landlordstudio.data.model.IdentityVerificationStatusType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import java.util.Date

/**
 * Provides:
 *
 * A src for getting identity verification status
 * Abstraction around identity verification API
 */
class IdentityVerificationRepository(
    private val identityVerificationApi: IdentityVerificationApi,
    private val applicationContext: Context,

    ) : IdentityVerificationDataSource
{

    val context get() = applicationContext

    // Cold flow: every collection calls the status endpoint again. It emits nothing when the body
    // is null, and it has no catch, so network exceptions reach the collector.
    private val identityStatusFlow: Flow<IdentityVerificationStatusType?> = flow {
        val apiKey = AppInfoHelper.getApiKey(context.applicationInfo)
        val response = identityVerificationApi.getIdentityVerificationStatus(
            url = apiKey,
        )
        response.body()?.run {
            emit(status)
        }
    }
    // dateOfBirth is read as epoch milliseconds and turned into text with the shared date
    // formatter. The free-text state or province is reduced to a state code before upload.
    override suspend fun createDwollaCustomer(
        firstName: String,
        lastName: String,
        dateOfBirth: Long,
        idDocument: ByteArray,
        idType: IdType,
        ssn: String,
        address: Address,
        email: String,
    ) = flow<Boolean> {
        val apiKey = AppInfoHelper.getApiKey(context.applicationInfo)

        val payload = DwollaCustomer(
            addressLine1 = address.addressLine1,
            addressLine2 = address.addressLine2,
            city = address.city,
            state = AppUtils.toStateCode(address.stateOrProvince),
            postalCode = address.zipOrPostcode,
            firstName = firstName,
            lastName = lastName,
            DOB = AppUtils.formatters().dateFormat.format(Date(dateOfBirth)),
            // The customer form has no email field.
            SSN = ssn,
            IdDocument = idDocument,
            documentType = idType
        )


        // The catch only wraps this inner flow, so a thrown API call or transport error becomes
        // false, and a non-2xx reply becomes false through isSuccessful. Errors raised while
        // building the payload above are outside it and reach the collector.
        flow {
            val response = identityVerificationApi.uploadDwollaCustomer(
                url = apiKey,
                dwollaCustomer = payload.asPartsList()
            )
            emit(response.isSuccessful)
        }.catch { emit(false) }.collect { emit(it) }
    }

    override suspend fun uploadIdDocument(
        firstName: String,
        lastName: String,
        dateOfBirth: Long,
        frontImage: ByteArray,
        backImage: ByteArray?,
        idType: IdType,
        idNumber: String,
    ) = flow<Boolean> {
        val apiKey = AppInfoHelper.getApiKey(context.applicationInfo)

        // idNumber is sent as the clientReference. backImage may be null and is passed through as
        // documentBack unchanged.
        val payload = IdUpload(
            firstName = firstName,
            lastName = lastName,
            dateOfBirth = AppUtils.formatters().dateFormat.format(Date(dateOfBirth)).toString(),
            documentFront = frontImage,
            documentBack = backImage,
            documentType = idType,
            clientReference = idNumber
        )
        // The parts are built before the guarded request, so a failure here is not turned into
        // false.
        val parts = payload.asPartsList()

        // Same pattern as the customer upload: the request result or any thrown error becomes a
        // single Boolean for the outer flow.
        flow {
            val response = identityVerificationApi.uploadIdentityVerification(
                url = apiKey,
                idUpload = parts
            )
            emit(response.isSuccessful)
        }.catch { emit(false) }.collect { emit(it) }

    }
}
