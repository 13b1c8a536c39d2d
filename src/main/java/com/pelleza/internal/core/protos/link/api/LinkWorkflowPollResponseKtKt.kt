/*
 * linkWorkflowPollResponse fills a fresh builder. The two copy overloads, one per message type,
 * start from toBuilder of the receiver, apply the block and build, so any field the block leaves
 * alone keeps the receiver's value.
 */
package com.pelleza.internal.core.protos.link.api

@kotlin.jvm.JvmSynthetic
public inline fun Workflow.LinkWorkflowPollResponse.copy(block: LinkWorkflowPollResponseKt.Dsl.() -> kotlin.Unit): Workflow.LinkWorkflowPollResponse =
  LinkWorkflowPollResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()

public inline fun linkWorkflowPollResponse(block: LinkWorkflowPollResponseKt.Dsl.() -> kotlin.Unit): Workflow.LinkWorkflowPollResponse =
  LinkWorkflowPollResponseKt.Dsl._create(Workflow.LinkWorkflowPollResponse.newBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun Workflow.LinkWorkflowPollResponse.OAuthRedirectComplete.copy(block: LinkWorkflowPollResponseKt.OAuthRedirectCompleteKt.Dsl.() -> kotlin.Unit): Workflow.LinkWorkflowPollResponse.OAuthRedirectComplete =
  LinkWorkflowPollResponseKt.OAuthRedirectCompleteKt.Dsl._create(this.toBuilder()).apply { block() }._build()
