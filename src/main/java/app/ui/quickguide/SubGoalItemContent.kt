/*
 * Composes the body of one sub-goal entry inside a single layout node: first the sub-goal's
 * subtitle for the given country, then one OnboardingStepItem per step, with P_2.a calls around
 * the subtitle and between steps. Two values are remembered through the composer: the step list
 * from StepsProvider, and for each step the list from StepDependentStepsProvider. Each step's
 * callback is a StepClickFunction that passes that step to onStepSelected.
 */
package app.ui.quickguide

import A0.D_2
import V.i2_2
import V0.h_2
import V7.s_2
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import com.valsaria.landlordstudio.data.model.locale.Country
import com.valsaria.landlordstudio.data.model.onboarding.goalDefinition.LocalisedTextWrapper
import com.valsaria.landlordstudio.data.model.onboarding.richGoals.RichOnboardingGoals
import com.valsaria.landlordstudio.data.model.onboarding.richGoals.RichOnboardingStep
import com.valsaria.landlordstudio.data.model.onboarding.richGoals.RichOnboardingSubGoal
import i0.c_2
import r.e_2
import styles.TextStyles
import x.P_2
import x.g_2

class SubGoalItemContent(
    private val subGoal: RichOnboardingSubGoal,
    private val country: Country,
    private val goals: RichOnboardingGoals,
    private val isExpanded: Boolean,
    private val onStepSelected: (RichOnboardingStep) -> Unit
) : (e_2, Composer, Int) -> Unit {
    override fun invoke(
        visibilityScope: e_2,
        composer: Composer,
        changed: Int
    ) {
        if (ComposerKt.G()) {
            ComposerKt.S(
                1283716295,
                changed,
                -1,
                "com.valsaria.landlordstudio.UI.view.form.widget.quickGuide.OnboardingSubGoalItem.<anonymous>.<anonymous>.<anonymous> (QuickGuideWidget.kt:388)"
            )
        }
        val f2 = SizeKt.h(Modifier.a_5, 0f, 1, null)
        // Full-width column holding the subtitle and the list of steps
        composer.z(-483455358)
        val measurePolicy: D_2 =
            g_2.a(x.b_2.a.h(), c_2.a.k(), composer, 0)
        composer.z(-1323940314)
        val groupKey: Int = ComposablesKt.a(composer, 0)
        val currentCompositionLocalScope = composer.p()
        val uiNode = C0.g_2.s
        val factory = uiNode.a()
        val layoutModifier = A0.v_2.b(f2)
        if (composer.j() !is Applier<*>) {
            ComposablesKt.c()
        }
        composer.G()
        if (composer.f()) {
            composer.F(factory)
        } else {
            composer.q()
        }
        val updater: Composer = Updater.a(composer)
        Updater.c(updater, measurePolicy, uiNode.c())
        Updater.c(updater, currentCompositionLocalScope, uiNode.e())
        val function2 = uiNode.b()
        // updater.r and updater.n run only when updater.f() is true or updater.A() differs from
        // groupKey, so an unchanged key skips both.
        if (updater.f() || updater.A() != groupKey) {
            updater.r(groupKey)
            updater.n(groupKey, function2)
        }
        layoutModifier.invoke(
            SkippableUpdater.a(SkippableUpdater.b(composer)),
            composer,
            0
        )
        composer.z(2058660585)
        val columnScope = x.i_2.a
        P_2.a(SizeKt.i(Modifier.a_5, h_2.g(16f)), composer, 6)
        val localisedText: LocalisedTextWrapper? = subGoal.subtitle
        // When the subtitle is null, an empty text is passed to i2_2.b rather than failing. A
        // present subtitle is resolved for country.
        val locStr: String = localisedText?.getText(country) ?: ""
        i2_2.b(
            locStr,
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            TextStyles.subtitle(),
            composer,
            0,
            1572864,
            65534
        )
        P_2.a(SizeKt.i(Modifier.a_5, h_2.g(16f)), composer, 6)
        composer.z(1134140187)
        // The step state is rebuilt only when composer.R(goals) is true or the slot holds
        // Composer.a.a(). Otherwise the stored state is reused.
        val stepsProvider: Boolean = composer.R(goals)
        var sValue3: Any? = composer.A()
        if (stepsProvider || sValue3 === Composer.a.a()) {
            sValue3 = SnapshotStateKt.e(
                StepsProvider(
                    subGoal
                )
            )
            composer.r(sValue3)
        }
        val stepsProvider2 = sValue3 as State<*>
        composer.Q()
        // This cast is unchecked. A null list from StepsProvider means no step rows and no gaps
        // are emitted.
        val steps = stepsProvider2.getValue() as List<RichOnboardingStep>?
        composer.z(1500144593)
        if (steps != null) {
            // index counts steps from 0, and i6 copies it for the current step, so with three
            // steps i6 is 0, 1 and 2 in turn.
            var index: Int = 0
            val iterator: Iterator<RichOnboardingStep> = steps.iterator()
            var i6: Int = index
            while (iterator.hasNext()) {
                val step: RichOnboardingStep = iterator.next()
                if (index >= 0) {
                    i6 = index
                } else {
                    s_2.w()
                    i6 = index
                }
                composer.z(-946296082)
                // Each step gets its own remembered dependents state, under the same goals-based
                // rebuild condition as the step list.
                val dependentsProvider: Boolean = composer.R(goals)
                var sValue4: Any? = composer.A()
                if (dependentsProvider || sValue4 === Composer.a.a()) {
                    sValue4 = SnapshotStateKt.e(
                        StepDependentStepsProvider(
                            goals,
                            step
                        )
                    )
                    composer.r(sValue4)
                }
                // Worked example with isExpanded true: all() over an empty dependents list is
                // true, so that step is enabled. With two dependents where one is incomplete, the
                // step is disabled.
                val dependentsProvider2 = sValue4 as State<*>
                composer.Q()
                // When expanded, a step is enabled once every step it requires is complete
                val z: Boolean = if (isExpanded) {
                    (dependentsProvider2.getValue() as List<RichOnboardingStep>)
                        .all { dependency: RichOnboardingStep -> dependency.isComplete() }
                } else {
                    // A collapsed entry passes false for every step, whatever state its dependents
                    // are in.
                    false
                }
                // A new StepClickFunction is made for each step on each pass, binding that exact
                // step to onStepSelected.
                OnboardingStepItem(
                    step,
                    country,
                    z,
                    StepClickFunction(
                        onStepSelected,
                        step
                    ),
                    composer,
                    8
                )
                composer.z(1134141228)
                // The 8f P_2.a call follows a step whenever i6 differs from s_2.o of the provider
                // value. That value is read again here rather than taken from steps, and !! throws
                // if it is null.
                if (i6 != s_2.o((stepsProvider2.getValue() as List<RichOnboardingStep>?)!!)) {
                    P_2.a(
                        SizeKt.i(Modifier.a_5, h_2.g(8f)),
                        composer,
                        6
                    )
                }
                composer.Q()
                // index advances from i6, so both are equal at the start of the next step.
                index = i6 + 1
                i6 = index
            }
        }
        // The z calls with keys 1500144593, 2058660585, -1323940314 and -483455358 are matched
        // here by one Q each, in reverse order, with u at the depth of the earlier G.
        composer.Q()
        composer.Q()
        composer.u()
        composer.Q()
        composer.Q()
        if (ComposerKt.G()) {
            ComposerKt.R()
        }
    }
}
