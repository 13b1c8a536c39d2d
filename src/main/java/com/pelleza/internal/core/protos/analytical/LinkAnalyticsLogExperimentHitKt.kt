/*
 * Builds LinkAnalyticsLogExperimentHit messages through a Kotlin DSL. Dsl wraps one message
 * builder, and each property getter, setter and clear call forwards straight to that builder, so
 * the builder holds all the state. Callers get a Dsl only through _create, change fields inside a
 * block, then call _build to produce the finished message. Eleven string fields and one nested
 * Meta message are exposed, and only Meta has a presence check.
 */
package com.pelleza.internal.core.protos.analytical

import com.pelleza.internal.core.protos.analytical.LinkAnalyticsLogExperimentHitOuterClass.LinkAnalyticsLogExperimentHit
import com.pelleza.internal.core.protos.analyticalcore.Analytical

object LinkAnalyticsLogExperimentHitKt {
  /**
   * The constructor is private and there is no field besides _builder, so reading a property right
   * after setting it returns the builder's stored value.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: LinkAnalyticsLogExperimentHit.Builder
  ) {
    companion object {
      /**
       * Marked PublishedApi so the public inline functions linkAnalyticsLogExperimentHit and copy
       * can call this internal factory from the places where they are inlined.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: LinkAnalyticsLogExperimentHit.Builder): Dsl = Dsl(builder)
    }

    /**
     * Finishes the DSL block by building a message from the builder's current field values; later
     * setter calls through the same Dsl change the builder, not the message already returned.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): LinkAnalyticsLogExperimentHit = _builder.build()

    /**
     * <code>string link_session_id</code>
     */
     var linkSessionId: kotlin.String
      /**
       * Reads the builder's current value, which for an unset proto3 string is the field default
       * rather than null.
       */
      @JvmName("getLinkSessionId")
      get() = _builder.getLinkSessionId()
      /**
       * JvmName fixes the JVM accessor names, so Java callers see the usual getter and setter
       * names for each property.
       */
      @JvmName("setLinkSessionId")
      set(value) {
        _builder.setLinkSessionId(value)
      }
    /**
     * <code>string link_session_id</code>
     */
    fun clearLinkSessionId() {
      // Resets the field to its default, so a later read returns the default and the field is not
      // written when serialized.
      _builder.clearLinkSessionId()
    }

    /**
     * <code>string link_open_id</code>
     */
     var linkOpenId: kotlin.String
      @JvmName("getLinkOpenId")
      get() = _builder.getLinkOpenId()
      @JvmName("setLinkOpenId")
      set(value) {
        _builder.setLinkOpenId(value)
      }
    /**
     * <code>string link_open_id</code>
     */
    fun clearLinkOpenId() {
      _builder.clearLinkOpenId()
    }

    /**
     * <code>string token</code>
     */
     var token: kotlin.String
      @JvmName("getToken")
      get() = _builder.getToken()
      @JvmName("setToken")
      set(value) {
        _builder.setToken(value)
      }
    /**
     * <code>string token</code>
     */
    fun clearToken() {
      _builder.clearToken()
    }

    /**
     * <code>string created_at</code>
     */
     var createdAt: kotlin.String
      @JvmName("getCreatedAt")
      get() = _builder.getCreatedAt()
      @JvmName("setCreatedAt")
      set(value) {
        _builder.setCreatedAt(value)
      }
    /**
     * <code>string created_at</code>
     */
    fun clearCreatedAt() {
      _builder.clearCreatedAt()
    }

    /**
     * <code>string link_persistent_id</code>
     */
     var linkPersistentId: kotlin.String
      @JvmName("getLinkPersistentId")
      get() = _builder.getLinkPersistentId()
      @JvmName("setLinkPersistentId")
      set(value) {
        _builder.setLinkPersistentId(value)
      }
    /**
     * <code>string link_persistent_id</code>
     */
    fun clearLinkPersistentId() {
      _builder.clearLinkPersistentId()
    }

    /**
     * <code>string client_id</code>
     */
     var clientId: kotlin.String
      @JvmName("getClientId")
      get() = _builder.getClientId()
      @JvmName("setClientId")
      set(value) {
        _builder.setClientId(value)
      }
    /**
     * <code>string client_id</code>
     */
    fun clearClientId() {
      _builder.clearClientId()
    }

    /**
     * <code>string pub_key</code>
     */
     var pubKey: kotlin.String
      @JvmName("getPubKey")
      get() = _builder.getPubKey()
      @JvmName("setPubKey")
      set(value) {
        _builder.setPubKey(value)
      }
    /**
     * <code>string pub_key</code>
     */
    fun clearPubKey() {
      _builder.clearPubKey()
    }

    /**
     * <code>string link_workflow_session_id</code>
     */
     var linkWorkflowSessionId: kotlin.String
      @JvmName("getLinkWorkflowSessionId")
      get() = _builder.getLinkWorkflowSessionId()
      @JvmName("setLinkWorkflowSessionId")
      set(value) {
        _builder.setLinkWorkflowSessionId(value)
      }
    /**
     * <code>string link_workflow_session_id</code>
     */
    fun clearLinkWorkflowSessionId() {
      _builder.clearLinkWorkflowSessionId()
    }

    /**
     * <code>string experiment_name</code>
     */
     var experimentName: kotlin.String
      @JvmName("getExperimentName")
      get() = _builder.getExperimentName()
      @JvmName("setExperimentName")
      set(value) {
        _builder.setExperimentName(value)
      }
    /**
     * <code>string experiment_name</code>
     */
    fun clearExperimentName() {
      _builder.clearExperimentName()
    }

    /**
     * <code>string experiment_variant</code>
     */
     var experimentVariant: kotlin.String
      @JvmName("getExperimentVariant")
      get() = _builder.getExperimentVariant()
      @JvmName("setExperimentVariant")
      set(value) {
        _builder.setExperimentVariant(value)
      }
    /**
     * <code>string experiment_variant</code>
     */
    fun clearExperimentVariant() {
      _builder.clearExperimentVariant()
    }

    /**
     * <code>string plaid_client_name</code>
     */
     var plaidClientName: kotlin.String
      @JvmName("getPlaidClientName")
      get() = _builder.getPlaidClientName()
      @JvmName("setPlaidClientName")
      set(value) {
        _builder.setPlaidClientName(value)
      }
    /**
     * <code>string plaid_client_name</code>
     */
    fun clearPlaidClientName() {
      _builder.clearPlaidClientName()
    }

    /**
     * <code>Meta meta</code>
     */
     var meta: Analytical.Meta
      /**
       * For this message-typed field the getter returns the default Meta instance when nothing is
       * set, never null, so use hasMeta to tell an unset field from an empty one.
       */
      @JvmName("getMeta")
      get() = _builder.getMeta()
      @JvmName("setMeta")
      set(value) {
        // Replaces the whole nested Meta with the given value instead of merging into the existing
        // one.
        _builder.setMeta(value)
      }
    /**
     * <code>Meta meta</code>
     */
    fun clearMeta() {
      // Clears the nested message, so hasMeta returns false afterwards.
      _builder.clearMeta()
    }
    /**
     * <code>Meta meta</code>
     * @return Whether the meta field is set.
     */
    fun hasMeta(): kotlin.Boolean {
      // Presence is tracked only for meta; the string properties have no has-check, so a string
      // set to its default and an unset one read alike.
      return _builder.hasMeta()
    }
  }
}
