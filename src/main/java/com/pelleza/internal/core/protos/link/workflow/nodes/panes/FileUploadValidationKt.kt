/*
 * Provides a Kotlin builder DSL for FileUploadValidation protobuf messages, which hold a repeated
 * list of rules, and for the nested Rule, Size and UniqueName messages. Each top-level function or
 * copy extension creates a message builder, wraps it in the matching Dsl class and runs the
 * caller's block against it. It then returns the built message. Every property setter and list
 * operation in a Dsl writes straight through to its private builder, so the builder is the only
 * state a block changes. A Dsl is valid only inside its block, and its _build call always comes
 * last.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

@Suppress("NAME_SHADOWING")
object FileUploadValidationKt {
  /**
   * Receiver for fileUploadValidation and copy blocks; ProtoDslMarker, as a Kotlin DslMarker,
   * stops a nested rule block from implicitly calling this outer receiver's members.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: Common.FileUploadValidation.Builder
  ) {
    /**
     * _create is internal but PublishedApi, so the public inline entry points can call it from the
     * caller's code after inlining.
     */
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Common.FileUploadValidation.Builder): Dsl = Dsl(builder)
    }

    /**
     * Turns the wrapped builder's current state into an immutable message; the builder itself is
     * never exposed.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Common.FileUploadValidation = _builder.build()

    /**
     * The receiver list is ignored and the change goes to the builder; the JvmName keeps this
     * erased DslList signature distinct from the other list extensions.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllRules")
    fun com.google.protobuf.kotlin.DslList<Common.FileUploadValidation.Rule, RulesProxy>.addAll(values: kotlin.collections.Iterable<Common.FileUploadValidation.Rule>) {
      _builder.addAllRules(values)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addRules")
    fun com.google.protobuf.kotlin.DslList<Common.FileUploadValidation.Rule, RulesProxy>.add(value: Common.FileUploadValidation.Rule) {
      _builder.addRules(value)
    }

    /**
     * Replaces the rule at index in place; for example, after adding r1, r2 and r3, rules[0] = r4
     * gives r4, r2, r3.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setRules")
    operator fun com.google.protobuf.kotlin.DslList<Common.FileUploadValidation.Rule, RulesProxy>.set(index: kotlin.Int, value: Common.FileUploadValidation.Rule) {
      _builder.setRules(index, value)
    }

    /**
     * Empties the repeated field in the builder, so a later rules read yields an empty list.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearRules")
    fun com.google.protobuf.kotlin.DslList<Common.FileUploadValidation.Rule, RulesProxy>.clear() {
      _builder.clearRules()
    }

    /**
     * Marker type for the rules list.
     */
    class RulesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()

    /**
     * a list of rules to validate file uploads
     */
    val rules: com.google.protobuf.kotlin.DslList<Common.FileUploadValidation.Rule, RulesProxy>
      /**
       * Each read wraps the builder's current list again, so the view reflects earlier add, set
       * and clear calls on the builder.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getRulesList()
      )

    /**
     * a list of rules to validate file uploads
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignRules")
    inline operator fun com.google.protobuf.kotlin.DslList<Common.FileUploadValidation.Rule, RulesProxy>.plusAssign(value: Common.FileUploadValidation.Rule) {
      /**
       * Enables rules += r1; a later rules += listOf(r2, r3) calls addAll and leaves the list as
       * r1, r2, r3.
       */
      add(value)
    }

    /**
     * a list of rules to validate file uploads
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllRules")
    inline operator fun com.google.protobuf.kotlin.DslList<Common.FileUploadValidation.Rule, RulesProxy>.plusAssign(values: kotlin.collections.Iterable<Common.FileUploadValidation.Rule>) {
      addAll(values)
    }
  }
  /**
   * Builds one Rule from a fresh builder, ready to add to the rules list of an outer
   * fileUploadValidation block.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  inline fun rule(block: RuleKt.Dsl.() -> kotlin.Unit): Common.FileUploadValidation.Rule =
    RuleKt.Dsl._create(Common.FileUploadValidation.Rule.newBuilder()).apply { block() }._build()
  object RuleKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
      private val _builder: Common.FileUploadValidation.Rule.Builder
    ) {
      companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: Common.FileUploadValidation.Rule.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): Common.FileUploadValidation.Rule = _builder.build()

      /**
       * limit the size of the file
       */
      var size: Common.FileUploadValidation.Rule.Size
        /**
         * If size was never set, protobuf getters return the default Size instance rather than
         * null, so use hasSize to tell unset from empty.
         */
        @JvmName("getSize")
        get() = _builder.getSize()
        @JvmName("setSize")
        set(value) {
          _builder.setSize(value)
        }
      /**
       * limit the size of the file
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("clearSize")
      fun clearSize() {
        _builder.clearSize()
      }
      /**
       * limit the size of the file
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("hasSize")
      fun hasSize(): kotlin.Boolean {
        return _builder.hasSize()
      }
      /**
       * ensure the file has a unique name
       */
      var uniqueName: Common.FileUploadValidation.Rule.UniqueName
        @JvmName("getUniqueName")
        get() = _builder.getUniqueName()
        @JvmName("setUniqueName")
        set(value) {
          _builder.setUniqueName(value)
        }
      /**
       * ensure the file has a unique name
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("clearUniqueName")
      fun clearUniqueName() {
        _builder.clearUniqueName()
      }
      /**
       * ensure the file has a unique name
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("hasUniqueName")
      fun hasUniqueName(): kotlin.Boolean {
        return _builder.hasUniqueName()
      }

      /**
       * error detail to display when the validation fails
       */
      var errorDetail: Common.LocalizedString
        @JvmName("getErrorDetail")
        get() = _builder.getErrorDetail()
        @JvmName("setErrorDetail")
        set(value) {
          _builder.setErrorDetail(value)
        }
      /**
       * error detail to display when the validation fails
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("clearErrorDetail")
      fun clearErrorDetail() {
        _builder.clearErrorDetail()
      }
      /**
       * error detail to display when the validation fails
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("hasErrorDetail")
      fun hasErrorDetail(): kotlin.Boolean {
        return _builder.hasErrorDetail()
      }

      /**
       * Reports which member of the validation oneof is currently set in the builder; setting a
       * different oneof member replaces the previous one.
       */
      val validationCase: Common.FileUploadValidation.Rule.ValidationCase
        @JvmName("getValidationCase")
        get() = _builder.getValidationCase()

      /**
       * Clears whichever member of the validation oneof is set, leaving validationCase at its
       * not-set value.
       */
      fun clearValidation() {
        _builder.clearValidation()
      }
    }
    // Builds a Size message to assign to a rule's size property inside a rule block.
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    inline fun size(block: SizeKt.Dsl.() -> kotlin.Unit): Common.FileUploadValidation.Rule.Size =
      SizeKt.Dsl._create(Common.FileUploadValidation.Rule.Size.newBuilder()).apply { block() }._build()
    // UniqueNameKt.Dsl exposes no fields, so an empty block yields a bare UniqueName message;
    // assigning it selects that oneof case.
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    inline fun uniqueName(block: UniqueNameKt.Dsl.() -> kotlin.Unit): Common.FileUploadValidation.Rule.UniqueName =
      UniqueNameKt.Dsl._create(Common.FileUploadValidation.Rule.UniqueName.newBuilder()).apply { block() }._build()
    object SizeKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      class Dsl private constructor(
        private val _builder: Common.FileUploadValidation.Rule.Size.Builder
      ) {
        companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: Common.FileUploadValidation.Rule.Size.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): Common.FileUploadValidation.Rule.Size = _builder.build()

        /**
         * the maximum number of kbs to allow
         */
        var maxKb: kotlin.Int
          /**
           * Plain Int with no has-method, so unset and 0 cannot be told apart through this DSL.
           */
          @JvmName("getMaxKb")
          get() = _builder.getMaxKb()
          @JvmName("setMaxKb")
          set(value) {
            _builder.setMaxKb(value)
          }
        /**
         * the maximum number of kbs to allow
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearMaxKb")
        fun clearMaxKb() {
          // Resets maxKb to its protobuf default value.
          _builder.clearMaxKb()
        }
      }
    }
    object UniqueNameKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      class Dsl private constructor(
        private val _builder: Common.FileUploadValidation.Rule.UniqueName.Builder
      ) {
        companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: Common.FileUploadValidation.Rule.UniqueName.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): Common.FileUploadValidation.Rule.UniqueName = _builder.build()
      }
    }
  }
}
/**
 * toBuilder starts from this message's current values, so the block changes only what it touches,
 * and the receiver message is left as it was.
 */
