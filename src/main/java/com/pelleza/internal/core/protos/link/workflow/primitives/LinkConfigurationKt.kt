/*
 * Builds LinkConfiguration messages and their nested RepeatedAccountSubtype and User messages
 * through Kotlin receiver blocks. Each Dsl class holds one protobuf builder and passes every
 * property read, write, clear and has-check straight to it, so the Dsl keeps no state of its own.
 * Dsl instances come only from _create, which the inline entry functions call with a builder
 * before running the caller's block and then calling _build. Repeated and map fields are read as
 * read-only DslList and DslMap wrappers. They change only through field-specific extension
 * functions, whose receiver serves as a type tag.
 */
package com.pelleza.internal.core.protos.link.workflow.primitives

import com.google.protobuf.kotlin.DslList
import com.google.protobuf.kotlin.DslMap
import com.google.protobuf.kotlin.DslProxy

/**
 * Namespace object that holds the LinkConfiguration Dsl, plus the repeatedAccountSubtype and user
 * factories and their own Dsl classes.
 */
public object LinkConfigurationKt {
  /**
   * Wraps a LinkConfiguration.Builder, and the private constructor leaves _create as the only way
   * to get one. Because of ProtoDslMarker, code inside a nested receiver block can't call an outer
   * Dsl's members implicitly and needs an explicit labelled this.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.Builder): Dsl = Dsl(builder)
    }

    /**
     * Returns a message built from the builder's state at this moment, so call it only after the
     * block has finished; writes made to this Dsl afterwards change the builder, not the returned
     * message.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration = _builder.build()

    /**
     * Each scalar property reads and writes the builder directly, so a read returns whatever the
     * builder holds now. That is the last value set, a value copied in by toBuilder, or the
     * default (an empty string here). The clear function resets it to that default.
     */
    public var publicKey: kotlin.String
      @JvmName("getPublicKey")
      get() = _builder.getPublicKey()
      @JvmName("setPublicKey")
      set(value) {
        _builder.setPublicKey(value)
      }
    public fun clearPublicKey() {
      _builder.clearPublicKey()
    }

    public var token: kotlin.String
      @JvmName("getToken")
      get() = _builder.getToken()
      @JvmName("setToken")
      set(value) {
        _builder.setToken(value)
      }
    public fun clearToken() {
      _builder.clearToken()
    }

    public var clientName: kotlin.String
      @JvmName("getClientName")
      get() = _builder.getClientName()
      @JvmName("setClientName")
      set(value) {
        _builder.setClientName(value)
      }
    public fun clearClientName() {
      _builder.clearClientName()
    }

    /**
     * This field has no has-check, so clearing it sets it back to false, and afterwards a read
     * can't tell it from an explicit false.
     */
    public var enableAccountSelect: kotlin.Boolean
      @JvmName("getEnableAccountSelect")
      get() = _builder.getEnableAccountSelect()
      @JvmName("setEnableAccountSelect")
      set(value) {
        _builder.setEnableAccountSelect(value)
      }
    public fun clearEnableAccountSelect() {
      _builder.clearEnableAccountSelect()
    }

    // Marker type that names the initial_products field in generics.
    public class InitialProductsProxy private constructor() : DslProxy()

    /**
     * Each read wraps the builder's current list in a new read-only DslList. Writes go through the
     * extensions below, which ignore their receiver and act on _builder. For example, with ["a"]
     * stored, initialProducts += listOf("b", "c") picks the Iterable overload and calls addAll,
     * leaving ["a", "b", "c"].
     */
    public val initialProducts: DslList<kotlin.String, InitialProductsProxy>
      @JvmName("getInitialProducts")
      get() = DslList(_builder.getInitialProductsList())

    /**
     * Appends one value at the end. The InitialProductsProxy type argument makes this overload
     * match only the initialProducts list.
     */
    @JvmName("addInitialProducts")
    public fun DslList<kotlin.String, InitialProductsProxy>.add(value: kotlin.String) {
      _builder.addInitialProducts(value)
    }

