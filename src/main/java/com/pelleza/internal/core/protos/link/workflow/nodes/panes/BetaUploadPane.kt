/*
 * Provides a Kotlin builder DSL for the BetaUploadPane protobuf messages and their nested Actions
 * and Rendering messages. Each entry function creates a fresh message builder, wraps it in the
 * matching Dsl class through `_create`, runs the caller's block against that wrapper, and returns
 * the immutable message from `_build`. Every Dsl class keeps its builder private and forwards
 * property reads, writes, presence checks and clears straight to it, so the builder is the only
 * state. Nested objects follow the message nesting, so `RenderingKt.fileType { }` builds a value
 * that a Rendering block can then add to its `fileTypes` list.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * Groups the entry functions and Dsl classes for BetaUploadPane; it is a stateless object, so
 * calls from any thread share nothing but the classes themselves.
 */
public object BetaUploadPaneKt {
  public inline fun actions(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.ActionsKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Actions =
    com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.ActionsKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Actions.newBuilder()).apply { block() }._build()

  /**
   * Builds a Rendering message in the same steps as `actions`. Each call starts from its own
   * `newBuilder()`, so values set in one rendering block never leak into the next.
   */
  public inline fun rendering(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.RenderingKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering =
    com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.RenderingKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.newBuilder()).apply { block() }._build()

