/*
 * Builds the multipart form request that reconciles one bank transaction against one or more line
 * items. A ReconcileTransaction is created in one of two ways. One is from a suggestion response,
 * whose line items get amounts derived from the transaction. The other is from caller-supplied
 * line items plus an optional expense image. Both ways copy identifiers, date, currency and signed
 * amount from the transaction and its account response. asPartsList then turns the object into an
 * ordered list of form parts, passing each line item's fields to the item itself, while top-level
 * helpers create blank line items with a starting amount and flatten a line item list into parts.
 */
package com.valsaria.landlordstudio.data.model

import org.apache.commons.lang3.StringUtils as StringUtils2
import app.landlord.ui.AccountJsonParser as AppSession
import app.model.Option
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.reflect.KClass
import ui.form.CurrencyValue
import app.landlord.ui.MediaFileHelper
import app.listing.ImageItem
import android.graphics.Bitmap
import com.valsaria.landlordstudio.data.model.bankAccounts.SuggestionResponseDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionsResponseDto
import com.valsaria.landlordstudio.data.model.lease.LeaseResponseDto
import com.valsaria.landlordstudio.data.model.locale.Currency
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import androidx.compose.ui.graphics.asAndroidBitmap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds one reconciliation request; ExpenseDocument, reference and notes add no form part when
 * null, while every other field is always sent by asPartsList.
 */
