/*
 * A Kotlin DSL over the protobuf builder for the LinkAnalyticsEvents message. Dsl wraps a single
 * LinkAnalyticsEvents.Builder, and every property, clear and has call reads or writes that builder
 * directly, so the builder is the only state. The flow is: _create wraps a builder, the caller's
 * block sets fields on it, then _build produces the immutable message. All field writes must
 * therefore happen before _build.
 */
package com.pelleza.internal.core.protos.analytical

/**
 * This namespace object holds the DSL type and has no state of its own.
 */
object LinkAnalyticsEventsKt {
  /**
   * The private constructor means instances come only through _create. The DSL marker stops a
   * nested DSL block from implicitly calling this receiver's members.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.pelleza.internal.core.protos.analytical.LinkAnalyticsEventsOuterClass.LinkAnalyticsEvents.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.pelleza.internal.core.protos.analytical.LinkAnalyticsEventsOuterClass.LinkAnalyticsEvents.Builder): Dsl = Dsl(builder)
    }

    /**
     * This calls build on the wrapped builder. The result is a separate immutable message, so
     * later writes through this Dsl do not change it.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.pelleza.internal.core.protos.analytical.LinkAnalyticsEventsOuterClass.LinkAnalyticsEvents = _builder.build()

    /**
     * Each scalar property forwards get and set straight to the builder. An unset field reads back
     * as its protobuf default, never null, and the matching clear function restores that default.
     */
    var linkOpenId: kotlin.String
      @JvmName("getLinkOpenId")
      get() = _builder.getLinkOpenId()
      @JvmName("setLinkOpenId")
      set(value) {
        _builder.setLinkOpenId(value)
      }
    fun clearLinkOpenId() {
      _builder.clearLinkOpenId()
    }

    var linkPersistentId: kotlin.String
      @JvmName("getLinkPersistentId")
      get() = _builder.getLinkPersistentId()
      @JvmName("setLinkPersistentId")
      set(value) {
        _builder.setLinkPersistentId(value)
      }
    fun clearLinkPersistentId() {
      _builder.clearLinkPersistentId()
    }

    var linkSessionId: kotlin.String
      @JvmName("getLinkSessionId")
      get() = _builder.getLinkSessionId()
      @JvmName("setLinkSessionId")
      set(value) {
        _builder.setLinkSessionId(value)
      }
    fun clearLinkSessionId() {
      _builder.clearLinkSessionId()
    }

    var linkWorkflowSessionId: kotlin.String
      @JvmName("getLinkWorkflowSessionId")
      get() = _builder.getLinkWorkflowSessionId()
      @JvmName("setLinkWorkflowSessionId")
      set(value) {
        _builder.setLinkWorkflowSessionId(value)
      }
    fun clearLinkWorkflowSessionId() {
      _builder.clearLinkWorkflowSessionId()
    }

    var clientId: kotlin.String
      @JvmName("getClientId")
      get() = _builder.getClientId()
      @JvmName("setClientId")
      set(value) {
        _builder.setClientId(value)
      }
    fun clearClientId() {
      _builder.clearClientId()
    }

    var pubKey: kotlin.String
      @JvmName("getPubKey")
      get() = _builder.getPubKey()
      @JvmName("setPubKey")
      set(value) {
        _builder.setPubKey(value)
      }
    fun clearPubKey() {
      _builder.clearPubKey()
    }

    var institutionId: kotlin.String
      @JvmName("getInstitutionId")
      get() = _builder.getInstitutionId()
      @JvmName("setInstitutionId")
      set(value) {
        _builder.setInstitutionId(value)
      }
    fun clearInstitutionId() {
      _builder.clearInstitutionId()
    }

    var institutionType: kotlin.String
      @JvmName("getInstitutionType")
      get() = _builder.getInstitutionType()
      @JvmName("setInstitutionType")
      set(value) {
        _builder.setInstitutionType(value)
      }
    fun clearInstitutionType() {
      _builder.clearInstitutionType()
    }

    var institutionName: kotlin.String
      @JvmName("getInstitutionName")
      get() = _builder.getInstitutionName()
      @JvmName("setInstitutionName")
      set(value) {
        _builder.setInstitutionName(value)
      }
    fun clearInstitutionName() {
      _builder.clearInstitutionName()
    }

    var institutionSearchQuery: kotlin.String
      @JvmName("getInstitutionSearchQuery")
      get() = _builder.getInstitutionSearchQuery()
      @JvmName("setInstitutionSearchQuery")
      set(value) {
        _builder.setInstitutionSearchQuery(value)
      }
    fun clearInstitutionSearchQuery() {
      _builder.clearInstitutionSearchQuery()
    }