  /**
   * Wraps a BetaUploadPane builder; the DSL marker stops an inner block from implicitly calling
   * members of an outer Dsl receiver, so nested blocks cannot write into the wrong builder by
   * accident. This wrapper exposes only `_create` and `_build` and no field accessors.
   */
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Builder,
  ) {
    // The constructor is private, so the companion's `_create` is the only way to obtain a wrapper
    // around a given builder.
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Builder): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.Dsl = Dsl(builder)
    }

    // Returns `_builder.build()`, so the message reflects every setter called on this wrapper up
    // to that moment; later changes to the same builder do not alter a message already returned.
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane = _builder.build()
  }

  /**
   * Holds the entry functions and Dsl classes for the messages nested inside Actions.
   */
  public object ActionsKt {
    /**
     * Builds an ExitAction through its Dsl in the create, apply, build order; since that Dsl has
     * no field accessors, the block can only yield an ExitAction with no fields set through it.
     */
    public inline fun exitAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.ActionsKt.ExitActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Actions.ExitAction =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.ActionsKt.ExitActionKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Actions.ExitAction.newBuilder()).apply { block() }._build()

    /**
     * Builds a SubmitAction in the same steps; the block can set or clear `success` before
     * `_build` freezes it.
     */
    public inline fun submitAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.ActionsKt.SubmitActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Actions.SubmitAction =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.ActionsKt.SubmitActionKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Actions.SubmitAction.newBuilder()).apply { block() }._build()

    /**
     * Wraps an Actions builder; every member below reads or writes that one builder, so the order
     * of assignments inside an `actions { }` block is the order applied to the message.
     */
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Actions.Builder,
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Actions.Builder): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.ActionsKt.Dsl = Dsl(builder)
      }

      // Freezes the Actions builder after the caller's block has run; called once by `actions` per
      // block.
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Actions = _builder.build()

      // Reads go to `getExit()`, which in protobuf returns the default ExitAction instance when
      // the field is unset, never null. The setter takes a non-null type, so Kotlin callers cannot
      // pass null. Use `hasExit()` to tell "unset" from "set to an empty ExitAction".
      public var exit: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Actions.ExitAction
        @JvmName("getExit")
        get() = _builder.getExit()
        @JvmName("setExit")
        set(value) {
          _builder.setExit(value)
        }

      // Removes any ExitAction stored here; afterwards `hasExit()` returns false and `exit` reads
      // back the default instance.
      public fun clearExit() {
        _builder.clearExit()
      }

      /**
       * @return Whether the exit field is set.
       */
      public fun hasExit(): kotlin.Boolean {
        // Needed because the getter never returns null: an unset field and an explicitly stored
        // empty ExitAction read the same through `exit`, but only the latter makes this return
        // true.
        return _builder.hasExit()
      }

      // Same contract as `exit`: the getter falls back to the default SubmitAction when unset, so
      // check `hasSubmit()` before treating the value as meaningful.
      public var submit: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Actions.SubmitAction
        @JvmName("getSubmit")
        get() = _builder.getSubmit()
        @JvmName("setSubmit")
        set(value) {
          _builder.setSubmit(value)
        }

      // Drops the stored SubmitAction; a following read of `submit` yields the default instance
      // and `hasSubmit()` returns false.
      public fun clearSubmit() {
        _builder.clearSubmit()
      }

      /**
       * @return Whether the submit field is set.
       */
      public fun hasSubmit(): kotlin.Boolean {
        // Reports presence of `submit` directly from the builder, the only way to distinguish an
        // unset field from an empty SubmitAction.
        return _builder.hasSubmit()
      }

      // Reads the builder's current case for the action oneof, so it changes as soon as a member
      // of that oneof is assigned. Protobuf oneofs keep at most one member, and a newer assignment
      // replaces the older one. Before any member is set, and after `clearAction()`, it reports
      // the not-set case.
      public val actionCase: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Actions.ActionCase
        @JvmName("getActionCase")
        get() = _builder.getActionCase()

      // Clears whichever member of the action oneof is currently stored in a single call, without
      // the caller needing to know which one it is; `actionCase` then reports the not-set case.
      public fun clearAction() {
        _builder.clearAction()
      }
    }

    /**
     * Holds only the Dsl for SubmitAction; values are built through `ActionsKt.submitAction`,
     * which supplies the fresh builder.
     */
    public object SubmitActionKt {
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Actions.SubmitAction.Builder,
      ) {
        /**
         * Lets `ActionsKt.submitAction` wrap a new SubmitAction builder while the constructor
         * stays private.
         */
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Actions.SubmitAction.Builder): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.ActionsKt.SubmitActionKt.Dsl = Dsl(builder)
        }

        /**
         * Freezes the SubmitAction builder; the returned message is what `submitAction` hands back
         * to the caller.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Actions.SubmitAction = _builder.build()

        /**
         * Boolean field with no presence check in this Dsl: reading `false` cannot tell an
         * explicit `false` from a field never set. Logic that needs that distinction cannot rely
         * on this field alone.
         */
        public var success: kotlin.Boolean
          @JvmName("getSuccess")
          get() = _builder.getSuccess()
          @JvmName("setSuccess")
          set(value) {
            _builder.setSuccess(value)
          }

        /**
         * Resets `success` to the protobuf default for a bool, which is `false`, so after
         * clearing, the getter reads exactly as if it had been set to false.
         */
        public fun clearSuccess() {
          _builder.clearSuccess()
        }
      }
    }

    /**
     * Holds the ExitAction Dsl, which exposes no field properties; an `exitAction { }` block
     * therefore has nothing to assign and produces an empty message.
     */
    public object ExitActionKt {
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Actions.ExitAction.Builder,
      ) {
        /**
         * Provides the only route to wrap an ExitAction builder; it is called from the inline
         * `ActionsKt.exitAction`.
         */
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Actions.ExitAction.Builder): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.ActionsKt.ExitActionKt.Dsl = Dsl(builder)
        }

        /**
         * Returns the built ExitAction; with no setters on this wrapper, its content is whatever
         * the fresh builder held, which is an empty message.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Actions.ExitAction = _builder.build()
      }
    }
  }

  /**
   * Holds seven entry functions, one for each message nested in Rendering, plus the Rendering Dsl
   * and one Dsl object per nested message.
   */
  public object RenderingKt {
    /**
     * Builds an Events message that can then be assigned to `events` inside a `rendering { }`
     * block; every call starts from an empty builder.
     */
    public inline fun events(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.RenderingKt.EventsKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.Events =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.RenderingKt.EventsKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.Events.newBuilder()).apply { block() }._build()

    /**
     * Builds a FilePickerContent, typically assigned to `pickerContent` in a Rendering block;
     * fields left untouched in the block stay unset in the result.
     */
    public inline fun filePickerContent(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.RenderingKt.FilePickerContentKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FilePickerContent =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.RenderingKt.FilePickerContentKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FilePickerContent.newBuilder()).apply { block() }._build()

    /**
     * Builds one FileType entry; to put several into a Rendering, call this once per entry and add
     * each result to `fileTypes`, for example with `fileTypes += fileType { id = "a" }`.
     */
    public inline fun fileType(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.RenderingKt.FileTypeKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FileType =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.RenderingKt.FileTypeKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FileType.newBuilder()).apply { block() }._build()

    /**
     * Builds a FileTypeSelectionContent in the usual create, apply, build order, for assignment to
     * `fileTypeSelectionContent`.
     */
    public inline fun fileTypeSelectionContent(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.RenderingKt.FileTypeSelectionContentKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FileTypeSelectionContent =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.RenderingKt.FileTypeSelectionContentKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FileTypeSelectionContent.newBuilder()).apply { block() }._build()

    /**
     * Builds an UploadFormAPI, including its `formData` map entries, for assignment to
     * `uploadFormApi`.
     */
    public inline fun uploadFormAPI(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.RenderingKt.UploadFormAPIKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.UploadFormAPI =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.RenderingKt.UploadFormAPIKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.UploadFormAPI.newBuilder()).apply { block() }._build()

    /**
     * Builds a ValidationErrorContent for assignment to `validationErrorContent`; each call uses a
     * new builder, so two calls never share button or asset values.
     */
    public inline fun validationErrorContent(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.RenderingKt.ValidationErrorContentKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.ValidationErrorContent =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.RenderingKt.ValidationErrorContentKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.ValidationErrorContent.newBuilder()).apply { block() }._build()

    /**
     * Builds a VerifyContent for assignment to `verifyContent`, following the same create, apply,
     * build order as the other entry functions.
     */
    public inline fun verifyContent(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.RenderingKt.VerifyContentKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.VerifyContent =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.RenderingKt.VerifyContentKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.VerifyContent.newBuilder()).apply { block() }._build()

    /**
     * Wraps a Rendering builder; singular message fields are read and written through properties,
     * the `fileTypes` list through extension functions keyed by `FileTypesProxy`, and the upload
     * API oneof through `uploadApiCase` and `clearUploadApi`.
     */
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.Builder,
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.Builder): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.RenderingKt.Dsl = Dsl(builder)
      }

      // Freezes the Rendering builder after the block, including every FileType appended to
      // `fileTypes` up to that point.
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering = _builder.build()

      // Getter returns the default FilePickerContent when unset, never null; assign the result of
      // `RenderingKt.filePickerContent { }` to store one.
      public var pickerContent: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FilePickerContent
        @JvmName("getPickerContent")
        get() = _builder.getPickerContent()
        @JvmName("setPickerContent")
        set(value) {
          _builder.setPickerContent(value)
        }

      // Removes the stored picker content, after which `hasPickerContent()` is false.
      public fun clearPickerContent() {
        _builder.clearPickerContent()
      }

      /**
       * @return Whether the pickerContent field is set.
       */
      public fun hasPickerContent(): kotlin.Boolean {
        // Distinguishes an unset picker content from an explicitly stored empty one, which the
        // getter alone cannot do.
        return _builder.hasPickerContent()
      }

      // Reports which member of the upload API oneof the builder currently holds; assigning
      // another member of that oneof replaces the previous one, and this value changes with it.
      public val uploadApiCase: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.UploadApiCase
        @JvmName("getUploadApiCase")
        get() = _builder.getUploadApiCase()

      // Clears whichever upload API oneof member is set, returning `uploadApiCase` to its not-set
      // case without touching any other Rendering field.
      public fun clearUploadApi() {
        _builder.clearUploadApi()
      }

      // Holds the Events message; when unset the getter yields the default instance, whose
      // `onAppear` list is empty, so check `hasEvents()` when absence matters.
      public var events: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.Events
        @JvmName("getEvents")
        get() = _builder.getEvents()
        @JvmName("setEvents")
        set(value) {
          _builder.setEvents(value)
        }

      // Removes the Events message and, with it, every event list and event field stored inside
      // it.
      public fun clearEvents() {
        _builder.clearEvents()
      }

      /**
       * @return Whether the events field is set.
       */
      public fun hasEvents(): kotlin.Boolean {
        // Returns the builder's presence flag for `events`, true once any Events value, even an
        // empty one, has been assigned.
        return _builder.hasEvents()
      }

      // Localized text field; unset reads return the default LocalizedString rather than null.
      public var uploadingStatusText: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
        @JvmName("getUploadingStatusText")
        get() = _builder.getUploadingStatusText()
        @JvmName("setUploadingStatusText")
        set(value) {
          _builder.setUploadingStatusText(value)
        }

      // Resets the uploading status text so `hasUploadingStatusText()` reports false.
      public fun clearUploadingStatusText() {
        _builder.clearUploadingStatusText()
      }

      /**
       * @return Whether the uploadingStatusText field is set.
       */
      public fun hasUploadingStatusText(): kotlin.Boolean {
        // Use this rather than inspecting the getter's value to decide whether a status text was
        // supplied.
        return _builder.hasUploadingStatusText()
      }

      // Stores the FileTypeSelectionContent built by `RenderingKt.fileTypeSelectionContent`; the
      // getter falls back to the default instance when unset.
      public var fileTypeSelectionContent: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FileTypeSelectionContent
        @JvmName("getFileTypeSelectionContent")
        get() = _builder.getFileTypeSelectionContent()
        @JvmName("setFileTypeSelectionContent")
        set(value) {
          _builder.setFileTypeSelectionContent(value)
        }

      // Removes the file type selection content from the builder.
      public fun clearFileTypeSelectionContent() {
        _builder.clearFileTypeSelectionContent()
      }

      /**
       * @return Whether the fileTypeSelectionContent field is set.
       */
      public fun hasFileTypeSelectionContent(): kotlin.Boolean {
        // Presence check for the file type selection content; true only after an assignment, even
        // of an empty message.
        return _builder.hasFileTypeSelectionContent()
      }

      // Reads and writes the UploadFormAPI message on the builder; the getter never returns null,
      // so pair it with `hasUploadFormApi()`.
      public var uploadFormApi: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.UploadFormAPI
        @JvmName("getUploadFormApi")
        get() = _builder.getUploadFormApi()
        @JvmName("setUploadFormApi")
        set(value) {
          _builder.setUploadFormApi(value)
        }

      // Clears only this field through its own builder call.
      public fun clearUploadFormApi() {
        _builder.clearUploadFormApi()
      }

      /**
       * @return Whether the uploadFormApi field is set.
       */
      public fun hasUploadFormApi(): kotlin.Boolean {
        // Tells whether an UploadFormAPI is currently held, since the getter returns a default
        // instance either way.
        return _builder.hasUploadFormApi()
      }

      // Stores the content built by `RenderingKt.validationErrorContent`; unset reads give the
      // default instance.
      public var validationErrorContent: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.ValidationErrorContent
        @JvmName("getValidationErrorContent")
        get() = _builder.getValidationErrorContent()
        @JvmName("setValidationErrorContent")
        set(value) {
          _builder.setValidationErrorContent(value)
        }

      // Removes the validation error content so its presence check returns false.
      public fun clearValidationErrorContent() {
        _builder.clearValidationErrorContent()
      }

      /**
       * @return Whether the validationErrorContent field is set.
       */
      public fun hasValidationErrorContent(): kotlin.Boolean {
        // Presence check for the validation error content, needed because the getter cannot return
        // null.
        return _builder.hasValidationErrorContent()
      }

      // Stores the content built by `RenderingKt.verifyContent`; unset reads give the default
      // instance.
      public var verifyContent: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.VerifyContent
        @JvmName("getVerifyContent")
        get() = _builder.getVerifyContent()
        @JvmName("setVerifyContent")
        set(value) {
          _builder.setVerifyContent(value)
        }

      // Removes the verify content from the builder.
      public fun clearVerifyContent() {
        _builder.clearVerifyContent()
      }

      /**
       * @return Whether the verifyContent field is set.
       */
      public fun hasVerifyContent(): kotlin.Boolean {
        // Reports whether verify content has been assigned.
        return _builder.hasVerifyContent()
      }

      /**
       * An uninstantiable, behaviorless type to represent the field in
       * generics.
       */
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      public class FileTypesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()

      // Each read wraps the builder's current list in a new DslList view; changes go through the
      // extension functions below, which call the builder directly. The `FileTypesProxy` type
      // argument ties those extensions to this field, so `add` on a different DslList of FileType
      // elements cannot resolve to them.
      public val fileTypes: com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FileType, FileTypesProxy>
        @kotlin.jvm.JvmSynthetic
        get() = com.google.protobuf.kotlin.DslList(
          _builder.getFileTypesList()
        )
      /**
       * @param value The fileTypes to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addFileTypes")
      public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FileType, FileTypesProxy>.add(value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FileType) {
        /**
         * Appends one FileType at the end; order of calls is the order kept in the message, and
         * duplicates are stored as separate entries.
         */
        _builder.addFileTypes(value)
      }
      /**
       * @param value The fileTypes to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignFileTypes")
      @Suppress("NOTHING_TO_INLINE")
      public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FileType, FileTypesProxy>.plusAssign(value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FileType) {
        // Lets a block write `fileTypes += value`; it delegates to `add`, so it appends exactly
        // one entry.
        add(value)
      }
      /**
       * @param values The fileTypes to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addAllFileTypes")
      public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FileType, FileTypesProxy>.addAll(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FileType>) {
        // Appends every element of `values` in iteration order after the existing entries; an
        // empty iterable leaves the list unchanged.
        _builder.addAllFileTypes(values)
      }
      /**
       * @param values The fileTypes to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignAllFileTypes")
      @Suppress("NOTHING_TO_INLINE")
      public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FileType, FileTypesProxy>.plusAssign(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FileType>) {
        // Enables `fileTypes += listOf(a, b)`, delegating to `addAll`; note that this overload and
        // the single-value one are chosen by argument type.
        addAll(values)
      }
      /**
       * @param index The index to set the value at.
       * @param value The fileTypes to set.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("setFileTypes")
      public operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FileType, FileTypesProxy>.set(index: kotlin.Int, value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FileType) {
        // Replaces the entry at `index`, which must already exist. With two entries, indexes 0 and
        // 1 are valid, and index 2 fails with an out-of-bounds error instead of appending; use
        // `add` to grow the list.
        _builder.setFileTypes(index, value)
      }
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("clearFileTypes")
      public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FileType, FileTypesProxy>.clear() {
        // Removes every FileType from the builder; the list view read afterwards is empty.
        _builder.clearFileTypes()
      }
    }

    /**
     * Holds the Events Dsl, which builds one SDKEvent list (`onAppear`) and three singular
     * SDKEvent fields.
     */
    public object EventsKt {
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.Events.Builder,
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.Events.Builder): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.RenderingKt.EventsKt.Dsl = Dsl(builder)
        }

        /**
         * Freezes the Events builder; the returned message carries the `onAppear` entries in the
         * order they were added.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.Events = _builder.build()

        /**
         * An uninstantiable, behaviorless type to represent the field in
         * generics.
         */
        @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
        public class OnAppearProxy private constructor() : com.google.protobuf.kotlin.DslProxy()

        /**
         * Read-only view over the builder's current `onAppear` list, rebuilt on each access;
         * mutate it through the extensions below, which are bound to `OnAppearProxy`.
         */
        public val onAppear: com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, OnAppearProxy>
          @kotlin.jvm.JvmSynthetic
          get() = com.google.protobuf.kotlin.DslList(
            _builder.getOnAppearList()
          )
        /**
         * @param value The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addOnAppear")
        public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, OnAppearProxy>.add(value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent) {
          // Appends one SDKEvent to `onAppear`; repeated identical events are kept as separate
          // entries.
          _builder.addOnAppear(value)
        }
        /**
         * @param value The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignOnAppear")
        @Suppress("NOTHING_TO_INLINE")
        public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, OnAppearProxy>.plusAssign(value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent) {
          // Enables `onAppear += event`, delegating to `add`.
          add(value)
        }
        /**
         * @param values The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllOnAppear")
        public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, OnAppearProxy>.addAll(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent>) {
          // Appends all given events in iteration order after any already present.
          _builder.addAllOnAppear(values)
        }
        /**
         * @param values The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignAllOnAppear")
        @Suppress("NOTHING_TO_INLINE")
        public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, OnAppearProxy>.plusAssign(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent>) {
          // Enables `onAppear += events`, delegating to `addAll`.
          addAll(values)
        }
        /**
         * @param index The index to set the value at.
         * @param value The onAppear to set.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("setOnAppear")
        public operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, OnAppearProxy>.set(index: kotlin.Int, value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent) {
          // Replaces an existing entry; `index` must lie in `0 until size`, so this cannot append.
          _builder.setOnAppear(index, value)
        }
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearOnAppear")
        public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, OnAppearProxy>.clear() {
          // Empties `onAppear` without touching the singular event fields.
          _builder.clearOnAppear()
        }

        /**
         * Singular SDKEvent field; the getter yields the default SDKEvent when unset, so check
         * `hasOnSubmit()` first.
         */
        public var onSubmit: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent
          @JvmName("getOnSubmit")
          get() = _builder.getOnSubmit()
          @JvmName("setOnSubmit")
          set(value) {
            _builder.setOnSubmit(value)
          }
        /**
         * Removes the stored event so `hasOnSubmit()` becomes false.
         */
        public fun clearOnSubmit() {
          _builder.clearOnSubmit()
        }
        /**
         * @return Whether the onSubmit field is set.
         */
        public fun hasOnSubmit(): kotlin.Boolean {
          // Distinguishes an unset `onSubmit` from an explicitly assigned default SDKEvent.
          return _builder.hasOnSubmit()
        }

        /**
         * Same contract as `onSubmit`: non-null getter with a default fallback, so presence is
         * known only through `hasOnSubmitSuccess()`.
         */
        public var onSubmitSuccess: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent
          @JvmName("getOnSubmitSuccess")
          get() = _builder.getOnSubmitSuccess()
          @JvmName("setOnSubmitSuccess")
          set(value) {
            _builder.setOnSubmitSuccess(value)
          }
        /**
         * Clears only `onSubmitSuccess`; the other event fields keep their values.
         */
        public fun clearOnSubmitSuccess() {
          _builder.clearOnSubmitSuccess()
        }
        /**
         * @return Whether the onSubmitSuccess field is set.
         */
        public fun hasOnSubmitSuccess(): kotlin.Boolean {
          // Presence check for `onSubmitSuccess`.
          return _builder.hasOnSubmitSuccess()
        }

        /**
         * Same contract as the other singular events; the getter never returns null.
         */
        public var onSubmitError: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent
          @JvmName("getOnSubmitError")
          get() = _builder.getOnSubmitError()
          @JvmName("setOnSubmitError")
          set(value) {
            _builder.setOnSubmitError(value)
          }
        /**
         * Clears only `onSubmitError`.
         */
        public fun clearOnSubmitError() {
          _builder.clearOnSubmitError()
        }
        /**
         * @return Whether the onSubmitError field is set.
         */
        public fun hasOnSubmitError(): kotlin.Boolean {
          // Presence check for `onSubmitError`.
          return _builder.hasOnSubmitError()
        }
      }
    }

    /**
     * Holds the UploadFormAPI Dsl: two string fields, a string-to-string `formData` map, and the
     * string `urlPath`.
     */
    public object UploadFormAPIKt {
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.UploadFormAPI.Builder,
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.UploadFormAPI.Builder): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.RenderingKt.UploadFormAPIKt.Dsl = Dsl(builder)
        }

        /**
         * Freezes the UploadFormAPI builder with all `formData` entries present at that moment.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.UploadFormAPI = _builder.build()

        /**
         * An uninstantiable, behaviorless type to represent the field in
         * generics.
         */
        @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
        public class FormDataProxy private constructor() : com.google.protobuf.kotlin.DslProxy()

        /**
         * Plain string field with no presence check; after `clearUrlPath()` the getter returns the
         * field's default value.
         */
        public var urlPath: kotlin.String
          @JvmName("getUrlPath")
          get() = _builder.getUrlPath()
          @JvmName("setUrlPath")
          set(value) {
            _builder.setUrlPath(value)
          }
        /**
         * Resets `urlPath` to its default; nothing else in the message changes.
         */
        public fun clearUrlPath() {
          _builder.clearUrlPath()
        }

        /**
         * Container for the key/value pairs in the formData map.
         */
        public val formData: com.google.protobuf.kotlin.DslMap<
          kotlin.String,
          kotlin.String,
          FormDataProxy
        >
          /**
           * Each read wraps the builder's current map in a new read-only DslMap; writes must use
           * the extensions below, which are tied to `FormDataProxy` so they apply only to this
           * field.
           */
          @kotlin.jvm.JvmSynthetic
          get() = com.google.protobuf.kotlin.DslMap(
            _builder.getFormDataMap()
          )
        /**
         * Stores `value` under `key`, replacing any earlier value: `put("a", "1")` then `put("a",
         * "2")` leaves one entry, `"a"` mapped to `"2"`.
         */
        @kotlin.jvm.JvmSynthetic
        @JvmName("putFormData")
        public fun com.google.protobuf.kotlin.DslMap<
          kotlin.String,
          kotlin.String,
          FormDataProxy
        >
          .put(key: kotlin.String, value: kotlin.String) {
             _builder.putFormData(key, value)
           }
        /**
         * Enables `formData["k"] = "v"` syntax; it delegates to `put`, so the same overwrite rule
         * applies.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("setFormData")
        @Suppress("NOTHING_TO_INLINE")
        public inline operator fun com.google.protobuf.kotlin.DslMap<
          kotlin.String,
          kotlin.String,
          FormDataProxy
        >
          .set(key: kotlin.String, value: kotlin.String) {
             put(key, value)
           }
        /**
         * Deletes the entry for `key`; a key that is not present leaves the map as it was.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("removeFormData")
        public fun com.google.protobuf.kotlin.DslMap<
          kotlin.String,
          kotlin.String,
          FormDataProxy
        >
          .remove(key: kotlin.String) {
             _builder.removeFormData(key)
           }
        /**
         * Copies every entry of `map` into `formData`; keys already present take the incoming
         * values, so `{a=1}` merged with `{a=2, b=3}` gives `{a=2, b=3}`.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("putAllFormData")
        public fun com.google.protobuf.kotlin.DslMap<
          kotlin.String,
          kotlin.String,
          FormDataProxy
        >
          .putAll(map: kotlin.collections.Map<kotlin.String, kotlin.String>) {
             _builder.putAllFormData(map)
           }
        /**
         * Removes all `formData` entries; the separate key fields below are unaffected.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearFormData")
        public fun com.google.protobuf.kotlin.DslMap<
          kotlin.String,
          kotlin.String,
          FormDataProxy
        >
          .clear() {
             _builder.clearFormData()
           }

        /**
         * Separate string field, independent of the `formData` map: changing the map does not
         * change this value, and the reverse holds as well.
         */
        public var formDataFileKey: kotlin.String
          @JvmName("getFormDataFileKey")
          get() = _builder.getFormDataFileKey()
          @JvmName("setFormDataFileKey")
          set(value) {
            _builder.setFormDataFileKey(value)
          }
        /**
         * Resets `formDataFileKey` to its default.
         */
        public fun clearFormDataFileKey() {
          _builder.clearFormDataFileKey()
        }

        /**
         * Another independent string field; like `formDataFileKey`, it has no presence check.
         */
        public var formDataFileTypeIdKey: kotlin.String
          @JvmName("getFormDataFileTypeIdKey")
          get() = _builder.getFormDataFileTypeIdKey()
          @JvmName("setFormDataFileTypeIdKey")
          set(value) {
            _builder.setFormDataFileTypeIdKey(value)
          }
        /**
         * Resets `formDataFileTypeIdKey` to its default.
         */
        public fun clearFormDataFileTypeIdKey() {
          _builder.clearFormDataFileTypeIdKey()
        }
      }
    }

    /**
     * Holds the FileType Dsl used by `RenderingKt.fileType`; each FileType has an `id`, a
     * localized `name` and a `validation` message.
     */
    public object FileTypeKt {
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FileType.Builder,
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FileType.Builder): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.RenderingKt.FileTypeKt.Dsl = Dsl(builder)
        }

        /**
         * Freezes the FileType builder; the result is what a Rendering block adds to `fileTypes`.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FileType = _builder.build()

        /**
         * String field with no presence check here; nothing in this Dsl enforces uniqueness of
         * `id` across the `fileTypes` list.
         */
        public var id: kotlin.String
          @JvmName("getId")
          get() = _builder.getId()
          @JvmName("setId")
          set(value) {
            _builder.setId(value)
          }
        /**
         * Resets `id` to its default.
         */
        public fun clearId() {
          _builder.clearId()
        }

        /**
         * Getter returns the default LocalizedString when unset; use `hasName()` for presence.
         */
        public var name: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
          @JvmName("getName")
          get() = _builder.getName()
          @JvmName("setName")
          set(value) {
            _builder.setName(value)
          }
        /**
         * Removes the stored name.
         */
        public fun clearName() {
          _builder.clearName()
        }
        /**
         * @return Whether the name field is set.
         */
        public fun hasName(): kotlin.Boolean {
          // True only once a name has been assigned.
          return _builder.hasName()
        }

        /**
         * Holds a FileUploadValidation message; unset reads give its default instance.
         */
        public var validation: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.FileUploadValidation
          @JvmName("getValidation")
          get() = _builder.getValidation()
          @JvmName("setValidation")
          set(value) {
            _builder.setValidation(value)
          }
        /**
         * Removes the validation message from this FileType.
         */
        public fun clearValidation() {
          _builder.clearValidation()
        }
        /**
         * @return Whether the validation field is set.
         */
        public fun hasValidation(): kotlin.Boolean {
          // Tells whether validation rules were attached, which the non-null getter cannot show.
          return _builder.hasValidation()
        }
      }
    }

    /**
     * Holds the FileTypeSelectionContent Dsl: two localized texts, a button and a header asset,
     * each with get, set, clear and presence operations.
     */
    public object FileTypeSelectionContentKt {
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FileTypeSelectionContent.Builder,
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FileTypeSelectionContent.Builder): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.RenderingKt.FileTypeSelectionContentKt.Dsl = Dsl(builder)
        }

        /**
         * Freezes the FileTypeSelectionContent builder.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FileTypeSelectionContent = _builder.build()

        /**
         * Localized header; the getter falls back to the default instance when unset.
         */
        public var header: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
          @JvmName("getHeader")
          get() = _builder.getHeader()
          @JvmName("setHeader")
          set(value) {
            _builder.setHeader(value)
          }
        /**
         * Removes the header.
         */
        public fun clearHeader() {
          _builder.clearHeader()
        }
        /**
         * @return Whether the header field is set.
         */
        public fun hasHeader(): kotlin.Boolean {
          // Presence check for the header.
          return _builder.hasHeader()
        }

        /**
         * Localized body text with the same non-null, default-fallback getter.
         */
        public var content: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
          @JvmName("getContent")
          get() = _builder.getContent()
          @JvmName("setContent")
          set(value) {
            _builder.setContent(value)
          }
        /**
         * Removes the content text.
         */
        public fun clearContent() {
          _builder.clearContent()
        }
        /**
         * @return Whether the content field is set.
         */
        public fun hasContent(): kotlin.Boolean {
          // Presence check for the content text.
          return _builder.hasContent()
        }

        /**
         * ButtonContent field; unset reads return the default ButtonContent.
         */
        public var nextButton: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ButtonContent
          @JvmName("getNextButton")
          get() = _builder.getNextButton()
          @JvmName("setNextButton")
          set(value) {
            _builder.setNextButton(value)
          }
        /**
         * Removes the next button.
         */
        public fun clearNextButton() {
          _builder.clearNextButton()
        }
        /**
         * @return Whether the nextButton field is set.
         */
        public fun hasNextButton(): kotlin.Boolean {
          // Presence check for the next button.
          return _builder.hasNextButton()
        }

        /**
         * RenderedAssetAppearance field; the getter never returns null.
         */
        public var headerAsset: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.RenderedAssetAppearance
          @JvmName("getHeaderAsset")
          get() = _builder.getHeaderAsset()
          @JvmName("setHeaderAsset")
          set(value) {
            _builder.setHeaderAsset(value)
          }
        /**
         * Removes the header asset.
         */
        public fun clearHeaderAsset() {
          _builder.clearHeaderAsset()
        }
        /**
         * @return Whether the headerAsset field is set.
         */
        public fun hasHeaderAsset(): kotlin.Boolean {
          // Presence check for the header asset.
          return _builder.hasHeaderAsset()
        }
      }
    }

    /**
     * Holds the ValidationErrorContent Dsl: a localized header, two buttons and an asset, each
     * forwarded to one builder.
     */
    public object ValidationErrorContentKt {
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.ValidationErrorContent.Builder,
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.ValidationErrorContent.Builder): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.RenderingKt.ValidationErrorContentKt.Dsl = Dsl(builder)
        }

        /**
         * Freezes the ValidationErrorContent builder.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.ValidationErrorContent = _builder.build()

        /**
         * Localized error header; unset reads give the default instance.
         */
        public var errorHeader: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
          @JvmName("getErrorHeader")
          get() = _builder.getErrorHeader()
          @JvmName("setErrorHeader")
          set(value) {
            _builder.setErrorHeader(value)
          }
        /**
         * Removes the error header.
         */
        public fun clearErrorHeader() {
          _builder.clearErrorHeader()
        }
        /**
         * @return Whether the errorHeader field is set.
         */
        public fun hasErrorHeader(): kotlin.Boolean {
          // Presence check for the error header.
          return _builder.hasErrorHeader()
        }

        /**
         * ButtonContent field; the getter returns the default instance when unset.
         */
        public var addFileButton: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ButtonContent
          @JvmName("getAddFileButton")
          get() = _builder.getAddFileButton()
          @JvmName("setAddFileButton")
          set(value) {
            _builder.setAddFileButton(value)
          }
        /**
         * Removes the add-file button.
         */
        public fun clearAddFileButton() {
          _builder.clearAddFileButton()
        }
        /**
         * @return Whether the addFileButton field is set.
         */
        public fun hasAddFileButton(): kotlin.Boolean {
          // Presence check for the add-file button.
          return _builder.hasAddFileButton()
        }

        /**
         * Second ButtonContent field, stored separately from `addFileButton`; setting one never
         * changes the other.
         */
        public var cancelButton: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ButtonContent
          @JvmName("getCancelButton")
          get() = _builder.getCancelButton()
          @JvmName("setCancelButton")
          set(value) {
            _builder.setCancelButton(value)
          }
        /**
         * Removes the cancel button.
         */
        public fun clearCancelButton() {
          _builder.clearCancelButton()
        }
        /**
         * @return Whether the cancelButton field is set.
         */
        public fun hasCancelButton(): kotlin.Boolean {
          // Presence check for the cancel button.
          return _builder.hasCancelButton()
        }

        /**
         * Asset appearance field; non-null getter with a default fallback.
         */
        public var errorAsset: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.RenderedAssetAppearance
          @JvmName("getErrorAsset")
          get() = _builder.getErrorAsset()
          @JvmName("setErrorAsset")
          set(value) {
            _builder.setErrorAsset(value)
          }
        /**
         * Removes the error asset.
         */
        public fun clearErrorAsset() {
          _builder.clearErrorAsset()
        }
        /**
         * @return Whether the errorAsset field is set.
         */
        public fun hasErrorAsset(): kotlin.Boolean {
          // Presence check for the error asset.
          return _builder.hasErrorAsset()
        }
      }
    }

    /**
     * Holds the FilePickerContent Dsl, with two localized texts, two buttons and a header asset.
     */
    public object FilePickerContentKt {
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FilePickerContent.Builder,
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FilePickerContent.Builder): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.RenderingKt.FilePickerContentKt.Dsl = Dsl(builder)
        }

        /**
         * Freezes the FilePickerContent builder that `RenderingKt.filePickerContent` created.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.FilePickerContent = _builder.build()

        /**
         * Localized header with a default-instance fallback when unset.
         */
        public var header: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
          @JvmName("getHeader")
          get() = _builder.getHeader()
          @JvmName("setHeader")
          set(value) {
            _builder.setHeader(value)
          }
        /**
         * Removes the header.
         */
        public fun clearHeader() {
          _builder.clearHeader()
        }
        /**
         * @return Whether the header field is set.
         */
        public fun hasHeader(): kotlin.Boolean {
          // Presence check for the header.
          return _builder.hasHeader()
        }

        /**
         * Localized content text; reads never return null.
         */
        public var content: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
          @JvmName("getContent")
          get() = _builder.getContent()
          @JvmName("setContent")
          set(value) {
            _builder.setContent(value)
          }
        /**
         * Removes the content text.
         */
        public fun clearContent() {
          _builder.clearContent()
        }
        /**
         * @return Whether the content field is set.
         */
        public fun hasContent(): kotlin.Boolean {
          // Presence check for the content text.
          return _builder.hasContent()
        }

        /**
         * ButtonContent field, independent of `continueButton`.
         */
        public var addFileButton: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ButtonContent
          @JvmName("getAddFileButton")
          get() = _builder.getAddFileButton()
          @JvmName("setAddFileButton")
          set(value) {
            _builder.setAddFileButton(value)
          }
        /**
         * Removes the add-file button.
         */
        public fun clearAddFileButton() {
          _builder.clearAddFileButton()
        }
        /**
         * @return Whether the addFileButton field is set.
         */
        public fun hasAddFileButton(): kotlin.Boolean {
          // Presence check for the add-file button.
          return _builder.hasAddFileButton()
        }

        /**
         * Second ButtonContent field; unset reads give the default instance.
         */
        public var continueButton: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ButtonContent
          @JvmName("getContinueButton")
          get() = _builder.getContinueButton()
          @JvmName("setContinueButton")
          set(value) {
            _builder.setContinueButton(value)
          }
        /**
         * Removes the continue button.
         */
        public fun clearContinueButton() {
          _builder.clearContinueButton()
        }
        /**
         * @return Whether the continueButton field is set.
         */
        public fun hasContinueButton(): kotlin.Boolean {
          // Presence check for the continue button.
          return _builder.hasContinueButton()
        }

        /**
         * Asset appearance for the header; the getter never returns null.
         */
        public var headerAsset: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.RenderedAssetAppearance
          @JvmName("getHeaderAsset")
          get() = _builder.getHeaderAsset()
          @JvmName("setHeaderAsset")
          set(value) {
            _builder.setHeaderAsset(value)
          }
        /**
         * Removes the header asset.
         */
        public fun clearHeaderAsset() {
          _builder.clearHeaderAsset()
        }
        /**
         * @return Whether the headerAsset field is set.
         */
        public fun hasHeaderAsset(): kotlin.Boolean {
          // Presence check for the header asset.
          return _builder.hasHeaderAsset()
        }
      }
    }

    /**
     * Holds the VerifyContent Dsl: a localized header and content, a submit button and a header
     * asset.
     */
    public object VerifyContentKt {
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.VerifyContent.Builder,
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.VerifyContent.Builder): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUploadPaneKt.RenderingKt.VerifyContentKt.Dsl = Dsl(builder)
        }

        /**
         * Freezes the VerifyContent builder.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Rendering.VerifyContent = _builder.build()

        /**
         * Localized header with a default-instance fallback.
         */
        public var header: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
          @JvmName("getHeader")
          get() = _builder.getHeader()
          @JvmName("setHeader")
          set(value) {
            _builder.setHeader(value)
          }
        /**
         * Removes the header.
         */
        public fun clearHeader() {
          _builder.clearHeader()
        }
        /**
         * @return Whether the header field is set.
         */
        public fun hasHeader(): kotlin.Boolean {
          // Presence check for the header.
          return _builder.hasHeader()
        }

        /**
         * Localized content text; reads never return null.
         */
        public var content: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
          @JvmName("getContent")
          get() = _builder.getContent()
          @JvmName("setContent")
          set(value) {
            _builder.setContent(value)
          }
        /**
         * Removes the content text.
         */
        public fun clearContent() {
          _builder.clearContent()
        }
        /**
         * @return Whether the content field is set.
         */
        public fun hasContent(): kotlin.Boolean {
          // Presence check for the content text.
          return _builder.hasContent()
        }

        /**
         * ButtonContent field; unset reads return the default instance.
         */
        public var submitButton: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ButtonContent
          @JvmName("getSubmitButton")
          get() = _builder.getSubmitButton()
          @JvmName("setSubmitButton")
          set(value) {
            _builder.setSubmitButton(value)
          }
        /**
         * Removes the submit button.
         */
        public fun clearSubmitButton() {
          _builder.clearSubmitButton()
        }
        /**
         * @return Whether the submitButton field is set.
         */
        public fun hasSubmitButton(): kotlin.Boolean {
          // Presence check for the submit button.
          return _builder.hasSubmitButton()
        }

        /**
         * Asset appearance for the header; the getter never returns null.
         */
        public var headerAsset: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.RenderedAssetAppearance
          @JvmName("getHeaderAsset")
          get() = _builder.getHeaderAsset()
          @JvmName("setHeaderAsset")
          set(value) {
            _builder.setHeaderAsset(value)
          }
        /**
         * Removes the header asset.
         */
        public fun clearHeaderAsset() {
          _builder.clearHeaderAsset()
        }
        /**
         * @return Whether the headerAsset field is set.
         */
        public fun hasHeaderAsset(): kotlin.Boolean {
          // Presence check for the header asset; it is the last accessor in this Dsl.
          return _builder.hasHeaderAsset()
        }
      }
    }
  }
}
