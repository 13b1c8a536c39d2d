/*
 * Builds and copies Pane.Navigation messages through a receiver block that forwards every read and
 * write to one builder, which is built once when the block returns. The two visibility flags and
 * backStackBehavior are plain values with no has call, so an unset value cannot be told from one
 * set to its default. transition is a message field with its own presence check.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

@kotlin.jvm.JvmSynthetic
public inline fun navigation(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.NavigationKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Pane.Navigation =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.NavigationKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.Pane.Navigation.newBuilder()).apply { block() }._build()
public object NavigationKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Pane.Navigation.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Pane.Navigation.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Pane.Navigation = _builder.build()

    /**
     * Clearing resets the flag to false, the same value an unset flag reads as.
     */
    public var backVisible: kotlin.Boolean
      @JvmName("getBackVisible")
      get() = _builder.getBackVisible()
      @JvmName("setBackVisible")
      set(value) {
        _builder.setBackVisible(value)
      }
    public fun clearBackVisible() {
      _builder.clearBackVisible()
    }

    /**
     * exitVisible is independent of backVisible, and setting one never changes the other.
     */
    public var exitVisible: kotlin.Boolean
      @JvmName("getExitVisible")
      get() = _builder.getExitVisible()
      @JvmName("setExitVisible")
      set(value) {
        _builder.setExitVisible(value)
      }
    public fun clearExitVisible() {
      _builder.clearExitVisible()
    }

    /**
     * clearBackStackBehavior returns this to the enum's zero-numbered value, not to null.
     */
    public var backStackBehavior: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Pane.BackStackBehavior
      @JvmName("getBackStackBehavior")
      get() = _builder.getBackStackBehavior()
      @JvmName("setBackStackBehavior")
      set(value) {
        _builder.setBackStackBehavior(value)
      }
    public fun clearBackStackBehavior() {
      _builder.clearBackStackBehavior()
    }

    /**
     * An unset transition reads as the default Pane.Transition, so use hasTransition to learn
     * whether one was chosen.
     */
    public var transition: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Pane.Transition
      @JvmName("getTransition")
      get() = _builder.getTransition()
      @JvmName("setTransition")
      set(value) {
        _builder.setTransition(value)
      }
    public fun clearTransition() {
      _builder.clearTransition()
    }
    /**
     * @return Whether the transition field is set.
     */
    public fun hasTransition(): kotlin.Boolean {
      return _builder.hasTransition()
    }
  }
}
/**
 * Starts from a copy of this Navigation, so flags and behavior not touched in block carry over
 * unchanged.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.Pane.Navigation.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.NavigationKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Pane.Navigation =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.NavigationKt.Dsl._create(this.toBuilder()).apply { block() }._build()
