/*
 * Builds a Gson instance whose adapters convert java.time values, legacy Date values, Base64
 * bitmaps and several domain types to and from the JSON shapes the code expects. createGson
 * registers one anonymous adapter per call on a single GsonBuilder and returns builder.create();
 * the lazy gson property caches the first instance built. Timestamps read as UTC strings are
 * shifted into the device's default zone, and written values are shifted back to UTC. The builder
 * is also snapshotted partway through (gson1) and re-created inside the AreaValue writer, so
 * registration order decides which adapters those instances see.
 */
package app.di

import app.repository.CountryLookup
import exclusion.GsonExclusionStrategy
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.valsaria.landlordstudio.data.model.listings.AreaValue
import com.valsaria.landlordstudio.data.model.listings.DecimalValue
import com.valsaria.landlordstudio.data.model.listings.PropertyType
import com.valsaria.landlordstudio.data.model.locale.Country
import com.valsaria.landlordstudio.data.model.locale.Currency
import com.valsaria.landlordstudio.data.model.onboarding.goalDefinition.LocalisedText
import com.valsaria.landlordstudio.data.model.onboarding.goalDefinition.LocalisedTextWrapper
import com.valsaria.landlordstudio.data.model.prescreeningQuestions.QuestionsResponseDto
import androidx.compose.ui.graphics.Color
import ui.form.CurrencyValue
import ui.theme.colorForToken
import java.lang.reflect.Type
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Holds no state besides the lazily built gson. Each direct call to createGson builds and returns
 * a new, independent Gson.
 */
object GsonFactory {

    /** The shared instance of [createGson]. */
    @JvmStatic
    val gson: Gson by lazy { createGson() }

    /**
     * Used both directly and by the Bitmap deserializer. Three failures end in null: a malformed
     * Base64 string makes the decoder throw IllegalArgumentException, a null argument throws
     * inside decode, and BitmapFactory returns null when the bytes are not a supported image.
     */
    @JvmStatic
    fun decodeBitmap(base64String: String?): Bitmap? {
        return try {
            val imageBytes: ByteArray = Base64.getDecoder().decode(base64String)
            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        } catch (e: Exception) {
            e.message

            // Return null if decoding fails
            null
        }
    }

    /**
     * Registration order matters in two places: gson1 is created midway and sees only the adapters
     * registered before it, and the AreaValue writer calls builder.create() at write time, when
     * every adapter is already registered.
     */
    @JvmStatic
    fun createGson(): Gson {
        // The quoted 'Z' is matched as a literal character, not an offset, so text parsed with
        // this pattern carries no zone, and each adapter attaches UTC itself.
        val isoDateTime: DateTimeFormatter =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
        val isoDate: DateTimeFormatter =
            DateTimeFormatter.ofPattern("yyyy-MM-dd")

        val builder = GsonBuilder()

        // Gson applies the strategy to both serialisation and deserialisation, for every adapter
        // registered here.
        builder.setExclusionStrategies(GsonExclusionStrategy())

        // Reads only; Date values are written with Gson's default handling. Text that does not fit
        // the pattern is logged and read as null.
        builder.registerTypeAdapter(
            Date::class.java,
            object : JsonDeserializer<Date?> {
                // One formatter is kept for the adapter's lifetime. It is fixed to UTC so the
                // literal Z suffix is read as UTC time.
                private val format: DateFormat = SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss'Z'",
                    Locale.ENGLISH
                ).apply { timeZone = TimeZone.getTimeZone("UTC") }

                override fun deserialize(
                    json: JsonElement,
                    typeOfT: Type?,
                    context: JsonDeserializationContext?
                ): Date? {
                    try {
                        // SimpleDateFormat keeps parse state inside the instance, so calls on
                        // different threads must not overlap on the shared format.
                        return synchronized(format) { format.parse(json.asString) }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        return null
                    }
                }
            })

