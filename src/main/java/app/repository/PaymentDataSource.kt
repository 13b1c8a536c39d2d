/*
 * Declares payment lookups that return Flow values which may be null, and changes that return
 * Flow<Boolean>, alongside several public MutableStateFlow<Boolean> loading flags. The flags are
 * mutable in the interface itself, so any holder of it can set them as well as observe them.
 */
package app.repository

import com.valsaria.landlordstudio.data.model.payments.CreatePaymentRequest
import com.valsaria.landlordstudio.data.model.payments.PaymentResponseDto
import com.valsaria.landlordstudio.data.model.payments.PaymentResponseDtoIEnumerableApiResponseWithPaging
import com.valsaria.landlordstudio.data.model.payments.paymentSchedule.OldApiPaymentSchedule
import com.valsaria.landlordstudio.data.model.payments.tenantPayments.TenantPaymentDtoIEnumerableApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** Organisation and lease payments, receipts and payment schedules (PaymentRepository). */
interface PaymentDataSource {
    /**
     * This lookup is keyed by a tenant id, while the other lookups take payment, lease or
     * reference values.
     */
    suspend fun fetchRecentPayments(tenantId: Int): Flow<TenantPaymentDtoIEnumerableApiResponse?>
    suspend fun fetchPayment(paymentId: Int): Flow<PaymentResponseDto?>
    val paymentLoading: MutableStateFlow<Boolean>
    /**
     * Create and update both take a CreatePaymentRequest, so one request type serves both
     * operations.
     */
    suspend fun createPayment(request: CreatePaymentRequest): Flow<Boolean>
    suspend fun deletePayment(paymentId: Int): Flow<Boolean>
    val updateLoading: MutableStateFlow<Boolean>
    suspend fun updatePayment(request: CreatePaymentRequest): Flow<Boolean>
    val createLoading: MutableStateFlow<Boolean>
    suspend fun fetchPaymentDetails(id: Int): Flow<PaymentResponseDto?>
    val paymentDetailsLoading: MutableStateFlow<Boolean>
    /**
     * Returns the same paged response type as searchPayments, keyed by a free-text reference.
     */
    suspend fun fetchPaymentsByReference(reference: String): Flow<PaymentResponseDtoIEnumerableApiResponseWithPaging?>
    /**
     * statuses is a list of status numbers that may be null, and includePaymentSchedule decides
     * whether schedule data is asked for alongside each payment.
     */
    suspend fun searchPayments(
        paymentCompleted: Boolean,
        statuses: List<Int>?,
        includePaymentSchedule: Boolean,
    ): Flow<PaymentResponseDtoIEnumerableApiResponseWithPaging?>
    val scheduleListLoading: MutableStateFlow<Boolean>
    val deleteLoading: MutableStateFlow<Boolean>
    /**
     * Returns a list of the older OldApiPaymentSchedule model, keyed by lease id, and the list
     * itself may be null.
     */
    suspend fun fetchPaymentSchedule(leaseId: Int): Flow<List<OldApiPaymentSchedule>?>
    val scheduleLoading: MutableStateFlow<Boolean>
}
