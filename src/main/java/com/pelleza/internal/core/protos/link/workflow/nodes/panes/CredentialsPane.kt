/*
 * Provides Kotlin builder blocks for the CredentialsPane protobuf messages: Rendering with its
 * nested Encryption and Events, and Actions with its ButtonTapAction (holding Responses),
 * SecondaryButtonTapAction and ExitAction. Each top-level inline function follows the same three
 * steps. It gets a fresh Java builder from newBuilder, wraps it in the matching Dsl through
 * _create, runs the caller's block with that Dsl as receiver, and then calls _build to return an
 * immutable message. Every Dsl keeps its builder private and forwards each property read, write,
 * clear and has-check straight to it, so all state lives in that one builder and is only read at
 * _build time.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.google.protobuf.kotlin.DslList
import com.google.protobuf.kotlin.DslProxy
import com.google.protobuf.kotlin.ProtoDslMarker

/**
 * Kotlin DSL builders for the CredentialsPane messages.
 */
object CredentialsPaneKt {
  /**
   * Entry point for building an Actions message, e.g. actions { exit = ActionsKt.exitAction {} };
   * anything the block leaves untouched stays at its protobuf default in the result.
   */
  inline fun actions(block: ActionsKt.Dsl.() -> kotlin.Unit): Credentials.CredentialsPane.Actions =
    ActionsKt.Dsl._create(Credentials.CredentialsPane.Actions.newBuilder()).apply { block() }._build()

  /**
   * Entry point for building a Rendering message; nested Events and Encryption values are usually
   * built first with RenderingKt.events and RenderingKt.encryption and then assigned inside this
   * block.
   */
  inline fun rendering(block: RenderingKt.Dsl.() -> kotlin.Unit): Credentials.CredentialsPane.Rendering =
    RenderingKt.Dsl._create(Credentials.CredentialsPane.Rendering.newBuilder()).apply { block() }._build()