data class ReconcileTransaction(
    val ExpenseDocument: Bitmap?,
    val mimeType: String?,

    val LineItems: List<ReconciliationLineItem>,
    val TransactionId: String,
    val AccountId: String,
    val reference: String?,
    val description: String,
    val date: LocalDate,
    val currency: Currency,
    val totalAmount: BigDecimal,
    val transactionType: TransactionType,
    val notes: String?
    ) : MutlipartBodyParts {

    /**
     * Builds a request from a server suggestion: no expense document is attached, and the
     * suggested line items get amounts from toReconciliationLineItems. Notes that are empty or
     * whitespace-only become null, so no notes part is sent.
     */
    constructor(
        lineItem: SuggestionResponseDto,
        transaction: TransactionDto,
        transactionsResponseDto: TransactionsResponseDto,
        allLeases: Map<Int, List<LeaseResponseDto>>?,
        notes: String,
    ) : this(
        ExpenseDocument = null,
        mimeType = null,
        LineItems = lineItem.toReconciliationLineItems(transaction, allLeases),
        TransactionId = transaction.providerTransactionId,
        AccountId = transactionsResponseDto.providerAccountId,
        reference = transaction.reference,
        description = transaction.description,
        date = transaction.date,
        totalAmount = transaction.signedAmount,
        transactionType = transaction.transactionType,
        currency = transactionsResponseDto.accountCurrencyCode,
        notes = notes.takeUnless { StringUtils2.isBlank(it) },
    )

    /**
     * Builds a request from line items the caller already prepared. The optional image is
     * converted from its Compose bitmap to an Android Bitmap, and its content type is kept
     * alongside it. Blank notes are dropped as in the other constructor.
     */
    constructor(
        lineItems: List<ReconciliationLineItem>,
        transaction: TransactionDto,
        transactionsResponseDto: TransactionsResponseDto,
        expenseDocument: ImageItem?,
        notes: String,
    ) : this(
        ExpenseDocument = expenseDocument?.image?.asAndroidBitmap(),
        mimeType = expenseDocument?.contentType,
        LineItems = lineItems,
        TransactionId = transaction.providerTransactionId,
        AccountId = transactionsResponseDto.providerAccountId,
        reference = transaction.reference,
        description = transaction.description,
        date = transaction.date,
        totalAmount = transaction.signedAmount,
        transactionType = transaction.transactionType,
        currency = transactionsResponseDto.accountCurrencyCode,
        notes = notes.takeUnless { StringUtils2.isBlank(it) },
    )

    /**
     * Produces parts in a fixed order: the expense document first if present, then every line
     * item's fields, then notes, the transaction fields, and finally currency and type.
     */
    override fun asPartsList(): List<MultipartBody.Part> {
        val partList = mutableListOf<MultipartBody.Part>()
        ExpenseDocument?.let { image ->
            val itemCategory = LineItems.first().category
            val dateString = LocalDateTime.now().format(DateTimeFormatter.ISO_DATE)
            // The extension is "jpg" to match the JPEG bytes sent below.
            val fileExtension = "jpg"
            // The category and the current date in yyyy-MM-dd form are joined with no separator,
            // so category Repairs gives Repairs followed directly by the date and then .jpg.
            val fileName = "$itemCategory$dateString.$fileExtension"

            // If sanitizing yields null, the part falls back to the file name ExpenseDocument
            // below.
            val safeFileName = MediaFileHelper.sanitizeFileName(fileName)
            val byteArrayOutputStream = ByteArrayOutputStream()

            // The bitmap is re-encoded in memory as JPEG at quality 90, and the part below
            // declares image/jpeg to match those bytes.
            image.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream)
            partList.add(
                MultipartBody.Part.createFormData(
                    "ExpenseDocument",
                    safeFileName ?: "ExpenseDocument",
                    byteArrayOutputStream.toByteArray().toRequestBody(
                        "image/jpeg".toMediaTypeOrNull(),
                        0,
                        byteArrayOutputStream.toByteArray().size
                    )
                )
            )
        }
        // Each item writes its own fields under an indexed prefix taken from its position, so the
        // first item uses LineItems[0] and the third uses LineItems[2].
        partList.addAll(LineItems.flatMapIndexed { i, item -> item.getMultiBodyParts("LineItems[$i]") })
        notes?.let { partList.add(MultipartBody.Part.createFormData("notes", it)) }
        partList.add(MultipartBody.Part.createFormData("TransactionId", TransactionId))
        partList.add(MultipartBody.Part.createFormData("AccountId", AccountId))
        reference?.let { partList.add(MultipartBody.Part.createFormData("Reference", it)) }
        partList.add(MultipartBody.Part.createFormData("Description", description))
        // The LocalDate is sent as local midnight in ISO date-time form, ending in T00:00:00 with
        // no zone offset, since LocalDateTime carries none.
        partList.add(MultipartBody.Part.createFormData("Date", date.atStartOfDay().format(DateTimeFormatter.ISO_DATE_TIME)))
        partList.add(MultipartBody.Part.createFormData("Currency", currency.name))
        // Currency goes out by its enum name, while TransactionType goes out by its requestString.
        partList.add(MultipartBody.Part.createFormData("TransactionType", transactionType.requestString))
        return partList
    }

    companion object {
        // A single suggested line item takes the whole transaction amount; otherwise its own total
        // or its percentage share of the transaction amount is used.
        private fun SuggestionResponseDto.toReconciliationLineItems(
            transaction: TransactionDto,
            allLeases: Map<Int, List<LeaseResponseDto>>?,
        ): List<ReconciliationLineItem> {
            // A suggestion with no line item list gives an empty list, which leaves the request
            // with no line items.
            val lineItems = this.lineItems ?: return emptyList()

            // Null entries are dropped by mapNotNull, but the size check below still counts them,
            // so a list holding one item and one null does not give that item the whole amount.
            return lineItems.mapNotNull { suggestedLineItemDto ->
                val amount =
                    if (this.lineItems.size == 1)
                        transaction.amount
                    else
                        null
                // Amount precedence is the whole amount for a single item, else the item's
                // totalAmount, else its percentage share. With transaction amount 200.00 and 25
                // percent, 200.00 times 25 is 5000.00. Kotlin's BigDecimal division keeps the
                // dividend's scale with HALF_EVEN rounding, giving 50.00. A missing percentage
                // gives zero.
                suggestedLineItemDto?.toReconcileLineItem(
                    allLeases = allLeases,
                    amountOverride = amount
                        ?: suggestedLineItemDto.totalAmount ?: (transaction.amount * (suggestedLineItemDto.amountPercentage
                            ?: BigDecimal.ZERO) / BigDecimal(100))
                )
            }
        }
    }
}

/**
 * Creates a line item with default fields and the given amount wrapped in CurrencyValue, zero when
 * omitted.
 */
fun reconciliationLineItem(
    amount: BigDecimal = BigDecimal.ZERO
): ReconciliationLineItem = ReconciliationLineItem().apply {
    this.amount = CurrencyValue(amount)
}

