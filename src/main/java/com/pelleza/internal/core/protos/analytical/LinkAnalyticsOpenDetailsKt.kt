/*
 * Wraps a LinkAnalyticsOpenDetails protobuf builder in a Kotlin DSL so callers can fill the
 * message with property assignments instead of chained builder calls. The companion's _create
 * binds one Dsl to one builder. The caller then assigns or clears fields, and _build turns the
 * builder's current state into a message. Every getter, setter and clear call in the class
 * forwards straight to that single builder, so the Dsl keeps no copy of any value and the last
 * write to a field wins. Only meta, a nested Meta message, has a presence check; every other field
 * is a String, Boolean, Long or Float.
 */
package com.pelleza.internal.core.protos.analytical

/**
 * Holds only the nested Dsl class and has no state of its own, so it works just as a namespace for
 * the builder wrapper.
 */
public object LinkAnalyticsOpenDetailsKt {
  /**
   * Each Dsl stays tied to the builder passed to _create for its whole life. Because the
   * constructor is private, _create is the only way to get one. The DSL marker stops code inside a
   * nested builder lambda from calling this Dsl's members implicitly through the outer receiver.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: LinkAnalyticsOpenDetailsOuterClass.LinkAnalyticsOpenDetails.Builder
  ) {
    public companion object {
      /**
       * JvmSynthetic hides _create from Java callers, and PublishedApi lets public inline Kotlin
       * functions call it even though it is internal. The builder is wrapped as given, not copied,
       * so two Dsl objects made from the same builder would write into the same fields.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: LinkAnalyticsOpenDetailsOuterClass.LinkAnalyticsOpenDetails.Builder): Dsl = Dsl(builder)
    }

    /**
     * Call this after all assignments. builder.build() captures the builder's values at that
     * moment in an immutable message, so fields set afterwards through this Dsl change the builder
     * but not a message already returned. Calling it twice gives two messages, each matching the
     * state at its own call.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): LinkAnalyticsOpenDetailsOuterClass.LinkAnalyticsOpenDetails = _builder.build()

    /**
     * Reading meta when it was never set gives Meta's default instance, not null, so use hasMeta
     * to tell an unset meta from an empty one. Assigning replaces the whole nested message; it
     * does not merge field by field with a value set earlier.
     */
    public var meta: com.pelleza.internal.core.protos.analyticalcore.Analytical.Meta
      @JvmName("getMeta")
      get() = _builder.getMeta()
      @JvmName("setMeta")
      set(value) {
        _builder.setMeta(value)
      }
    /**
     * Clears the value of the 'meta' field
     */
    public fun clearMeta() {
      // After this call, hasMeta returns false and meta reads back as the default instance again.
      _builder.clearMeta()
    }
    /**
     * Returns whether the 'meta' field is set
     */
    public fun hasMeta(): kotlin.Boolean {
      // This is the only presence check in the Dsl; every other field offers just get, set and
      // clear.
      return _builder.hasMeta()
    }

    /**
     * Like every String property here, the Kotlin type is non-null, so null cannot be assigned at
     * compile time. Since no has method exists for it, reading cannot tell a cleared field from
     * one that was never set.
     */
    public var linkOpenId: kotlin.String
      @JvmName("getLinkOpenId")
      get() = _builder.getLinkOpenId()
      @JvmName("setLinkOpenId")
      set(value) {
        _builder.setLinkOpenId(value)
      }
    public fun clearLinkOpenId() {
      // Clearing returns the field to the builder's default value; the property stays readable
      // afterwards and simply yields that default.
      _builder.clearLinkOpenId()
    }

    /**
     * Kept apart from browserLanguage, so both values travel side by side in the message and
     * setting one never changes the other.
     */
    public var configLanguage: kotlin.String
      @JvmName("getConfigLanguage")
      get() = _builder.getConfigLanguage()
      @JvmName("setConfigLanguage")
      set(value) {
        _builder.setConfigLanguage(value)
      }
    public fun clearConfigLanguage() {
      _builder.clearConfigLanguage()
    }

    public var browserLanguage: kotlin.String
      @JvmName("getBrowserLanguage")
      get() = _builder.getBrowserLanguage()
      @JvmName("setBrowserLanguage")
      set(value) {
        _builder.setBrowserLanguage(value)
      }
    public fun clearBrowserLanguage() {
      _builder.clearBrowserLanguage()
    }

