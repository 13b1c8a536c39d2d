package com.valsaria.landlordstudio.data.model

import app.landlord.ui.AccountJsonParser as AppSession

import android.graphics.Bitmap

import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType
import com.valsaria.landlordstudio.data.model.locale.Currency

import DataLayer.ParentCategory

import ui.form.CurrencyValue

import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

import kotlin.reflect.KClass

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Only the amount is set; the other fields keep their constructor defaults. The amount is wrapped
 * in CurrencyValue and is zero unless given.
 */
fun reconciliationLineItem(
    amount: BigDecimal = BigDecimal.ZERO
): ReconciliationLineItem = ReconciliationLineItem().apply {
    this.amount = CurrencyValue(amount)
}

/**
 * For RECEIVE, the tenant payment type starts as the account's payment named "RENT", matched in
 * any letter case. It stays null when no such payment exists.
 */
fun reconciliationLineItem(
    amount: BigDecimal = BigDecimal.ZERO,
    type: TransactionType
): ReconciliationLineItem = when (type) {
    TransactionType.RECEIVE -> ReconciliationLineItem(
        transactionType = type,
        tenantPaymentType = AppSession.getAccount().filteredTenantPayments.find { it.name.uppercase() == "RENT" }?.name
    )
    else -> ReconciliationLineItem(
        transactionType = type,
        tenantPaymentType = null
    )
}.apply {
    // The amount is set after construction, so it always overrides whatever the constructor gave.
    this.amount = CurrencyValue(amount)
}

/**
 * Each element adds its own parts under the key "lineItems[i]", where i is its list position. For
 * example, the second item is keyed "lineItems[1]". The branch is picked from the element's exact
 * runtime class.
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
                    ParentCategory::class -> MultipartBody.Part.createFormData(
                        "lineItems[$index]",
                        (item as ParentCategory).name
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
            // A subclass or any other class lands here and throws, which stops the whole list from
            // being built.
            throw Throwable("File type ${item::class} is not supported for list of parts")
        }
    }
}