/**
 * Sets type and a starting category by transaction type. A RECEIVE item takes the label option
 * whose upper-cased name equals RENT, keeping the option's own spelling, or null when no such
 * option exists. Every other type starts with no category.
 */
fun reconciliationLineItem(
    amount: BigDecimal = BigDecimal.ZERO,
    type: TransactionType
): ReconciliationLineItem = when (type) {
    TransactionType.RECEIVE -> ReconciliationLineItem(
        type = type,
        category = AppSession.getAccount().labelOptions.find { it.name.uppercase() == "RENT" }?.name
    )
    else -> ReconciliationLineItem(
        type = type,
        category = null
    )
}.apply {
    this.amount = CurrencyValue(amount)
}

/**
 * Flattens a line item list into form parts by the runtime class of each element. A
 * ReconciliationLineItem hands off to its own getMultiBodyParts with a lower-case prefix such as
 * lineItems[1], unlike the LineItems[i] prefix used by asPartsList.
 */
fun List<ReconciliationLineItem>.getMultiBodyParts() = flatMapIndexed { index: Int, item: Any ->
    when (item::class) {
        // single value list item which are not objects
        String::class,
        ByteArray::class,
        Bitmap::class,
        IdType::class,
        BigDecimal::class -> {
            // the part is chosen by the static item type, which is Any here
            val partType: KClass<*> = Any::class
            listOf(
                when (partType) {
                    String::class -> MultipartBody.Part.createFormData("lineItems[$index]", item as String)
                    Double::class -> MultipartBody.Part.createFormData("lineItems[$index]", (item as Double).toString())
                    ByteArray::class -> {
                        val bytes = item as ByteArray
                        MultipartBody.Part.createFormData(
                            "lineItems[$index]",
                            "lineItems[$index]",
                            bytes.toRequestBody("image/jpeg".toMediaTypeOrNull(), 0, bytes.size)
                        )
                    }
                    Bitmap::class -> {
                        val stream = ByteArrayOutputStream()
                        (item as Bitmap).compress(Bitmap.CompressFormat.JPEG, 90, stream)
                        val bytes = stream.toByteArray()
                        MultipartBody.Part.createFormData(
                            "lineItems[$index]",
                            "lineItems[$index]",
                            bytes.toRequestBody("image/jpeg".toMediaTypeOrNull(), 0, bytes.size)
                        )
                    }
                    IdType::class -> MultipartBody.Part.createFormData(
                        "lineItems[$index]",
                        (item as IdType).requestString
                    )
                    TransactionType::class -> MultipartBody.Part.createFormData(
                        "lineItems[$index]",
                        (item as TransactionType).requestString
                    )
                    Option::class -> MultipartBody.Part.createFormData(
                        "lineItems[$index]",
                        (item as Option).name
                    )
                    LocalDate::class -> MultipartBody.Part.createFormData(
                        "lineItems[$index]",
                        (item as LocalDate).atStartOfDay().format(DateTimeFormatter.ISO_DATE_TIME)
                    )
                    Date::class -> MultipartBody.Part.createFormData(
                        "lineItems[$index]",
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).format(item as Date)
                    )
                    BigDecimal::class -> MultipartBody.Part.createFormData(
                        "lineItems[$index]",
                        (item as BigDecimal).toPlainString()
                    )
                    Int::class -> MultipartBody.Part.createFormData("lineItems[$index]", (item as Int).toString())
                    Boolean::class -> MultipartBody.Part.createFormData("lineItems[$index]", (item as Boolean).toString())
                    Currency::class -> MultipartBody.Part.createFormData("lineItems[$index]", (item as Currency).name)
                    else -> throw Throwable("File type ${Any::class} is not supported for toRequestBody")
                }
            )
        }
        // list of items which are objects
        ReconciliationLineItem::class -> {
            (item as ReconciliationLineItem).getMultiBodyParts("lineItems[$index]")
        }
        else -> {
            // Any element class not matched above aborts the whole flatMap with this Throwable, so
            // no partial part list is returned. Being a Throwable rather than an Exception, it is
            // not caught by catch blocks written for Exception.
            throw Throwable("File type ${item::class} is not supported for list of parts")
        }
    }
}
