/*
 * Gives Kotlin callers a property-style builder for the DeviceMetadata message, exposing seven
 * string fields that each read from and write straight to one wrapped
 * Configuration.DeviceMetadata.Builder. The Dsl can only be made through _create, and _build turns
 * the builder's accumulated state into the message; the factory and copy functions in
 * DeviceMetadataKtKt call these in that order.
 */
package com.pelleza.internal.core.protos.link.workflow.primitives

object DeviceMetadataKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: Configuration.DeviceMetadata.Builder
  ) {
    companion object {
      /**
       * PublishedApi lets the public inline deviceMetadata call this internal factory, since
       * inline bodies are copied into the calling code.
       */
      @kotlin.PublishedApi
      internal fun _create(builder: Configuration.DeviceMetadata.Builder): Dsl = Dsl(builder)
    }

    /**
     * build() reads the builder's current values, and the Dsl keeps pointing at the same builder
     * afterwards.
     */
    @kotlin.PublishedApi
    internal fun _build(): Configuration.DeviceMetadata = _builder.build()

    
    var manufacturer: kotlin.String
      /**
       * JvmName fixes the JVM accessor names, so Java sees getManufacturer and setManufacturer
       * just as on the builder.
       */
      @JvmName("getManufacturer")
      get() = _builder.getManufacturer()
      @JvmName("setManufacturer")
      set(value) {
        _builder.setManufacturer(value)
      }
    
    /**
     * Resets the field to its proto default rather than keeping the last value set; each clear
     * function below does the same for its own field.
     */
    fun clearManufacturer() {
      _builder.clearManufacturer()
    }
    
    var model: kotlin.String
      @JvmName("getModel")
      get() = _builder.getModel()
      @JvmName("setModel")
      set(value) {
        _builder.setModel(value)
      }
    
    fun clearModel() {
      _builder.clearModel()
    }
    
    var os: kotlin.String
      @JvmName("getOs")
      get() = _builder.getOs()
      @JvmName("setOs")
      set(value) {
        _builder.setOs(value)
      }
    
    fun clearOs() {
      _builder.clearOs()
    }
    
    var osVersion: kotlin.String
      @JvmName("getOsVersion")
      get() = _builder.getOsVersion()
      @JvmName("setOsVersion")
      set(value) {
        _builder.setOsVersion(value)
      }
    
    fun clearOsVersion() {
      _builder.clearOsVersion()
    }
    
    var locale: kotlin.String
      @JvmName("getLocale")
      get() = _builder.getLocale()
      @JvmName("setLocale")
      set(value) {
        _builder.setLocale(value)
      }
    
    fun clearLocale() {
      _builder.clearLocale()
    }
    
    var countryCode: kotlin.String
      @JvmName("getCountryCode")
      get() = _builder.getCountryCode()
      @JvmName("setCountryCode")
      set(value) {
        _builder.setCountryCode(value)
      }
    
    fun clearCountryCode() {
      _builder.clearCountryCode()
    }
    
    var languageCode: kotlin.String
      @JvmName("getLanguageCode")
      get() = _builder.getLanguageCode()
      @JvmName("setLanguageCode")
      set(value) {
        _builder.setLanguageCode(value)
      }
    
    fun clearLanguageCode() {
      _builder.clearLanguageCode()
    }
  }
}