    /**
     * Held as one String, not a repeated field, so any list of codes has to be joined by the
     * caller before assignment and split again by whoever reads it.
     */
    public var configCountryCodes: kotlin.String
      @JvmName("getConfigCountryCodes")
      get() = _builder.getConfigCountryCodes()
      @JvmName("setConfigCountryCodes")
      set(value) {
        _builder.setConfigCountryCodes(value)
      }
    public fun clearConfigCountryCodes() {
      _builder.clearConfigCountryCodes()
    }

    /**
     * clientId, publicKey and clientName are independent fields; nothing in this Dsl checks that
     * they agree with one another.
     */
    public var clientId: kotlin.String
      @JvmName("getClientId")
      get() = _builder.getClientId()
      @JvmName("setClientId")
      set(value) {
        _builder.setClientId(value)
      }
    public fun clearClientId() {
      _builder.clearClientId()
    }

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
     * Separate from linkPersistentId and linkWorkflowSessionId; each is written only through its
     * own setter.
     */
    public var linkSessionId: kotlin.String
      @JvmName("getLinkSessionId")
      get() = _builder.getLinkSessionId()
      @JvmName("setLinkSessionId")
      set(value) {
        _builder.setLinkSessionId(value)
      }
    public fun clearLinkSessionId() {
      _builder.clearLinkSessionId()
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
     * Both creation-time fields, this one and linkPersistentIdCreatedAt, are Strings, not numbers,
     * so no parsing or ordering check happens here and the caller decides their format.
     */
    public var linkSessionIdCreatedAt: kotlin.String
      @JvmName("getLinkSessionIdCreatedAt")
      get() = _builder.getLinkSessionIdCreatedAt()
      @JvmName("setLinkSessionIdCreatedAt")
      set(value) {
        _builder.setLinkSessionIdCreatedAt(value)
      }
    public fun clearLinkSessionIdCreatedAt() {
      _builder.clearLinkSessionIdCreatedAt()
    }

    public var linkPersistentIdCreatedAt: kotlin.String
      @JvmName("getLinkPersistentIdCreatedAt")
      get() = _builder.getLinkPersistentIdCreatedAt()
      @JvmName("setLinkPersistentIdCreatedAt")
      set(value) {
        _builder.setLinkPersistentIdCreatedAt(value)
      }
    public fun clearLinkPersistentIdCreatedAt() {
      _builder.clearLinkPersistentIdCreatedAt()
    }

    /**
     * An ordinary Boolean field, not a presence check like hasMeta. The JvmName pair gives Java
     * the methods getHasUserLegalName and setHasUserLegalName, matching the builder's names.
     */
    public var hasUserLegalName: kotlin.Boolean
      @JvmName("getHasUserLegalName")
      get() = _builder.getHasUserLegalName()
      @JvmName("setHasUserLegalName")
      set(value) {
        _builder.setHasUserLegalName(value)
      }
    public fun clearHasUserLegalName() {
      _builder.clearHasUserLegalName()
    }

    public var hasUserPhoneNumber: kotlin.Boolean
      @JvmName("getHasUserPhoneNumber")
      get() = _builder.getHasUserPhoneNumber()
      @JvmName("setHasUserPhoneNumber")
      set(value) {
        _builder.setHasUserPhoneNumber(value)
      }
    public fun clearHasUserPhoneNumber() {
      _builder.clearHasUserPhoneNumber()
    }

    public var hasUserEmailAddress: kotlin.Boolean
      @JvmName("getHasUserEmailAddress")
      get() = _builder.getHasUserEmailAddress()
      @JvmName("setHasUserEmailAddress")
      set(value) {
        _builder.setHasUserEmailAddress(value)
      }
    public fun clearHasUserEmailAddress() {
      _builder.clearHasUserEmailAddress()
    }

    /**
     * publicToken and linkToken are separate fields, and assigning one leaves the other as it was.
     */
    public var publicToken: kotlin.String
      @JvmName("getPublicToken")
      get() = _builder.getPublicToken()
      @JvmName("setPublicToken")
      set(value) {
        _builder.setPublicToken(value)
      }
    public fun clearPublicToken() {
      _builder.clearPublicToken()
    }

    public var linkToken: kotlin.String
      @JvmName("getLinkToken")
      get() = _builder.getLinkToken()
      @JvmName("setLinkToken")
      set(value) {
        _builder.setLinkToken(value)
      }
    public fun clearLinkToken() {
      _builder.clearLinkToken()
    }

    public var contextUserAgent: kotlin.String
      @JvmName("getContextUserAgent")
      get() = _builder.getContextUserAgent()
      @JvmName("setContextUserAgent")
      set(value) {
        _builder.setContextUserAgent(value)
      }
    public fun clearContextUserAgent() {
      _builder.clearContextUserAgent()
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

    /**
     * Independent of deviceId further down; the Dsl does not derive either from the other.
     */
    public var device: kotlin.String
      @JvmName("getDevice")
      get() = _builder.getDevice()
      @JvmName("setDevice")
      set(value) {
        _builder.setDevice(value)
      }
    public fun clearDevice() {
      _builder.clearDevice()
    }

    public var clientType: kotlin.String
      @JvmName("getClientType")
      get() = _builder.getClientType()
      @JvmName("setClientType")
      set(value) {
        _builder.setClientType(value)
      }
    public fun clearClientType() {
      _builder.clearClientType()
    }

    public var customizationName: kotlin.String
      @JvmName("getCustomizationName")
      get() = _builder.getCustomizationName()
      @JvmName("setCustomizationName")
      set(value) {
        _builder.setCustomizationName(value)
      }
    public fun clearCustomizationName() {
      _builder.clearCustomizationName()
    }

    public var linkSdkVersion: kotlin.String
      @JvmName("getLinkSdkVersion")
      get() = _builder.getLinkSdkVersion()
      @JvmName("setLinkSdkVersion")
      set(value) {
        _builder.setLinkSdkVersion(value)
      }
    public fun clearLinkSdkVersion() {
      _builder.clearLinkSdkVersion()
    }

    public var contextIp: kotlin.String
      @JvmName("getContextIp")
      get() = _builder.getContextIp()
      @JvmName("setContextIp")
      set(value) {
        _builder.setContextIp(value)
      }
    public fun clearContextIp() {
      _builder.clearContextIp()
    }

    public var os: kotlin.String
      @JvmName("getOs")
      get() = _builder.getOs()
      @JvmName("setOs")
      set(value) {
        _builder.setOs(value)
      }
    public fun clearOs() {
      _builder.clearOs()
    }

    public var browser: kotlin.String
      @JvmName("getBrowser")
      get() = _builder.getBrowser()
      @JvmName("setBrowser")
      set(value) {
        _builder.setBrowser(value)
      }
    public fun clearBrowser() {
      _builder.clearBrowser()
    }

    /**
     * Stored as a Long, while fullBrowserVersion is a Float. A major version such as 120 fits here
     * as 120L, and any fractional part can only go in fullBrowserVersion.
     */
    public var browserVersion: kotlin.Long
      @JvmName("getBrowserVersion")
      get() = _builder.getBrowserVersion()
      @JvmName("setBrowserVersion")
      set(value) {
        _builder.setBrowserVersion(value)
      }
    public fun clearBrowserVersion() {
      _builder.clearBrowserVersion()
    }

    public var deviceId: kotlin.String
      @JvmName("getDeviceId")
      get() = _builder.getDeviceId()
      @JvmName("setDeviceId")
      set(value) {
        _builder.setDeviceId(value)
      }
    public fun clearDeviceId() {
      _builder.clearDeviceId()
    }

    /**
     * Width and height are separate Long fields with no check between them; clearing one resets
     * only that one to its default.
     */
    public var screenWidth: kotlin.Long
      @JvmName("getScreenWidth")
      get() = _builder.getScreenWidth()
      @JvmName("setScreenWidth")
      set(value) {
        _builder.setScreenWidth(value)
      }
    public fun clearScreenWidth() {
      _builder.clearScreenWidth()
    }

    public var screenHeight: kotlin.Long
      @JvmName("getScreenHeight")
      get() = _builder.getScreenHeight()
      @JvmName("setScreenHeight")
      set(value) {
        _builder.setScreenHeight(value)
      }
    public fun clearScreenHeight() {
      _builder.clearScreenHeight()
    }

    /**
     * Separate from isAccountSelectionEnabled and isMultiAccountSelectionEnabled further down. The
     * Dsl links none of them, so a caller must set each one it means to report.
     */
    public var selectAccountEnabled: kotlin.Boolean
      @JvmName("getSelectAccountEnabled")
      get() = _builder.getSelectAccountEnabled()
      @JvmName("setSelectAccountEnabled")
      set(value) {
        _builder.setSelectAccountEnabled(value)
      }
    public fun clearSelectAccountEnabled() {
      _builder.clearSelectAccountEnabled()
    }

    public var integrationMode: kotlin.String
      @JvmName("getIntegrationMode")
      get() = _builder.getIntegrationMode()
      @JvmName("setIntegrationMode")
      set(value) {
        _builder.setIntegrationMode(value)
      }
    public fun clearIntegrationMode() {
      _builder.clearIntegrationMode()
    }

    /**
     * Held as one String rather than a list, so several products would have to be joined into it
     * by the caller.
     */
    public var products: kotlin.String
      @JvmName("getProducts")
      get() = _builder.getProducts()
      @JvmName("setProducts")
      set(value) {
        _builder.setProducts(value)
      }
    public fun clearProducts() {
      _builder.clearProducts()
    }

    /**
     * Without JvmName, Kotlin would compile a property named isEmbedded to the Java methods
     * isEmbedded() and setEmbedded(). The annotations force getIsEmbedded and setIsEmbedded, the
     * names the builder uses.
     */
    public var isEmbedded: kotlin.Boolean
      @JvmName("getIsEmbedded")
      get() = _builder.getIsEmbedded()
      @JvmName("setIsEmbedded")
      set(value) {
        _builder.setIsEmbedded(value)
      }
    public fun clearIsEmbedded() {
      _builder.clearIsEmbedded()
    }

    /**
     * The full page URL and the page path are stored exactly as given; the Dsl does not derive one
     * from the other.
     */
    public var contextPageUrl: kotlin.String
      @JvmName("getContextPageUrl")
      get() = _builder.getContextPageUrl()
      @JvmName("setContextPageUrl")
      set(value) {
        _builder.setContextPageUrl(value)
      }
    public fun clearContextPageUrl() {
      _builder.clearContextPageUrl()
    }

    public var contextPagePath: kotlin.String
      @JvmName("getContextPagePath")
      get() = _builder.getContextPagePath()
      @JvmName("setContextPagePath")
      set(value) {
        _builder.setContextPagePath(value)
      }
    public fun clearContextPagePath() {
      _builder.clearContextPagePath()
    }

    public var referrer: kotlin.String
      @JvmName("getReferrer")
      get() = _builder.getReferrer()
      @JvmName("setReferrer")
      set(value) {
        _builder.setReferrer(value)
      }
    public fun clearReferrer() {
      _builder.clearReferrer()
    }

    /**
     * Stored apart from deviceId and linkPersistentId; each identifier field changes only through
     * its own setter.
     */
    public var cookieId: kotlin.String
      @JvmName("getCookieId")
      get() = _builder.getCookieId()
      @JvmName("setCookieId")
      set(value) {
        _builder.setCookieId(value)
      }
    public fun clearCookieId() {
      _builder.clearCookieId()
    }

    /**
     * A Float has a 24-bit significand, so values with more than about seven significant digits
     * lose precision. For example, 118.5f reads back exactly, while 0.1f reads back as the nearest
     * representable float.
     */
    public var fullBrowserVersion: kotlin.Float
      @JvmName("getFullBrowserVersion")
      get() = _builder.getFullBrowserVersion()
      @JvmName("setFullBrowserVersion")
      set(value) {
        _builder.setFullBrowserVersion(value)
      }
    public fun clearFullBrowserVersion() {
      _builder.clearFullBrowserVersion()
    }

    /**
     * Whether or not the user is custom initializer
     */
    public var isCustomInitializer: kotlin.Boolean
      /**
       * Independent of isCustomInitializerEnabled further down; setting one leaves the other
       * unchanged.
       */
      @JvmName("getIsCustomInitializer")
      get() = _builder.getIsCustomInitializer()
      @JvmName("setIsCustomInitializer")
      set(value) {
        _builder.setIsCustomInitializer(value)
      }
    /**
     * Whether or not the user is custom initializer
     */
    public fun clearIsCustomInitializer() {
      _builder.clearIsCustomInitializer()
    }

    public var isMatchedUser: kotlin.Boolean
      @JvmName("getIsMatchedUser")
      get() = _builder.getIsMatchedUser()
      @JvmName("setIsMatchedUser")
      set(value) {
        _builder.setIsMatchedUser(value)
      }
    public fun clearIsMatchedUser() {
      _builder.clearIsMatchedUser()
    }

    /**
     * Stored apart from clientName, and neither value is copied into the other.
     */
    public var plaidClientName: kotlin.String
      @JvmName("getPlaidClientName")
      get() = _builder.getPlaidClientName()
      @JvmName("setPlaidClientName")
      set(value) {
        _builder.setPlaidClientName(value)
      }
    public fun clearPlaidClientName() {
      _builder.clearPlaidClientName()
    }

    /**
     * A free-form String; the Dsl does not restrict it to any fixed set of values.
     */
    public var env: kotlin.String
      @JvmName("getEnv")
      get() = _builder.getEnv()
      @JvmName("setEnv")
      set(value) {
        _builder.setEnv(value)
      }
    public fun clearEnv() {
      _builder.clearEnv()
    }

    /**
     * Independent of device, os and isEmbedded; no field here is computed from another.
     */
    public var isMobile: kotlin.Boolean
      @JvmName("getIsMobile")
      get() = _builder.getIsMobile()
      @JvmName("setIsMobile")
      set(value) {
        _builder.setIsMobile(value)
      }
    public fun clearIsMobile() {
      _builder.clearIsMobile()
    }

    public var linkWorkflowSessionId: kotlin.String
      @JvmName("getLinkWorkflowSessionId")
      get() = _builder.getLinkWorkflowSessionId()
      @JvmName("setLinkWorkflowSessionId")
      set(value) {
        _builder.setLinkWorkflowSessionId(value)
      }
    public fun clearLinkWorkflowSessionId() {
      _builder.clearLinkWorkflowSessionId()
    }

    /**
     * Like the other Boolean flags, clearing it resets it to the builder's default rather than
     * leaving a separate unset state that a reader could detect.
     */
    public var isPatch: kotlin.Boolean
      @JvmName("getIsPatch")
      get() = _builder.getIsPatch()
      @JvmName("setIsPatch")
      set(value) {
        _builder.setIsPatch(value)
      }
    public fun clearIsPatch() {
      _builder.clearIsPatch()
    }

    public var isAccountSelectionEnabled: kotlin.Boolean
      @JvmName("getIsAccountSelectionEnabled")
      get() = _builder.getIsAccountSelectionEnabled()
      @JvmName("setIsAccountSelectionEnabled")
      set(value) {
        _builder.setIsAccountSelectionEnabled(value)
      }
    public fun clearIsAccountSelectionEnabled() {
      _builder.clearIsAccountSelectionEnabled()
    }

    public var isThreads: kotlin.Boolean
      @JvmName("getIsThreads")
      get() = _builder.getIsThreads()
      @JvmName("setIsThreads")
      set(value) {
        _builder.setIsThreads(value)
      }
    public fun clearIsThreads() {
      _builder.clearIsThreads()
    }

    /**
     * A String like the other timestamp fields, so its format is up to the caller; it is not
     * linked to linkSessionIdCreatedAt.
     */
    public var createdAt: kotlin.String
      @JvmName("getCreatedAt")
      get() = _builder.getCreatedAt()
      @JvmName("setCreatedAt")
      set(value) {
        _builder.setCreatedAt(value)
      }
    public fun clearCreatedAt() {
      _builder.clearCreatedAt()
    }

    /**
     * isUsingOnEventCallback, isUsingOnExitCallback and isUsingOnLoadCallback are independent
     * Booleans; the Dsl does not check them against one another.
     */
    public var isUsingOnEventCallback: kotlin.Boolean
      @JvmName("getIsUsingOnEventCallback")
      get() = _builder.getIsUsingOnEventCallback()
      @JvmName("setIsUsingOnEventCallback")
      set(value) {
        _builder.setIsUsingOnEventCallback(value)
      }
    public fun clearIsUsingOnEventCallback() {
      _builder.clearIsUsingOnEventCallback()
    }

    public var isUsingOnExitCallback: kotlin.Boolean
      @JvmName("getIsUsingOnExitCallback")
      get() = _builder.getIsUsingOnExitCallback()
      @JvmName("setIsUsingOnExitCallback")
      set(value) {
        _builder.setIsUsingOnExitCallback(value)
      }
    public fun clearIsUsingOnExitCallback() {
      _builder.clearIsUsingOnExitCallback()
    }

    public var isUsingOnLoadCallback: kotlin.Boolean
      @JvmName("getIsUsingOnLoadCallback")
      get() = _builder.getIsUsingOnLoadCallback()
      @JvmName("setIsUsingOnLoadCallback")
      set(value) {
        _builder.setIsUsingOnLoadCallback(value)
      }
    public fun clearIsUsingOnLoadCallback() {
      _builder.clearIsUsingOnLoadCallback()
    }

    public var isAccountPermissionsEnabled: kotlin.Boolean
      @JvmName("getIsAccountPermissionsEnabled")
      get() = _builder.getIsAccountPermissionsEnabled()
      @JvmName("setIsAccountPermissionsEnabled")
      set(value) {
        _builder.setIsAccountPermissionsEnabled(value)
      }
    public fun clearIsAccountPermissionsEnabled() {
      _builder.clearIsAccountPermissionsEnabled()
    }

    /**
     * isV2ConsentEnabled and isCoBrandedConsentEnabled are set separately; turning one on does not
     * change the other.
     */
    public var isV2ConsentEnabled: kotlin.Boolean
      @JvmName("getIsV2ConsentEnabled")
      get() = _builder.getIsV2ConsentEnabled()
      @JvmName("setIsV2ConsentEnabled")
      set(value) {
        _builder.setIsV2ConsentEnabled(value)
      }
    public fun clearIsV2ConsentEnabled() {
      _builder.clearIsV2ConsentEnabled()
    }

    public var isCoBrandedConsentEnabled: kotlin.Boolean
      @JvmName("getIsCoBrandedConsentEnabled")
      get() = _builder.getIsCoBrandedConsentEnabled()
      @JvmName("setIsCoBrandedConsentEnabled")
      set(value) {
        _builder.setIsCoBrandedConsentEnabled(value)
      }
    public fun clearIsCoBrandedConsentEnabled() {
      _builder.clearIsCoBrandedConsentEnabled()
    }

    public var isCustomInitializerEnabled: kotlin.Boolean
      @JvmName("getIsCustomInitializerEnabled")
      get() = _builder.getIsCustomInitializerEnabled()
      @JvmName("setIsCustomInitializerEnabled")
      set(value) {
        _builder.setIsCustomInitializerEnabled(value)
      }
    public fun clearIsCustomInitializerEnabled() {
      _builder.clearIsCustomInitializerEnabled()
    }

    /**
     * Is Multi-account selection enabled for this Link session
     */
    public var isMultiAccountSelectionEnabled: kotlin.Boolean
      /**
       * Java sees getIsMultiAccountSelectionEnabled and setIsMultiAccountSelectionEnabled because
       * of the JvmName annotations; the value itself goes straight to the builder.
       */
      @JvmName("getIsMultiAccountSelectionEnabled")
      get() = _builder.getIsMultiAccountSelectionEnabled()
      @JvmName("setIsMultiAccountSelectionEnabled")
      set(value) {
        _builder.setIsMultiAccountSelectionEnabled(value)
      }
    /**
     * Is Multi-account selection enabled for this Link session
     */
    public fun clearIsMultiAccountSelectionEnabled() {
      _builder.clearIsMultiAccountSelectionEnabled()
    }

    /**
     * Like every field here, assigning apiRequestId after _build has run changes only the builder,
     * not a message that call already returned.
     */
    public var apiRequestId: kotlin.String
      @JvmName("getApiRequestId")
      get() = _builder.getApiRequestId()
      @JvmName("setApiRequestId")
      set(value) {
        _builder.setApiRequestId(value)
      }
    public fun clearApiRequestId() {
      _builder.clearApiRequestId()
    }
  }
}
