/*
 * copy rebuilds from the receiver's toBuilder() so unchanged fields carry over, while
 * sDKEncryptionMetadata starts from an empty builder, so any field the block leaves alone keeps
 * its proto default.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

inline fun Common.SDKEncryptionMetadata.copy(block: SDKEncryptionMetadataKt.Dsl.() -> Unit): Common.SDKEncryptionMetadata =
  SDKEncryptionMetadataKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun sDKEncryptionMetadata(block: SDKEncryptionMetadataKt.Dsl.() -> Unit): Common.SDKEncryptionMetadata =
  SDKEncryptionMetadataKt.Dsl._create(Common.SDKEncryptionMetadata.newBuilder()).apply { block() }._build()
