package com.pelleza.internal.core.protos.link.workflow.primitives

/**
 * Contains top level configuration parameters used to initialize a link session.
 * Protobuf type `LinkTokenConfiguration`
 */
public object LinkTokenConfigurationKt {
  /**
   * Wraps one mutable builder, and every property reads or writes that builder directly. Whatever
   * the block sets is what _build() returns.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: Configuration.LinkTokenConfiguration.Builder
  ) {
    public companion object {
      /**
       * The private constructor plus this published internal factory let the public inline
       * linkTokenConfiguration and copy functions create a Dsl, while other callers cannot.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Configuration.LinkTokenConfiguration.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Configuration.LinkTokenConfiguration = _builder.build()

    /**
     * The token used to open issuer specific link
     * 
     *
     * `string link_token = 1 [json_name = "linkToken"];`
     */
    public var linkToken: kotlin.String
      /**
       * Proto3 string without presence. It reads "" when never set, and "" is not written to the
       * wire.
       */
      @JvmName("getLinkToken")
      get() = _builder.getLinkToken()
      @JvmName("setLinkToken")
      set(value) {
        _builder.setLinkToken(value)
      }
    /**
     * `string link_token = 1 [json_name = "linkToken"];`
     */
    public fun clearLinkToken() {
      // Resets to "", which cannot be told apart from never having been set.
      _builder.clearLinkToken()
    }

    /**
     * The issuer being authenticated.
     * 
     *
     * `string institution_id = 2 [json_name = "institutionId"];`
     */
    public var institutionId: kotlin.String
      @JvmName("getInstitutionId")
      get() = _builder.getInstitutionId()
      @JvmName("setInstitutionId")
      set(value) {
        _builder.setInstitutionId(value)
      }
    /**
     * `string institution_id = 2 [json_name = "institutionId"];`
     */
    public fun clearInstitutionId() {
      _builder.clearInstitutionId()
    }

    /**
     *link_persistent_id is used to identify a specific user for re-linking over
     * a long period of time.
     * 
     *
     * `string link_persistent_id = 3 [json_name = "linkPersistentId"];`
     */
    public var linkPersistentId: kotlin.String
      @JvmName("getLinkPersistentId")
      get() = _builder.getLinkPersistentId()
      @JvmName("setLinkPersistentId")
      set(value) {
        _builder.setLinkPersistentId(value)
      }
    /**
     * `string link_persistent_id = 3 [json_name = "linkPersistentId"];`
     */
    public fun clearLinkPersistentId() {
      _builder.clearLinkPersistentId()
    }

    /**
     *identifies the current client session, a persistent value that is reused
     * over the course of one link sign-on attempt
     * 
     *
     * `string link_open_id = 5 [json_name = "linkOpenId"];`
     */
    public var linkOpenId: kotlin.String
      @JvmName("getLinkOpenId")
      get() = _builder.getLinkOpenId()
      @JvmName("setLinkOpenId")
      set(value) {
        _builder.setLinkOpenId(value)
      }
    /**
     * `string link_open_id = 5 [json_name = "linkOpenId"];`
     */
    public fun clearLinkOpenId() {
      _builder.clearLinkOpenId()
    }
  }
}
