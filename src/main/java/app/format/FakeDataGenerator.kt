/*
 * Builds random values of a requested Kotlin class, for use as fake data. generateFakeValue
 * creates a fixed set of basic types directly and passes any other class to generateConstructed.
 * generateConstructed fills each primary-constructor parameter through generateParameterValue.
 * That method in turn recurses into generateFakeValue for nested classes and list elements, or
 * picks a random enum constant, so a whole object graph is built depth first.
 */
package app.format

import com.google.android.gms.maps.model.LatLng
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import kotlin.random.Random
import kotlin.reflect.KClass
import kotlin.reflect.KParameter
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaType

object FakeDataGenerator {

    /**
     * True when the parameter's type is an enum, checked both through its Java class and through
     * its Kotlin classifier.
     */
    private fun KParameter.isEnumParameter(): Boolean {
        return (type.javaType as? Class<*>)?.isEnum == true ||
                (type.classifier as? KClass<*>)?.isSubclassOf(Enum::class) == true
    }

    private fun randomString() =
        fakeTextGenerator().text(Random.nextInt(1, 3), Random.nextInt(1, 500))

    private fun randomBoolean(): Boolean {
        Random.nextInt(0, 1)
        return listOf(true, false).random()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> KClass<T>.generateFakeValue(): T? {
        return when (this) {
            String::class -> randomString() as T
            Int::class -> Random.nextInt(0, 100) as T
            Double::class -> Random.nextDouble(0.0, 1000.0) as T
            Boolean::class -> randomBoolean() as T
            BigDecimal::class -> BigDecimal(Random.nextDouble()) as T
            LocalDate::class -> LocalDate.now() as T
            LocalDateTime::class -> LocalDateTime.now() as T
            LatLng::class -> LatLng(Random.nextDouble(0.0, 90.0), Random.nextDouble(0.0, 360.0)) as T

            // Anything else is built through its primary constructor, or null without one
            else -> generateConstructed(this)
        }
    }

    private fun <T : Any> generateConstructed(kClass: KClass<T>): T? {
        val constructor = kClass.primaryConstructor ?: return null
        // Made accessible so private primary constructors can still be called.
        constructor.isAccessible = true

        val params = constructor.parameters.map { generateParameterValue(it) }

        return constructor.call(*params.toTypedArray())
    }

    private fun generateParameterValue(param: KParameter): Any? {
        val classifier = param.type.classifier as KClass<*>

        return when {
            classifier == List::class -> {
                val elementClas =
                    param.type.arguments.first().type!!.classifier as KClass<*>
                // Lists get 0 to 4 elements, each generated from the first type argument, and
                // elements may be null.
                List(Random.nextInt(0, 5)) { elementClas.generateFakeValue() }
            }

            param.isEnumParameter() -> {
                val enumClass = classifier.java
                require(enumClass.isEnum) {
                    "Parameter ${param.name} is not an enum type"
                }

                // Picks one constant at random; random() throws on an enum that has no constants.
                enumClass.enumConstants.random()
            }

            else -> classifier.generateFakeValue()
        }
    }
}
