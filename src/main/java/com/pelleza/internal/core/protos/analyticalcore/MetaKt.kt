/*
 * Wraps an Analytical.Meta.Builder in a Kotlin DSL so that a Meta message can be written as
 * property assignments inside a block. Each property reads and writes straight through to one
 * private builder, so assignments build up there until _build turns them into an immutable Meta.
 * Callers reach it through the meta and copy functions, which call _create, run the block and then
 * _build, in that order. Most fields are scalars with a getter, a setter and a clear; publishedAt
 * is a message field and also has a presence check.
 */
package com.pelleza.internal.core.protos.analyticalcore

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public object MetaKt {
  /**
   * ProtoDslMarker is a DslMarker, so inside nested DSL blocks the members of an outer Dsl
   * receiver cannot be reached implicitly.
   */
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.pelleza.internal.core.protos.analyticalcore.Analytical.Meta.Builder
  ) {
    public companion object {
      /**
       * With a private constructor, this factory is the only way to wrap a builder. PublishedApi
       * lets the public inline meta and copy functions call it, and JvmSynthetic hides it from
       * Java.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.pelleza.internal.core.protos.analyticalcore.Analytical.Meta.Builder): Dsl = Dsl(builder)
    }

    /**
     * Returns the builder's state at the moment of the call, so setter calls made after it are not
     * reflected in the returned message.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.pelleza.internal.core.protos.analyticalcore.Analytical.Meta = _builder.build()

    public var id: kotlin.String
      @JvmName("getId")
      get() = _builder.getId()
      @JvmName("setId")
      set(value) {
        _builder.setId(value)
      }
    /**
     * Resets the field to its protobuf default; there is no has-method for this field, so a value
     * explicitly set to the default cannot be told apart from a cleared one.
     */
    public fun clearId() {
      _builder.clearId()
    }

    public var imageName: kotlin.String
      @JvmName("getImageName")
      get() = _builder.getImageName()
      @JvmName("setImageName")
      set(value) {
        _builder.setImageName(value)
      }
    public fun clearImageName() {
      _builder.clearImageName()
    }

    public var buildTag: kotlin.String
      @JvmName("getBuildTag")
      get() = _builder.getBuildTag()
      @JvmName("setBuildTag")
      set(value) {
        _builder.setBuildTag(value)
      }
    public fun clearBuildTag() {
      _builder.clearBuildTag()
    }

    /**
     * Because this is a message-typed field, reading it while unset gives the default Timestamp
     * instance rather than null. Use hasPublishedAt to tell an unset field from a set one.
     */
    public var publishedAt: com.google.protobuf.Timestamp
      @JvmName("getPublishedAt")
      get() = _builder.getPublishedAt()
      @JvmName("setPublishedAt")
      set(value) {
        _builder.setPublishedAt(value)
      }
    public fun clearPublishedAt() {
      _builder.clearPublishedAt()
    }
    /**
     * @return Whether the publishedAt field is set.
     */
    public fun hasPublishedAt(): kotlin.Boolean {
      return _builder.hasPublishedAt()
    }

    public var awsLocalHostname: kotlin.String
      @JvmName("getAwsLocalHostname")
      get() = _builder.getAwsLocalHostname()
      @JvmName("setAwsLocalHostname")
      set(value) {
        _builder.setAwsLocalHostname(value)
      }
    public fun clearAwsLocalHostname() {
      _builder.clearAwsLocalHostname()
    }

    public var awsInstanceId: kotlin.String
      @JvmName("getAwsInstanceId")
      get() = _builder.getAwsInstanceId()
      @JvmName("setAwsInstanceId")
      set(value) {
        _builder.setAwsInstanceId(value)
      }
    public fun clearAwsInstanceId() {
      _builder.clearAwsInstanceId()
    }

    public var sourceService: kotlin.String
      @JvmName("getSourceService")
      get() = _builder.getSourceService()
      @JvmName("setSourceService")
      set(value) {
        _builder.setSourceService(value)
      }
    public fun clearSourceService() {
      _builder.clearSourceService()
    }

    /**
     * A plain Long field, separate from publishedAt; clearTimestamp sets it back to 0.
     */
    public var timestamp: kotlin.Long
      @JvmName("getTimestamp")
      get() = _builder.getTimestamp()
      @JvmName("setTimestamp")
      set(value) {
        _builder.setTimestamp(value)
      }
    public fun clearTimestamp() {
      _builder.clearTimestamp()
    }

    public var k8SMetadataPodName: kotlin.String
      @JvmName("getK8SMetadataPodName")
      get() = _builder.getK8SMetadataPodName()
      @JvmName("setK8SMetadataPodName")
      set(value) {
        _builder.setK8SMetadataPodName(value)
      }
    public fun clearK8SMetadataPodName() {
      _builder.clearK8SMetadataPodName()
    }
  }
}
