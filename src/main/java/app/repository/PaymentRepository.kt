/*
 * Wraps payment and payment-schedule HTTP calls in cold flows. Each flow makes one request per
 * collection. If the response is not successful it throws a converted network error; otherwise it
 * emits the body, a part of it, or true. All calls except fetchRecentPayments also toggle a
 * MutableStateFlow loading flag: onStart sets it true before the request, and onCompletion sets it
 * false after success, failure or cancellation. Callers observe these flags as shared state, and
 * createPayment and updatePayment drive the same createLoading flag.
 */
package app.repository

import android.content.Context
import app.api.landlord.PaymentApi
import app.api.landlord.PaymentScheduleApi
import app.util.AppInfoHelper
import com.valsaria.landlordstudio.data.model.payments.CreatePaymentRequest
import com.valsaria.landlordstudio.data.model.payments.PaymentResponseDtoIEnumerableApiResponseWithPaging
import com.valsaria.landlordstudio.data.model.payments.PaymentResponseDto
import com.valsaria.landlordstudio.data.model.payments.tenantPayments.TenantPaymentDtoIEnumerableApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import java.time.LocalDate
import ui.network.errors.NetworkErrors

/**
 * Implements PaymentDataSource. The application context is held only so that each request can read
 * the API key or app id from applicationInfo.
 */
