/*
 * Builds TextInputValidation protobuf messages and their nested Rule messages through Kotlin
 * builder blocks. Each Dsl class wraps one message builder, and every property, extension and
 * clear or has function forwards straight to that builder, so the builder is the only state. A
 * factory function such as rule creates a fresh builder, wraps it with _create, runs the caller's
 * block against the Dsl and finishes with _build, which returns the message. A TextInputValidation
 * holds an ordered list of Rules, and each Rule carries a displayError plus at most one validation
 * kind held in a oneof that validationCase reports.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.google.protobuf.kotlin.DslProxy
import com.google.protobuf.kotlin.ProtoDslMarker

object TextInputValidationKt {

  /**
   * Uses the Rule Dsl from RuleKt rather than this object's Dsl, so the block sees Rule fields
   * such as displayError and regex; each call starts from an empty builder, so nothing carries
   * over between calls.
   */
  fun rule(block: RuleKt.Dsl.() -> Unit): Common.TextInputValidation.Rule =
    RuleKt.Dsl._create(Common.TextInputValidation.Rule.newBuilder()).apply { block() }._build()

  /**
   * The private constructor means instances come only from _create, and ProtoDslMarker stops a
   * nested block from implicitly reaching an outer Dsl's members, so a property name inside a
   * nested block resolves to the innermost receiver.
   */
  @ProtoDslMarker
  class Dsl private constructor(
    private val _builder: Common.TextInputValidation.Builder,
  ) {

    companion object {

      @JvmSynthetic
      @PublishedApi
      internal
      /**
       * JvmSynthetic hides this from Java callers, while PublishedApi with internal lets public
       * inline code in this module call it.
       */
      fun _create(builder: Common.TextInputValidation.Builder): Dsl = Dsl(builder)
    }

    @JvmSynthetic
    @PublishedApi
    internal
    // Returns what the builder holds at this moment; changes made through the Dsl afterwards go to
    // the builder, not into the returned message.
    fun _build(): Common.TextInputValidation = _builder.build()

    /** An uninstantiable, behaviorless type to represent the field in generics. */
    class RulesProxy private constructor() : DslProxy()

     // Each read wraps the builder's current rules list in a new DslList, and the RulesProxy type
     // argument makes the extension functions below apply only to this field, so adding and
     // clearing go through the builder rather than the list itself.
     val rules: com.google.protobuf.kotlin.DslList<Common.TextInputValidation.Rule, RulesProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getRulesList()
      )
    // Appends after any rules already present, so rules are kept in the order they were added.
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addRules")
    fun com.google.protobuf.kotlin.DslList<Common.TextInputValidation.Rule, RulesProxy>.add(value: Common.TextInputValidation.Rule) {
      _builder.addRules(value)
    }
    // Lets a block write rules += r, which behaves exactly like rules.add(r).
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignRules")
    inline operator fun com.google.protobuf.kotlin.DslList<Common.TextInputValidation.Rule, RulesProxy>.plusAssign(value: Common.TextInputValidation.Rule) {
      add(value)
    }
    // Appends every element in the iteration order of values; an empty iterable leaves the list
    // unchanged.
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllRules")
    fun com.google.protobuf.kotlin.DslList<Common.TextInputValidation.Rule, RulesProxy>.addAll(values: kotlin.collections.Iterable<Common.TextInputValidation.Rule>) {
      _builder.addAllRules(values)
    }
    // Overload resolution picks this one when the right-hand side is an Iterable of Rule, so rules
    // += listOf(a, b) appends a then b.
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllRules")
    inline operator fun com.google.protobuf.kotlin.DslList<Common.TextInputValidation.Rule, RulesProxy>.plusAssign(values: kotlin.collections.Iterable<Common.TextInputValidation.Rule>) {
      addAll(values)
    }
    // Replaces the rule at an existing position; the index must lie between 0 and the current size
    // minus one, because the builder's list does not grow on set.
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setRules")
    operator fun com.google.protobuf.kotlin.DslList<Common.TextInputValidation.Rule, RulesProxy>.set(index: kotlin.Int, value: Common.TextInputValidation.Rule) {
      _builder.setRules(index, value)
    }
    // Removes every rule; calling it on an empty list has no effect.
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearRules")
    fun com.google.protobuf.kotlin.DslList<Common.TextInputValidation.Rule, RulesProxy>.clear() {
      _builder.clearRules()
    }
  }

  /**
   * Groups one builder function per rule kind with the Dsl for Rule itself; the result of each
   * function is meant to be assigned to the matching Rule property.
   */
  object RuleKt {

    /**
     * Same create, apply and build sequence as rule, applied to an Equality builder.
     */
    fun equality(block: EqualityKt.Dsl.() -> Unit): Common.TextInputValidation.Rule.Equality =
      EqualityKt.Dsl._create(Common.TextInputValidation.Rule.Equality.newBuilder()).apply { block() }._build()

    fun length(block: LengthKt.Dsl.() -> Unit): Common.TextInputValidation.Rule.Length =
      LengthKt.Dsl._create(Common.TextInputValidation.Rule.Length.newBuilder()).apply { block() }._build()

    fun phoneNumber(block: PhoneNumberKt.Dsl.() -> Unit): Common.TextInputValidation.Rule.PhoneNumber =
      PhoneNumberKt.Dsl._create(Common.TextInputValidation.Rule.PhoneNumber.newBuilder()).apply { block() }._build()

    fun regex(block: RegexKt.Dsl.() -> Unit): Common.TextInputValidation.Rule.Regex =
      RegexKt.Dsl._create(Common.TextInputValidation.Rule.Regex.newBuilder()).apply { block() }._build()

    fun routingNumber(block: RoutingNumberKt.Dsl.() -> Unit): Common.TextInputValidation.Rule.RoutingNumber =
      RoutingNumberKt.Dsl._create(Common.TextInputValidation.Rule.RoutingNumber.newBuilder()).apply { block() }._build()

    fun value(block: ValueKt.Dsl.() -> Unit): Common.TextInputValidation.Rule.Value =
      ValueKt.Dsl._create(Common.TextInputValidation.Rule.Value.newBuilder()).apply { block() }._build()

    /**
     * Besides displayError, every message property here belongs to the validation oneof, so
     * assigning one replaces whichever kind was set before.
     */
    @ProtoDslMarker
    class Dsl private constructor(
      private val _builder: Common.TextInputValidation.Rule.Builder,
    ) {

      companion object {

        @JvmSynthetic
        @PublishedApi
        internal
        fun _create(builder: Common.TextInputValidation.Rule.Builder): Dsl = Dsl(builder)
      }

      @JvmSynthetic
      @PublishedApi
      internal
      fun _build(): Common.TextInputValidation.Rule = _builder.build()

       // Reading an unset message field returns the type's default instance rather than null, so
       // use hasDisplayError to tell an empty value from an absent one.
       var displayError: Common.LocalizedString
        @JvmName("getDisplayError")
        get() = _builder.getDisplayError()
        @JvmName("setDisplayError")
        set(value) {
          _builder.setDisplayError(value)
        }
      fun clearDisplayError() {
        _builder.clearDisplayError()
      }
      /**
       * @return Whether the displayError field is set.
       */
      fun hasDisplayError(): Boolean {
        return _builder.hasDisplayError()
      }

       // Setting this moves validationCase to the regex case; for example, setting length and then
       // regex leaves hasLength false and only the regex stored.
       var regex: Common.TextInputValidation.Rule.Regex
        @JvmName("getRegex")
        get() = _builder.getRegex()
        @JvmName("setRegex")
        set(value) {
          _builder.setRegex(value)
        }
      fun clearRegex() {
        _builder.clearRegex()
      }
      /**
       * @return Whether the regex field is set.
       */
      fun hasRegex(): Boolean {
        return _builder.hasRegex()
      }

       // Same oneof rule: assigning length discards any regex, value, routing, phone or equality
       // set earlier in this block.
       var length: Common.TextInputValidation.Rule.Length
        @JvmName("getLength")
        get() = _builder.getLength()
        @JvmName("setLength")
        set(value) {
          _builder.setLength(value)
        }
      fun clearLength() {
        _builder.clearLength()
      }
      /**
       * @return Whether the length field is set.
       */
      fun hasLength(): Boolean {
        return _builder.hasLength()
      }

       // The property's name matches the value(block) factory in RuleKt, but the two resolve apart
       // by their signatures.
       var value: Common.TextInputValidation.Rule.Value
        @JvmName("getValue")
        get() = _builder.getValue()
        @JvmName("setValue")
        set(value) {
          _builder.setValue(value)
        }
      fun clearValue() {
        _builder.clearValue()
      }
      /**
       * @return Whether the value field is set.
       */
      fun hasValue(): Boolean {
        return _builder.hasValue()
      }

       // The property is named routing while its type is RoutingNumber; assigning even an empty
       // RoutingNumber selects this case.
       var routing: Common.TextInputValidation.Rule.RoutingNumber
        @JvmName("getRouting")
        get() = _builder.getRouting()
        @JvmName("setRouting")
        set(value) {
          _builder.setRouting(value)
        }
      fun clearRouting() {
        _builder.clearRouting()
      }
      /**
       * @return Whether the routing field is set.
       */
      fun hasRouting(): Boolean {
        return _builder.hasRouting()
      }

       // Holds a PhoneNumber message under the name phoneNumberCountryCode, and selects the phone
       // case of the oneof.
       var phoneNumberCountryCode: Common.TextInputValidation.Rule.PhoneNumber
        @JvmName("getPhoneNumberCountryCode")
        get() = _builder.getPhoneNumberCountryCode()
        @JvmName("setPhoneNumberCountryCode")
        set(value) {
          _builder.setPhoneNumberCountryCode(value)
        }
      fun clearPhoneNumberCountryCode() {
        _builder.clearPhoneNumberCountryCode()
      }
      /**
       * @return Whether the phoneNumberCountryCode field is set.
       */
      fun hasPhoneNumberCountryCode(): Boolean {
        return _builder.hasPhoneNumberCountryCode()
      }

       var equality: Common.TextInputValidation.Rule.Equality
        @JvmName("getEquality")
        get() = _builder.getEquality()
        @JvmName("setEquality")
        set(value) {
          _builder.setEquality(value)
        }
      fun clearEquality() {
        _builder.clearEquality()
      }
      /**
       * @return Whether the equality field is set.
       */
      fun hasEquality(): Boolean {
        return _builder.hasEquality()
      }
      // Clears whichever oneof member is set, after which validationCase reports
      // VALIDATION_NOT_SET and every has check for those members returns false.
      fun clearValidation() {
        _builder.clearValidation()
      }
      // Recomputed from the builder on each read, so it reflects the last member assigned or
      // cleared.
      val validationCase: Common.TextInputValidation.Rule.ValidationCase
        @JvmName("getValidationCase")
        get() = _builder.getValidationCase()
    }
    /**
     * Minimum and maximum are plain ints with no has check, so an unset bound reads 0 and cannot
     * be told apart from an explicit 0.
     */
    object LengthKt {

      @ProtoDslMarker
      class Dsl private constructor(
        private val _builder: Common.TextInputValidation.Rule.Length.Builder,
      ) {

        companion object {

          @JvmSynthetic
          @PublishedApi
          internal
          fun _create(builder: Common.TextInputValidation.Rule.Length.Builder): Dsl = Dsl(builder)
        }

        @JvmSynthetic
        @PublishedApi
        internal
        fun _build(): Common.TextInputValidation.Rule.Length = _builder.build()

         var minimum: kotlin.Int
          @JvmName("getMinimum")
          get() = _builder.getMinimum()
          @JvmName("setMinimum")
          set(value) {
            _builder.setMinimum(value)
          }
        /**
         * Resets minimum to 0, the same value an unset field reads as.
         */
        fun clearMinimum() {
          _builder.clearMinimum()
        }

         var maximum: kotlin.Int
          @JvmName("getMaximum")
          get() = _builder.getMaximum()
          @JvmName("setMaximum")
          set(value) {
            _builder.setMaximum(value)
          }
        fun clearMaximum() {
          _builder.clearMaximum()
        }
      }
    }
    /**
     * Bounds are Int64Value wrappers, so hasMinimum and hasMaximum tell whether a bound is
     * present, and an explicit minimum of 0 is distinct from having no minimum.
     */
    object ValueKt {

      @ProtoDslMarker
      class Dsl private constructor(
        private val _builder: Common.TextInputValidation.Rule.Value.Builder,
      ) {

        companion object {

          @JvmSynthetic
          @PublishedApi
          internal
          fun _create(builder: Common.TextInputValidation.Rule.Value.Builder): Dsl = Dsl(builder)
        }

        @JvmSynthetic
        @PublishedApi
        internal
        fun _build(): Common.TextInputValidation.Rule.Value = _builder.build()

         var minimum: com.google.protobuf.Int64Value
          @JvmName("getMinimum")
          get() = _builder.getMinimum()
          @JvmName("setMinimum")
          set(value) {
            _builder.setMinimum(value)
          }
        /**
         * After clearing, hasMinimum returns false and the getter returns a default Int64Value.
         */
        fun clearMinimum() {
          _builder.clearMinimum()
        }
        /**
         * @return Whether the minimum field is set.
         */
        fun hasMinimum(): Boolean {
          return _builder.hasMinimum()
        }

         var maximum: com.google.protobuf.Int64Value
          @JvmName("getMaximum")
          get() = _builder.getMaximum()
          @JvmName("setMaximum")
          set(value) {
            _builder.setMaximum(value)
          }
        fun clearMaximum() {
          _builder.clearMaximum()
        }
        /**
         * @return Whether the maximum field is set.
         */
        fun hasMaximum(): Boolean {
          return _builder.hasMaximum()
        }
      }
    }
    /**
     * Stores the pattern text as given; nothing here compiles or checks it.
     */
    object RegexKt {

      @ProtoDslMarker
      class Dsl private constructor(
        private val _builder: Common.TextInputValidation.Rule.Regex.Builder,
      ) {

        companion object {

          @JvmSynthetic
          @PublishedApi
          internal
          fun _create(builder: Common.TextInputValidation.Rule.Regex.Builder): Dsl = Dsl(builder)
        }

        @JvmSynthetic
        @PublishedApi
        internal
        fun _build(): Common.TextInputValidation.Rule.Regex = _builder.build()

         var regex: kotlin.String
          @JvmName("getRegex")
          get() = _builder.getRegex()
          @JvmName("setRegex")
          set(value) {
            _builder.setRegex(value)
          }
        fun clearRegex() {
          _builder.clearRegex()
        }
      }
    }
    /**
     * Holds only the id of another text input as a string; nothing here checks that such an input
     * exists.
     */
    object EqualityKt {

      @ProtoDslMarker
      class Dsl private constructor(
        private val _builder: Common.TextInputValidation.Rule.Equality.Builder,
      ) {

        companion object {

          @JvmSynthetic
          @PublishedApi
          internal
          fun _create(builder: Common.TextInputValidation.Rule.Equality.Builder): Dsl = Dsl(builder)
        }

        @JvmSynthetic
        @PublishedApi
        internal
        fun _build(): Common.TextInputValidation.Rule.Equality = _builder.build()

         var otherTextInputId: kotlin.String
          @JvmName("getOtherTextInputId")
          get() = _builder.getOtherTextInputId()
          @JvmName("setOtherTextInputId")
          set(value) {
            _builder.setOtherTextInputId(value)
          }
        fun clearOtherTextInputId() {
          _builder.clearOtherTextInputId()
        }
      }
    }
    /**
     * Has no fields, so choosing this kind is expressed by assigning the built message to the
     * Rule's routing property.
     */
    object RoutingNumberKt {

      @ProtoDslMarker
      class Dsl private constructor(
        private val _builder: Common.TextInputValidation.Rule.RoutingNumber.Builder,
      ) {

        companion object {

          @JvmSynthetic
          @PublishedApi
          internal
          fun _create(builder: Common.TextInputValidation.Rule.RoutingNumber.Builder): Dsl = Dsl(builder)
        }

        @JvmSynthetic
        @PublishedApi
        internal
        fun _build(): Common.TextInputValidation.Rule.RoutingNumber = _builder.build()
      }
    }
    /**
     * Keeps the country code as a free string with no format check at this level.
     */
    object PhoneNumberKt {

      @ProtoDslMarker
      class Dsl private constructor(
        private val _builder: Common.TextInputValidation.Rule.PhoneNumber.Builder,
      ) {

        companion object {

          @JvmSynthetic
          @PublishedApi
          internal
          fun _create(builder: Common.TextInputValidation.Rule.PhoneNumber.Builder): Dsl = Dsl(builder)
        }

        @JvmSynthetic
        @PublishedApi
        internal
        fun _build(): Common.TextInputValidation.Rule.PhoneNumber = _builder.build()

         var phoneNumberCountryCode: kotlin.String
          @JvmName("getPhoneNumberCountryCode")
          get() = _builder.getPhoneNumberCountryCode()
          @JvmName("setPhoneNumberCountryCode")
          set(value) {
            _builder.setPhoneNumberCountryCode(value)
          }
        /**
         * Resets the country code to the empty default string.
         */
        fun clearPhoneNumberCountryCode() {
          _builder.clearPhoneNumberCountryCode()
        }
      }
    }
  }
}
