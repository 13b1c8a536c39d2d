package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * Starts from an empty builder, so any field the block leaves alone keeps its protobuf default.
 */
inline fun challengePane(block: ChallengePaneKt.Dsl.() -> Unit): Challenge.ChallengePane =
  ChallengePaneKt.Dsl._create(Challenge.ChallengePane.newBuilder()).apply { block() }._build()
/**
 * Works on toBuilder(), so the receiver message is left unchanged; only fields the block sets
 * differ in the returned copy.
 */
inline fun Challenge.ChallengePane.copy(block: ChallengePaneKt.Dsl.() -> Unit): Challenge.ChallengePane =
  ChallengePaneKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * The same copy-and-modify rule holds for each nested message below; none of them mutates its
 * receiver.
 */
inline fun Challenge.ChallengePane.Rendering.copy(block: ChallengePaneKt.RenderingKt.Dsl.() -> Unit): Challenge.ChallengePane.Rendering =
  ChallengePaneKt.RenderingKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun Challenge.ChallengePane.Rendering.RecaptchaChallenge.copy(block: ChallengePaneKt.RenderingKt.RecaptchaChallengeKt.Dsl.() -> Unit): Challenge.ChallengePane.Rendering.RecaptchaChallenge =
  ChallengePaneKt.RenderingKt.RecaptchaChallengeKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun Challenge.ChallengePane.Rendering.JavaScriptChallenge.copy(block: ChallengePaneKt.RenderingKt.JavaScriptChallengeKt.Dsl.() -> Unit): Challenge.ChallengePane.Rendering.JavaScriptChallenge =
  ChallengePaneKt.RenderingKt.JavaScriptChallengeKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun Challenge.ChallengePane.Rendering.Events.copy(block: ChallengePaneKt.RenderingKt.EventsKt.Dsl.() -> Unit): Challenge.ChallengePane.Rendering.Events =
  ChallengePaneKt.RenderingKt.EventsKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun Challenge.ChallengePane.Actions.copy(block: ChallengePaneKt.ActionsKt.Dsl.() -> Unit): Challenge.ChallengePane.Actions =
  ChallengePaneKt.ActionsKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun Challenge.ChallengePane.Actions.SubmitAction.copy(block: ChallengePaneKt.ActionsKt.SubmitActionKt.Dsl.() -> Unit): Challenge.ChallengePane.Actions.SubmitAction =
  ChallengePaneKt.ActionsKt.SubmitActionKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun Challenge.ChallengePane.Actions.ExitAction.copy(block: ChallengePaneKt.ActionsKt.ExitActionKt.Dsl.() -> Unit): Challenge.ChallengePane.Actions.ExitAction =
  ChallengePaneKt.ActionsKt.ExitActionKt.Dsl._create(this.toBuilder()).apply { block() }._build()
