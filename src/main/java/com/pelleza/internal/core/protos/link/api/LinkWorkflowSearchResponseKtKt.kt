package com.pelleza.internal.core.protos.link.api

/**
 * Returns a copy of this message, altered by the given [block][LinkWorkflowSearchResponseKt.Dsl.() -> kotlin.Unit].
 */
public inline fun com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowSearchResponse.copy(
  block: com.pelleza.internal.core.protos.link.api.LinkWorkflowSearchResponseKt.Dsl.() -> kotlin.Unit
): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowSearchResponse =
  com.pelleza.internal.core.protos.link.api.LinkWorkflowSearchResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Constructs a new [com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowSearchResponse] using the provided [block][LinkWorkflowSearchResponseKt.Dsl.() -> kotlin.Unit].
 */
public inline fun linkWorkflowSearchResponse(
  block: com.pelleza.internal.core.protos.link.api.LinkWorkflowSearchResponseKt.Dsl.() -> kotlin.Unit
): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowSearchResponse =
  com.pelleza.internal.core.protos.link.api.LinkWorkflowSearchResponseKt.Dsl._create(com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowSearchResponse.newBuilder()).apply { block() }._build()
