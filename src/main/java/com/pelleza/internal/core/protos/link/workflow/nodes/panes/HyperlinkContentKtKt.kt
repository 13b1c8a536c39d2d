/*
 * Two entry points build HyperlinkContent through HyperlinkContentKt.Dsl: `copy` starts from the
 * receiver's builder so untouched fields carry over, and `hyperlinkContent` starts empty.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.HyperlinkContent

public inline fun HyperlinkContent.copy(block: HyperlinkContentKt.Dsl.() -> Unit):
    HyperlinkContent = HyperlinkContentKt.Dsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun hyperlinkContent(block: HyperlinkContentKt.Dsl.() -> Unit): HyperlinkContent =
  HyperlinkContentKt.Dsl._create(HyperlinkContent.newBuilder()).apply { block() }._build()
