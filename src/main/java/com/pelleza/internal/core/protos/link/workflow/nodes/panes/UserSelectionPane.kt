/*
 * Builds UserSelectionPane protobuf messages and their nested Actions and Rendering parts through
 * Kotlin builder lambdas. Each helper function (actions, rendering, submitAction, selection and
 * the rest) creates a fresh message builder and wraps it in the matching Dsl through _create. It
 * then runs the caller's block with that wrapper as receiver and calls _build once the block
 * returns, so the returned message reflects every assignment made inside the block. Each Dsl keeps
 * its one builder private and forwards every property read, write, has and clear call straight to
 * it. Repeated fields appear as DslList views tagged with a proxy type, and their add, plusAssign,
 * addAll, set and clear extensions write to the builder rather than to the view.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

public object UserSelectionPaneKt {
  /**
   * Builds an Actions message. A new builder is wrapped, block runs against the wrapper, and
   * _build is called only after block returns, so assignments are all applied before the message
   * is built. The function is inline, so _create and _build are called from the caller's code,
   * which is why both carry PublishedApi. Example: actions { submit = submitAction { } } returns
   * an Actions whose actionCase names the submit branch.
   */
  public inline fun actions(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelectionPaneKt.ActionsKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions =
    com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelectionPaneKt.ActionsKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.newBuilder()).apply { block() }._build()

  /**
   * Same create, apply, build sequence as actions, but for the Rendering message; fields left
   * untouched in block keep the builder's defaults, because newBuilder starts from an empty
   * message.
   */
  public inline fun rendering(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelectionPaneKt.RenderingKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering =
    com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelectionPaneKt.RenderingKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.newBuilder()).apply { block() }._build()

  /**
   * ProtoDslMarker is a DSL marker, so code inside a nested builder lambda cannot silently call
   * members of an enclosing Dsl receiver and must name it explicitly.
   */
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Builder,
  ) {
    public companion object {
      /**
       * The constructor is private, so this companion function is the only way to get a Dsl.
       * PublishedApi lets public inline helpers call it although it is internal, and JvmSynthetic
       * keeps it out of reach of Java callers.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Builder): Dsl = Dsl(builder)
    }

    // Turns the wrapped builder into a message. The helper functions drop the wrapper right after
    // this call, so each wrapper backs exactly one built message.
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane = _builder.build()
  }

  /**
   * Groups the builders for the Actions message and its three action message types, each with its
   * own Dsl.
   */
  public object ActionsKt {
    /**
     * ExitActionKt.Dsl exposes no fields, so whatever block does, the result has default contents;
     * the function still gives a value that can be assigned to the Actions exit property.
     */
    public inline fun exitAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelectionPaneKt.ActionsKt.ExitActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.ExitAction =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelectionPaneKt.ActionsKt.ExitActionKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.ExitAction.newBuilder()).apply { block() }._build()

    /**
     * Like exitAction, the wrapped Dsl has no field accessors, so the block cannot change the
     * resulting SecondaryButtonTapAction.
     */
    public inline fun secondaryButtonTapAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelectionPaneKt.ActionsKt.SecondaryButtonTapActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SecondaryButtonTapAction =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelectionPaneKt.ActionsKt.SecondaryButtonTapActionKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SecondaryButtonTapAction.newBuilder()).apply { block() }._build()

    /**
     * Builds a SubmitAction whose responses list is filled inside block, for example submitAction
     * { responses += response { selectionId = id } }.
     */
    public inline fun submitAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelectionPaneKt.ActionsKt.SubmitActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SubmitAction =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelectionPaneKt.ActionsKt.SubmitActionKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SubmitAction.newBuilder()).apply { block() }._build()

    /**
     * Wraps an Actions builder. The submit, secondaryButtonTap and exit accessors share the action
     * case read by actionCase and reset by clearAction.
     */
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.Builder,
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions = _builder.build()

      // The getter reads the builder's current submit value; when none is set, protobuf returns
      // the default instance rather than null, so use hasSubmit to tell an empty value from an
      // absent one.
      public var submit: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SubmitAction
        @JvmName("getSubmit")
        get() = _builder.getSubmit()
        @JvmName("setSubmit")
        set(value) {
          // The Kotlin type is non-null, so assigning null is rejected before it reaches the
          // builder; assigning this field also moves actionCase to the submit branch.
          _builder.setSubmit(value)
        }
      // Unsets submit; afterwards hasSubmit returns false and the getter falls back to the default
      // instance.
      public fun clearSubmit() {
        _builder.clearSubmit()
      }
      /**
       * @return Whether the submit field is set.
       */
      public fun hasSubmit(): kotlin.Boolean {
        return _builder.hasSubmit()
      }

      // Read and written through the same builder as submit and exit; setting it makes
      // secondaryButtonTap the branch that actionCase reports.
      public var secondaryButtonTap: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SecondaryButtonTapAction
        @JvmName("getSecondaryButtonTap")
        get() = _builder.getSecondaryButtonTap()
        @JvmName("setSecondaryButtonTap")
        set(value) {
          // Writes the value into the builder; the Kotlin parameter type rules out null.
          _builder.setSecondaryButtonTap(value)
        }
      // Resets only this field; hasSecondaryButtonTap then returns false.
      public fun clearSecondaryButtonTap() {
        _builder.clearSecondaryButtonTap()
      }
      /**
       * @return Whether the secondaryButtonTap field is set.
       */
      public fun hasSecondaryButtonTap(): kotlin.Boolean {
        return _builder.hasSecondaryButtonTap()
      }

      // Holds the exit action; like the other two action fields, reading it when unset gives the
      // default instance rather than null.
      public var exit: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.ExitAction
        @JvmName("getExit")
        get() = _builder.getExit()
        @JvmName("setExit")
        set(value) {
          // Setting exit selects the exit branch of the action case held by the builder.
          _builder.setExit(value)
        }
      // Clears exit only; a submit or secondaryButtonTap value set elsewhere is left alone.
      public fun clearExit() {
        _builder.clearExit()
      }
      /**
       * @return Whether the exit field is set.
       */
      public fun hasExit(): kotlin.Boolean {
        return _builder.hasExit()
      }
      // Read-only view of which action field the builder holds now. Example: after exit =
      // exitAction { } and then submit = submitAction { }, it names submit, because protobuf keeps
      // only the last field set within one oneof.
      public val actionCase: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.ActionCase
        @JvmName("getActionCase")
        get() = _builder.getActionCase()

      // Unsets whichever of submit, secondaryButtonTap or exit is currently set, so a caller need
      // not know which one was chosen.
      public fun clearAction() {
        _builder.clearAction()
      }
    }

    /**
     * Builders for SubmitAction and its nested Response message.
     */
    public object SubmitActionKt {
      /**
       * Builds a single Response; the result is meant to be added to a SubmitAction responses
       * list, through add or +=.
       */
      public inline fun response(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelectionPaneKt.ActionsKt.SubmitActionKt.ResponseKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SubmitAction.Response =
        com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelectionPaneKt.ActionsKt.SubmitActionKt.ResponseKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SubmitAction.Response.newBuilder()).apply { block() }._build()

      /**
       * Wraps a SubmitAction builder, whose only field shown here is the repeated responses list.
       */
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SubmitAction.Builder,
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SubmitAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SubmitAction = _builder.build()

        /**
         * An uninstantiable, behaviorless type to represent the field in
         * generics.
         */
        @kotlin.OptIn(
            com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class
        )
        // Each repeated field gets its own proxy class, so the extension functions below apply
        // only to this responses list and not to another DslList with the same element type.
        public class ResponsesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()

         // Each read wraps the builder's current list in a new DslList. The view offers no way to
         // mutate it by itself; changes go through the extension functions below, which call the
         // builder and never touch the receiver list.
         public val responses: com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SubmitAction.Response, ResponsesProxy>
          @kotlin.jvm.JvmSynthetic
          get() = com.google.protobuf.kotlin.DslList(
            _builder.getResponsesList()
          )
        /**
         * @param value The responses to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addResponses")
        public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SubmitAction.Response, ResponsesProxy>.add(value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SubmitAction.Response) {
          // Appends at the end, so order follows call order: two add calls put the first value at
          // index 0 and the second at index 1.
          _builder.addResponses(value)
        }
        /**
         * @param value The responses to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignResponses")
        @Suppress("NOTHING_TO_INLINE")
        public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SubmitAction.Response, ResponsesProxy>.plusAssign(value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SubmitAction.Response) {
          // Lets callers write responses += value; it just calls add, so both forms append in the
          // same way.
          add(value)
        }
        /**
         * @param values The responses to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllResponses")
        public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SubmitAction.Response, ResponsesProxy>.addAll(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SubmitAction.Response>) {
          // Appends every element in iteration order after the existing ones; an empty iterable
          // leaves the list as it was.
          _builder.addAllResponses(values)
        }
        /**
         * @param values The responses to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignAllResponses")
        @Suppress("NOTHING_TO_INLINE")
        public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SubmitAction.Response, ResponsesProxy>.plusAssignAll(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SubmitAction.Response>) {
          // Backs responses += listOf(...); it delegates to addAll, so elements keep their
          // iteration order.
          addAll(values)
        }
        /**
         * @param index The index to set the value at.
         * @param value The responses to set.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("setResponses")
        public operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SubmitAction.Response, ResponsesProxy>.set(index: kotlin.Int, value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SubmitAction.Response) {
          // Replaces the element at index and never grows the list, so index must refer to an
          // existing entry; with two entries, only 0 and 1 are valid.
          _builder.setResponses(index, value)
        }
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearResponses")
        public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SubmitAction.Response, ResponsesProxy>.clear() {
          // Removes every response from the builder; a DslList read before this call still holds
          // the old entries it was built from.
          _builder.clearResponses()
        }
      }

      /**
       * Builders for the Response entries stored in a SubmitAction.
       */
      public object ResponseKt {
        /**
         * Wraps a Response builder holding one selectionId and a repeated list of responseIds.
         */
        @com.google.protobuf.kotlin.ProtoDslMarker
        public class Dsl private constructor(
          private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SubmitAction.Response.Builder,
        ) {
          public companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SubmitAction.Response.Builder): Dsl = Dsl(builder)
          }

          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SubmitAction.Response = _builder.build()

          /**
           * An uninstantiable, behaviorless type to represent the field in
           * generics.
           */
          @kotlin.OptIn(
              com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class
          )
          /**
           * Tags the responseIds list so that its String-typed extension functions cannot be
           * called on a different String list.
           */
          public class ResponseIdsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()

           /**
            * A plain string with no hasSelectionId, so an unset value and a cleared value read
            * back the same.
            */
           public var selectionId: kotlin.String
            @JvmName("getSelectionId")
            get() = _builder.getSelectionId()
            @JvmName("setSelectionId")
            set(value) {
              // Stores the given string; the non-null Kotlin type stops null before it reaches the
              // builder.
              _builder.setSelectionId(value)
            }
          /**
           * Returns selectionId to its default value; there is no separate presence flag to reset.
           */
          public fun clearSelectionId() {
            _builder.clearSelectionId()
          }

           /**
            * A fresh read-only view over the builder's current responseIds on each access; mutate
            * it with the extension functions below.
            */
           public val responseIds: com.google.protobuf.kotlin.DslList<kotlin.String, ResponseIdsProxy>
            @kotlin.jvm.JvmSynthetic
            get() = com.google.protobuf.kotlin.DslList(
              _builder.getResponseIdsList()
            )
          /**
           * @param value The responseIds to add.
           */
          @kotlin.jvm.JvmSynthetic
          @kotlin.jvm.JvmName("addResponseIds")
          public fun com.google.protobuf.kotlin.DslList<kotlin.String, ResponseIdsProxy>.add(value: kotlin.String) {
            // Appends one id at the end; adding the same id twice keeps both copies, as nothing
            // here removes duplicates.
            _builder.addResponseIds(value)
          }
          /**
           * @param value The responseIds to add.
           */
          @kotlin.jvm.JvmSynthetic
          @kotlin.jvm.JvmName("plusAssignResponseIds")
          @Suppress("NOTHING_TO_INLINE")
          public inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, ResponseIdsProxy>.plusAssign(value: kotlin.String) {
            // Enables responseIds += id by delegating to add.
            add(value)
          }
          /**
           * @param values The responseIds to add.
           */
          @kotlin.jvm.JvmSynthetic
          @kotlin.jvm.JvmName("addAllResponseIds")
          public fun com.google.protobuf.kotlin.DslList<kotlin.String, ResponseIdsProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
            // Appends all ids in iteration order after any ids already present.
            _builder.addAllResponseIds(values)
          }
          /**
           * @param values The responseIds to add.
           */
          @kotlin.jvm.JvmSynthetic
          @kotlin.jvm.JvmName("plusAssignAllResponseIds")
          @Suppress("NOTHING_TO_INLINE")
          public inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, ResponseIdsProxy>.plusAssignAll(values: kotlin.collections.Iterable<kotlin.String>) {
            // Enables responseIds += ids by delegating to addAll; an empty collection adds
            // nothing.
            addAll(values)
          }
          /**
           * @param index The index to set the value at.
           * @param value The responseIds to set.
           */
          @kotlin.jvm.JvmSynthetic
          @kotlin.jvm.JvmName("setResponseIds")
          public operator fun com.google.protobuf.kotlin.DslList<kotlin.String, ResponseIdsProxy>.set(index: kotlin.Int, value: kotlin.String) {
            // Overwrites the id at an existing index; it does not append, so the index must lie
            // below the current size.
            _builder.setResponseIds(index, value)
          }
          @kotlin.jvm.JvmSynthetic
          @kotlin.jvm.JvmName("clearResponseIds")
          public fun com.google.protobuf.kotlin.DslList<kotlin.String, ResponseIdsProxy>.clear() {
            // Empties responseIds on the builder; selectionId is left as it is.
            _builder.clearResponseIds()
          }
        }
      }
    }

    /**
     * Holds only the Dsl for SecondaryButtonTapAction, which has no field accessors.
     */
    public object SecondaryButtonTapActionKt {
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SecondaryButtonTapAction.Builder,
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SecondaryButtonTapAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.SecondaryButtonTapAction = _builder.build()
      }
    }

    /**
     * Holds only the Dsl for ExitAction; like SecondaryButtonTapAction, it carries no field
     * accessors.
     */
    public object ExitActionKt {
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.ExitAction.Builder,
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.ExitAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions.ExitAction = _builder.build()
      }
    }
  }

  /**
   * Builders for the Rendering message and its nested Events and Selection messages.
   */
  public object RenderingKt {
    /**
     * Builds an Events message holding the SDK events, which is then assigned to the Rendering
     * events property.
     */
    public inline fun events(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelectionPaneKt.RenderingKt.EventsKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.Events =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelectionPaneKt.RenderingKt.EventsKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.Events.newBuilder()).apply { block() }._build()

    /**
     * Builds one Selection, meant to be added to the Rendering selections list.
     */
    public inline fun selection(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelectionPaneKt.RenderingKt.SelectionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.Selection =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelectionPaneKt.RenderingKt.SelectionKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.Selection.newBuilder()).apply { block() }._build()

    /**
     * Wraps a Rendering builder. Message-typed fields have has and clear methods, and the repeated
     * selections list is changed through the extension functions that follow.
     */
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.Builder,
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering = _builder.build()

       // Reading an unset institution yields the default instance, not null; hasInstitution tells
       // the two cases apart.
       public var institution: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.RenderedInstitution
        @JvmName("getInstitution")
        get() = _builder.getInstitution()
        @JvmName("setInstitution")
        set(value) {
          // Replaces any institution already held; the non-null parameter type keeps null out.
          _builder.setInstitution(value)
        }
      // After clearing, hasInstitution returns false.
      public fun clearInstitution() {
        _builder.clearInstitution()
      }
      /**
       * @return Whether the institution field is set.
       */
      public fun hasInstitution(): kotlin.Boolean {
        return _builder.hasInstitution()
      }

       // Usually assigned the result of RenderingKt.events { }; an unset field reads as the
       // default instance.
       public var events: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.Events
        @JvmName("getEvents")
        get() = _builder.getEvents()
        @JvmName("setEvents")
        set(value) {
          _builder.setEvents(value)
        }
      // Removes the whole Events value, including its onAppear list.
      public fun clearEvents() {
        _builder.clearEvents()
      }
      /**
       * @return Whether the events field is set.
       */
      public fun hasEvents(): kotlin.Boolean {
        return _builder.hasEvents()
      }

       // Same presence rules as the other message fields: read default when unset, check with
       // hasHeaderAsset.
       public var headerAsset: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.RenderedAssetAppearance
        @JvmName("getHeaderAsset")
        get() = _builder.getHeaderAsset()
        @JvmName("setHeaderAsset")
        set(value) {
          _builder.setHeaderAsset(value)
        }
      // Clears headerAsset only; header and paneHeader are separate fields and remain set.
      public fun clearHeaderAsset() {
        _builder.clearHeaderAsset()
      }
      /**
       * @return Whether the headerAsset field is set.
       */
      public fun hasHeaderAsset(): kotlin.Boolean {
        return _builder.hasHeaderAsset()
      }

       // Header text held as a LocalizedString message, so presence is tracked and hasHeader can
       // be checked.
       public var header: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
        @JvmName("getHeader")
        get() = _builder.getHeader()
        @JvmName("setHeader")
        set(value) {
          _builder.setHeader(value)
        }
      // Resets header so that hasHeader returns false.
      public fun clearHeader() {
        _builder.clearHeader()
      }
      /**
       * @return Whether the header field is set.
       */
      public fun hasHeader(): kotlin.Boolean {
        return _builder.hasHeader()
      }

      /**
       * An uninstantiable, behaviorless type to represent the field in
       * generics.
       */
      @kotlin.OptIn(
          com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class
      )
      // Tags the selections list so its extension functions resolve only on this field's DslList.
      public class SelectionsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()

      // Each access wraps the builder's current Selection list in a new read-only DslList; changes
      // go through the extensions below.
      public val selections: com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.Selection, SelectionsProxy>
        @kotlin.jvm.JvmSynthetic
        get() = com.google.protobuf.kotlin.DslList(
          _builder.getSelectionsList()
        )
      /**
       * @param value The selections to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addSelections")
      public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.Selection, SelectionsProxy>.add(value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.Selection) {
        /**
         * Appends one Selection at the end; the list keeps the order of the add calls.
         */
        _builder.addSelections(value)
      }
      /**
       * @param value The selections to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignSelections")
      @Suppress("NOTHING_TO_INLINE")
      public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.Selection, SelectionsProxy>.plusAssign(value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.Selection) {
        // Enables selections += selection { ... } by delegating to add.
        add(value)
      }
      /**
       * @param values The selections to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addAllSelections")
      public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.Selection, SelectionsProxy>.addAll(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.Selection>) {
        // Appends all given selections after existing ones, in iteration order.
        _builder.addAllSelections(values)
      }
      /**
       * @param values The selections to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignAllSelections")
      @Suppress("NOTHING_TO_INLINE")
      public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.Selection, SelectionsProxy>.plusAssignAll(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.Selection>) {
        // Enables selections += list by delegating to addAll.
        addAll(values)
      }
      /**
       * @param index The index to set the value at.
       * @param value The selections to set.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("setSelections")
      public operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.Selection, SelectionsProxy>.set(index: kotlin.Int, value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.Selection) {
        // Replaces an existing Selection in place; index must lie below the current size, because
        // set does not extend the list.
        _builder.setSelections(index, value)
      }
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("clearSelections")
      public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.Selection, SelectionsProxy>.clear() {
        // Removes every Selection from the builder.
        _builder.clearSelections()
      }

       // The primary button content; reading it when unset gives the default instance, so check
       // hasButton first.
       public var button: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ButtonContent
        @JvmName("getButton")
        get() = _builder.getButton()
        @JvmName("setButton")
        set(value) {
          // Replaces the primary button content; secondaryButton is a separate field and is not
          // touched.
          _builder.setButton(value)
        }
      // Clears the primary button only.
      public fun clearButton() {
        _builder.clearButton()
      }
      /**
       * @return Whether the button field is set.
       */
      public fun hasButton(): kotlin.Boolean {
        return _builder.hasButton()
      }

       // Disclaimer text shown with the button, stored as an AttributedLocalizedString message
       // with its own presence flag.
       public var buttonDisclaimerText: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.AttributedLocalizedString
        @JvmName("getButtonDisclaimerText")
        get() = _builder.getButtonDisclaimerText()
        @JvmName("setButtonDisclaimerText")
        set(value) {
          _builder.setButtonDisclaimerText(value)
        }
      // Resets the disclaimer so that hasButtonDisclaimerText returns false.
      public fun clearButtonDisclaimerText() {
        _builder.clearButtonDisclaimerText()
      }
      /**
       * @return Whether the buttonDisclaimerText field is set.
       */
      public fun hasButtonDisclaimerText(): kotlin.Boolean {
        return _builder.hasButtonDisclaimerText()
      }

       // Same ButtonContent type as button but a separate field; setting one leaves the other
       // unchanged.
       public var secondaryButton: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ButtonContent
        @JvmName("getSecondaryButton")
        get() = _builder.getSecondaryButton()
        @JvmName("setSecondaryButton")
        set(value) {
          _builder.setSecondaryButton(value)
        }
      // Clears secondaryButton; the primary button stays set.
      public fun clearSecondaryButton() {
        _builder.clearSecondaryButton()
      }
      /**
       * @return Whether the secondaryButton field is set.
       */
      public fun hasSecondaryButton(): kotlin.Boolean {
        return _builder.hasSecondaryButton()
      }

       // PaneHeader message; presence is reported by hasPaneHeader.
       public var paneHeader: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.PaneHeader
        @JvmName("getPaneHeader")
        get() = _builder.getPaneHeader()
        @JvmName("setPaneHeader")
        set(value) {
          _builder.setPaneHeader(value)
        }
      // Resets paneHeader without affecting header or headerAsset.
      public fun clearPaneHeader() {
        _builder.clearPaneHeader()
      }
      /**
       * @return Whether the paneHeader field is set.
       */
      public fun hasPaneHeader(): kotlin.Boolean {
        return _builder.hasPaneHeader()
      }

       // Modal message held for unselect confirmation; unset reads back as the default instance.
       public var unselectConfirmationModal: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.Modal
        @JvmName("getUnselectConfirmationModal")
        get() = _builder.getUnselectConfirmationModal()
        @JvmName("setUnselectConfirmationModal")
        set(value) {
          _builder.setUnselectConfirmationModal(value)
        }
      // After this, hasUnselectConfirmationModal returns false.
      public fun clearUnselectConfirmationModal() {
        _builder.clearUnselectConfirmationModal()
      }
      /**
       * @return Whether the unselectConfirmationModal field is set.
       */
      public fun hasUnselectConfirmationModal(): kotlin.Boolean {
        return _builder.hasUnselectConfirmationModal()
      }
    }

    /**
     * Holds the Dsl for the Events message.
     */
    public object EventsKt {
      /**
       * Wraps an Events builder holding a repeated onAppear list and two single SDKEvent fields.
       */
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.Events.Builder,
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.Events.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.Events = _builder.build()

        /**
         * An uninstantiable, behaviorless type to represent the field in
         * generics.
         */
        @kotlin.OptIn(
            com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class
        )
        /**
         * Tags the onAppear list so its SDKEvent extensions do not apply to any other SDKEvent
         * list.
         */
        public class OnAppearProxy private constructor() : com.google.protobuf.kotlin.DslProxy()

         /**
          * A fresh read-only view of the builder's onAppear events on each read; appends and
          * replacements go through the extensions below.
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
          // Appends one event; events keep the order in which they were added.
          _builder.addOnAppear(value)
        }
        /**
         * @param value The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignOnAppear")
        @Suppress("NOTHING_TO_INLINE")
        public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, OnAppearProxy>.plusAssign(value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent) {
          // Enables onAppear += event by delegating to add.
          add(value)
        }
        /**
         * @param values The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllOnAppear")
        public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, OnAppearProxy>.addAll(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent>) {
          // Appends every event from values in iteration order; an empty iterable changes nothing.
          _builder.addAllOnAppear(values)
        }
        /**
         * @param values The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignAllOnAppear")
        @Suppress("NOTHING_TO_INLINE")
        public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, OnAppearProxy>.plusAssignAll(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent>) {
          // Enables onAppear += events by delegating to addAll.
          addAll(values)
        }
        /**
         * @param index The index to set the value at.
         * @param value The onAppear to set.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("setOnAppear")
        public operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, OnAppearProxy>.set(index: kotlin.Int, value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent) {
          // Replaces the event at an existing index; index must be below the current size.
          _builder.setOnAppear(index, value)
        }
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearOnAppear")
        public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, OnAppearProxy>.clear() {
          // Empties onAppear; onSubmitTap and onSecondaryButtonTap are not affected.
          _builder.clearOnAppear()
        }

         /**
          * A single SDKEvent rather than a list; reading it when unset gives the default instance,
          * and hasOnSubmitTap reports presence.
          */
         public var onSubmitTap: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent
          @JvmName("getOnSubmitTap")
          get() = _builder.getOnSubmitTap()
          @JvmName("setOnSubmitTap")
          set(value) {
            _builder.setOnSubmitTap(value)
          }
        /**
         * Resets onSubmitTap so that hasOnSubmitTap returns false.
         */
        public fun clearOnSubmitTap() {
          _builder.clearOnSubmitTap()
        }
        /**
         * @return Whether the onSubmitTap field is set.
         */
        public fun hasOnSubmitTap(): kotlin.Boolean {
          return _builder.hasOnSubmitTap()
        }

         /**
          * Separate single-event field; setting it leaves onSubmitTap unchanged.
          */
         public var onSecondaryButtonTap: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent
          @JvmName("getOnSecondaryButtonTap")
          get() = _builder.getOnSecondaryButtonTap()
          @JvmName("setOnSecondaryButtonTap")
          set(value) {
            _builder.setOnSecondaryButtonTap(value)
          }
        /**
         * Clears only onSecondaryButtonTap.
         */
        public fun clearOnSecondaryButtonTap() {
          _builder.clearOnSecondaryButtonTap()
        }
        /**
         * @return Whether the onSecondaryButtonTap field is set.
         */
        public fun hasOnSecondaryButtonTap(): kotlin.Boolean {
          return _builder.hasOnSecondaryButtonTap()
        }
      }
    }

    /**
     * Holds the Dsl for one Selection entry.
     */
    public object SelectionKt {
      /**
       * Wraps a Selection builder: an id, two prompt forms, a repeated responses list of
       * SelectionListItem and a behavior value.
       */
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.Selection.Builder,
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.Selection.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Rendering.Selection = _builder.build()

        /**
         * An uninstantiable, behaviorless type to represent the field in
         * generics.
         */
        @kotlin.OptIn(
            com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class
        )
        /**
         * A different class from the SubmitAction ResponsesProxy, so these responses extensions
         * work only on SelectionListItem lists from this Dsl.
         */
        public class ResponsesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()

         /**
          * Plain string with no has method; an unset id and a cleared id read back the same.
          */
         public var id: kotlin.String
          @JvmName("getId")
          get() = _builder.getId()
          @JvmName("setId")
          set(value) {
            _builder.setId(value)
          }
        /**
         * Returns id to its default value.
         */
        public fun clearId() {
          _builder.clearId()
        }

         /**
          * Plain prompt stored as a LocalizedString; presence is tracked, unlike id.
          */
         public var prompt: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
          @JvmName("getPrompt")
          get() = _builder.getPrompt()
          @JvmName("setPrompt")
          set(value) {
            _builder.setPrompt(value)
          }
        /**
         * After clearing, hasPrompt returns false; attributedPrompt is a separate field and stays
         * set.
         */
        public fun clearPrompt() {
          _builder.clearPrompt()
        }
        /**
         * @return Whether the prompt field is set.
         */
        public fun hasPrompt(): kotlin.Boolean {
          return _builder.hasPrompt()
        }

         /**
          * Attributed form of the prompt, held separately from prompt; setting one does not clear
          * the other.
          */
         public var attributedPrompt: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.AttributedLocalizedString
          @JvmName("getAttributedPrompt")
          get() = _builder.getAttributedPrompt()
          @JvmName("setAttributedPrompt")
          set(value) {
            _builder.setAttributedPrompt(value)
          }
        /**
         * Resets attributedPrompt only.
         */
        public fun clearAttributedPrompt() {
          _builder.clearAttributedPrompt()
        }
        /**
         * @return Whether the attributedPrompt field is set.
         */
        public fun hasAttributedPrompt(): kotlin.Boolean {
          return _builder.hasAttributedPrompt()
        }

        /**
         * Each read builds a new read-only view of the builder's current SelectionListItem
         * entries.
         */
        public val responses: com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SelectionListItem, ResponsesProxy>
          @kotlin.jvm.JvmSynthetic
          get() = com.google.protobuf.kotlin.DslList(
            _builder.getResponsesList()
          )
        /**
         * @param value The responses to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addResponses")
        public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SelectionListItem, ResponsesProxy>.add(value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SelectionListItem) {
          // Appends one item at the end; items keep insertion order.
          _builder.addResponses(value)
        }
        /**
         * @param value The responses to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignResponses")
        @Suppress("NOTHING_TO_INLINE")
        public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SelectionListItem, ResponsesProxy>.plusAssign(value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SelectionListItem) {
          // Enables responses += item by delegating to add.
          add(value)
        }
        /**
         * @param values The responses to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllResponses")
        public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SelectionListItem, ResponsesProxy>.addAll(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SelectionListItem>) {
          // Appends all items in iteration order after existing ones.
          _builder.addAllResponses(values)
        }
        /**
         * @param values The responses to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignAllResponses")
        @Suppress("NOTHING_TO_INLINE")
        public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SelectionListItem, ResponsesProxy>.plusAssignAll(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SelectionListItem>) {
          // Enables responses += items by delegating to addAll.
          addAll(values)
        }
        /**
         * @param index The index to set the value at.
         * @param value The responses to set.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("setResponses")
        public operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SelectionListItem, ResponsesProxy>.set(index: kotlin.Int, value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SelectionListItem) {
          // Overwrites the item at an existing index; with three items, only indices 0 to 2 are
          // valid.
          _builder.setResponses(index, value)
        }
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearResponses")
        public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SelectionListItem, ResponsesProxy>.clear() {
          // Removes every response item from this Selection.
          _builder.clearResponses()
        }

         /**
          * Has no hasBehavior method, so an unset value and a cleared value read back the same.
          */
         public var behavior: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SelectionListBehavior
          @JvmName("getBehavior")
          get() = _builder.getBehavior()
          @JvmName("setBehavior")
          set(value) {
            _builder.setBehavior(value)
          }
        /**
         * Resets behavior to its default value.
         */
        public fun clearBehavior() {
          _builder.clearBehavior()
        }
      }
    }
  }
}
