/*
 * Models one line of a reconciliation entry and turns it into OkHttp multipart form parts or an
 * EntryError. Callers edit the mutable fields, call validate to get the first problem or null, and
 * then call getMultiBodyParts. getMultiBodyParts builds the fields that both transaction types
 * share. It then appends the type-specific fields from getSpecificMultiBodyParts. Every form field
 * is named "$prefix.<field>", so a prefix of "line" gives names such as "line.totalAmount" and
 * "line.leaseId". Any field that is null is left out of the form, except isCapitalExpense on a
 * spend line.
 */
package com.valsaria.landlordstudio.data.model

import android.graphics.Bitmap
import app.format.LocaleTerms
import app.model.Option
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType
import com.valsaria.landlordstudio.data.model.locale.Currency
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.reflect.KClass
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import ui.form.CurrencyValue

/**
 * The primary constructor stores the category as a plain string and the amount as a CurrencyValue,
 * which starts at zero. Data-class equality compares every constructor property, uniqueId
 * included. Two items built from the same values with the default uniqueId get different random
 * ids, so they are not equal. Copying an item with copy() keeps its uniqueId unless a new one is
 * passed. unitId is kept on the item but no method here reads it.
 */
data class ReconciliationLineItem(
    var type: TransactionType? = null,
    var leaseId: Int? = null,
    var category: String? = null,
    var isOrgSelected: Boolean = false,
    var propertyId: Int? = null,
    var amount: CurrencyValue = CurrencyValue(BigDecimal.ZERO),
    var isCapitalExpense: Boolean? = null,
    var supplierId: Int? = null,
    val uniqueId: String = generateId(),
    var unitId: Int? = null,
) {
    /**
     * This constructor takes the category as an Option and keeps only its name, so a null Option
     * stays null. It wraps the raw BigDecimal amount in a CurrencyValue. It has no unitId
     * parameter, so items built this way always start with unitId null. The amount has no default
     * here, which lets Kotlin tell this constructor apart from the primary one.
     */
    constructor(
        type: TransactionType?,
        leaseId: Int? = null,
        category: Option? = null,
        isOrgSelected: Boolean = false,
        propertyId: Int? = null,
        amount: BigDecimal,
        isCapitalExpense: Boolean? = null,
        supplierId: Int? = null,
        uniqueId: String = generateId()
    ) : this(
        type,
        leaseId,
        category?.name,
        isOrgSelected,
        propertyId,
        CurrencyValue(amount),
        isCapitalExpense,
        supplierId,
        uniqueId
    )

    companion object {
        // Makes a new random UUID string each time it is called. Both constructors use it as the
        // default for uniqueId, so every instance built without an explicit id gets its own.
        private fun generateId(): String {
            return UUID.randomUUID().toString()
        }
    }

    /**
     * Builds the fields that depend on the transaction type. A RECEIVE line adds leaseId only when
     * it is set. A SPEND line always adds isCapitalExpense. A line with no type adds nothing, so
     * the result can be an empty list. getMultiBodyParts appends this list after the shared
     * fields.
     */
    private fun getSpecificMultiBodyParts(prefix: String): List<MultipartBody.Part> {
        val parts = mutableListOf<MultipartBody.Part>()
        when (type) {
            // Only receive lines send a lease. A spend line's leaseId is never sent, even if it is
            // set.
            TransactionType.RECEIVE -> {
                leaseId?.let {
                    val name = "$prefix.leaseId"
                    // the form value is encoded according to the value's type
                    val kClass: KClass<*> = Int::class
                    // kClass is fixed to Int::class, so the when picks the Int branch and sends
                    // the lease id as decimal text. For example, lease 42 becomes the form field
                    // "$prefix.leaseId" with the value "42".
                    val part = when (kClass) {
                        String::class -> MultipartBody.Part.createFormData(name, it as String)
                        Double::class -> MultipartBody.Part.createFormData(name, (it as Double).toString())
                        ByteArray::class -> {
                            val bytes = it as ByteArray
                            MultipartBody.Part.createFormData(
                                name,
                                name,
                                bytes.toRequestBody("image/jpeg".toMediaType(), 0, bytes.size)
                            )
                        }
                        Bitmap::class -> {
                            val stream = ByteArrayOutputStream()
                            (it as Bitmap).compress(Bitmap.CompressFormat.JPEG, 90, stream)
                            val bytes = stream.toByteArray()
                            MultipartBody.Part.createFormData(
                                name,
                                name,
                                bytes.toRequestBody("image/jpeg".toMediaType(), 0, bytes.size)
                            )
                        }
                        IdType::class -> MultipartBody.Part.createFormData(name, (it as IdType).requestString)
                        TransactionType::class -> MultipartBody.Part.createFormData(name, (it as TransactionType).requestString)
                        Option::class -> MultipartBody.Part.createFormData(name, (it as Option).name)
                        LocalDate::class -> MultipartBody.Part.createFormData(
                            name,
                            (it as LocalDate).atStartOfDay().format(DateTimeFormatter.ISO_DATE_TIME)
                        )
                        Date::class -> {
                            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
                            MultipartBody.Part.createFormData(name, format.format(it as Date))
                        }
                        BigDecimal::class -> MultipartBody.Part.createFormData(name, (it as BigDecimal).toPlainString())
                        Int::class -> MultipartBody.Part.createFormData(name, it.toString())
                        Boolean::class -> MultipartBody.Part.createFormData(name, (it as Boolean).toString())
                        Currency::class -> MultipartBody.Part.createFormData(name, (it as Currency).name)
                        else -> throw Throwable("File type ${Int::class} is not supported for toRequestBody")
                    }
                    parts.add(part)
                }
            }

            TransactionType.SPEND -> {
                // A missing flag is sent as false, so a spend line always reports a value. For
                // example, isCapitalExpense == null gives "$prefix.isCapitalExpense" = "false".
                val value = isCapitalExpense ?: false
                val name = "$prefix.isCapitalExpense"
                val kClass: KClass<*> = Boolean::class
                // With kClass fixed to Boolean::class, the Boolean branch runs and sends the flag
                // as "true" or "false".
                val part = when (kClass) {
                    String::class -> MultipartBody.Part.createFormData(name, value as String)
                    Double::class -> MultipartBody.Part.createFormData(name, (value as Double).toString())
                    ByteArray::class -> {
                        val bytes = value as ByteArray
                        MultipartBody.Part.createFormData(
                            name,
                            name,
                            bytes.toRequestBody("image/jpeg".toMediaType(), 0, bytes.size)
                        )
                    }
                    Bitmap::class -> {
                        val stream = ByteArrayOutputStream()
                        (value as Bitmap).compress(Bitmap.CompressFormat.JPEG, 90, stream)
                        val bytes = stream.toByteArray()
                        MultipartBody.Part.createFormData(
                            name,
                            name,
                            bytes.toRequestBody("image/jpeg".toMediaType(), 0, bytes.size)
                        )
                    }
                    IdType::class -> MultipartBody.Part.createFormData(name, (value as IdType).requestString)
                    TransactionType::class -> MultipartBody.Part.createFormData(name, (value as TransactionType).requestString)
                    Option::class -> MultipartBody.Part.createFormData(name, (value as Option).name)
                    LocalDate::class -> MultipartBody.Part.createFormData(
                        name,
                        (value as LocalDate).atStartOfDay().format(DateTimeFormatter.ISO_DATE_TIME)
                    )
                    Date::class -> {
                        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
                        MultipartBody.Part.createFormData(name, format.format(value as Date))
                    }
                    BigDecimal::class -> MultipartBody.Part.createFormData(name, (value as BigDecimal).toPlainString())
                    Int::class -> MultipartBody.Part.createFormData(name, (value as Int).toString())
                    Boolean::class -> MultipartBody.Part.createFormData(name, value.toString())
                    Currency::class -> MultipartBody.Part.createFormData(name, (value as Currency).name)
                    else -> throw Throwable("File type ${Boolean::class} is not supported for toRequestBody")
                }
                parts.add(part)
            }

            // An untyped line adds no extra fields. validate rejects such a line before this point
            // matters.
            null -> {

            }
        }
        return parts
    }

    /**
     * Checks run in order and the first failure is returned. The property is checked first and the
     * lease second. Choosing the organisation (isOrgSelected) skips both checks. The lease error
     * is labelled with the text from LocaleTerms.getAgreementWord(), not a fixed string.
     */
    private fun validateReceive(): EntryError? {
        if(propertyId == null && !isOrgSelected) {
            return EntryError("property", EntryErrorType.SELECT)
        }
        if(leaseId == null && !isOrgSelected) {
            return EntryError(LocaleTerms.getAgreementWord(), EntryErrorType.SELECT)
        }

        return null
    }

    /**
     * A spend line needs only a property, or the organisation chosen instead. Lease and supplier
     * are optional here.
     */
    private fun validateSpend(): EntryError? {
        if(propertyId == null && !isOrgSelected) {
            return EntryError("property", EntryErrorType.SELECT)
        }

        return null
    }

    /**
     * Emits the parts in a fixed order: totalAmount, type, category, propertyId, supplierId, then
     * the type-specific fields. Each part is skipped when its value is null. This method does not
     * call validate, so callers that need a complete form must validate first. Otherwise an
     * untyped or uncategorised line produces a shorter list instead of an error.
     */
    fun getMultiBodyParts(prefix: String): List<MultipartBody.Part> {
        val parts = mutableListOf<MultipartBody.Part>()
        // toDecimal can return null, and then the line is sent with no totalAmount part at all
        // rather than a zero.
        amount.toDecimal()?.let {
            val name = "$prefix.totalAmount"
            // the form value is encoded according to the value's type
            val kClass: KClass<*> = BigDecimal::class
            // kClass is BigDecimal::class, so the BigDecimal branch runs. toPlainString keeps the
            // value out of exponent notation. For example, an amount of 1E+3 is sent as "1000",
            // not "1E+3".
            val part = when (kClass) {
                String::class -> MultipartBody.Part.createFormData(name, it as String)
                Double::class -> MultipartBody.Part.createFormData(name, (it as Double).toString())
                ByteArray::class -> {
                    val bytes = it as ByteArray
                    MultipartBody.Part.createFormData(
                        name,
                        name,
                        bytes.toRequestBody("image/jpeg".toMediaType(), 0, bytes.size)
                    )
                }
                Bitmap::class -> {
                    val stream = ByteArrayOutputStream()
                    (it as Bitmap).compress(Bitmap.CompressFormat.JPEG, 90, stream)
                    val bytes = stream.toByteArray()
                    MultipartBody.Part.createFormData(
                        name,
                        name,
                        bytes.toRequestBody("image/jpeg".toMediaType(), 0, bytes.size)
                    )
                }
                IdType::class -> MultipartBody.Part.createFormData(name, (it as IdType).requestString)
                TransactionType::class -> MultipartBody.Part.createFormData(name, (it as TransactionType).requestString)
                Option::class -> MultipartBody.Part.createFormData(name, (it as Option).name)
                LocalDate::class -> MultipartBody.Part.createFormData(
                    name,
                    (it as LocalDate).atStartOfDay().format(DateTimeFormatter.ISO_DATE_TIME)
                )
                Date::class -> {
                    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
                    MultipartBody.Part.createFormData(name, format.format(it as Date))
                }
                BigDecimal::class -> MultipartBody.Part.createFormData(name, it.toPlainString())
                Int::class -> MultipartBody.Part.createFormData(name, (it as Int).toString())
                Boolean::class -> MultipartBody.Part.createFormData(name, (it as Boolean).toString())
                Currency::class -> MultipartBody.Part.createFormData(name, (it as Currency).name)
                else -> throw Throwable("File type ${BigDecimal::class} is not supported for toRequestBody")
            }
            parts.add(part)
        }
        // The type is sent only when it is set, using the enum's requestString.
        type?.let {
            val name = "$prefix.type"
            val kClass: KClass<*> = TransactionType::class
            // The TransactionType branch is the one that runs here, because kClass is fixed to
            // TransactionType::class.
            val part = when (kClass) {
                String::class -> MultipartBody.Part.createFormData(name, it as String)
                Double::class -> MultipartBody.Part.createFormData(name, (it as Double).toString())
                ByteArray::class -> {
                    val bytes = it as ByteArray
                    MultipartBody.Part.createFormData(
                        name,
                        name,
                        bytes.toRequestBody("image/jpeg".toMediaType(), 0, bytes.size)
                    )
                }
                Bitmap::class -> {
                    val stream = ByteArrayOutputStream()
                    (it as Bitmap).compress(Bitmap.CompressFormat.JPEG, 90, stream)
                    val bytes = stream.toByteArray()
                    MultipartBody.Part.createFormData(
                        name,
                        name,
                        bytes.toRequestBody("image/jpeg".toMediaType(), 0, bytes.size)
                    )
                }
                IdType::class -> MultipartBody.Part.createFormData(name, (it as IdType).requestString)
                TransactionType::class -> MultipartBody.Part.createFormData(name, it.requestString)
                Option::class -> MultipartBody.Part.createFormData(name, (it as Option).name)
                LocalDate::class -> MultipartBody.Part.createFormData(
                    name,
                    (it as LocalDate).atStartOfDay().format(DateTimeFormatter.ISO_DATE_TIME)
                )
                Date::class -> {
                    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
                    MultipartBody.Part.createFormData(name, format.format(it as Date))
                }
                BigDecimal::class -> MultipartBody.Part.createFormData(name, (it as BigDecimal).toPlainString())
                Int::class -> MultipartBody.Part.createFormData(name, (it as Int).toString())
                Boolean::class -> MultipartBody.Part.createFormData(name, (it as Boolean).toString())
                Currency::class -> MultipartBody.Part.createFormData(name, (it as Currency).name)
                else -> throw Throwable("File type ${TransactionType::class} is not supported for toRequestBody")
            }
            parts.add(part)
        }
        // The category is stored as a string already, so the String branch sends it unchanged.
        category?.let {
            val name = "$prefix.category"
            val kClass: KClass<*> = String::class
            val part = when (kClass) {
                String::class -> MultipartBody.Part.createFormData(name, it)
                Double::class -> MultipartBody.Part.createFormData(name, (it as Double).toString())
                ByteArray::class -> {
                    val bytes = it as ByteArray
                    MultipartBody.Part.createFormData(
                        name,
                        name,
                        bytes.toRequestBody("image/jpeg".toMediaType(), 0, bytes.size)
                    )
                }
                Bitmap::class -> {
                    val stream = ByteArrayOutputStream()
                    (it as Bitmap).compress(Bitmap.CompressFormat.JPEG, 90, stream)
                    val bytes = stream.toByteArray()
                    MultipartBody.Part.createFormData(
                        name,
                        name,
                        bytes.toRequestBody("image/jpeg".toMediaType(), 0, bytes.size)
                    )
                }
                IdType::class -> MultipartBody.Part.createFormData(name, (it as IdType).requestString)
                TransactionType::class -> MultipartBody.Part.createFormData(name, (it as TransactionType).requestString)
                Option::class -> MultipartBody.Part.createFormData(name, (it as Option).name)
                LocalDate::class -> MultipartBody.Part.createFormData(
                    name,
                    (it as LocalDate).atStartOfDay().format(DateTimeFormatter.ISO_DATE_TIME)
                )
                Date::class -> {
                    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
                    MultipartBody.Part.createFormData(name, format.format(it as Date))
                }
                BigDecimal::class -> MultipartBody.Part.createFormData(name, (it as BigDecimal).toPlainString())
                Int::class -> MultipartBody.Part.createFormData(name, (it as Int).toString())
                Boolean::class -> MultipartBody.Part.createFormData(name, (it as Boolean).toString())
                Currency::class -> MultipartBody.Part.createFormData(name, (it as Currency).name)
                else -> throw Throwable("File type ${String::class} is not supported for toRequestBody")
            }
            parts.add(part)
        }
        // When the organisation is chosen, no propertyId is sent, even if one is still set on the
        // item. This matches the validation rules, which skip the property check in that case. It
        // also means a property picked before switching to the organisation does not reach the
        // server.
        if(!isOrgSelected) {
            propertyId?.let {
                val name = "$prefix.propertyId"
                val kClass: KClass<*> = Int::class
                // The Int branch runs, so a property id of 7 is sent as "7".
                val part = when (kClass) {
                    String::class -> MultipartBody.Part.createFormData(name, it as String)
                    Double::class -> MultipartBody.Part.createFormData(name, (it as Double).toString())
                    ByteArray::class -> {
                        val bytes = it as ByteArray
                        MultipartBody.Part.createFormData(
                            name,
                            name,
                            bytes.toRequestBody("image/jpeg".toMediaType(), 0, bytes.size)
                        )
                    }
                    Bitmap::class -> {
                        val stream = ByteArrayOutputStream()
                        (it as Bitmap).compress(Bitmap.CompressFormat.JPEG, 90, stream)
                        val bytes = stream.toByteArray()
                        MultipartBody.Part.createFormData(
                            name,
                            name,
                            bytes.toRequestBody("image/jpeg".toMediaType(), 0, bytes.size)
                        )
                    }
                    IdType::class -> MultipartBody.Part.createFormData(name, (it as IdType).requestString)
                    TransactionType::class -> MultipartBody.Part.createFormData(name, (it as TransactionType).requestString)
                    Option::class -> MultipartBody.Part.createFormData(name, (it as Option).name)
                    LocalDate::class -> MultipartBody.Part.createFormData(
                        name,
                        (it as LocalDate).atStartOfDay().format(DateTimeFormatter.ISO_DATE_TIME)
                    )
                    Date::class -> {
                        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
                        MultipartBody.Part.createFormData(name, format.format(it as Date))
                    }
                    BigDecimal::class -> MultipartBody.Part.createFormData(name, (it as BigDecimal).toPlainString())
                    Int::class -> MultipartBody.Part.createFormData(name, it.toString())
                    Boolean::class -> MultipartBody.Part.createFormData(name, (it as Boolean).toString())
                    Currency::class -> MultipartBody.Part.createFormData(name, (it as Currency).name)
                    else -> throw Throwable("File type ${Int::class} is not supported for toRequestBody")
                }
                parts.add(part)
            }
        }
        // A supplier is sent for either transaction type whenever one is set. Neither validation
        // path requires it.
        supplierId?.let {
            val name = "$prefix.supplierId"
            val kClass: KClass<*> = Int::class
            // kClass is Int::class, so the supplier id goes out as its decimal text.
            val part = when (kClass) {
                String::class -> MultipartBody.Part.createFormData(name, it as String)
                Double::class -> MultipartBody.Part.createFormData(name, (it as Double).toString())
                ByteArray::class -> {
                    val bytes = it as ByteArray
                    MultipartBody.Part.createFormData(
                        name,
                        name,
                        bytes.toRequestBody("image/jpeg".toMediaType(), 0, bytes.size)
                    )
                }
                Bitmap::class -> {
                    val stream = ByteArrayOutputStream()
                    (it as Bitmap).compress(Bitmap.CompressFormat.JPEG, 90, stream)
                    val bytes = stream.toByteArray()
                    MultipartBody.Part.createFormData(
                        name,
                        name,
                        bytes.toRequestBody("image/jpeg".toMediaType(), 0, bytes.size)
                    )
                }
                IdType::class -> MultipartBody.Part.createFormData(name, (it as IdType).requestString)
                TransactionType::class -> MultipartBody.Part.createFormData(name, (it as TransactionType).requestString)
                Option::class -> MultipartBody.Part.createFormData(name, (it as Option).name)
                LocalDate::class -> MultipartBody.Part.createFormData(
                    name,
                    (it as LocalDate).atStartOfDay().format(DateTimeFormatter.ISO_DATE_TIME)
                )
                Date::class -> {
                    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
                    MultipartBody.Part.createFormData(name, format.format(it as Date))
                }
                BigDecimal::class -> MultipartBody.Part.createFormData(name, (it as BigDecimal).toPlainString())
                Int::class -> MultipartBody.Part.createFormData(name, it.toString())
                Boolean::class -> MultipartBody.Part.createFormData(name, (it as Boolean).toString())
                Currency::class -> MultipartBody.Part.createFormData(name, (it as Currency).name)
                else -> throw Throwable("File type ${Int::class} is not supported for toRequestBody")
            }
            parts.add(part)
        }
        // The type-specific fields go last, so for a receive line leaseId follows supplierId in
        // the part list.
        parts.addAll(getSpecificMultiBodyParts(prefix))

        return parts
    }

    /**
     * Returns the first error found, checking in this order: type, then the rules for that type,
     * then category. For example, a RECEIVE line with no property, the organisation not chosen,
     * and no category reports only the property error. The category error appears only after the
     * property and lease are filled in. A null result means the line passed every check.
     */
    fun validate(): EntryError? {
        // Binding a non-null local copy of type lets the when below be exhaustive without a null
        // branch. The when has no else, so adding a case to TransactionType stops this from
        // compiling until that case is handled.
        val type = type ?: return EntryError("type", EntryErrorType.SELECT)

        val error = when (type) {
            TransactionType.RECEIVE -> validateReceive()
            TransactionType.SPEND -> validateSpend()
        }

        error?.let {
            return it
        }

        // The category is required for both types. A null Option passed to the secondary
        // constructor ends up here as a category error.
        if(category == null) {
            return EntryError("category", EntryErrorType.SELECT)
        }

        return null
    }
}
