/*
 * Builds and edits immutable URL behavior configuration messages through Kotlin lambdas with
 * receivers instead of raw protobuf builders. Each entry point (the top-level builder, matcher and
 * the two copy extensions) takes a builder, wraps it in the matching Dsl class through _create,
 * runs the caller's block against that wrapper, then calls _build once to produce the message.
 * Every property and function of a Dsl reads or writes its private builder directly, so changes
 * reach a message only through that final build. The Matcher Dsl adds a DslList view of the
 * repeated query-parameter strings, which is changed only through extension functions typed for
 * that field.
 */
@file:Suppress("DEPRECATION")

package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * Starts from an empty builder, so any field the block does not assign stays at its default; for
 * example, a block that sets only matcher yields a message where hasMatcher() is true and behavior
 * holds its default value.
 */
inline fun uRLBehaviorConfiguration(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.URLBehaviorConfigurationKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.URLBehaviorConfiguration =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.URLBehaviorConfigurationKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.URLBehaviorConfiguration.newBuilder()).apply { block() }._build()
object URLBehaviorConfigurationKt {
  // ProtoDslMarker is a Kotlin DslMarker, so inside a nested builder block the members of an
  // enclosing Dsl cannot be called implicitly and must be qualified, which keeps an assignment
  // from silently landing on the outer builder.
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.URLBehaviorConfiguration.Builder
  ) {
    companion object {
      /**
       * _create and _build are internal but marked PublishedApi so the public inline builder and
       * copy functions can still call them once inlined into caller code; JvmSynthetic hides them
       * from Java callers.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.URLBehaviorConfiguration.Builder): Dsl = Dsl(builder)
    }

    /**
     * Calls build() on the wrapped builder, which belongs to this Dsl instance alone; each entry
     * point calls it exactly once, after its block has finished.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.URLBehaviorConfiguration = _builder.build()

    public var behavior: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.URLBehavior
      @JvmName("getBehavior")
      get() = _builder.getBehavior()
      @JvmName("setBehavior")
      set(value) {
        _builder.setBehavior(value)
      }
    public fun clearBehavior() {
      _builder.clearBehavior()
    }

    /**
     * Under standard protobuf behavior, reading matcher while it is unset returns the message
     * type's default instance rather than null, so use hasMatcher() to tell an unset field from an
     * empty one.
     */
    public var matcher: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.URLBehaviorConfiguration.Matcher
      @JvmName("getMatcher")
      get() = _builder.getMatcher()
      @JvmName("setMatcher")
      set(value) {
        _builder.setMatcher(value)
      }
    /**
     * After clearMatcher(), hasMatcher() reports false until matcher is assigned again.
     */
    public fun clearMatcher() {
      _builder.clearMatcher()
    }
    /**
     * @return Whether the matcher field is set.
     */
    public fun hasMatcher(): kotlin.Boolean {
      return _builder.hasMatcher()
    }
  }
  // Builds a standalone Matcher to assign to the outer matcher property; for example, matcher {
  // scheme = "https"; expectedQueryParameters += "id" } returns a message whose list holds one
  // string.
  inline fun matcher(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.URLBehaviorConfigurationKt.MatcherKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.URLBehaviorConfiguration.Matcher =
    com.pelleza.internal.core.protos.link.workflow.nodes.panes.URLBehaviorConfigurationKt.MatcherKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.URLBehaviorConfiguration.Matcher.newBuilder()).apply { block() }._build()
  object MatcherKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.URLBehaviorConfiguration.Matcher.Builder
    ) {
      companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.URLBehaviorConfiguration.Matcher.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.URLBehaviorConfiguration.Matcher = _builder.build()

      /**
       * An uninstantiable, behaviorless type to represent the field in
       * generics.
       */
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      public class ExpectedQueryParametersProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
      /**
       * Each string property reads and writes the builder's field directly, and its clear function
       * resets that field to its default.
       */
      public var host: kotlin.String
        @JvmName("getHost")
        get() = _builder.getHost()
        @JvmName("setHost")
        set(value) {
          _builder.setHost(value)
        }
      public fun clearHost() {
        _builder.clearHost()
      }

      public var path: kotlin.String
        @JvmName("getPath")
        get() = _builder.getPath()
        @JvmName("setPath")
        set(value) {
          _builder.setPath(value)
        }
      public fun clearPath() {
        _builder.clearPath()
      }

      public var scheme: kotlin.String
        @JvmName("getScheme")
        get() = _builder.getScheme()
        @JvmName("setScheme")
        set(value) {
          _builder.setScheme(value)
        }
      public fun clearScheme() {
        _builder.clearScheme()
      }

      /**
       * Wraps the builder's current list in a DslList typed with ExpectedQueryParametersProxy; the
       * add, set and clear extensions below are declared on that exact type, so a DslList with a
       * different proxy type cannot reach them.
       */
      public val expectedQueryParameters: com.google.protobuf.kotlin.DslList<kotlin.String, ExpectedQueryParametersProxy>
        @kotlin.jvm.JvmSynthetic
        get() = com.google.protobuf.kotlin.DslList(
          _builder.getExpectedQueryParametersList()
        )
      /**
       * @param value The expectedQueryParameters to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addExpectedQueryParameters")
      public fun com.google.protobuf.kotlin.DslList<kotlin.String, ExpectedQueryParametersProxy>.add(value: kotlin.String) {
        // Appends to the end of the builder's list; JvmName gives each extension a distinct JVM
        // name so it does not clash with other same-named functions.
        _builder.addExpectedQueryParameters(value)
      }
      /**
       * @param value The expectedQueryParameters to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignExpectedQueryParameters")
      public inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, ExpectedQueryParametersProxy>.plusAssign(value: kotlin.String) {
        // The += operator inlines to add; two += "a" calls leave "a" in the list twice, since
        // repeated fields keep duplicates.
        add(value)
      }
      /**
       * @param values The expectedQueryParameters to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addAllExpectedQueryParameters")
      public fun com.google.protobuf.kotlin.DslList<kotlin.String, ExpectedQueryParametersProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
        // Appends each element of values in iteration order; an empty iterable leaves the list
        // unchanged.
        _builder.addAllExpectedQueryParameters(values)
      }
      /**
       * @param values The expectedQueryParameters to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignAllExpectedQueryParameters")
      public inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, ExpectedQueryParametersProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.String>) {
        addAll(values)
      }
      /**
       * @param index The index to set the value at.
       * @param value The expectedQueryParameters to set.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("setExpectedQueryParameters")
      public operator fun com.google.protobuf.kotlin.DslList<kotlin.String, ExpectedQueryParametersProxy>.set(index: kotlin.Int, value: kotlin.String) {
        // Replaces the element at index, which must already lie within the list; it never appends,
        // so use add for a new position.
        _builder.setExpectedQueryParameters(index, value)
      }
      @kotlin.jvm.JvmName("clearExpectedQueryParameters")
      public fun com.google.protobuf.kotlin.DslList<kotlin.String, ExpectedQueryParametersProxy>.clear() {
        // Removes every element from the builder's list in one call.
        _builder.clearExpectedQueryParameters()
      }}
  }
}
/**
 * Starts from toBuilder(), so fields the block leaves alone keep the receiver's values, while the
 * immutable receiver stays unchanged and a new message is returned; for example, config.copy {
 * clearMatcher() } keeps behavior and drops the matcher.
 */
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.URLBehaviorConfiguration.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.URLBehaviorConfigurationKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.URLBehaviorConfiguration =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.URLBehaviorConfigurationKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Same pattern for Matcher: m.copy { expectedQueryParameters += "x" } returns a message whose list
 * is the receiver's list with "x" added at the end.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.URLBehaviorConfiguration.Matcher.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.URLBehaviorConfigurationKt.MatcherKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.URLBehaviorConfiguration.Matcher =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.URLBehaviorConfigurationKt.MatcherKt.Dsl._create(this.toBuilder()).apply { block() }._build()