@kotlin.jvm.JvmSynthetic
inline fun Common.FileUploadValidation.copy(block: FileUploadValidationKt.Dsl.() -> kotlin.Unit): Common.FileUploadValidation =
  FileUploadValidationKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Starts from an empty builder, so any field the block does not set keeps its protobuf default.
 */
inline fun fileUploadValidation(block: FileUploadValidationKt.Dsl.() -> kotlin.Unit): Common.FileUploadValidation =
  FileUploadValidationKt.Dsl._create(Common.FileUploadValidation.newBuilder()).apply { block() }._build()
/**
 * Same copy pattern for a single Rule, for example to change only errorDetail on an existing rule.
 */
inline fun Common.FileUploadValidation.Rule.copy(block: FileUploadValidationKt.RuleKt.Dsl.() -> kotlin.Unit): Common.FileUploadValidation.Rule =
  FileUploadValidationKt.RuleKt.Dsl._create(this.toBuilder()).apply { block() }._build()
@kotlin.jvm.JvmSynthetic
inline fun Common.FileUploadValidation.Rule.Size.copy(block: FileUploadValidationKt.RuleKt.SizeKt.Dsl.() -> kotlin.Unit): Common.FileUploadValidation.Rule.Size =
  FileUploadValidationKt.RuleKt.SizeKt.Dsl._create(this.toBuilder()).apply { block() }._build()
@kotlin.jvm.JvmSynthetic
inline fun Common.FileUploadValidation.Rule.UniqueName.copy(block: FileUploadValidationKt.RuleKt.UniqueNameKt.Dsl.() -> kotlin.Unit): Common.FileUploadValidation.Rule.UniqueName =
  FileUploadValidationKt.RuleKt.UniqueNameKt.Dsl._create(this.toBuilder()).apply { block() }._build()
