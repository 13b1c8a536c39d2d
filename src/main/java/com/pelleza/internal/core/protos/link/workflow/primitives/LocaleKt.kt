package com.pelleza.internal.core.protos.link.workflow.primitives

/**
 * Indicates list of 2 digit ISO 3166-1 alpha-2 country codes and the
 * Display language to use for localization.
 * Protobuf type `Locale`
 */
public object LocaleKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: LocaleOuterClass.Locale.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: LocaleOuterClass.Locale.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): LocaleOuterClass.Locale = _builder.build()

    /**
     * 2 digit ISO 3166-1 alpha-2 country code.
     * 
     *
     * `repeated string country_codes = 1 [json_name = "countryCodes"];`
     */
    public val countryCodes: com.google.protobuf.kotlin.DslList<kotlin.String, CountryCodesProxy>
      /**
       * Read-only view of the builder's entries. Change the list only through add, addAll, set,
       * clear or += below.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getCountryCodesList()
      )
    /**
     * 2 digit ISO 3166-1 alpha-2 country code.
     * 
     *
     * `repeated string country_codes = 1 [json_name = "countryCodes"];`
     * @param value The countryCodes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addCountryCodes")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, CountryCodesProxy>.add(value: kotlin.String) {
      // Appends at the end. Order is kept and duplicates are not removed, so adding "US" twice
      // stores two entries.
      _builder.addCountryCodes(value)
    }
    /**
     * 2 digit ISO 3166-1 alpha-2 country code.
     * 
     *
     * `repeated string country_codes = 1 [json_name = "countryCodes"];`
     * @param value The countryCodes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignCountryCodes")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, CountryCodesProxy>.plusAssign(value: kotlin.String) {
      add(value)
    }/**
     * 2 digit ISO 3166-1 alpha-2 country code.
     * 
     *
     * `repeated string country_codes = 1 [json_name = "countryCodes"];`
     * @param values The countryCodes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllCountryCodes")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, CountryCodesProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
      // Appends each value in iteration order after the existing entries. An empty iterable
      // changes nothing.
      _builder.addAllCountryCodes(values)
    }
    /**
     * 2 digit ISO 3166-1 alpha-2 country code.
     * 
     *
     * `repeated string country_codes = 1 [json_name = "countryCodes"];`
     * @param values The countryCodes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllCountryCodes")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, CountryCodesProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.String>) {
      addAll(values)
    }/**
     * 2 digit ISO 3166-1 alpha-2 country code.
     * 
     *
     * `repeated string country_codes = 1 [json_name = "countryCodes"];`
     * @param index The index to set the value at.
     * @param value The countryCodes to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setCountryCodes")
    public operator fun com.google.protobuf.kotlin.DslList<kotlin.String, CountryCodesProxy>.set(index: kotlin.Int, value: kotlin.String) {
      // Replaces an existing entry. index must be in 0 until the current size, or the builder
      // throws IndexOutOfBoundsException.
      _builder.setCountryCodes(index, value)
    }/**
     * 2 digit ISO 3166-1 alpha-2 country code.
     * 
     *
     * `repeated string country_codes = 1 [json_name = "countryCodes"];`
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearCountryCodes")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, CountryCodesProxy>.clear() {
      // Removes every country code, not a single entry.
      _builder.clearCountryCodes()
    }

    /**
     * standard RFC 5646 display language tag e.g. en-CA, eng-US.(not-required)
     * 
     *
     * `string display_language = 2 [json_name = "displayLanguage"];`
     */
    public var displayLanguage: kotlin.String
      @JvmName("getDisplayLanguage")
      get() = _builder.getDisplayLanguage()
      @JvmName("setDisplayLanguage")
      set(value) {
        _builder.setDisplayLanguage(value)
      }
    /**
     * standard RFC 5646 display language tag e.g. en-CA, eng-US.(not-required)
     * 
     *
     * `string display_language = 2 [json_name = "displayLanguage"];`
     */
    public fun clearDisplayLanguage() {
      // Resets to "", which is also the value when no display language was given.
      _builder.clearDisplayLanguage()
    }
    /**
     * Never instantiated. It is only a type tag that separates the DslList extensions of different
     * repeated fields, so each one resolves to its own builder methods.
     */
    public class CountryCodesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
 }
}
