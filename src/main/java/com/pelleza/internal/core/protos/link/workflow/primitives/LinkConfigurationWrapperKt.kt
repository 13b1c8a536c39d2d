/*
 * Builds LinkConfigurationWrapper messages through a Dsl that passes get, set, clear and
 * has-checks for its LinkConfiguration field to the wrapped builder. As with the LinkConfiguration
 * Dsl, instances come only from _create, and the message comes from _build.
 */
package com.pelleza.internal.core.protos.link.workflow.primitives

public object LinkConfigurationWrapperKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfigurationWrapper.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfigurationWrapper.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfigurationWrapper = _builder.build()

     /**
      * Reading while unset returns a default LinkConfiguration, not null. Check
      * hasLinkConfiguration when unset must differ from empty. A value from linkConfiguration { }
      * can be assigned directly.
      */
     public var linkConfiguration: com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration
      @JvmName("getLinkConfiguration")
      get() = _builder.getLinkConfiguration()
      @JvmName("setLinkConfiguration")
      set(value) {
        _builder.setLinkConfiguration(value)
      }
     public fun clearLinkConfiguration() {
      _builder.clearLinkConfiguration()
    }
     public fun hasLinkConfiguration(): kotlin.Boolean {
      return _builder.hasLinkConfiguration()
    }
  }
}
