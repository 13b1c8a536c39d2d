/*
 * Adds copy functions that return a modified copy of a request, OAuthContinuation or
 * LegacyContinuation message.
 */
@file:kotlin.jvm.JvmName("LinkWorkflowStartRequestKtKt")
@file:kotlin.jvm.JvmMultifileClass

package com.pelleza.internal.core.protos.link.api

/**
 * toBuilder starts the builder from the receiver's fields, so the block changes only what it
 * assigns and the receiver stays as it was; for example, request.copy { workflowVersionOverride =
 * "v3" } keeps every other field.
 */
inline fun com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowStartRequest.copy(block: com.pelleza.internal.core.protos.link.api.LinkWorkflowStartRequestKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowStartRequest =
  com.pelleza.internal.core.protos.link.api.LinkWorkflowStartRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * The same pattern for OAuthContinuation, leaving the receiver untouched.
 */
inline fun com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowStartRequest.OAuthContinuation.copy(block: com.pelleza.internal.core.protos.link.api.LinkWorkflowStartRequestKt.OAuthContinuationKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowStartRequest.OAuthContinuation =
  com.pelleza.internal.core.protos.link.api.LinkWorkflowStartRequestKt.OAuthContinuationKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * The same again for LegacyContinuation, the innermost message.
 */
inline fun com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowStartRequest.OAuthContinuation.LegacyContinuation.copy(block: com.pelleza.internal.core.protos.link.api.LinkWorkflowStartRequestKt.OAuthContinuationKt.LegacyContinuationKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowStartRequest.OAuthContinuation.LegacyContinuation =
  com.pelleza.internal.core.protos.link.api.LinkWorkflowStartRequestKt.OAuthContinuationKt.LegacyContinuationKt.Dsl._create(this.toBuilder()).apply { block() }._build()