class PaymentRepository(
    private val paymentsApi: PaymentApi,
    private val paymentScheduleApi: PaymentScheduleApi,
    private val applicationContext: Context,
) : PaymentDataSource {


    /**
     * Has no loading flag, unlike the other fetches, so callers only learn of progress through
     * collection itself.
     */
    override suspend fun fetchRecentPayments(tenantId: Int): Flow<TenantPaymentDtoIEnumerableApiResponse?> =
        flow {
            // The end date is two months before today at collection time. For example, collecting
            // on 15 May sends 15 March. The tenantId is passed as leaseId.
            val response = paymentsApi.getTenantPayments(
                url = AppInfoHelper.getApiKey(applicationContext.applicationInfo),
                endDate = LocalDate.now().minusMonths(2),
                leaseId = tenantId,
            )

            // Throwing inside flow makes the exception reach the collector, so callers handle
            // failures with catch rather than a null emission.
            if (!response.isSuccessful) {
                throw ui.network.errors.NetworkErrors.instance.fromRetrofitResponse(response)
            }

            // The emitted body may still be null on a successful response, which the nullable
            // element type allows for.
            emit(response.body())
        }


    /**
     * Fetches through sendPaymentReceipt and emits only the data field, so a missing body or
     * missing data both emit null.
     */
    override suspend fun fetchPayment(paymentId: Int): Flow<PaymentResponseDto?> = flow {
        val response = paymentsApi.sendPaymentReceipt(
            url = AppInfoHelper.getApiKey(applicationContext.applicationInfo),
            paymentId = paymentId,
        )
        if (!response.isSuccessful) {
            throw ui.network.errors.NetworkErrors.instance.fromRetrofitResponse(response)
        }

        emit(response.body()?.data)
    }.onStart {
        // onStart runs before the flow body, so the flag is true before the request is sent.
        paymentLoading.emit(true)
    }.onCompletion {
        paymentLoading.emit(false)
    }


    /**
     * Starts false. Being a StateFlow, it keeps only the latest value, and collectors see the
     * current state when they subscribe.
     */
    override val paymentLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * No request is sent when this function returns; the POST runs only once the returned flow is
     * collected.
     */
    override suspend fun createPayment(request: CreatePaymentRequest): Flow<Boolean> =
        flow {
            val response = paymentsApi.createPayment(
                url = AppInfoHelper.getApiKey(applicationContext.applicationInfo),
                body = request,
            )

            if (!response.isSuccessful) {
                throw NetworkErrors.instance.fromRetrofitResponse(response)
            }

            // Emits true only after a successful status; failure never emits false and throws
            // instead.
            emit(true)
        }.onStart {
            createLoading.emit(true)
        }.onCompletion {
            createLoading.emit(false)
        }

    /**
     * Signals progress through updateLoading rather than deleteLoading.
     */
    override suspend fun deletePayment(paymentId: Int): Flow<Boolean> = flow {
        val response = paymentsApi.deletePayment(
            url = AppInfoHelper.getApiKey(applicationContext.applicationInfo),
            paymentId = paymentId,
        )

        if (!response.isSuccessful) {
            throw NetworkErrors.instance.fromRetrofitResponse(response)
        }

        emit(true)
    }.onStart {
        updateLoading.emit(true)
    }.onCompletion {
        updateLoading.emit(false)
    }

    /**
     * Set only by deletePayment in this class.
     */
    override val updateLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Reuses CreatePaymentRequest for edits, so the request must carry a paymentId.
     */
    override suspend fun updatePayment(request: CreatePaymentRequest): Flow<Boolean> = flow {
        // A null paymentId throws a plain Exception inside the flow before any request is made,
        // and onCompletion still resets createLoading.
        val response = paymentsApi.updatePayment(
            url = AppInfoHelper.getApiKey(applicationContext.applicationInfo),
            body = request,
            paymentId = request.paymentId ?: throw Exception(),
        )

        if (!response.isSuccessful) {
            throw NetworkErrors.instance.fromRetrofitResponse(response)
        }

        emit(true)
    }.onStart {
        createLoading.emit(true)
    }.onCompletion {
        createLoading.emit(false)
    }

    /**
     * Shared by createPayment and updatePayment, so one indicator covers both create and edit.
     */
    override val createLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Asks the server to include the related PaymentSchedule in the returned payment.
     */
    override suspend fun fetchPaymentDetails(id: Int): Flow<PaymentResponseDto?> = flow {
        val response = paymentsApi.getPayment(
            url = AppInfoHelper.getApiKey(applicationContext.applicationInfo),
            paymentId = id,
            include = listOf("PaymentSchedule"),
        )

        if (!response.isSuccessful) {
            throw NetworkErrors.instance.fromRetrofitResponse(response)
        }

        // Emits null when the body or its data is absent.
        emit(response.body()?.data)
    }.onStart {
        paymentDetailsLoading.emit(true)
    }.onCompletion {
        paymentDetailsLoading.emit(false)
    }

    override val paymentDetailsLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * The reference string is passed as the url argument in place of the API key.
     */
    override suspend fun fetchPaymentsByReference(reference: String): Flow<PaymentResponseDtoIEnumerableApiResponseWithPaging?> =
        flow {
            // This endpoint is called without an api key.
            val response = paymentsApi.getPagedPayments(
                url = reference,
            )

            // Signals progress through deleteLoading.
            if (!response.isSuccessful) {
                throw NetworkErrors.instance.fromRetrofitResponse(response)
            }

            emit(response.body())
        }.onStart {
            deleteLoading.emit(true)
        }.onCompletion {
            deleteLoading.emit(false)
        }

    /**
     * Forwards paymentCompleted as includeOrganisation and statuses as leaseIds. The include list
     * is null instead of empty when includePaymentSchedule is false, for example giving null
     * rather than an empty list.
     */
    override suspend fun searchPayments(
        paymentCompleted: Boolean,
        statuses: List<Int>?,
        includePaymentSchedule: Boolean,
    ): Flow<PaymentResponseDtoIEnumerableApiResponseWithPaging?> = flow {
        val response = paymentsApi.getPayments(
            url = AppInfoHelper.getApiKey(applicationContext.applicationInfo),
            includeOrganisation = paymentCompleted,
            leaseIds = statuses,
            include = listOfNotNull(
                if (includePaymentSchedule) "PaymentSchedule" else null,
            ).takeIf { it.isNotEmpty() },
        )

        if (!response.isSuccessful) {
            throw NetworkErrors.instance.fromRetrofitResponse(response)
        }

        emit(response.body())
    }.onStart {
        scheduleListLoading.emit(true)
    }.onCompletion {
        scheduleListLoading.emit(false)
    }

    override val scheduleListLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override val deleteLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Reads the app id rather than the API key and sends it as oldUrl.
     */
    override suspend fun fetchPaymentSchedule(leaseId: Int) = flow {
        val response = paymentScheduleApi.getPaymentSchedule(
            oldUrl = AppInfoHelper.getAppId(applicationContext.applicationInfo),
            leaseId = leaseId,
        )

        if (!response.isSuccessful) {
            throw NetworkErrors.instance.fromRetrofitResponse(response)
        }

        // Copies the body into a List, or emits null if the body is absent.
        emit(response.body()?.toList())
    }.onStart {
        scheduleLoading.emit(true)
    }.onCompletion {
        scheduleLoading.emit(false)
    }

    /**
     * Set only by fetchPaymentSchedule.
     */
    override val scheduleLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
}