        // Tries three shapes in order: the UTC timestamp pattern, a bare date, then
        // ISO_LOCAL_DATE_TIME. Only the first shape is converted between zones.
        builder.registerTypeAdapter(LocalDateTime::class.java,
            object : JsonDeserializer<LocalDateTime?> {
                override fun deserialize(json: JsonElement,
                                         typeOfT: Type?,
                                         context: JsonDeserializationContext?
                ): LocalDateTime? {
                    try {
                        return try {
                            // The text is read as UTC, moved to the device zone, and the zone is
                            // then dropped. On a UTC+2 device, 10:00:00Z becomes a local time of
                            // 12:00.
                            LocalDateTime.parse(
                                json.asString,
                                isoDateTime
                            )
                                .atZone(ZoneOffset.UTC)
                                .withZoneSameInstant(ZoneId.systemDefault())
                                .toLocalDateTime()
                        } catch (e: DateTimeParseException) {
                            try {
                                // A bare date becomes local midnight with no zone shift, unlike
                                // the timestamp branch above.
                                LocalDate.parse(json.asString, isoDate)
                                    .atStartOfDay()
                            } catch (e: DateTimeParseException) {
                                // Last fallback, ISO_LOCAL_DATE_TIME with no trailing Z, so the
                                // value is taken as local time unchanged. If this parse also
                                // fails, its DateTimeParseException leaves the deserializer.
                                LocalDateTime.parse(json.asString)
                            }
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        return null
                    }
                }
            }
        )

        // Tries the fixed pattern, then a bare date, then ISO_ZONED_DATE_TIME. Every branch
        // returns the same instant expressed in the device's default zone.
        builder.registerTypeAdapter(
            ZonedDateTime::class.java,
            object : JsonDeserializer<ZonedDateTime?> {
                override fun deserialize(json: JsonElement,
                                         typeOfT: Type?,
                                         context: JsonDeserializationContext?
                ): ZonedDateTime? {
                    try {
                        return try {
                            ZonedDateTime.parse(
                                json.asString,
                                isoDateTime
                            )
                                .withZoneSameInstant(ZoneId.systemDefault())
                        } catch (e: DateTimeParseException) {
                            try {
                                // A bare date is taken as midnight UTC, so on a UTC-5 device it
                                // reads as 19:00 on the previous day.
                                LocalDate.parse(json.asString, isoDate)
                                    .atStartOfDay()
                                    .atZone(ZoneOffset.UTC)
                                    .withZoneSameInstant(ZoneId.systemDefault())
                            } catch (e: DateTimeParseException) {
                                // ISO_ZONED_DATE_TIME accepts an offset or zone suffix, including
                                // Z, so the offset in the text is honoured before conversion.
                                ZonedDateTime.parse(json.asString)
                                    .withZoneSameInstant(ZoneId.systemDefault())
                            }
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        return null
                    }
                }
            }
        )

        // The first branch keeps the calendar date of the UTC timestamp with no zone shift, so a
        // late-evening UTC time keeps its UTC date, unlike the LocalDateTime reader.
        builder.registerTypeAdapter(
            LocalDate::class.java,
            object : JsonDeserializer<LocalDate?> {
                override fun deserialize(json: JsonElement,
                                         typeOfT: Type?,
                                         context: JsonDeserializationContext?
                ): LocalDate? {
                    try {
                        return try {
                            LocalDateTime.parse(
                                json.asString,
                                isoDateTime
                            ).toLocalDate()
                        } catch (ex: DateTimeParseException) {
                            try {
                                LocalDate.parse(json.asString, isoDate)
                            } catch (e: DateTimeParseException) {
                                // Falls back to ISO_LOCAL_DATE. Text that matches none of the
                                // three shapes ends with the DateTimeParseException from this
                                // call.
                                LocalDate.parse(json.asString)
                            }
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        return null
                    }
                }
            }
        )

        // Pairs with the LocalDate reader above. The two are registered separately, and Gson uses
        // each one for its own direction.
        builder.registerTypeAdapter(
            LocalDate::class.java,
            object : JsonSerializer<LocalDate?> {
                override fun serialize(
                    date: LocalDate?,
                    typeOfSrc: Type?,
                    context: JsonSerializationContext?
                ): JsonElement {
                    return JsonPrimitive(
                        date?.format(DateTimeFormatter.ISO_LOCAL_DATE)
                    )
                }
            }
        )

        // Writes the instant in UTC, so the output always ends in Z, whatever zone the value held.
        builder.registerTypeAdapter(
            ZonedDateTime::class.java,
            object : JsonSerializer<ZonedDateTime?> {
                override fun serialize(time: ZonedDateTime?,
                                       typeOfSrc: Type?,
                                       context: JsonSerializationContext?
                ): JsonElement {
                    return JsonPrimitive(
                        time?.withZoneSameInstant(ZoneOffset.UTC)
                            ?.format(
                                DateTimeFormatter.ISO_ZONED_DATE_TIME
                            )
                    )
                }
            }
        )

        // Mirrors the LocalDateTime reader: the value is taken as device-local time and written as
        // UTC. On a UTC+2 device, 12:00 is written as 10:00 with a Z suffix.
        builder.registerTypeAdapter(
            LocalDateTime::class.java,
            object : JsonSerializer<LocalDateTime> {
                override fun serialize(time: LocalDateTime?,
                                       typeOfSrc: Type?,
                                       context: JsonSerializationContext?
                ): JsonElement {
                    return JsonPrimitive(
                        time?.atZone(ZoneId.systemDefault())
                            ?.withZoneSameInstant(ZoneOffset.UTC)
                            ?.format(
                                DateTimeFormatter.ISO_ZONED_DATE_TIME
                            )
                    )
                }
            }
        )

        // ISO_LOCAL_TIME omits seconds when they and the nanoseconds are zero, so 10:15 is written
        // as "10:15".
        builder.registerTypeAdapter(
            LocalTime::class.java,
            object : JsonSerializer<LocalTime?> {
                override fun serialize(
                    time: LocalTime?,
                    typeOfSrc: Type?,
                    context: JsonSerializationContext?
                ): JsonElement {
                    return JsonPrimitive(
                        time?.format(
                            DateTimeFormatter.ISO_LOCAL_TIME
                        )
                    )
                }
            }
        )

        builder.registerTypeAdapter(
            LocalTime::class.java,
            object : JsonDeserializer<LocalTime?> {
                override fun deserialize(json: JsonElement,
                                         typeOfT: Type?,
                                         context: JsonDeserializationContext?
                ): LocalTime? {
                    try {
                        // ISO_LOCAL_TIME makes seconds and fractions optional, so both "10:15" and
                        // "10:15:30.5" parse.
                        return LocalTime.parse(
                            json.asString,
                            DateTimeFormatter.ISO_LOCAL_TIME
                        )
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        return null
                    }
                }
            }
        )

        builder.registerTypeAdapter(
            Bitmap::class.java,
            object : JsonDeserializer<Bitmap?> {
                override fun deserialize(
                    json: JsonElement,
                    typeOfT: Type?,
                    context: JsonDeserializationContext?
                ): Bitmap? {
                    // Any decoding failure yields null through decodeBitmap, not an exception.
                    return decodeBitmap(json.asString)
                }
            }
        )

        builder.registerTypeAdapter(
            Country::class.java,
            object : JsonDeserializer<Country?> {
                override fun deserialize(json: JsonElement,
                                         typeOfT: Type?,
                                         context: JsonDeserializationContext?
                ): Country? {
                    // The JSON string is passed unchanged to CountryLookup.findCountry, and its
                    // result, null included, becomes the field value.
                    return CountryLookup.findCountry(json.asString)
                }
            }
        )

        builder.registerTypeAdapter(
            Country::class.java,
            object : JsonSerializer<Country?> {
                override fun serialize(country: Country?,
                                       typeOfSrc: Type?,
                                       context: JsonSerializationContext?
                ): JsonElement? {
                    // Writes only the name of isoCountryCode. A country without a code gives null,
                    // the same as a null country.
                    return country?.let {
                        it.isoCountryCode?.name?.let { JsonPrimitive(it) }
                    }
                }
            }
        )

        builder.registerTypeAdapter(
            CurrencyValue::class.java,
            object : JsonSerializer<CurrencyValue?> {
                override fun serialize(
                    value: CurrencyValue?,
                    typeOfSrc: Type?,
                    context: JsonSerializationContext?
                ): JsonElement? {
                    // Written as the number returned by toDecimal, not as a nested object.
                    return value?.toDecimal()?.let { JsonPrimitive(it) }
                }
            }
        )

        builder.registerTypeAdapter(
            DecimalValue::class.java,
            object : JsonSerializer<DecimalValue?> {
                override fun serialize(
                    value: DecimalValue?,
                    typeOfSrc: Type?,
                    context: JsonSerializationContext?
                ): JsonElement? {
                    value?.value?.let {
                        // Written as a Double, so the JSON holds a plain number. A missing inner
                        // value returns null below.
                        return JsonPrimitive(it.toDouble())
                    }
                    return null
                }
            }
        )

        builder.registerTypeAdapter(
            Color::class.java,
            object : JsonDeserializer<Color?> {
                override fun deserialize(
                    json: JsonElement,
                    typeOfT: Type?,
                    context: JsonDeserializationContext?
                ): Color? {
                    // Colours arrive as string tokens, and colorForToken alone decides how each
                    // token maps to a Color.
                    return json.asString.colorForToken()
                }
            }
        )

        builder.registerTypeAdapter(
            Currency::class.java,
            object : JsonDeserializer<Currency?> {
                override fun deserialize(
                    json: JsonElement,
                    typeOfT: Type?,
                    context: JsonDeserializationContext?
                ): Currency? {
                    try {
                        // Linear scan over the enum constants; the first name equal to the text,
                        // ignoring case, wins. Text that matches no constant falls through to
                        // null.
                        for (c in Currency.values()) {
                            if (c.name.equals(json.asString, ignoreCase = true))
                                return c
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        return null
                    }
                    return null
                }
            }
        )

        builder.registerTypeAdapter(
            QuestionsResponseDto::class.java,
            object : JsonSerializer<QuestionsResponseDto?> {
                override fun serialize(
                    dto: QuestionsResponseDto?,
                    typeOfSrc: Type?,
                    context: JsonSerializationContext?
                ): JsonElement? {
                    // Only the id is written, so the receiver gets a reference and not the whole
                    // response object.
                    return dto?.id?.let { JsonPrimitive(it) }
                }
            }
        )

        builder.registerTypeAdapter(
            AreaValue::class.java,
            object : JsonSerializer<AreaValue?> {
                override fun serialize(
                    area: AreaValue?,
                    typeOfSrc: Type?,
                    context: JsonSerializationContext?
                ): JsonElement? {
                    // Converts with toArea and serialises that result with a new Gson built from
                    // this builder on every call, so the nested value uses every adapter
                    // registered by then.
                    return area?.toArea()?.let { builder.create().toJsonTree(it) }
                }
            }
        )

        builder.registerTypeAdapter(
            PropertyType::class.java,
            object : JsonSerializer<PropertyType?> {
                override fun serialize(
                    propertyType: PropertyType?,
                    typeOfSrc: Type?,
                    context: JsonSerializationContext?
                ): JsonElement? {
                    // Written as serialisedName rather than the enum name Gson would use by
                    // default.
                    return propertyType?.serialisedName?.let {
                        JsonPrimitive(it)
                    }
                }
            }
        )

        // Built before the LocalisedTextWrapper adapter is added; used for the array items
        val gson1 = builder.create()

        // Accepts either an array of LocalisedText objects or a single plain string.
        builder.registerTypeAdapter(
            LocalisedTextWrapper::class.java,
            object : JsonDeserializer<LocalisedTextWrapper?> {
                override fun deserialize(
                    json: JsonElement,
                    typeOfT: Type?,
                    context: JsonDeserializationContext?
                ): LocalisedTextWrapper? {
                    try {
                        return if (json.isJsonArray) {
                            val array = json.asJsonArray
                            val elements =
                                array.map { currItem: JsonElement? ->
                                    gson1.fromJson(
                                        currItem,
                                        LocalisedText::class.java
                                    )
                                }

                            LocalisedTextWrapper(elements)
                        } else {
                            // A plain string becomes one entry with a null first field, so "Hello"
                            // reads as a one-item list holding (null, "Hello"). Any other
                            // non-array value also goes through asString.
                            LocalisedTextWrapper(
                                listOf(
                                    LocalisedText(null, json.asString)
                                )
                            )
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        return null
                    }
                }
            }
        )

        // The final instance includes the LocalisedTextWrapper adapter; gson1 does not.
        return builder.create()
    }
}
