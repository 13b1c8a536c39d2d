/*
 * linkWorkflowPollRequest builds from an empty builder, and each copy overload starts from
 * toBuilder of its receiver, so fields the block does not touch carry over. The receiver itself is
 * not modified, as protobuf messages are immutable.
 */
package com.pelleza.internal.core.protos.link.api

@kotlin.jvm.JvmSynthetic
public inline fun Workflow.LinkWorkflowPollRequest.copy(block: LinkWorkflowPollRequestKt.Dsl.() -> kotlin.Unit): Workflow.LinkWorkflowPollRequest =
  LinkWorkflowPollRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()

public inline fun linkWorkflowPollRequest(block: LinkWorkflowPollRequestKt.Dsl.() -> kotlin.Unit): Workflow.LinkWorkflowPollRequest =
  LinkWorkflowPollRequestKt.Dsl._create(Workflow.LinkWorkflowPollRequest.newBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun Workflow.LinkWorkflowPollRequest.OAuthRedirectComplete.copy(block: LinkWorkflowPollRequestKt.OAuthRedirectCompleteKt.Dsl.() -> kotlin.Unit): Workflow.LinkWorkflowPollRequest.OAuthRedirectComplete =
  LinkWorkflowPollRequestKt.OAuthRedirectCompleteKt.Dsl._create(this.toBuilder()).apply { block() }._build()
