/*
 * Turns a customer record into OkHttp multipart form parts for an upload request: one part for
 * each non-null field, in the order the fields are declared. The data class holds nine String
 * fields, a ByteArray for the identity document and an IdType. asPartsList, which overrides
 * MutlipartBodyParts, reads those fields and builds a fresh list on each call, so no state is kept
 * between calls. Every field value goes through the same dispatch on type. Here a String becomes a
 * text part, the ByteArray becomes a file part labelled image/jpeg, and the IdType becomes its
 * requestString. The form names carry an Address. or VerifiedPersonalCustomerDetails. prefix, so
 * renaming a key changes what the request sends.
 */
package com.valsaria.landlordstudio.data.model

import android.graphics.Bitmap
import app.model.Option
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType
import com.valsaria.landlordstudio.data.model.locale.Currency
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import kotlin.reflect.KClass

/**
 * Each property is nullable, and a null one is left out of the request, so a customer with only
 * the address filled in yields only the Address parts. Because this is a data class, the generated
 * equals and hashCode compare IdDocument by array reference and not by content. Two instances
 * built from separate arrays with the same bytes are therefore not equal.
 */
data class DwollaCustomer(
    val addressLine1: String?,
    val addressLine2: String?,
    val city: String?,
    val state: String?,
    val postalCode: String?,
    val firstName: String?,
    val lastName: String?,
    val DOB: String?,
    val SSN: String?,
    val IdDocument: ByteArray?,
    val documentType: IdType?
) : MutlipartBodyParts {
    /**
     * Visits the eleven properties one after another, each behind a null check, and appends the
     * part the type dispatch returns. If all properties are null the result is an empty list. If
     * all are set it holds eleven parts: the five Address ones, then the six
     * VerifiedPersonalCustomerDetails ones. A new list is made per call, so a caller can add parts
     * to it without affecting later calls.
     */
    override fun asPartsList(): MutableList<MultipartBody.Part> {
        // Parts are only appended, never inserted or removed, so the order of insertion here is
        // the order of the parts in the multipart body.
        val properties = mutableListOf<MultipartBody.Part>()
        // addressLine1 is typed String?, so once it is non-null its runtime class is String::class
        // and the String branch builds the part. The let skips a null field completely, so no
        // empty value is sent in its place.
        addressLine1?.let { property ->
            when (property::class) {
                // The two-argument createFormData makes a text part with a name and value but no
                // filename or content type. An empty string still produces a part, because only
                // null is skipped. The part's value is then the empty text.
                String::class -> MultipartBody.Part.createFormData(
                    "Address.AddressLine1",
                    property as String
                )
                // Double.toString uses Kotlin's default rendering, so 1500.0 is sent as "1500.0"
                // and 12345678.0 as "1.2345678E7", not as a plain digit string.
                Double::class -> MultipartBody.Part.createFormData(
                    "Address.AddressLine1",
                    (property as Double).toString()
                )
                // Raw bytes are sent as a file body. A zero-length array still yields a part, only
                // with an empty body.
                ByteArray::class -> {
                    val byteArray = property as ByteArray
                    // Offset 0 with length byteArray.size covers the whole array. For a 2048-byte
                    // array the body is those 2048 bytes, declared as image/jpeg whatever the
                    // bytes actually contain.
                    val requestFile = byteArray.toRequestBody(
                        "image/jpeg".toMediaType(),
                        0,
                        byteArray.size
                    )
                    // The three-argument createFormData adds a filename to the Content-Disposition
                    // header, which is what makes this a file part and not a text field. Here the
                    // filename is the same string as the form name.
                    MultipartBody.Part.createFormData(
                        "Address.AddressLine1",
                        "Address.AddressLine1",
                        requestFile
                    )
                }
                // A Bitmap is first encoded as JPEG at quality 90, on a scale of 0 to 100, into an
                // in-memory stream. After that it is sent just as the ByteArray case is.
                Bitmap::class -> {
                    // Closing a ByteArrayOutputStream has no effect, so leaving this stream
                    // unclosed holds no resource beyond its buffer.
                    val baos = ByteArrayOutputStream()
                    (property as Bitmap).compress(
                        Bitmap.CompressFormat.JPEG,
                        90,
                        baos
                    )
                    // After compress has returned, toByteArray gives a copy of all the JPEG bytes
                    // written so far, which is the whole encoded image.
                    val byteArray = baos.toByteArray()
                    val requestFile = byteArray.toRequestBody(
                        "image/jpeg".toMediaType(),
                        0,
                        byteArray.size
                    )
                    // The filename matches the form name here as well, so the receiver sees one
                    // name for both the field and the file, whether the source was bytes or a
                    // Bitmap.
                    MultipartBody.Part.createFormData(
                        "Address.AddressLine1",
                        "Address.AddressLine1",
                        requestFile
                    )
                }
                // An IdType goes out as its requestString and not as a constant name, so the value
                // on the wire is whatever IdType defines for that constant.
                IdType::class -> MultipartBody.Part.createFormData(
                    "Address.AddressLine1",
                    (property as IdType).requestString
                )
                // A TransactionType is mapped like IdType: its requestString property is the
                // value, so renaming the Kotlin constant alone leaves the request unchanged.
                TransactionType::class -> MultipartBody.Part.createFormData(
                    "Address.AddressLine1",
                    (property as TransactionType).requestString
                )
                // An Option is sent by its name property as a plain text part.
                Option::class -> MultipartBody.Part.createFormData(
                    "Address.AddressLine1",
                    (property as Option).name
                )
                // A LocalDate has no time of day, so atStartOfDay adds midnight. ISO_DATE_TIME
                // then prints a local date-time with no offset, in the shape yyyy-MM-ddT00:00:00.
                LocalDate::class -> MultipartBody.Part.createFormData(
                    "Address.AddressLine1",
                    (property as LocalDate)
                        .atStartOfDay()
                        .format(DateTimeFormatter.ISO_DATE_TIME)
                )
                // SimpleDateFormat renders the Date in the JVM's default time zone, and the quoted
                // 'Z' is printed as a literal letter, with no offset worked out. Locale.ENGLISH
                // keeps the digits Western Arabic whatever the device locale is. A new formatter
                // is built on each pass.
                Date::class -> MultipartBody.Part.createFormData(
                    "Address.AddressLine1",
                    SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH
                    ).format(property as Date)
                )
                // toPlainString never uses exponent notation, so a BigDecimal of 1E+3 is sent as
                // "1000" where toString would give "1E+3". Trailing zeros are kept, so 1.50 goes
                // out as "1.50".
                BigDecimal::class -> MultipartBody.Part.createFormData(
                    "Address.AddressLine1",
                    (property as BigDecimal).toPlainString()
                )
                // An Int is printed in decimal with a leading minus sign for negatives, such as -5
                // giving "-5", and with no grouping separators.
                Int::class -> MultipartBody.Part.createFormData(
                    "Address.AddressLine1",
                    (property as Int).toString()
                )
                // A Boolean is sent as the lowercase text true or false.
                Boolean::class -> MultipartBody.Part.createFormData(
                    "Address.AddressLine1",
                    (property as Boolean).toString()
                )
                // A Currency is sent by its name property. Any class not listed here reaches the
                // else branch, which throws a Throwable. That Throwable is neither an Exception
                // nor an Error, so a catch (e: Exception) around asPartsList will not stop it.
                Currency::class -> MultipartBody.Part.createFormData(
                    "Address.AddressLine1",
                    (property as Currency).name
                )
                else ->
                    throw Throwable("File type ${property::class} is not supported for toRequestBody")
            }.let { properties.add(it) }
        }
        // The second address line follows the first in the body when both are set. If it is null,
        // no part is added and the body simply has one fewer entry, with the remaining parts
        // keeping their relative order.
        addressLine2?.let { property ->
            when (property::class) {
                // The value is sent as typed, with no trimming, so leading or trailing spaces
                // reach the request as they are.
                String::class -> MultipartBody.Part.createFormData(
                    "Address.AddressLine2",
                    property as String
                )
                Double::class -> MultipartBody.Part.createFormData(
                    "Address.AddressLine2",
                    (property as Double).toString()
                )
                // In the file branches the form name is passed twice, as the name and as the
                // filename, so Address.AddressLine2 appears in both attributes of the header.
                ByteArray::class -> {
                    val byteArray = property as ByteArray
                    val requestFile = byteArray.toRequestBody(
                        "image/jpeg".toMediaType(),
                        0,
                        byteArray.size
                    )
                    MultipartBody.Part.createFormData(
                        "Address.AddressLine2",
                        "Address.AddressLine2",
                        requestFile
                    )
                }
                // The Bitmap path makes an in-memory JPEG copy of the image before the part is
                // built, so memory use grows with the encoded size.
                Bitmap::class -> {
                    val baos = ByteArrayOutputStream()
                    (property as Bitmap).compress(
                        Bitmap.CompressFormat.JPEG,
                        90,
                        baos
                    )
                    val byteArray = baos.toByteArray()
                    val requestFile = byteArray.toRequestBody(
                        "image/jpeg".toMediaType(),
                        0,
                        byteArray.size
                    )
                    MultipartBody.Part.createFormData(
                        "Address.AddressLine2",
                        "Address.AddressLine2",
                        requestFile
                    )
                }
                // The same requestString mapping applies under every key. Only the form name
                // changes from block to block.
                IdType::class -> MultipartBody.Part.createFormData(
                    "Address.AddressLine2",
                    (property as IdType).requestString
                )
                TransactionType::class -> MultipartBody.Part.createFormData(
                    "Address.AddressLine2",
                    (property as TransactionType).requestString
                )
                Option::class -> MultipartBody.Part.createFormData(
                    "Address.AddressLine2",
                    (property as Option).name
                )
                LocalDate::class -> MultipartBody.Part.createFormData(
                    "Address.AddressLine2",
                    (property as LocalDate)
                        .atStartOfDay()
                        .format(DateTimeFormatter.ISO_DATE_TIME)
                )
                Date::class -> MultipartBody.Part.createFormData(
                    "Address.AddressLine2",
                    SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH
                    ).format(property as Date)
                )
                BigDecimal::class -> MultipartBody.Part.createFormData(
                    "Address.AddressLine2",
                    (property as BigDecimal).toPlainString()
                )
                Int::class -> MultipartBody.Part.createFormData(
                    "Address.AddressLine2",
                    (property as Int).toString()
                )
                Boolean::class -> MultipartBody.Part.createFormData(
                    "Address.AddressLine2",
                    (property as Boolean).toString()
                )
                Currency::class -> MultipartBody.Part.createFormData(
                    "Address.AddressLine2",
                    (property as Currency).name
                )
                else ->
                    throw Throwable("File type ${property::class} is not supported for toRequestBody")
            }.let { properties.add(it) }
        }
        // city is a String?, so the String branch sends it under Address.City. A null city leaves
        // the address parts as Address.AddressLine1, Address.AddressLine2, Address.State and
        // Address.PostalCode, in that order.
        city?.let { property ->
            when (property::class) {
                // The value is copied into the form as given. No case folding or checks happen in
                // this method.
                String::class -> MultipartBody.Part.createFormData(
                    "Address.City",
                    property as String
                )
                Double::class -> MultipartBody.Part.createFormData(
                    "Address.City",
                    (property as Double).toString()
                )
                ByteArray::class -> {
                    val byteArray = property as ByteArray
                    val requestFile = byteArray.toRequestBody(
                        "image/jpeg".toMediaType(),
                        0,
                        byteArray.size
                    )
                    MultipartBody.Part.createFormData(
                        "Address.City",
                        "Address.City",
                        requestFile
                    )
                }
                Bitmap::class -> {
                    val baos = ByteArrayOutputStream()
                    (property as Bitmap).compress(
                        Bitmap.CompressFormat.JPEG,
                        90,
                        baos
                    )
                    val byteArray = baos.toByteArray()
                    val requestFile = byteArray.toRequestBody(
                        "image/jpeg".toMediaType(),
                        0,
                        byteArray.size
                    )
                    MultipartBody.Part.createFormData(
                        "Address.City",
                        "Address.City",
                        requestFile
                    )
                }
                IdType::class -> MultipartBody.Part.createFormData(
                    "Address.City",
                    (property as IdType).requestString
                )
                TransactionType::class -> MultipartBody.Part.createFormData(
                    "Address.City",
                    (property as TransactionType).requestString
                )
                Option::class -> MultipartBody.Part.createFormData(
                    "Address.City",
                    (property as Option).name
                )
                // ISO_DATE_TIME is an immutable formatter constant, so the LocalDate branches can
                // share it without building one per call.
                LocalDate::class -> MultipartBody.Part.createFormData(
                    "Address.City",
                    (property as LocalDate)
                        .atStartOfDay()
                        .format(DateTimeFormatter.ISO_DATE_TIME)
                )
                Date::class -> MultipartBody.Part.createFormData(
                    "Address.City",
                    SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH
                    ).format(property as Date)
                )
                BigDecimal::class -> MultipartBody.Part.createFormData(
                    "Address.City",
                    (property as BigDecimal).toPlainString()
                )
                Int::class -> MultipartBody.Part.createFormData(
                    "Address.City",
                    (property as Int).toString()
                )
                Boolean::class -> MultipartBody.Part.createFormData(
                    "Address.City",
                    (property as Boolean).toString()
                )
                Currency::class -> MultipartBody.Part.createFormData(
                    "Address.City",
                    (property as Currency).name
                )
                else ->
                    throw Throwable("File type ${property::class} is not supported for toRequestBody")
            }.let { properties.add(it) }
        }
        // state is sent exactly as stored. This method does no conversion between a full name and
        // an abbreviation, so the caller's choice reaches the request unchanged.
        state?.let { property ->
            when (property::class) {
                // The value travels as plain text under Address.State with no content type of its
                // own.
                String::class -> MultipartBody.Part.createFormData(
                    "Address.State",
                    property as String
                )
                Double::class -> MultipartBody.Part.createFormData(
                    "Address.State",
                    (property as Double).toString()
                )
                ByteArray::class -> {
                    val byteArray = property as ByteArray
                    val requestFile = byteArray.toRequestBody(
                        "image/jpeg".toMediaType(),
                        0,
                        byteArray.size
                    )
                    MultipartBody.Part.createFormData(
                        "Address.State",
                        "Address.State",
                        requestFile
                    )
                }
                Bitmap::class -> {
                    val baos = ByteArrayOutputStream()
                    (property as Bitmap).compress(
                        Bitmap.CompressFormat.JPEG,
                        90,
                        baos
                    )
                    val byteArray = baos.toByteArray()
                    val requestFile = byteArray.toRequestBody(
                        "image/jpeg".toMediaType(),
                        0,
                        byteArray.size
                    )
                    MultipartBody.Part.createFormData(
                        "Address.State",
                        "Address.State",
                        requestFile
                    )
                }
                IdType::class -> MultipartBody.Part.createFormData(
                    "Address.State",
                    (property as IdType).requestString
                )
                TransactionType::class -> MultipartBody.Part.createFormData(
                    "Address.State",
                    (property as TransactionType).requestString
                )
                Option::class -> MultipartBody.Part.createFormData(
                    "Address.State",
                    (property as Option).name
                )
                LocalDate::class -> MultipartBody.Part.createFormData(
                    "Address.State",
                    (property as LocalDate)
                        .atStartOfDay()
                        .format(DateTimeFormatter.ISO_DATE_TIME)
                )
                Date::class -> MultipartBody.Part.createFormData(
                    "Address.State",
                    SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH
                    ).format(property as Date)
                )
                BigDecimal::class -> MultipartBody.Part.createFormData(
                    "Address.State",
                    (property as BigDecimal).toPlainString()
                )
                Int::class -> MultipartBody.Part.createFormData(
                    "Address.State",
                    (property as Int).toString()
                )
                Boolean::class -> MultipartBody.Part.createFormData(
                    "Address.State",
                    (property as Boolean).toString()
                )
                Currency::class -> MultipartBody.Part.createFormData(
                    "Address.State",
                    (property as Currency).name
                )
                else ->
                    throw Throwable("File type ${property::class} is not supported for toRequestBody")
            }.let { properties.add(it) }
        }
        // postalCode stays a String, so leading zeros survive. For example 01234 is sent as
        // "01234", where the Int branch would print 1234 for the same number.
        postalCode?.let { property ->
            when (property::class) {
                // Formatting such as a space or hyphen in the postal code is kept, because the
                // string is not parsed here.
                String::class -> MultipartBody.Part.createFormData(
                    "Address.PostalCode",
                    property as String
                )
                Double::class -> MultipartBody.Part.createFormData(
                    "Address.PostalCode",
                    (property as Double).toString()
                )
                ByteArray::class -> {
                    val byteArray = property as ByteArray
                    val requestFile = byteArray.toRequestBody(
                        "image/jpeg".toMediaType(),
                        0,
                        byteArray.size
                    )
                    MultipartBody.Part.createFormData(
                        "Address.PostalCode",
                        "Address.PostalCode",
                        requestFile
                    )
                }
                Bitmap::class -> {
                    val baos = ByteArrayOutputStream()
                    (property as Bitmap).compress(
                        Bitmap.CompressFormat.JPEG,
                        90,
                        baos
                    )
                    val byteArray = baos.toByteArray()
                    val requestFile = byteArray.toRequestBody(
                        "image/jpeg".toMediaType(),
                        0,
                        byteArray.size
                    )
                    MultipartBody.Part.createFormData(
                        "Address.PostalCode",
                        "Address.PostalCode",
                        requestFile
                    )
                }
                IdType::class -> MultipartBody.Part.createFormData(
                    "Address.PostalCode",
                    (property as IdType).requestString
                )
                TransactionType::class -> MultipartBody.Part.createFormData(
                    "Address.PostalCode",
                    (property as TransactionType).requestString
                )
                Option::class -> MultipartBody.Part.createFormData(
                    "Address.PostalCode",
                    (property as Option).name
                )
                LocalDate::class -> MultipartBody.Part.createFormData(
                    "Address.PostalCode",
                    (property as LocalDate)
                        .atStartOfDay()
                        .format(DateTimeFormatter.ISO_DATE_TIME)
                )
                Date::class -> MultipartBody.Part.createFormData(
                    "Address.PostalCode",
                    SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH
                    ).format(property as Date)
                )
                BigDecimal::class -> MultipartBody.Part.createFormData(
                    "Address.PostalCode",
                    (property as BigDecimal).toPlainString()
                )
                // Int.toString writes no leading zeros or padding, so 7 becomes "7".
                Int::class -> MultipartBody.Part.createFormData(
                    "Address.PostalCode",
                    (property as Int).toString()
                )
                Boolean::class -> MultipartBody.Part.createFormData(
                    "Address.PostalCode",
                    (property as Boolean).toString()
                )
                Currency::class -> MultipartBody.Part.createFormData(
                    "Address.PostalCode",
                    (property as Currency).name
                )
                else ->
                    throw Throwable("File type ${property::class} is not supported for toRequestBody")
            }.let { properties.add(it) }
        }
        // From firstName onward the keys switch to the VerifiedPersonalCustomerDetails. prefix.
        // The last five of the eleven fields before IdDocument and documentType, counting
        // firstName, lastName, DOB and SSN, all go under this prefix.
        firstName?.let { property ->
            when (property::class) {
                // firstName reaches this String branch and is sent unchanged as a text part.
                String::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.FirstName",
                    property as String
                )
                Double::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.FirstName",
                    (property as Double).toString()
                )
                ByteArray::class -> {
                    val byteArray = property as ByteArray
                    val requestFile = byteArray.toRequestBody(
                        "image/jpeg".toMediaType(),
                        0,
                        byteArray.size
                    )
                    MultipartBody.Part.createFormData(
                        "VerifiedPersonalCustomerDetails.FirstName",
                        "VerifiedPersonalCustomerDetails.FirstName",
                        requestFile
                    )
                }
                Bitmap::class -> {
                    val baos = ByteArrayOutputStream()
                    (property as Bitmap).compress(
                        Bitmap.CompressFormat.JPEG,
                        90,
                        baos
                    )
                    val byteArray = baos.toByteArray()
                    val requestFile = byteArray.toRequestBody(
                        "image/jpeg".toMediaType(),
                        0,
                        byteArray.size
                    )
                    MultipartBody.Part.createFormData(
                        "VerifiedPersonalCustomerDetails.FirstName",
                        "VerifiedPersonalCustomerDetails.FirstName",
                        requestFile
                    )
                }
                IdType::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.FirstName",
                    (property as IdType).requestString
                )
                TransactionType::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.FirstName",
                    (property as TransactionType).requestString
                )
                Option::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.FirstName",
                    (property as Option).name
                )
                LocalDate::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.FirstName",
                    (property as LocalDate)
                        .atStartOfDay()
                        .format(DateTimeFormatter.ISO_DATE_TIME)
                )
                Date::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.FirstName",
                    SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH
                    ).format(property as Date)
                )
                BigDecimal::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.FirstName",
                    (property as BigDecimal).toPlainString()
                )
                Int::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.FirstName",
                    (property as Int).toString()
                )
                Boolean::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.FirstName",
                    (property as Boolean).toString()
                )
                Currency::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.FirstName",
                    (property as Currency).name
                )
                else ->
                    throw Throwable("File type ${property::class} is not supported for toRequestBody")
            }.let { properties.add(it) }
        }
        // lastName is placed directly after firstName. If either is null, the other still goes out
        // on its own.
        lastName?.let { property ->
            when (property::class) {
                // As with the other string fields, an empty lastName still produces a part whose
                // value is empty text.
                String::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.LastName",
                    property as String
                )
                Double::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.LastName",
                    (property as Double).toString()
                )
                ByteArray::class -> {
                    val byteArray = property as ByteArray
                    val requestFile = byteArray.toRequestBody(
                        "image/jpeg".toMediaType(),
                        0,
                        byteArray.size
                    )
                    MultipartBody.Part.createFormData(
                        "VerifiedPersonalCustomerDetails.LastName",
                        "VerifiedPersonalCustomerDetails.LastName",
                        requestFile
                    )
                }
                Bitmap::class -> {
                    val baos = ByteArrayOutputStream()
                    (property as Bitmap).compress(
                        Bitmap.CompressFormat.JPEG,
                        90,
                        baos
                    )
                    val byteArray = baos.toByteArray()
                    val requestFile = byteArray.toRequestBody(
                        "image/jpeg".toMediaType(),
                        0,
                        byteArray.size
                    )
                    MultipartBody.Part.createFormData(
                        "VerifiedPersonalCustomerDetails.LastName",
                        "VerifiedPersonalCustomerDetails.LastName",
                        requestFile
                    )
                }
                IdType::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.LastName",
                    (property as IdType).requestString
                )
                TransactionType::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.LastName",
                    (property as TransactionType).requestString
                )
                Option::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.LastName",
                    (property as Option).name
                )
                LocalDate::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.LastName",
                    (property as LocalDate)
                        .atStartOfDay()
                        .format(DateTimeFormatter.ISO_DATE_TIME)
                )
                Date::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.LastName",
                    SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH
                    ).format(property as Date)
                )
                BigDecimal::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.LastName",
                    (property as BigDecimal).toPlainString()
                )
                Int::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.LastName",
                    (property as Int).toString()
                )
                Boolean::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.LastName",
                    (property as Boolean).toString()
                )
                Currency::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.LastName",
                    (property as Currency).name
                )
                else ->
                    throw Throwable("File type ${property::class} is not supported for toRequestBody")
            }.let { properties.add(it) }
        }
        // DOB is typed String?, so it is sent just as the caller formatted it. The formatting in
        // the LocalDate and Date branches applies only to values of those types.
        DOB?.let { property ->
            when (property::class) {
                // Because no date parsing happens here, a DOB string in an unexpected layout is
                // passed through without any error being raised.
                String::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.DateOfBirth",
                    property as String
                )
                Double::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.DateOfBirth",
                    (property as Double).toString()
                )
                ByteArray::class -> {
                    val byteArray = property as ByteArray
                    val requestFile = byteArray.toRequestBody(
                        "image/jpeg".toMediaType(),
                        0,
                        byteArray.size
                    )
                    MultipartBody.Part.createFormData(
                        "VerifiedPersonalCustomerDetails.DateOfBirth",
                        "VerifiedPersonalCustomerDetails.DateOfBirth",
                        requestFile
                    )
                }
                Bitmap::class -> {
                    val baos = ByteArrayOutputStream()
                    (property as Bitmap).compress(
                        Bitmap.CompressFormat.JPEG,
                        90,
                        baos
                    )
                    val byteArray = baos.toByteArray()
                    val requestFile = byteArray.toRequestBody(
                        "image/jpeg".toMediaType(),
                        0,
                        byteArray.size
                    )
                    MultipartBody.Part.createFormData(
                        "VerifiedPersonalCustomerDetails.DateOfBirth",
                        "VerifiedPersonalCustomerDetails.DateOfBirth",
                        requestFile
                    )
                }
                IdType::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.DateOfBirth",
                    (property as IdType).requestString
                )
                TransactionType::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.DateOfBirth",
                    (property as TransactionType).requestString
                )
                Option::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.DateOfBirth",
                    (property as Option).name
                )
                // Had this value been a LocalDate, it would go out as midnight of that day with no
                // offset, in the yyyy-MM-ddT00:00:00 shape.
                LocalDate::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.DateOfBirth",
                    (property as LocalDate)
                        .atStartOfDay()
                        .format(DateTimeFormatter.ISO_DATE_TIME)
                )
                Date::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.DateOfBirth",
                    SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH
                    ).format(property as Date)
                )
                BigDecimal::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.DateOfBirth",
                    (property as BigDecimal).toPlainString()
                )
                Int::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.DateOfBirth",
                    (property as Int).toString()
                )
                Boolean::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.DateOfBirth",
                    (property as Boolean).toString()
                )
                Currency::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.DateOfBirth",
                    (property as Currency).name
                )
                else ->
                    throw Throwable("File type ${property::class} is not supported for toRequestBody")
            }.let { properties.add(it) }
        }
        // SSN is sent as a plain text part like the other strings. This method does no masking or
        // reformatting, so the value is whatever the caller stored.
        SSN?.let { property ->
            when (property::class) {
                // The text part has no filename, so the SSN appears as an ordinary form field
                // named VerifiedPersonalCustomerDetails.SocialSecurityNumber.
                String::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.SocialSecurityNumber",
                    property as String
                )
                Double::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.SocialSecurityNumber",
                    (property as Double).toString()
                )
                ByteArray::class -> {
                    val byteArray = property as ByteArray
                    val requestFile = byteArray.toRequestBody(
                        "image/jpeg".toMediaType(),
                        0,
                        byteArray.size
                    )
                    MultipartBody.Part.createFormData(
                        "VerifiedPersonalCustomerDetails.SocialSecurityNumber",
                        "VerifiedPersonalCustomerDetails.SocialSecurityNumber",
                        requestFile
                    )
                }
                Bitmap::class -> {
                    val baos = ByteArrayOutputStream()
                    (property as Bitmap).compress(
                        Bitmap.CompressFormat.JPEG,
                        90,
                        baos
                    )
                    val byteArray = baos.toByteArray()
                    val requestFile = byteArray.toRequestBody(
                        "image/jpeg".toMediaType(),
                        0,
                        byteArray.size
                    )
                    MultipartBody.Part.createFormData(
                        "VerifiedPersonalCustomerDetails.SocialSecurityNumber",
                        "VerifiedPersonalCustomerDetails.SocialSecurityNumber",
                        requestFile
                    )
                }
                IdType::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.SocialSecurityNumber",
                    (property as IdType).requestString
                )
                TransactionType::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.SocialSecurityNumber",
                    (property as TransactionType).requestString
                )
                Option::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.SocialSecurityNumber",
                    (property as Option).name
                )
                LocalDate::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.SocialSecurityNumber",
                    (property as LocalDate)
                        .atStartOfDay()
                        .format(DateTimeFormatter.ISO_DATE_TIME)
                )
                Date::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.SocialSecurityNumber",
                    SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH
                    ).format(property as Date)
                )
                BigDecimal::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.SocialSecurityNumber",
                    (property as BigDecimal).toPlainString()
                )
                Int::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.SocialSecurityNumber",
                    (property as Int).toString()
                )
                Boolean::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.SocialSecurityNumber",
                    (property as Boolean).toString()
                )
                Currency::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.SocialSecurityNumber",
                    (property as Currency).name
                )
                else ->
                    throw Throwable("File type ${property::class} is not supported for toRequestBody")
            }.let { properties.add(it) }
        }
        // IdDocument is a ByteArray?, so a non-null value takes the ByteArray branch and becomes
        // the only file part this record produces. It is labelled image/jpeg without the bytes
        // being checked.
        IdDocument?.let { property ->
            when (property::class) {
                // A ByteArray's class is not String::class, so evaluation moves past this branch
                // to the ByteArray case below.
                String::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.IdDocument",
                    property as String
                )
                Double::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.IdDocument",
                    (property as Double).toString()
                )
                // The whole array from offset 0 becomes the body. An empty document array still
                // adds a part, carrying zero bytes.
                ByteArray::class -> {
                    val byteArray = property as ByteArray
                    val requestFile = byteArray.toRequestBody(
                        "image/jpeg".toMediaType(),
                        0,
                        byteArray.size
                    )
                    // The filename sent with the document is
                    // VerifiedPersonalCustomerDetails.IdDocument, the same as its form name.
                    MultipartBody.Part.createFormData(
                        "VerifiedPersonalCustomerDetails.IdDocument",
                        "VerifiedPersonalCustomerDetails.IdDocument",
                        requestFile
                    )
                }
                // Bitmap encoding would add a JPEG compression step at quality 90 before the bytes
                // are wrapped in the same way.
                Bitmap::class -> {
                    val baos = ByteArrayOutputStream()
                    (property as Bitmap).compress(
                        Bitmap.CompressFormat.JPEG,
                        90,
                        baos
                    )
                    val byteArray = baos.toByteArray()
                    val requestFile = byteArray.toRequestBody(
                        "image/jpeg".toMediaType(),
                        0,
                        byteArray.size
                    )
                    MultipartBody.Part.createFormData(
                        "VerifiedPersonalCustomerDetails.IdDocument",
                        "VerifiedPersonalCustomerDetails.IdDocument",
                        requestFile
                    )
                }
                IdType::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.IdDocument",
                    (property as IdType).requestString
                )
                TransactionType::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.IdDocument",
                    (property as TransactionType).requestString
                )
                Option::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.IdDocument",
                    (property as Option).name
                )
                LocalDate::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.IdDocument",
                    (property as LocalDate)
                        .atStartOfDay()
                        .format(DateTimeFormatter.ISO_DATE_TIME)
                )
                Date::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.IdDocument",
                    SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH
                    ).format(property as Date)
                )
                BigDecimal::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.IdDocument",
                    (property as BigDecimal).toPlainString()
                )
                Int::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.IdDocument",
                    (property as Int).toString()
                )
                Boolean::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.IdDocument",
                    (property as Boolean).toString()
                )
                Currency::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.IdDocument",
                    (property as Currency).name
                )
                else ->
                    throw Throwable("File type ${property::class} is not supported for toRequestBody")
            }.let { properties.add(it) }
        }
        // documentType comes last, so its part closes the body when it is set. A null documentType
        // adds nothing, even when IdDocument is present.
        documentType?.let { property ->
            // Dispatch on the declared type, not on the runtime class of the enum constant
            when (IdType::class as KClass<*>) {
                // The subject is IdType::class, which does not equal String::class, so evaluation
                // continues past this and the following branches until the IdType case.
                String::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.DocumentType",
                    property as String
                )
                Double::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.DocumentType",
                    (property as Double).toString()
                )
                ByteArray::class -> {
                    val byteArray = property as ByteArray
                    val requestFile = byteArray.toRequestBody(
                        "image/jpeg".toMediaType(),
                        0,
                        byteArray.size
                    )
                    MultipartBody.Part.createFormData(
                        "VerifiedPersonalCustomerDetails.DocumentType",
                        "VerifiedPersonalCustomerDetails.DocumentType",
                        requestFile
                    )
                }
                Bitmap::class -> {
                    val baos = ByteArrayOutputStream()
                    (property as Bitmap).compress(
                        Bitmap.CompressFormat.JPEG,
                        90,
                        baos
                    )
                    val byteArray = baos.toByteArray()
                    val requestFile = byteArray.toRequestBody(
                        "image/jpeg".toMediaType(),
                        0,
                        byteArray.size
                    )
                    MultipartBody.Part.createFormData(
                        "VerifiedPersonalCustomerDetails.DocumentType",
                        "VerifiedPersonalCustomerDetails.DocumentType",
                        requestFile
                    )
                }
                // Because the subject is the constant IdType::class, this branch is chosen for any
                // non-null documentType. The part's value is that constant's requestString.
                IdType::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.DocumentType",
                    (property as IdType).requestString
                )
                // TransactionType::class is a different class from IdType::class, so with this
                // subject the match has already been made one branch earlier.
                TransactionType::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.DocumentType",
                    (property as TransactionType).requestString
                )
                Option::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.DocumentType",
                    (property as Option).name
                )
                LocalDate::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.DocumentType",
                    (property as LocalDate)
                        .atStartOfDay()
                        .format(DateTimeFormatter.ISO_DATE_TIME)
                )
                Date::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.DocumentType",
                    SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH
                    ).format(property as Date)
                )
                BigDecimal::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.DocumentType",
                    (property as BigDecimal).toPlainString()
                )
                Int::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.DocumentType",
                    (property as Int).toString()
                )
                Boolean::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.DocumentType",
                    (property as Boolean).toString()
                )
                Currency::class -> MultipartBody.Part.createFormData(
                    "VerifiedPersonalCustomerDetails.DocumentType",
                    (property as Currency).name
                )
                else ->
                    throw Throwable("File type ${IdType::class} is not supported for toRequestBody")
            }.let { properties.add(it) }
        }
        // The returned list holds between zero and eleven parts, one for each non-null field, in
        // declaration order. It is ready to be passed as multipart parts in a request.
        return properties
    }
}
