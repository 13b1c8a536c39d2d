/*
 * Provides a Kotlin builder syntax for the ButtonListPane protocol buffer messages and their
 * nested Actions, Rendering and Events messages. Each message type gets a Dsl class that wraps one
 * protobuf Builder and passes every property read, write, presence check and clear straight to it.
 * Each message type also gets an inline helper that makes a fresh builder, runs the caller's block
 * with the Dsl as receiver and then builds the immutable message. Data therefore flows one way:
 * changes made in the block land in the builder, and a message exists only once _build runs at the
 * end of the helper. No state is shared between calls, because each helper starts from its own
 * newBuilder().
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * Namespace object holding the wrapper for ButtonListPane itself and, through the nested ActionsKt
 * and RenderingKt objects, the helpers for the nested types. Callers reach them as
 * ButtonListPaneKt.actions { } or ButtonListPaneKt.RenderingKt.events { }.
 */
public object ButtonListPaneKt {
  /**
   * Receiver type for building a ButtonListPane. The wrapper exposes no field properties here,
   * only the _create and _build hooks. ProtoDslMarker stops a block nested inside another DSL
   * block from silently calling members of the outer receiver.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Builder
  ) {
    /**
     * The constructor is private, so this factory is the only way to get a Dsl, and each instance
     * is tied to exactly one builder.
     */
    public companion object {
      /**
       * PublishedApi lets the public inline helpers call this internal factory. Their bodies are
       * copied into calling code, and Kotlin rejects internal references from a public inline
       * function unless they carry this annotation.
       */
      @kotlin.PublishedApi
      internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Builder): Dsl = Dsl(builder)
    }

    /**
     * Finishes the builder into an immutable ButtonListPane. Changing the builder after this
     * returns does not alter the message already handed back.
     */
    @kotlin.PublishedApi
    internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane = _builder.build()
  }

  /**
   * Builds one Actions message: Actions.newBuilder() makes an empty builder, _create wraps it,
   * apply runs the caller's block against the wrapper, and _build returns the result. For example,
   * actions { exit = ActionsKt.exitAction { } } yields an Actions whose hasExit() is true. An
   * exception thrown inside the block leaves before _build, so no message is produced.
   */
  public inline fun actions(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonListPaneKt.ActionsKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions =
    com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonListPaneKt.ActionsKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.newBuilder()).apply { block() }._build()
  /**
   * Groups the Actions wrapper with one builder helper for each action message type that Actions
   * accepts.
   */
  public object ActionsKt {
    // Wraps an Actions.Builder. The builder has an action oneof, reported by actionCase and reset
    // by clearAction. For the fields that belong to that oneof, only the last one assigned in a
    // block survives.
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.Builder
    ) {
      public companion object {
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.Builder): Dsl = Dsl(builder)
      }

      /**
       * Runs once inside actions, after the block finishes. The wrapper and its builder are then
       * discarded, so no other code keeps a handle on that builder.
       */
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions = _builder.build()

      /**
       * Reports which member of the action oneof the builder holds right now. This is the not-set
       * case on a fresh builder and right after clearAction.
       */
      public val actionCase: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ActionCase
        @JvmName("getActionCase")
        get() = _builder.getActionCase()

      /**
       * Resets the action oneof to its not-set case and drops whichever member was held, so a
       * block can start the choice over.
       */
      public fun clearAction() {
        _builder.clearAction()
      }

      /**
       * Message-typed field. When the field is not set, the getter returns ButtonOneTapAction's
       * default instance instead of null, so a result from the getter does not prove presence; use
       * hasButtonOneTap for that.
       */
      public var buttonOneTap: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonOneTapAction
        /**
         * The JvmName annotations fix the names Java sees to getButtonOneTap and setButtonOneTap,
         * matching the builder's own accessor names.
         */
        @JvmName("getButtonOneTap")
        get() = _builder.getButtonOneTap()
        @JvmName("setButtonOneTap")
        set(value) {
          // Stores the message in the builder, replacing any earlier value whole rather than
          // merging into it. If this field is in the action oneof, protobuf also moves actionCase
          // here and drops the member held before.
          _builder.setButtonOneTap(value)
        }
      /**
       * Clears only this field. Under protobuf oneof rules, the builder is left unchanged when a
       * different member is the one currently held.
       */
      public fun clearButtonOneTap() {
        _builder.clearButtonOneTap()
      }
      /**
       * @return Whether the buttonOneTap field is set.
       */
      public fun hasButtonOneTap(): kotlin.Boolean {
        // The only way to tell an assigned empty ButtonOneTapAction apart from an unset field,
        // since the getter returns an empty message in both cases.
        return _builder.hasButtonOneTap()
      }

      /**
       * Same get, set, clear and has pattern as buttonOneTap, applied to the ButtonTwoTapAction
       * field.
       */
      public var buttonTwoTap: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonTwoTapAction
        @JvmName("getButtonTwoTap")
        get() = _builder.getButtonTwoTap()
        @JvmName("setButtonTwoTap")
        set(value) {
          _builder.setButtonTwoTap(value)
        }
      public fun clearButtonTwoTap() {
        _builder.clearButtonTwoTap()
      }
      /**
       * @return Whether the buttonTwoTap field is set.
       */
      public fun hasButtonTwoTap(): kotlin.Boolean {
        return _builder.hasButtonTwoTap()
      }

      /**
       * Same pattern for the ButtonThreeTapAction field. The getter returns a default message when
       * unset, so check hasButtonThreeTap before relying on it.
       */
      public var buttonThreeTap: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonThreeTapAction
        @JvmName("getButtonThreeTap")
        get() = _builder.getButtonThreeTap()
        @JvmName("setButtonThreeTap")
        set(value) {
          _builder.setButtonThreeTap(value)
        }
      public fun clearButtonThreeTap() {
        _builder.clearButtonThreeTap()
      }
      /**
       * @return Whether the buttonThreeTap field is set.
       */
      public fun hasButtonThreeTap(): kotlin.Boolean {
        return _builder.hasButtonThreeTap()
      }

      /**
       * Same pattern for the ButtonFourTapAction field.
       */
      public var buttonFourTap: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonFourTapAction
        @JvmName("getButtonFourTap")
        get() = _builder.getButtonFourTap()
        @JvmName("setButtonFourTap")
        set(value) {
          _builder.setButtonFourTap(value)
        }
      public fun clearButtonFourTap() {
        _builder.clearButtonFourTap()
      }
      /**
       * @return Whether the buttonFourTap field is set.
       */
      public fun hasButtonFourTap(): kotlin.Boolean {
        return _builder.hasButtonFourTap()
      }

      /**
       * Same pattern for the ButtonFiveTapAction field.
       */
      public var buttonFiveTap: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonFiveTapAction
        @JvmName("getButtonFiveTap")
        get() = _builder.getButtonFiveTap()
        @JvmName("setButtonFiveTap")
        set(value) {
          _builder.setButtonFiveTap(value)
        }
      public fun clearButtonFiveTap() {
        _builder.clearButtonFiveTap()
      }
      /**
       * @return Whether the buttonFiveTap field is set.
       */
      public fun hasButtonFiveTap(): kotlin.Boolean {
        return _builder.hasButtonFiveTap()
      }

      /**
       * Exit field of the same shape. If exit and buttonOneTap share the action oneof, then
       * assigning exit and afterwards buttonOneTap leaves only buttonOneTap present, so the order
       * of assignments in a block decides the result.
       */
      public var exit: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ExitAction
        @JvmName("getExit")
        get() = _builder.getExit()
        @JvmName("setExit")
        set(value) {
          _builder.setExit(value)
        }
      public fun clearExit() {
        _builder.clearExit()
      }
      /**
       * @return Whether the exit field is set.
       */
      public fun hasExit(): kotlin.Boolean {
        return _builder.hasExit()
      }
    }

    // Builds a ButtonOneTapAction through the newBuilder, _create, apply and _build chain. Its Dsl
    // has no field properties, so the block cannot set anything and the result has no fields set.
    // Its type matches ActionsKt.Dsl.buttonOneTap.
    public inline fun buttonOneTapAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonListPaneKt.ActionsKt.ButtonOneTapActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonOneTapAction =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonListPaneKt.ActionsKt.ButtonOneTapActionKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonOneTapAction.newBuilder()).apply { block() }._build()
    // Holds the ButtonOneTapAction wrapper, which offers only the _create and _build hooks.
    public object ButtonOneTapActionKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonOneTapAction.Builder
      ) {
        public companion object {
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonOneTapAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonOneTapAction = _builder.build()
      }
    }

    // Same chain as buttonOneTapAction. The returned ButtonTwoTapAction has no fields set, because
    // its wrapper exposes none.
    public inline fun buttonTwoTapAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonListPaneKt.ActionsKt.ButtonTwoTapActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonTwoTapAction =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonListPaneKt.ActionsKt.ButtonTwoTapActionKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonTwoTapAction.newBuilder()).apply { block() }._build()
    // Wrapper holder for ButtonTwoTapAction, with no settable fields.
    public object ButtonTwoTapActionKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonTwoTapAction.Builder
      ) {
        public companion object {
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonTwoTapAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonTwoTapAction = _builder.build()
      }
    }

    // Same chain, producing a ButtonThreeTapAction with no fields set.
    public inline fun buttonThreeTapAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonListPaneKt.ActionsKt.ButtonThreeTapActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonThreeTapAction =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonListPaneKt.ActionsKt.ButtonThreeTapActionKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonThreeTapAction.newBuilder()).apply { block() }._build()
    public object ButtonThreeTapActionKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonThreeTapAction.Builder
      ) {
        public companion object {
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonThreeTapAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonThreeTapAction = _builder.build()
      }
    }

    // Same chain, producing a ButtonFourTapAction with no fields set.
    public inline fun buttonFourTapAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonListPaneKt.ActionsKt.ButtonFourTapActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonFourTapAction =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonListPaneKt.ActionsKt.ButtonFourTapActionKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonFourTapAction.newBuilder()).apply { block() }._build()
    public object ButtonFourTapActionKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonFourTapAction.Builder
      ) {
        public companion object {
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonFourTapAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonFourTapAction = _builder.build()
      }
    }

    // Same chain, producing a ButtonFiveTapAction with no fields set.
    public inline fun buttonFiveTapAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonListPaneKt.ActionsKt.ButtonFiveTapActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonFiveTapAction =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonListPaneKt.ActionsKt.ButtonFiveTapActionKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonFiveTapAction.newBuilder()).apply { block() }._build()
    public object ButtonFiveTapActionKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonFiveTapAction.Builder
      ) {
        public companion object {
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonFiveTapAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ButtonFiveTapAction = _builder.build()
      }
    }

    // Same chain, producing an ExitAction. Its type matches ActionsKt.Dsl.exit.
    public inline fun exitAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonListPaneKt.ActionsKt.ExitActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ExitAction =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonListPaneKt.ActionsKt.ExitActionKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ExitAction.newBuilder()).apply { block() }._build()
    // Wrapper holder for ExitAction, which offers only the _create and _build hooks.
    public object ExitActionKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ExitAction.Builder
      ) {
        public companion object {
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ExitAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions.ExitAction = _builder.build()
      }
    }
  }

  /**
   * Builds a Rendering from a block run against RenderingKt.Dsl. Any property left unassigned in
   * the block stays unset, so its has check on the resulting message reports false.
   */
  public inline fun rendering(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonListPaneKt.RenderingKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Rendering =
    com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonListPaneKt.RenderingKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Rendering.newBuilder()).apply { block() }._build()
  /**
   * Groups the Rendering wrapper with the helper and wrapper for its nested Events message.
   */
  public object RenderingKt {
    // Wraps a Rendering.Builder. Each field below is set independently; unlike Actions, this
    // wrapper has no oneof case accessor.
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Rendering.Builder
    ) {
      public companion object {
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Rendering.Builder): Dsl = Dsl(builder)
      }

      /**
       * Returns a Rendering holding only the fields assigned during the block that created this
       * wrapper.
       */
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Rendering = _builder.build()

      /**
       * PaneHeader field. The getter yields a default PaneHeader when unset, so guard reads with
       * hasPaneHeader. Assigning replaces the stored header as a whole.
       */
      public var paneHeader: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.PaneHeader
        @JvmName("getPaneHeader")
        get() = _builder.getPaneHeader()
        @JvmName("setPaneHeader")
        set(value) {
          _builder.setPaneHeader(value)
        }
      public fun clearPaneHeader() {
        _builder.clearPaneHeader()
      }
      /**
       * @return Whether the paneHeader field is set.
       */
      public fun hasPaneHeader(): kotlin.Boolean {
        return _builder.hasPaneHeader()
      }

      /**
       * RenderedInstitution field with the same get, set, clear and has behavior. Clearing it
       * returns hasInstitution to false.
       */
      public var institution: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.RenderedInstitution
        @JvmName("getInstitution")
        get() = _builder.getInstitution()
        @JvmName("setInstitution")
        set(value) {
          _builder.setInstitution(value)
        }
      public fun clearInstitution() {
        _builder.clearInstitution()
      }
      /**
       * @return Whether the institution field is set.
       */
      public fun hasInstitution(): kotlin.Boolean {
        return _builder.hasInstitution()
      }

      /**
       * LocalizedString field. message, disclaimer and messageDetail share this type but are
       * separate fields, so setting one leaves the other two untouched.
       */
      public var message: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
        @JvmName("getMessage")
        get() = _builder.getMessage()
        @JvmName("setMessage")
        set(value) {
          _builder.setMessage(value)
        }
      public fun clearMessage() {
        _builder.clearMessage()
      }
      /**
       * @return Whether the message field is set.
       */
      public fun hasMessage(): kotlin.Boolean {
        return _builder.hasMessage()
      }

      /**
       * Second LocalizedString field. It is stored and cleared independently of message.
       */
      public var disclaimer: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
        @JvmName("getDisclaimer")
        get() = _builder.getDisclaimer()
        @JvmName("setDisclaimer")
        set(value) {
          _builder.setDisclaimer(value)
        }
      public fun clearDisclaimer() {
        _builder.clearDisclaimer()
      }
      /**
       * @return Whether the disclaimer field is set.
       */
      public fun hasDisclaimer(): kotlin.Boolean {
        return _builder.hasDisclaimer()
      }

      /**
       * First of five ButtonContent fields, buttonOne through buttonFive. Nothing in this wrapper
       * links them, so setting buttonThree while buttonTwo is unset is accepted and leaves
       * hasButtonTwo false.
       */
      public var buttonOne: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ButtonContent
        @JvmName("getButtonOne")
        get() = _builder.getButtonOne()
        @JvmName("setButtonOne")
        set(value) {
          _builder.setButtonOne(value)
        }
      public fun clearButtonOne() {
        _builder.clearButtonOne()
      }
      /**
       * @return Whether the buttonOne field is set.
       */
      public fun hasButtonOne(): kotlin.Boolean {
        return _builder.hasButtonOne()
      }

      /**
       * Same behavior as buttonOne for the second ButtonContent field.
       */
      public var buttonTwo: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ButtonContent
        @JvmName("getButtonTwo")
        get() = _builder.getButtonTwo()
        @JvmName("setButtonTwo")
        set(value) {
          _builder.setButtonTwo(value)
        }
      public fun clearButtonTwo() {
        _builder.clearButtonTwo()
      }
      /**
       * @return Whether the buttonTwo field is set.
       */
      public fun hasButtonTwo(): kotlin.Boolean {
        return _builder.hasButtonTwo()
      }

      /**
       * Same behavior for the third ButtonContent field.
       */
      public var buttonThree: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ButtonContent
        @JvmName("getButtonThree")
        get() = _builder.getButtonThree()
        @JvmName("setButtonThree")
        set(value) {
          _builder.setButtonThree(value)
        }
      public fun clearButtonThree() {
        _builder.clearButtonThree()
      }
      /**
       * @return Whether the buttonThree field is set.
       */
      public fun hasButtonThree(): kotlin.Boolean {
        return _builder.hasButtonThree()
      }

      /**
       * Same behavior for the fourth ButtonContent field.
       */
      public var buttonFour: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ButtonContent
        @JvmName("getButtonFour")
        get() = _builder.getButtonFour()
        @JvmName("setButtonFour")
        set(value) {
          _builder.setButtonFour(value)
        }
      public fun clearButtonFour() {
        _builder.clearButtonFour()
      }
      /**
       * @return Whether the buttonFour field is set.
       */
      public fun hasButtonFour(): kotlin.Boolean {
        return _builder.hasButtonFour()
      }

      /**
       * Same behavior for the fifth ButtonContent field.
       */
      public var buttonFive: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ButtonContent
        @JvmName("getButtonFive")
        get() = _builder.getButtonFive()
        @JvmName("setButtonFive")
        set(value) {
          _builder.setButtonFive(value)
        }
      public fun clearButtonFive() {
        _builder.clearButtonFive()
      }
      /**
       * @return Whether the buttonFive field is set.
       */
      public fun hasButtonFive(): kotlin.Boolean {
        return _builder.hasButtonFive()
      }

      /**
       * Events message field. Build the value with RenderingKt.events { } and assign it whole: the
       * getter returns an immutable message, so this builder cannot be changed through what it
       * returns.
       */
      public var events: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Rendering.Events
        @JvmName("getEvents")
        get() = _builder.getEvents()
        @JvmName("setEvents")
        set(value) {
          _builder.setEvents(value)
        }
      public fun clearEvents() {
        _builder.clearEvents()
      }
      /**
       * @return Whether the events field is set.
       */
      public fun hasEvents(): kotlin.Boolean {
        return _builder.hasEvents()
      }

      /**
       * Another LocalizedString field. The getter returns an empty LocalizedString when unset, so
       * check hasMessageDetail before using it.
       */
      public var messageDetail: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
        @JvmName("getMessageDetail")
        get() = _builder.getMessageDetail()
        @JvmName("setMessageDetail")
        set(value) {
          _builder.setMessageDetail(value)
        }
      public fun clearMessageDetail() {
        _builder.clearMessageDetail()
      }
      /**
       * @return Whether the messageDetail field is set.
       */
      public fun hasMessageDetail(): kotlin.Boolean {
        return _builder.hasMessageDetail()
      }
    }

    // Builds an Events message with the same chain as the other helpers. A block that adds nothing
    // returns an Events whose onAppear list is empty and whose single fields are all unset.
    public inline fun events(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonListPaneKt.RenderingKt.EventsKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Rendering.Events =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonListPaneKt.RenderingKt.EventsKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Rendering.Events.newBuilder()).apply { block() }._build()
    // Holds the Events wrapper together with the onAppear list support.
    public object EventsKt {
      // Wraps an Events.Builder holding five single SDKEvent fields and the repeated onAppear
      // list. The single fields follow the get, set, clear and has pattern; the list is reached
      // through DslList extensions.
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Rendering.Events.Builder
      ) {
        public companion object {
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Rendering.Events.Builder): Dsl = Dsl(builder)
        }

        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Rendering.Events = _builder.build()

        /**
         * SDKEvent field. The getter returns a default SDKEvent when unset; assigning replaces any
         * earlier event.
         */
        public var onButtonOneTap: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent
          @JvmName("getOnButtonOneTap")
          get() = _builder.getOnButtonOneTap()
          @JvmName("setOnButtonOneTap")
          set(value) {
            _builder.setOnButtonOneTap(value)
          }
        public fun clearOnButtonOneTap() {
          _builder.clearOnButtonOneTap()
        }
        /**
         * @return Whether the onButtonOneTap field is set.
         */
        public fun hasOnButtonOneTap(): kotlin.Boolean {
          return _builder.hasOnButtonOneTap()
        }

        /**
         * Same pattern for the second single SDKEvent field.
         */
        public var onButtonTwoTap: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent
          @JvmName("getOnButtonTwoTap")
          get() = _builder.getOnButtonTwoTap()
          @JvmName("setOnButtonTwoTap")
          set(value) {
            _builder.setOnButtonTwoTap(value)
          }
        public fun clearOnButtonTwoTap() {
          _builder.clearOnButtonTwoTap()
        }
        /**
         * @return Whether the onButtonTwoTap field is set.
         */
        public fun hasOnButtonTwoTap(): kotlin.Boolean {
          return _builder.hasOnButtonTwoTap()
        }

        /**
         * Same pattern for the third single SDKEvent field.
         */
        public var onButtonThreeTap: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent
          @JvmName("getOnButtonThreeTap")
          get() = _builder.getOnButtonThreeTap()
          @JvmName("setOnButtonThreeTap")
          set(value) {
            _builder.setOnButtonThreeTap(value)
          }
        public fun clearOnButtonThreeTap() {
          _builder.clearOnButtonThreeTap()
        }
        /**
         * @return Whether the onButtonThreeTap field is set.
         */
        public fun hasOnButtonThreeTap(): kotlin.Boolean {
          return _builder.hasOnButtonThreeTap()
        }

        /**
         * Same pattern for the fourth single SDKEvent field.
         */
        public var onButtonFourTap: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent
          @JvmName("getOnButtonFourTap")
          get() = _builder.getOnButtonFourTap()
          @JvmName("setOnButtonFourTap")
          set(value) {
            _builder.setOnButtonFourTap(value)
          }
        public fun clearOnButtonFourTap() {
          _builder.clearOnButtonFourTap()
        }
        /**
         * @return Whether the onButtonFourTap field is set.
         */
        public fun hasOnButtonFourTap(): kotlin.Boolean {
          return _builder.hasOnButtonFourTap()
        }

        /**
         * Same pattern for the fifth single SDKEvent field. Clearing it makes hasOnButtonFiveTap
         * false again.
         */
        public var onButtonFiveTap: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent
          @JvmName("getOnButtonFiveTap")
          get() = _builder.getOnButtonFiveTap()
          @JvmName("setOnButtonFiveTap")
          set(value) {
            _builder.setOnButtonFiveTap(value)
          }
        public fun clearOnButtonFiveTap() {
          _builder.clearOnButtonFiveTap()
        }
        /**
         * @return Whether the onButtonFiveTap field is set.
         */
        public fun hasOnButtonFiveTap(): kotlin.Boolean {
          return _builder.hasOnButtonFiveTap()
        }

        /**
         * An uninstantiable, behaviorless type to represent the field in
         * generics.
         */
        @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
        public class OnAppearProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
        /**
         * Each read wraps the builder's current onAppear list in a new DslList. The OnAppearProxy
         * type argument ties the extension functions below to this field alone, so add and += on
         * it resolve to the onAppear operations. JvmSynthetic hides the property from Java.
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
          /**
           * Appends one event to the end of the list. Duplicates are kept, so adding the same
           * event twice gives two entries.
           */
          _builder.addOnAppear(value)
        }
        /**
         * @param value The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignOnAppear")
        @Suppress("NOTHING_TO_INLINE")
        public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, OnAppearProxy>.plusAssign(value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent) {
          // Operator form: onAppear += e calls add(e), so a list holding [a] becomes [a, e].
          add(value)
        }
        /**
         * @param values The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllOnAppear")
        public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, OnAppearProxy>.addAll(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent>) {
          // Appends every value in the iterable's order. An empty iterable leaves the list as it
          // was.
          _builder.addAllOnAppear(values)
        }
        /**
         * @param values The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignAllOnAppear")
        @Suppress("NOTHING_TO_INLINE")
        public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, OnAppearProxy>.plusAssign(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent>) {
          // onAppear += listOf(a, b) on an empty list gives [a, b]. The JvmName keeps this
          // overload's JVM name separate from the single-value plusAssign.
          addAll(values)
        }
        /**
         * @param index The index to set the value at.
         * @param value The onAppear to set.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("setOnAppear")
        public operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, OnAppearProxy>.set(index: kotlin.Int, value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent) {
          // Replaces the element at index, which must lie within 0 until the list size. With [a,
          // b], onAppear[1] = c gives [a, c], while onAppear[2] = c fails, as a list set does for
          // an index out of range.
          _builder.setOnAppear(index, value)
        }
        /**
         * Empties the whole onAppear list in the builder. The single SDKEvent fields above are not
         * affected.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearOnAppear")
        public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, OnAppearProxy>.clear() {
          _builder.clearOnAppear()
        }
      }
    }
  }
}