    var institutionSearchQueryLog: kotlin.String
      @JvmName("getInstitutionSearchQueryLog")
      get() = _builder.getInstitutionSearchQueryLog()
      @JvmName("setInstitutionSearchQueryLog")
      set(value) {
        _builder.setInstitutionSearchQueryLog(value)
      }
    fun clearInstitutionSearchQueryLog() {
      _builder.clearInstitutionSearchQueryLog()
    }

    var paneName: kotlin.String
      @JvmName("getPaneName")
      get() = _builder.getPaneName()
      @JvmName("setPaneName")
      set(value) {
        _builder.setPaneName(value)
      }
    fun clearPaneName() {
      _builder.clearPaneName()
    }

    var isMatchedItemSelected: kotlin.Boolean
      @JvmName("getIsMatchedItemSelected")
      get() = _builder.getIsMatchedItemSelected()
      @JvmName("setIsMatchedItemSelected")
      set(value) {
        _builder.setIsMatchedItemSelected(value)
      }
    fun clearIsMatchedItemSelected() {
      _builder.clearIsMatchedItemSelected()
    }

    /**
     * Counts are stored as Long with no range check here, so any value, negatives included, passes
     * through to the builder unchanged.
     */
    var numSelectableAccounts: kotlin.Long
      @JvmName("getNumSelectableAccounts")
      get() = _builder.getNumSelectableAccounts()
      @JvmName("setNumSelectableAccounts")
      set(value) {
        _builder.setNumSelectableAccounts(value)
      }
    fun clearNumSelectableAccounts() {
      _builder.clearNumSelectableAccounts()
    }

    /**
     * Nothing here ties this to numSelectableAccounts, so the DSL does not check that the selected
     * count is at most the selectable count.
     */
    var numSelectedAccounts: kotlin.Long
      @JvmName("getNumSelectedAccounts")
      get() = _builder.getNumSelectedAccounts()
      @JvmName("setNumSelectedAccounts")
      set(value) {
        _builder.setNumSelectedAccounts(value)
      }
    fun clearNumSelectedAccounts() {
      _builder.clearNumSelectedAccounts()
    }

    var eventName: kotlin.String
      @JvmName("getEventName")
      get() = _builder.getEventName()
      @JvmName("setEventName")
      set(value) {
        _builder.setEventName(value)
      }
    fun clearEventName() {
      _builder.clearEventName()
    }

    var eventDetails: kotlin.String
      @JvmName("getEventDetails")
      get() = _builder.getEventDetails()
      @JvmName("setEventDetails")
      set(value) {
        _builder.setEventDetails(value)
      }
    fun clearEventDetails() {
      _builder.clearEventDetails()
    }

    var errorCode: kotlin.String
      @JvmName("getErrorCode")
      get() = _builder.getErrorCode()
      @JvmName("setErrorCode")
      set(value) {
        _builder.setErrorCode(value)
      }
    fun clearErrorCode() {
      _builder.clearErrorCode()
    }

    var errorString: kotlin.String
      @JvmName("getErrorString")
      get() = _builder.getErrorString()
      @JvmName("setErrorString")
      set(value) {
        _builder.setErrorString(value)
      }
    fun clearErrorString() {
      _builder.clearErrorString()
    }

    /**
     * Unlike the String fields, meta is a message field. Reading it when unset returns the default
     * Meta instance, so use hasMeta to tell unset from set.
     */
    var meta: com.pelleza.internal.core.protos.analyticalcore.Analytical.Meta
      @JvmName("getMeta")
      get() = _builder.getMeta()
      @JvmName("setMeta")
      set(value) {
        _builder.setMeta(value)
      }
    /**
     * After clearMeta, hasMeta returns false until meta is assigned again.
     */
    fun clearMeta() {
      _builder.clearMeta()
    }
    /**
     * @return Whether the meta field is set.
     */
    fun hasMeta(): kotlin.Boolean {
      return _builder.hasMeta()
    }

    /**
     * createdAt is a plain String here, and the DSL does no parsing or format check, so any text
     * is stored as given.
     */
    var createdAt: kotlin.String
      @JvmName("getCreatedAt")
      get() = _builder.getCreatedAt()
      @JvmName("setCreatedAt")
      set(value) {
        _builder.setCreatedAt(value)
      }
    fun clearCreatedAt() {
      _builder.clearCreatedAt()
    }

    var token: kotlin.String
      @JvmName("getToken")
      get() = _builder.getToken()
      @JvmName("setToken")
      set(value) {
        _builder.setToken(value)
      }
    fun clearToken() {
      _builder.clearToken()
    }

    /**
     * As with every field here, assigning twice in one block is harmless, and the last assignment
     * wins.
     */
    var plaidClientName: kotlin.String
      @JvmName("getPlaidClientName")
      get() = _builder.getPlaidClientName()
      @JvmName("setPlaidClientName")
      set(value) {
        _builder.setPlaidClientName(value)
      }
    fun clearPlaidClientName() {
      _builder.clearPlaidClientName()
    }
  }
}
