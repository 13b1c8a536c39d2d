package com.pelleza.internal.core.protos.link.api

/**
 * Returns a copy of this message, altered by the given [block][LinkWorkflowSearchRequestKt.Dsl.() -> kotlin.Unit].
 */
public inline fun com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowSearchRequest.copy(
  block: com.pelleza.internal.core.protos.link.api.LinkWorkflowSearchRequestKt.Dsl.() -> kotlin.Unit
): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowSearchRequest =
  com.pelleza.internal.core.protos.link.api.LinkWorkflowSearchRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Constructs a new [com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowSearchRequest] using the provided [block][LinkWorkflowSearchRequestKt.Dsl.() -> kotlin.Unit].
 */
public inline fun linkWorkflowSearchRequest(
  block: com.pelleza.internal.core.protos.link.api.LinkWorkflowSearchRequestKt.Dsl.() -> kotlin.Unit
): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowSearchRequest =
  com.pelleza.internal.core.protos.link.api.LinkWorkflowSearchRequestKt.Dsl._create(com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowSearchRequest.newBuilder()).apply { block() }._build()