    /**
     * initialProducts += "x" resolves here and inlines to add, so it appends exactly as add does.
     */
    @JvmName("plusAssignInitialProducts")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun DslList<kotlin.String, InitialProductsProxy>.plusAssign(value: kotlin.String) {
      add(value)
    }

    /**
     * Appends the values in iteration order, and an empty iterable leaves the list unchanged.
     */
    @JvmName("addAllInitialProducts")
    public fun DslList<kotlin.String, InitialProductsProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
      _builder.addAllInitialProducts(values)
    }

    @JvmName("plusAssignAllInitialProducts")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun DslList<kotlin.String, InitialProductsProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.String>) {
      addAll(values)
    }

    /**
     * Replaces the element at index in place, which enables initialProducts[i] = v. The index must
     * lie in 0 until size, or the builder's list throws IndexOutOfBoundsException.
     */
    @JvmName("setInitialProducts")
    public operator fun DslList<kotlin.String, InitialProductsProxy>.set(index: kotlin.Int, value: kotlin.String) {
      _builder.setInitialProducts(index, value)
    }

    /**
     * Empties the field in the builder, not just the wrapper this is called on.
     */
    @JvmName("clearInitialProducts")
    public fun DslList<kotlin.String, InitialProductsProxy>.clear() {
      _builder.clearInitialProducts()
    }

    public var webhook: kotlin.String
      @JvmName("getWebhook")
      get() = _builder.getWebhook()
      @JvmName("setWebhook")
      set(value) {
        _builder.setWebhook(value)
      }
    public fun clearWebhook() {
      _builder.clearWebhook()
    }

    public var institutionId: kotlin.String
      @JvmName("getInstitutionId")
      get() = _builder.getInstitutionId()
      @JvmName("setInstitutionId")
      set(value) {
        _builder.setInstitutionId(value)
      }
    public fun clearInstitutionId() {
      _builder.clearInstitutionId()
    }

    public var linkCustomizationName: kotlin.String
      @JvmName("getLinkCustomizationName")
      get() = _builder.getLinkCustomizationName()
      @JvmName("setLinkCustomizationName")
      set(value) {
        _builder.setLinkCustomizationName(value)
      }
    public fun clearLinkCustomizationName() {
      _builder.clearLinkCustomizationName()
    }

    public var linkOpenId: kotlin.String
      @JvmName("getLinkOpenId")
      get() = _builder.getLinkOpenId()
      @JvmName("setLinkOpenId")
      set(value) {
        _builder.setLinkOpenId(value)
      }
    public fun clearLinkOpenId() {
      _builder.clearLinkOpenId()
    }

    public var linkPersistentId: kotlin.String
      @JvmName("getLinkPersistentId")
      get() = _builder.getLinkPersistentId()
      @JvmName("setLinkPersistentId")
      set(value) {
        _builder.setLinkPersistentId(value)
      }
    public fun clearLinkPersistentId() {
      _builder.clearLinkPersistentId()
    }

    /**
     * locale is a message field, so reading it while unset returns the default Locale instance
     * rather than null. Use hasLocale to tell unset from set. Setting it replaces the whole Locale
     * value.
     */
    public var locale: com.pelleza.internal.core.protos.link.workflow.`primitives`.LocaleOuterClass.Locale
      @JvmName("getLocale")
      get() = _builder.getLocale()
      @JvmName("setLocale")
      set(value) {
        _builder.setLocale(value)
      }
    public fun clearLocale() {
      _builder.clearLocale()
    }
    /**
     * True after a Locale has been set or copied in, and false again after clearLocale.
     */
    public fun hasLocale(): kotlin.Boolean {
      return _builder.hasLocale()
    }

    public var oauthNonce: kotlin.String
      @JvmName("getOauthNonce")
      get() = _builder.getOauthNonce()
      @JvmName("setOauthNonce")
      set(value) {
        _builder.setOauthNonce(value)
      }
    public fun clearOauthNonce() {
      _builder.clearOauthNonce()
    }

    public var oauthRedirectUri: kotlin.String
      @JvmName("getOauthRedirectUri")
      get() = _builder.getOauthRedirectUri()
      @JvmName("setOauthRedirectUri")
      set(value) {
        _builder.setOauthRedirectUri(value)
      }
    public fun clearOauthRedirectUri() {
      _builder.clearOauthRedirectUri()
    }

    public var oauthStateId: kotlin.String
      @JvmName("getOauthStateId")
      get() = _builder.getOauthStateId()
      @JvmName("setOauthStateId")
      set(value) {
        _builder.setOauthStateId(value)
      }
    public fun clearOauthStateId() {
      _builder.clearOauthStateId()
    }

    public var webviewRedirectUri: kotlin.String
      @JvmName("getWebviewRedirectUri")
      get() = _builder.getWebviewRedirectUri()
      @JvmName("setWebviewRedirectUri")
      set(value) {
        _builder.setWebviewRedirectUri(value)
      }
    public fun clearWebviewRedirectUri() {
      _builder.clearWebviewRedirectUri()
    }

    /**
     * Follows the same presence rule as locale: a read gives a default User when unset, and
     * hasUser reports whether one is stored. A message from the user factory can be assigned here.
     */
    public var user: com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.User
      @JvmName("getUser")
      get() = _builder.getUser()
      @JvmName("setUser")
      set(value) {
        _builder.setUser(value)
      }
    public fun clearUser() {
      _builder.clearUser()
    }
    public fun hasUser(): kotlin.Boolean {
      return _builder.hasUser()
    }

    // Marker type that names the account_filter field in generics.
    public class AccountFilterProxy private constructor() : DslProxy()

    /**
     * Map from string keys to RepeatedAccountSubtype values, read as a read-only DslMap. As with
     * initialProducts, changes go through the extensions below, which act on _builder whatever the
     * receiver is.
     */
    public val accountFilter: DslMap<kotlin.String, com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.RepeatedAccountSubtype, AccountFilterProxy>
      @JvmName("getAccountFilterMap")
      get() = DslMap(_builder.getAccountFilterMap())

    /**
     * Adds or replaces the entry for key, so put("k", a) followed by put("k", b) leaves one entry
     * mapping k to b.
     */
    @JvmName("putAccountFilter")
    public fun DslMap<kotlin.String, com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.RepeatedAccountSubtype, AccountFilterProxy>
      .put(key: kotlin.String, value: com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.RepeatedAccountSubtype) {
      _builder.putAccountFilter(key, value)
    }

    /**
     * Lets callers write accountFilter["k"] = v, which inlines to put and so replaces any existing
     * value for k.
     */
    @JvmName("setAccountFilter")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun DslMap<kotlin.String, com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.RepeatedAccountSubtype, AccountFilterProxy>
      .set(key: kotlin.String, value: com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.RepeatedAccountSubtype) {
      put(key, value)
    }

    /**
     * Deletes the entry for key; an absent key leaves the map unchanged.
     */
    @JvmName("removeAccountFilter")
    public fun DslMap<kotlin.String, com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.RepeatedAccountSubtype, AccountFilterProxy>
      .remove(key: kotlin.String) {
      _builder.removeAccountFilter(key)
    }

    /**
     * Copies every entry of map into the builder's map. Keys already present take the new values,
     * and other existing entries stay.
     */
    @JvmName("putAllAccountFilter")
    public fun DslMap<kotlin.String, com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.RepeatedAccountSubtype, AccountFilterProxy>
      .putAll(map: kotlin.collections.Map<kotlin.String, com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.RepeatedAccountSubtype>) {
      _builder.putAllAccountFilter(map)
    }

    /**
     * Removes every entry from the builder's map.
     */
    @JvmName("clearAccountFilter")
    public fun DslMap<kotlin.String, com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.RepeatedAccountSubtype, AccountFilterProxy>
      .clear() {
      _builder.clearAccountFilter()
    }
  }

  /**
   * Makes a fresh RepeatedAccountSubtype builder, runs block on its Dsl and returns the built
   * message, which can serve as a value for accountFilter.
   */
  public inline fun repeatedAccountSubtype(block: com.pelleza.internal.core.protos.link.workflow.primitives.LinkConfigurationKt.RepeatedAccountSubtypeKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.RepeatedAccountSubtype =
    com.pelleza.internal.core.protos.link.workflow.primitives.LinkConfigurationKt.RepeatedAccountSubtypeKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.RepeatedAccountSubtype.newBuilder()).apply { block() }._build()

  public object RepeatedAccountSubtypeKt {
    // Wraps a RepeatedAccountSubtype.Builder, whose one field here is the subtypes list. Creation
    // and building work as in the LinkConfiguration Dsl.
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.RepeatedAccountSubtype.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.RepeatedAccountSubtype.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.RepeatedAccountSubtype = _builder.build()

      // Marker type that names the subtypes field in generics.
      public class SubtypesProxy private constructor() : DslProxy()

      /**
       * Uses the same read-only wrapper scheme as initialProducts. For example, subtypes += "x"
       * appends through add, and subtypes[0] = "y" needs at least one element already stored.
       */
      public val subtypes: DslList<kotlin.String, SubtypesProxy>
        @JvmName("getSubtypes")
        get() = DslList(_builder.getSubtypesList())

      @JvmName("addSubtypes")
      public fun DslList<kotlin.String, SubtypesProxy>.add(value: kotlin.String) {
        _builder.addSubtypes(value)
      }

      @JvmName("plusAssignSubtypes")
      @Suppress("NOTHING_TO_INLINE")
      public inline operator fun DslList<kotlin.String, SubtypesProxy>.plusAssign(value: kotlin.String) {
        add(value)
      }

      @JvmName("addAllSubtypes")
      public fun DslList<kotlin.String, SubtypesProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
        _builder.addAllSubtypes(values)
      }

      @JvmName("plusAssignAllSubtypes")
      @Suppress("NOTHING_TO_INLINE")
      public inline operator fun DslList<kotlin.String, SubtypesProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.String>) {
        addAll(values)
      }

      @JvmName("setSubtypes")
      public operator fun DslList<kotlin.String, SubtypesProxy>.set(index: kotlin.Int, value: kotlin.String) {
        _builder.setSubtypes(index, value)
      }

      @JvmName("clearSubtypes")
      public fun DslList<kotlin.String, SubtypesProxy>.clear() {
        _builder.clearSubtypes()
      }
    }
  }

  /**
   * Same pattern as repeatedAccountSubtype, applied to User; the result is what the user property
   * of the LinkConfiguration Dsl accepts.
   */
  public inline fun user(block: com.pelleza.internal.core.protos.link.workflow.primitives.LinkConfigurationKt.UserKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.User =
    com.pelleza.internal.core.protos.link.workflow.primitives.LinkConfigurationKt.UserKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.User.newBuilder()).apply { block() }._build()

  public object UserKt {
    // Wraps a User.Builder with three string fields. Each property reads the builder's current
    // value, and its clear function resets it to an empty string.
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.User.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.User.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.User = _builder.build()

      public var legalName: kotlin.String
        @JvmName("getLegalName")
        get() = _builder.getLegalName()
        @JvmName("setLegalName")
        set(value) {
          _builder.setLegalName(value)
        }
      public fun clearLegalName() {
        _builder.clearLegalName()
      }

      public var phoneNumber: kotlin.String
        @JvmName("getPhoneNumber")
        get() = _builder.getPhoneNumber()
        @JvmName("setPhoneNumber")
        set(value) {
          _builder.setPhoneNumber(value)
        }
      public fun clearPhoneNumber() {
        _builder.clearPhoneNumber()
      }

      public var emailAddress: kotlin.String
        @JvmName("getEmailAddress")
        get() = _builder.getEmailAddress()
        @JvmName("setEmailAddress")
        set(value) {
          _builder.setEmailAddress(value)
        }
      public fun clearEmailAddress() {
        _builder.clearEmailAddress()
      }
    }
  }
}
