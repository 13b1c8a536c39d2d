/*
 * copy runs the DSL block on the receiver's toBuilder(), so untouched fields carry over and the
 * receiver itself is unchanged, while renderedAsset starts from an empty builder.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

inline fun Common.RenderedAsset.copy(block: RenderedAssetKt.Dsl.() -> Unit): Common.RenderedAsset =
  RenderedAssetKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun renderedAsset(block: RenderedAssetKt.Dsl.() -> Unit): Common.RenderedAsset =
  RenderedAssetKt.Dsl._create(Common.RenderedAsset.newBuilder()).apply { block() }._build()
inline fun Common.RenderedAsset.Dimensions.copy(block: RenderedAssetKt.DimensionsKt.Dsl.() -> Unit): Common.RenderedAsset.Dimensions =
  RenderedAssetKt.DimensionsKt.Dsl._create(this.toBuilder()).apply { block() }._build()