  /**
   * Receiver for a CredentialsPane builder that exposes no field accessors, only creation and
   * build. ProtoDslMarker is a Kotlin DslMarker, so inside a nested block the outer receiver's
   * members cannot be called implicitly and must be qualified.
   */
  @ProtoDslMarker
  class Dsl private constructor(
    private val _builder: Credentials.CredentialsPane.Builder
  ) {
    companion object {
      /**
       * PublishedApi makes this internal factory callable from public inline functions once they
       * are inlined at call sites in other modules. JvmSynthetic hides it from Java callers.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Credentials.CredentialsPane.Builder): Dsl = Dsl(builder)
    }

    // Builds from whatever the builder holds at the moment of the call, so changes made after this
    // point do not reach the returned message.
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Credentials.CredentialsPane = _builder.build()
  }

  object RenderingKt {
    inline fun encryption(block: EncryptionKt.Dsl.() -> kotlin.Unit): Credentials.CredentialsPane.Rendering.Encryption =
      EncryptionKt.Dsl._create(Credentials.CredentialsPane.Rendering.Encryption.newBuilder()).apply { block() }._build()

    inline fun events(block: EventsKt.Dsl.() -> kotlin.Unit): Credentials.CredentialsPane.Rendering.Events =
      EventsKt.Dsl._create(Credentials.CredentialsPane.Rendering.Events.newBuilder()).apply { block() }._build()

    @ProtoDslMarker
    class Dsl private constructor(
      private val _builder: Credentials.CredentialsPane.Rendering.Builder
    ) {
      companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: Credentials.CredentialsPane.Rendering.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): Credentials.CredentialsPane.Rendering = _builder.build()

      // Forwards to the builder. Reading an unset message field returns the type's default
      // instance rather than null, so hasPaneHeader is the only way to tell unset from empty.
      var paneHeader: Common.PaneHeader
        @JvmName("getPaneHeader")
        get() = _builder.getPaneHeader()
        @JvmName("setPaneHeader")
        set(value) {
          _builder.setPaneHeader(value)
        }
      // Removes the header so that hasPaneHeader returns false and the getter falls back to the
      // default instance.
      fun clearPaneHeader() {
        _builder.clearPaneHeader()
      }
      fun hasPaneHeader(): kotlin.Boolean {
         return _builder.hasPaneHeader()
      }

      // Same get/set/clear/has pattern as paneHeader, applied to the institution shown on the
      // pane.
      var institution: Common.RenderedInstitution
        @JvmName("getInstitution")
        get() = _builder.getInstitution()
        @JvmName("setInstitution")
        set(value) {
          _builder.setInstitution(value)
        }
      fun clearInstitution() {
        _builder.clearInstitution()
      }
      fun hasInstitution(): kotlin.Boolean {
         return _builder.hasInstitution()
      }

      // Header and content are separate fields; the header takes a plain LocalizedString and the
      // content an AttributedLocalizedString.
      var header: Common.LocalizedString
        @JvmName("getHeader")
        get() = _builder.getHeader()
        @JvmName("setHeader")
        set(value) {
          _builder.setHeader(value)
        }
      fun clearHeader() {
        _builder.clearHeader()
      }
      fun hasHeader(): kotlin.Boolean {
         return _builder.hasHeader()
      }

      var content: Common.AttributedLocalizedString
        @JvmName("getContent")
        get() = _builder.getContent()
        @JvmName("setContent")
        set(value) {
          _builder.setContent(value)
        }
      fun clearContent() {
        _builder.clearContent()
      }
      fun hasContent(): kotlin.Boolean {
         return _builder.hasContent()
      }

      // First of three independent TextInput slots. Setting or clearing one has no effect on
      // inputTwo or inputThree, and each slot has its own has-check.
      var inputOne: Common.TextInput
        @JvmName("getInputOne")
        get() = _builder.getInputOne()
        @JvmName("setInputOne")
        set(value) {
          _builder.setInputOne(value)
        }
      fun clearInputOne() {
        _builder.clearInputOne()
      }
      fun hasInputOne(): kotlin.Boolean {
         return _builder.hasInputOne()
      }

      // Second TextInput slot, handled exactly like inputOne.
      var inputTwo: Common.TextInput
        @JvmName("getInputTwo")
        get() = _builder.getInputTwo()
        @JvmName("setInputTwo")
        set(value) {
          _builder.setInputTwo(value)
        }
      fun clearInputTwo() {
        _builder.clearInputTwo()
      }
      fun hasInputTwo(): kotlin.Boolean {
         return _builder.hasInputTwo()
      }

      // Third TextInput slot, handled exactly like inputOne.
      var inputThree: Common.TextInput
        @JvmName("getInputThree")
        get() = _builder.getInputThree()
        @JvmName("setInputThree")
        set(value) {
          _builder.setInputThree(value)
        }
      fun clearInputThree() {
        _builder.clearInputThree()
      }
      fun hasInputThree(): kotlin.Boolean {
         return _builder.hasInputThree()
      }

      // Primary button content; the matching tap event lives in Events.onButtonTap, and the tap
      // action lives in ActionsKt.buttonTap.
      var button: Common.ButtonContent
        @JvmName("getButton")
        get() = _builder.getButton()
        @JvmName("setButton")
        set(value) {
          _builder.setButton(value)
        }
      fun clearButton() {
        _builder.clearButton()
      }
      fun hasButton(): kotlin.Boolean {
         return _builder.hasButton()
      }

      // Footer as a LocalizedString, kept apart from footerText below, which holds an
      // AttributedLocalizedString; each has its own presence flag.
      var footer: Common.LocalizedString
        @JvmName("getFooter")
        get() = _builder.getFooter()
        @JvmName("setFooter")
        set(value) {
          _builder.setFooter(value)
        }
      fun clearFooter() {
        _builder.clearFooter()
      }
      fun hasFooter(): kotlin.Boolean {
         return _builder.hasFooter()
      }

      // Takes a whole Events message, replacing any value set earlier rather than merging with it.
      var events: Credentials.CredentialsPane.Rendering.Events
        @JvmName("getEvents")
        get() = _builder.getEvents()
        @JvmName("setEvents")
        set(value) {
          _builder.setEvents(value)
        }
      fun clearEvents() {
        _builder.clearEvents()
      }
      fun hasEvents(): kotlin.Boolean {
         return _builder.hasEvents()
      }

      // Takes a whole Encryption message, replacing any value set earlier.
      var encryption: Credentials.CredentialsPane.Rendering.Encryption
        @JvmName("getEncryption")
        get() = _builder.getEncryption()
        @JvmName("setEncryption")
        set(value) {
          _builder.setEncryption(value)
        }
      fun clearEncryption() {
        _builder.clearEncryption()
      }
      fun hasEncryption(): kotlin.Boolean {
         return _builder.hasEncryption()
      }

      var footerText: Common.AttributedLocalizedString
        @JvmName("getFooterText")
        get() = _builder.getFooterText()
        @JvmName("setFooterText")
        set(value) {
          _builder.setFooterText(value)
        }
      fun clearFooterText() {
        _builder.clearFooterText()
      }
      fun hasFooterText(): kotlin.Boolean {
         return _builder.hasFooterText()
      }

      // Secondary button content, paired with Events.onSecondaryButtonTap and
      // ActionsKt.secondaryButtonTap.
      var secondaryButton: Common.ButtonContent
        @JvmName("getSecondaryButton")
        get() = _builder.getSecondaryButton()
        @JvmName("setSecondaryButton")
        set(value) {
          _builder.setSecondaryButton(value)
        }
      fun clearSecondaryButton() {
        _builder.clearSecondaryButton()
      }
      fun hasSecondaryButton(): kotlin.Boolean {
         return _builder.hasSecondaryButton()
      }

      // Attributed text tied to the button, with its own has-check independent of button.
      var buttonDisclaimerText: Common.AttributedLocalizedString
        @JvmName("getButtonDisclaimerText")
        get() = _builder.getButtonDisclaimerText()
        @JvmName("setButtonDisclaimerText")
        set(value) {
          _builder.setButtonDisclaimerText(value)
        }
      fun clearButtonDisclaimerText() {
        _builder.clearButtonDisclaimerText()
      }
      fun hasButtonDisclaimerText(): kotlin.Boolean {
         return _builder.hasButtonDisclaimerText()
      }
    }

    /**
     * Holds only the Dsl for Encryption; no top-level builder function is declared in this object.
     */
    object EncryptionKt {
      @ProtoDslMarker
      class Dsl private constructor(
        private val _builder: Credentials.CredentialsPane.Rendering.Encryption.Builder
      ) {
        companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: Credentials.CredentialsPane.Rendering.Encryption.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): Credentials.CredentialsPane.Rendering.Encryption = _builder.build()

        /**
         * Message-typed field, so it supports hasMetadata, unlike the string field below.
         */
        var metadata: Common.SDKEncryptionMetadata
          @JvmName("getMetadata")
          get() = _builder.getMetadata()
          @JvmName("setMetadata")
          set(value) {
            _builder.setMetadata(value)
          }
        fun clearMetadata() {
          _builder.clearMetadata()
        }
        fun hasMetadata(): kotlin.Boolean {
           return _builder.hasMetadata()
        }

        /**
         * Scalar string field with no has-check. An unset value reads back as the protobuf
         * default, and clearResponseTemplate restores that default.
         */
        var responseTemplate: kotlin.String
          @JvmName("getResponseTemplate")
          get() = _builder.getResponseTemplate()
          @JvmName("setResponseTemplate")
          set(value) {
            _builder.setResponseTemplate(value)
          }
        fun clearResponseTemplate() {
          _builder.clearResponseTemplate()
        }
      }
    }

    /**
     * Holds only the Dsl for Events; callers reach it through RenderingKt.events.
     */
    object EventsKt {
      @ProtoDslMarker
      class Dsl private constructor(
        private val _builder: Credentials.CredentialsPane.Rendering.Events.Builder
      ) {
        companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: Credentials.CredentialsPane.Rendering.Events.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): Credentials.CredentialsPane.Rendering.Events = _builder.build()

        /**
         * Read-only view over the builder's current onAppear list. Each read wraps the live list
         * again, and changes go through the extension functions below, which call the builder
         * directly. The OnAppearProxy type parameter limits those extensions to this list, so they
         * do not apply to other DslLists of SDKEvent.
         */
        val onAppear: DslList<Common.SDKEvent, OnAppearProxy>
          @kotlin.jvm.JvmSynthetic
          get() = DslList(
            _builder.getOnAppearList()
          )
        /**
         * Appends one event to the end of the builder's list, so events keep their insertion
         * order.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addOnAppear")
        fun DslList<Common.SDKEvent, OnAppearProxy>.add(value: Common.SDKEvent) {
          _builder.addOnAppear(value)
        }
        /**
         * Appends every element of values, in iteration order, after the existing entries.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllOnAppear")
        fun DslList<Common.SDKEvent, OnAppearProxy>.addAll(values: kotlin.collections.Iterable<Common.SDKEvent>) {
          _builder.addAllOnAppear(values)
        }
        /**
         * Replaces the entry at index, which must be in the range 0 until the current size; no
         * element is inserted.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("setOnAppear")
        operator fun DslList<Common.SDKEvent, OnAppearProxy>.set(index: kotlin.Int, value: Common.SDKEvent) {
          _builder.setOnAppear(index, value)
        }
        /**
         * Empties the list so the built message carries no onAppear events.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearOnAppear")
        fun DslList<Common.SDKEvent, OnAppearProxy>.clear() {
          _builder.clearOnAppear()
        }

        /**
         * Single event sent on primary button tap; absent unless set, as reported by
         * hasOnButtonTap.
         */
        var onButtonTap: Common.SDKEvent
          @JvmName("getOnButtonTap")
          get() = _builder.getOnButtonTap()
          @JvmName("setOnButtonTap")
          set(value) {
            _builder.setOnButtonTap(value)
          }
        fun clearOnButtonTap() {
          _builder.clearOnButtonTap()
        }
        fun hasOnButtonTap(): kotlin.Boolean {
           return _builder.hasOnButtonTap()
        }

        /**
         * Single event for the secondary button, handled exactly like onButtonTap.
         */
        var onSecondaryButtonTap: Common.SDKEvent
          @JvmName("getOnSecondaryButtonTap")
          get() = _builder.getOnSecondaryButtonTap()
          @JvmName("setOnSecondaryButtonTap")
          set(value) {
            _builder.setOnSecondaryButtonTap(value)
          }
        fun clearOnSecondaryButtonTap() {
          _builder.clearOnSecondaryButtonTap()
        }
        fun hasOnSecondaryButtonTap(): kotlin.Boolean {
           return _builder.hasOnSecondaryButtonTap()
        }
        /**
         * Lets callers write onAppear += event. For example, onAppear += a followed by onAppear +=
         * listOf(b, c) yields [a, b, c].
         */
        @kotlin.jvm.JvmName("plusAssignOnAppear")
        inline operator fun DslList<Common.SDKEvent, OnAppearProxy>.plusAssign(value: Common.SDKEvent) {
          add(value)
        }
        @kotlin.jvm.JvmName("plusAssignAllOnAppear")
        inline operator fun DslList<Common.SDKEvent, OnAppearProxy>.plusAssign(values: kotlin.collections.Iterable<Common.SDKEvent>) {
          addAll(values)
        }
        /**
         * Proxy type for use with [DslList].
         */
        class OnAppearProxy private constructor() : DslProxy()
      }
    }
  }

  /**
   * Builders for the Actions message and its three action variants.
   */
  object ActionsKt {
    inline fun buttonTapAction(block: ButtonTapActionKt.Dsl.() -> kotlin.Unit): Credentials.CredentialsPane.Actions.ButtonTapAction =
      ButtonTapActionKt.Dsl._create(Credentials.CredentialsPane.Actions.ButtonTapAction.newBuilder()).apply { block() }._build()

    inline fun exitAction(block: ExitActionKt.Dsl.() -> kotlin.Unit): Credentials.CredentialsPane.Actions.ExitAction =
      ExitActionKt.Dsl._create(Credentials.CredentialsPane.Actions.ExitAction.newBuilder()).apply { block() }._build()

    inline fun secondaryButtonTapAction(block: SecondaryButtonTapActionKt.Dsl.() -> kotlin.Unit): Credentials.CredentialsPane.Actions.SecondaryButtonTapAction =
      SecondaryButtonTapActionKt.Dsl._create(Credentials.CredentialsPane.Actions.SecondaryButtonTapAction.newBuilder()).apply { block() }._build()

    @ProtoDslMarker
    class Dsl private constructor(
      private val _builder: Credentials.CredentialsPane.Actions.Builder
    ) {
      companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: Credentials.CredentialsPane.Actions.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): Credentials.CredentialsPane.Actions = _builder.build()

      // One member of a oneof, as actionCase and clearAction show. Setting buttonTap after exit
      // replaces exit: actionCase becomes the button-tap case and hasExit returns false.
      var buttonTap: Credentials.CredentialsPane.Actions.ButtonTapAction
        @JvmName("getButtonTap")
        get() = _builder.getButtonTap()
        @JvmName("setButtonTap")
        set(value) {
          _builder.setButtonTap(value)
        }
      fun clearButtonTap() {
        _builder.clearButtonTap()
      }
      fun hasButtonTap(): kotlin.Boolean {
         return _builder.hasButtonTap()
      }

      // Another oneof member; assigning it discards whichever action was set before.
      var secondaryButtonTap: Credentials.CredentialsPane.Actions.SecondaryButtonTapAction
        @JvmName("getSecondaryButtonTap")
        get() = _builder.getSecondaryButtonTap()
        @JvmName("setSecondaryButtonTap")
        set(value) {
          _builder.setSecondaryButtonTap(value)
        }
      fun clearSecondaryButtonTap() {
        _builder.clearSecondaryButtonTap()
      }
      fun hasSecondaryButtonTap(): kotlin.Boolean {
         return _builder.hasSecondaryButtonTap()
      }

      // Third oneof member; assigning it discards buttonTap or secondaryButtonTap if either was
      // set.
      var exit: Credentials.CredentialsPane.Actions.ExitAction
        @JvmName("getExit")
        get() = _builder.getExit()
        @JvmName("setExit")
        set(value) {
          _builder.setExit(value)
        }
      fun clearExit() {
        _builder.clearExit()
      }
      fun hasExit(): kotlin.Boolean {
         return _builder.hasExit()
      }

      // Reports which oneof member is currently set, or the not-set case when none is, read live
      // from the builder.
      val actionCase: Credentials.CredentialsPane.Actions.ActionCase
        @JvmName("getActionCase")
        get() = _builder.getActionCase()

      // Clears whichever action is set, leaving actionCase at the not-set case.
      fun clearAction() {
        _builder.clearAction()
      }
    }

    object ButtonTapActionKt {
      /**
       * Helper for building one Response to pass into responses inside a buttonTapAction block.
       */
      inline fun response(block: ResponseKt.Dsl.() -> kotlin.Unit): Credentials.CredentialsPane.Actions.ButtonTapAction.Response =
        ResponseKt.Dsl._create(Credentials.CredentialsPane.Actions.ButtonTapAction.Response.newBuilder()).apply { block() }._build()

      @ProtoDslMarker
      class Dsl private constructor(
        private val _builder: Credentials.CredentialsPane.Actions.ButtonTapAction.Builder
      ) {
        companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: Credentials.CredentialsPane.Actions.ButtonTapAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): Credentials.CredentialsPane.Actions.ButtonTapAction = _builder.build()

        // Live view of the Response entries. As with onAppear, changes go through the
        // ResponsesProxy-typed extension functions below, which write to the builder.
        val responses: DslList<Credentials.CredentialsPane.Actions.ButtonTapAction.Response, ResponsesProxy>
          @kotlin.jvm.JvmSynthetic
          get() = DslList(
            _builder.getResponsesList()
          )
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addResponses")
        fun DslList<Credentials.CredentialsPane.Actions.ButtonTapAction.Response, ResponsesProxy>.add(value: Credentials.CredentialsPane.Actions.ButtonTapAction.Response) {
          // Appends one Response after those already present.
          _builder.addResponses(value)
        }
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllResponses")
        fun DslList<Credentials.CredentialsPane.Actions.ButtonTapAction.Response, ResponsesProxy>.addAll(values: kotlin.collections.Iterable<Credentials.CredentialsPane.Actions.ButtonTapAction.Response>) {
          // Appends all given Responses in iteration order.
          _builder.addAllResponses(values)
        }
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("setResponses")
        operator fun DslList<Credentials.CredentialsPane.Actions.ButtonTapAction.Response, ResponsesProxy>.set(index: kotlin.Int, value: Credentials.CredentialsPane.Actions.ButtonTapAction.Response) {
          // Overwrites the Response at index, which must already exist in the list.
          _builder.setResponses(index, value)
        }
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearResponses")
        fun DslList<Credentials.CredentialsPane.Actions.ButtonTapAction.Response, ResponsesProxy>.clear() {
          // Removes all Responses from the builder.
          _builder.clearResponses()
        }

        // String field set independently of responses; no case accessor ties the two together
        // here, so both can be filled at once.
        var encryptedResponse: kotlin.String
          @JvmName("getEncryptedResponse")
          get() = _builder.getEncryptedResponse()
          @JvmName("setEncryptedResponse")
          set(value) {
            _builder.setEncryptedResponse(value)
          }
        fun clearEncryptedResponse() {
          _builder.clearEncryptedResponse()
        }
        // Enables responses += response as shorthand for add.
        @kotlin.jvm.JvmName("plusAssignResponses")
        inline operator fun DslList<Credentials.CredentialsPane.Actions.ButtonTapAction.Response, ResponsesProxy>.plusAssign(value: Credentials.CredentialsPane.Actions.ButtonTapAction.Response) {
          add(value)
        }
        // Enables responses += listOf(...) as shorthand for addAll, keeping the given order.
        @kotlin.jvm.JvmName("plusAssignAllResponses")
        inline operator fun DslList<Credentials.CredentialsPane.Actions.ButtonTapAction.Response, ResponsesProxy>.plusAssign(values: kotlin.collections.Iterable<Credentials.CredentialsPane.Actions.ButtonTapAction.Response>) {
          addAll(values)
        }
        /**
         * Proxy type for use with [DslList].
         */
        class ResponsesProxy private constructor() : DslProxy()
      }

      object ResponseKt {
        @ProtoDslMarker
        class Dsl private constructor(
          private val _builder: Credentials.CredentialsPane.Actions.ButtonTapAction.Response.Builder
        ) {
          companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: Credentials.CredentialsPane.Actions.ButtonTapAction.Response.Builder): Dsl = Dsl(builder)
          }

          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _build(): Credentials.CredentialsPane.Actions.ButtonTapAction.Response = _builder.build()

          /**
           * Scalar string with no has-check; clearing it restores the protobuf default.
           */
          var inputId: kotlin.String
            @JvmName("getInputId")
            get() = _builder.getInputId()
            @JvmName("setInputId")
            set(value) {
              _builder.setInputId(value)
            }
          fun clearInputId() {
            _builder.clearInputId()
          }

          /**
           * In this setter, value names the setter parameter rather than the property, so the
           * incoming string is what is passed to the builder.
           */
          var value: kotlin.String
            @JvmName("getValue")
            get() = _builder.getValue()
            @JvmName("setValue")
            set(value) {
              _builder.setValue(value)
            }
          fun clearValue() {
            _builder.clearValue()
          }
        }
      }
    }

    /**
     * The Dsl exposes no fields, so a secondaryButtonTapAction block can only produce a message
     * with no fields set. Choosing this variant in Actions is what signals the tap.
     */
    object SecondaryButtonTapActionKt {
      @ProtoDslMarker
      class Dsl private constructor(
        private val _builder: Credentials.CredentialsPane.Actions.SecondaryButtonTapAction.Builder
      ) {
        companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: Credentials.CredentialsPane.Actions.SecondaryButtonTapAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): Credentials.CredentialsPane.Actions.SecondaryButtonTapAction = _builder.build()
      }
    }

    /**
     * Like SecondaryButtonTapAction, this Dsl has no field accessors. Setting the resulting
     * message as exit selects that oneof case in Actions.
     */
    object ExitActionKt {
      @ProtoDslMarker
      class Dsl private constructor(
        private val _builder: Credentials.CredentialsPane.Actions.ExitAction.Builder
      ) {
        companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: Credentials.CredentialsPane.Actions.ExitAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): Credentials.CredentialsPane.Actions.ExitAction = _builder.build()
      }
    }
  }
}
