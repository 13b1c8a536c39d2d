/*
 * Builds Source.SourcePane messages and their nested Actions, StartAction and Rendering messages
 * through Kotlin builder-lambda DSLs. Each Dsl class wraps one protobuf Builder. A factory
 * function makes a fresh builder and wraps it with _create. It then runs the caller's block with
 * the Dsl as receiver, and _build returns an immutable message. The SourcePane, StartAction and
 * Rendering Dsl classes expose no field accessors, so their blocks set nothing on the message.
 * Actions exposes the start field and the case of its action oneof.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

public object SourcePaneKt {
  /**
   * As a DslMarker, this stops nested blocks from implicitly calling members of an outer Dsl
   * receiver. For example, in actions { start = ActionsKt.startAction { } }, the inner block
   * cannot reach the outer start without an explicit receiver.
   */
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Builder
  ) {
    public companion object {
      /**
       * _create is internal, so it is marked PublishedApi to let the public inline factories and
       * copy extensions call it from code inlined into callers. JvmSynthetic hides it from Java
       * callers.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Builder): Dsl = Dsl(builder)
    }

    /**
     * Runs only after the caller's block has finished, so the message returned by build() reflects
     * every setter the block called.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane = _builder.build()
  }

  /**
   * Each call starts from newBuilder(), so nothing set in one actions block carries over into
   * another.
   */
  public inline fun actions(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.SourcePaneKt.ActionsKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Actions =
    com.pelleza.internal.core.protos.link.workflow.nodes.panes.SourcePaneKt.ActionsKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Actions.newBuilder()).apply { block() }._build()

  /**
   * Uses the same create, apply and build sequence as actions. RenderingKt.Dsl has no accessors,
   * so the result always holds the default field values.
   */
  public inline fun rendering(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.SourcePaneKt.RenderingKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Rendering =
    com.pelleza.internal.core.protos.link.workflow.nodes.panes.SourcePaneKt.RenderingKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Rendering.newBuilder()).apply { block() }._build()

  public object ActionsKt {
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Actions.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Actions.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Actions = _builder.build()

      /**
       * Reads and writes go straight to the wrapped builder. When start is unset, the protobuf
       * getter returns a default StartAction rather than null, so use hasStart() to tell the two
       * cases apart. The Kotlin type is non-null, so null cannot be assigned.
       */
      public var start: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Actions.StartAction
        @JvmName("getStart")
        get() = _builder.getStart()
        @JvmName("setStart")
        set(value) {
          _builder.setStart(value)
        }
      public fun clearStart() {
        _builder.clearStart()
      }
      /**
       * @return Whether the start field is set.
       */
      public fun hasStart(): kotlin.Boolean {
        return _builder.hasStart()
      }

      /**
       * Reports which field of the action oneof the builder holds. Setting start switches the
       * case, and clearAction() resets it to not set whichever field is held.
       */
      public val actionCase: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Actions.ActionCase
        @JvmName("getActionCase")
        get() = _builder.getActionCase()

      public fun clearAction() {
        _builder.clearAction()
      }
    }

    // Builds a standalone StartAction from an empty builder. To attach it, assign the result to
    // start inside an actions block.
    public inline fun startAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.SourcePaneKt.ActionsKt.StartActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Actions.StartAction =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.SourcePaneKt.ActionsKt.StartActionKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Actions.StartAction.newBuilder()).apply { block() }._build()

    public object StartActionKt {
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Actions.StartAction.Builder
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Actions.StartAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Actions.StartAction = _builder.build()
      }
    }
  }

  public object RenderingKt {
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Rendering.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Rendering.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Rendering = _builder.build()
    }
  }
}
