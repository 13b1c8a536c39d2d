/*
 * Provides a Kotlin builder DSL for SDKEvent messages and their nested Metadata. Each Dsl wraps
 * one protobuf builder, and every property setter or clear call writes straight into that builder.
 * Callers never construct a Dsl directly. An entry function (metadata here, or sDKEvent and the
 * copy extensions elsewhere) passes a fresh or toBuilder-seeded builder to _create, runs the
 * caller's block against the Dsl, then calls _build to get the immutable message. Metadata is
 * built separately and attached as a whole through the metadata property, because the outer Dsl
 * has no nested block for it.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.google.protobuf.kotlin.ProtoDslMarker

public object SDKEventKt {
  /**
   * Starts from an empty Metadata builder, so any field the block does not assign keeps its
   * default. The result is a standalone message; it becomes part of an event only once it is
   * assigned to the metadata property of an SDKEvent Dsl.
   */
  public fun metadata(block: SDKEventKt.MetadataKt.Dsl.() -> kotlin.Unit): Common.SDKEvent.Metadata =
    SDKEventKt.MetadataKt.Dsl._create(Common.SDKEvent.Metadata.newBuilder()).apply { block() }._build()

  /**
   * The DSL marker stops a block nested inside this one from silently calling this Dsl's members
   * through the outer receiver, so inner and outer field names cannot be mixed up.
   */
  @ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: Common.SDKEvent.Builder
  ) {
    // _create is internal but published, so the public inline copy functions can call it from
    // callers' code, and JvmSynthetic hides it from Java. The Dsl keeps the builder it is given
    // and mutates it in place.
    public companion object {
      @JvmSynthetic
      @PublishedApi
      internal fun _create(builder: Common.SDKEvent.Builder): Dsl = Dsl(builder)
    }

    // Each call builds a new message from the builder's current state. The builder stays usable
    // afterwards, and later edits do not change a message that was already built.
    @PublishedApi
    internal fun _build(): Common.SDKEvent = _builder.build()

    public var eventName: kotlin.String
      // JvmName fixes the Java-visible accessor names, here getEventName and setEventName, and the
      // same pattern holds for every property below.
      @JvmName("getEventName")
      get() = _builder.eventName
      @JvmName("setEventName")
      set(value) {
        _builder.eventName = value
      }
    // Resets the field to its default. When the Dsl was seeded by copy, this differs from simply
    // not assigning the field, which keeps the source message's value.
    public fun clearEventName() {
      _builder.clearEventName()
    }

    public var webviewRedirectUri: kotlin.String
      @JvmName("getWebviewRedirectUri")
      get() = _builder.webviewRedirectUri
      @JvmName("setWebviewRedirectUri")
      set(value) {
        _builder.webviewRedirectUri = value
      }
    public fun clearWebviewRedirectUri() {
      _builder.clearWebviewRedirectUri()
    }

    // Assigning replaces the whole nested message rather than merging into it. To change one
    // Metadata field and keep the others, write metadata = metadata.copy { viewName = v }.
    public var metadata: Common.SDKEvent.Metadata
      // When metadata is unset, the getter returns the default Metadata instance rather than null.
      // hasMetadata is therefore the way to tell an absent value from one whose fields are all
      // defaults.
      @JvmName("getMetadata")
      get() = _builder.metadata
      @JvmName("setMetadata")
      set(value) {
        _builder.metadata = value
      }
    // After clearing, hasMetadata returns false until metadata is assigned again.
    public fun clearMetadata() {
      _builder.clearMetadata()
    }
    /**
     * @return Whether the metadata field is set.
     */
    public fun hasMetadata(): kotlin.Boolean {
      return _builder.hasMetadata()
    }
  }
  /**
   * Mirrors the outer Dsl for the nested Metadata message. Every field here is a string with its
   * own property and clear function, and none of them has presence tracking like hasMetadata.
   */
  public object MetadataKt {
    @ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: Common.SDKEvent.Metadata.Builder
    ) {
      /**
       * Same contract as the outer companion: the builder passed in becomes the one this Dsl edits
       * and _build reads.
       */
      public companion object {
        @JvmSynthetic
        @PublishedApi
        internal fun _create(builder: Common.SDKEvent.Metadata.Builder): Dsl =
          Dsl(builder)
      }

      @PublishedApi
      internal fun _build(): Common.SDKEvent.Metadata = _builder.build()

      public var viewName: kotlin.String
        @JvmName("getViewName")
        get() = _builder.viewName
        @JvmName("setViewName")
        set(value) {
          _builder.viewName = value
        }
      public fun clearViewName() {
        _builder.clearViewName()
      }

      public var errorType: kotlin.String
        @JvmName("getErrorType")
        get() = _builder.errorType
        @JvmName("setErrorType")
        set(value) {
          _builder.errorType = value
        }
      public fun clearErrorType() {
        _builder.clearErrorType()
      }

      public var errorCode: kotlin.String
        @JvmName("getErrorCode")
        get() = _builder.errorCode
        @JvmName("setErrorCode")
        set(value) {
          _builder.errorCode = value
        }
      public fun clearErrorCode() {
        _builder.clearErrorCode()
      }

      public var errorMessage: kotlin.String
        @JvmName("getErrorMessage")
        get() = _builder.errorMessage
        @JvmName("setErrorMessage")
        set(value) {
          _builder.errorMessage = value
        }
      public fun clearErrorMessage() {
        _builder.clearErrorMessage()
      }

      public var requestId: kotlin.String
        @JvmName("getRequestId")
        get() = _builder.requestId
        @JvmName("setRequestId")
        set(value) {
          _builder.requestId = value
        }
      public fun clearRequestId() {
        _builder.clearRequestId()
      }

      public var linkSessionId: kotlin.String
        @JvmName("getLinkSessionId")
        get() = _builder.linkSessionId
        @JvmName("setLinkSessionId")
        set(value) {
          _builder.linkSessionId = value
        }
      public fun clearLinkSessionId() {
        _builder.clearLinkSessionId()
      }

      /**
       * Held as a plain string. The setter applies no format check, so whatever text is assigned
       * is what the built message carries.
       */
      public var timestamp: kotlin.String
        @JvmName("getTimestamp")
        get() = _builder.timestamp
        @JvmName("setTimestamp")
        set(value) {
          _builder.timestamp = value
        }
      public fun clearTimestamp() {
        _builder.clearTimestamp()
      }

      public var brandName: kotlin.String
        @JvmName("getBrandName")
        get() = _builder.brandName
        @JvmName("setBrandName")
        set(value) {
          _builder.brandName = value
        }
      public fun clearBrandName() {
        _builder.clearBrandName()
      }

      public var institutionId: kotlin.String
        @JvmName("getInstitutionId")
        get() = _builder.institutionId
        @JvmName("setInstitutionId")
        set(value) {
          _builder.institutionId = value
        }
      public fun clearInstitutionId() {
        _builder.clearInstitutionId()
      }

      public var institutionName: kotlin.String
        @JvmName("getInstitutionName")
        get() = _builder.institutionName
        @JvmName("setInstitutionName")
        set(value) {
          _builder.institutionName = value
        }
      public fun clearInstitutionName() {
        _builder.clearInstitutionName()
      }

      public var selection: kotlin.String
        @JvmName("getSelection")
        get() = _builder.selection
        @JvmName("setSelection")
        set(value) {
          _builder.selection = value
        }
      public fun clearSelection() {
        _builder.clearSelection()
      }

      public var exitStatus: kotlin.String
        @JvmName("getExitStatus")
        get() = _builder.exitStatus
        @JvmName("setExitStatus")
        set(value) {
          _builder.exitStatus = value
        }
      public fun clearExitStatus() {
        _builder.clearExitStatus()
      }

      public var institutionSearchQuery: kotlin.String
        @JvmName("getInstitutionSearchQuery")
        get() = _builder.institutionSearchQuery
        @JvmName("setInstitutionSearchQuery")
        set(value) {
          _builder.institutionSearchQuery = value
        }
      public fun clearInstitutionSearchQuery() {
        _builder.clearInstitutionSearchQuery()
      }

      public var mfaType: kotlin.String
        @JvmName("getMfaType")
        get() = _builder.mfaType
        @JvmName("setMfaType")
        set(value) {
          _builder.mfaType = value
        }
      public fun clearMfaType() {
        _builder.clearMfaType()
      }
    }
  }
}
