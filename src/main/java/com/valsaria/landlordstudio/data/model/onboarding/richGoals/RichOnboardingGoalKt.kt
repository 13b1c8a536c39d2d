/*
 * Builds a rich goal from a user goal plus the definition set, and maps icon names to drawables.
 * Conversion finds the goal definition by key, then resolves its sub-goal keys against the flat
 * list of sub-goal definitions in listed order. It enriches each sub-goal with the user goal and
 * keeps only those that end up with steps. The two icon lookups share one name table but differ on
 * unknown names.
 */
package com.valsaria.landlordstudio.data.model.onboarding.richGoals

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.data.model.onboarding.OnboardingGoal
import com.valsaria.landlordstudio.data.model.onboarding.goalDefinition.OnboardingGoals

fun RichOnboardingGoalFromDefinition(
    goal: OnboardingGoal,
    goalsDefinition: OnboardingGoals,
): RichOnboardingGoal? {
    // Returns null when definitions are missing or no definition matches the user goal's key; if
    // keys repeat, the first match wins.
    val goalDefinitionList = goalsDefinition.goals ?: return null
    val goalDefinition = goalDefinitionList.firstOrNull { it?.key == goal.key } ?: return null

    val subGoalKeys = goalDefinition.subGoals
    val richSubGoals = if (subGoalKeys != null) {
        // Null keys and keys with no sub-goal definition are skipped, so a definition listing
        // ["a", null, "x"] where only "a" is defined yields one entry.
        val subGoalsDefinition = subGoalKeys.mapNotNull { subgoalKey ->
            if (subgoalKey != null) {
                goalsDefinition.subGoals?.firstOrNull { it?.key == subgoalKey }
            } else {
                null
            }
        }
        // Sub-goals whose converted steps are null or empty are dropped; if all are dropped, or
        // the definition had no sub-goal list, convertUsersGoalsToRichGoals discards the goal.
        subGoalsDefinition
            .map { RichOnboardingSubGoalFromDefinition(it, goalsDefinition, goal) }
            .filter { !it.steps.isNullOrEmpty() }
    } else {
        null
    }

    // Only isComplete comes from the user's goal; icon, key, title and sub-goal structure come
    // from the definition.
    return RichOnboardingGoal(
        iconName = goalDefinition.iconName,
        key = goalDefinition.key,
        subGoals = richSubGoals,
        title = goalDefinition.title,
        isComplete = goal.isComplete,
    )
}

/**
 * Names not listed fall back to the online-rent-collection sub-goal drawable rather than failing.
 */
fun getIDForOnboardingIcon(icon: String): Int {

    return when (icon) {
        "goal_HavingALook" -> R.drawable.goal_having_a_look_illustration
        "goal_FindTenant" -> R.drawable.goal_find_tenant_illustration
        "goal_Onboarding" -> R.drawable.goal_onboarding_illustration
        "goal_OnlineRentCollection" -> R.drawable.goal_online_rent_collection_illustration
        "subgoal_FirstExpense" -> R.drawable.subgoal_first_expense_illustration
        "subgoal_FirstPayment" -> R.drawable.subgoal_first_payment_illustration
        "subgoal_EnableOnlineRentCollection" -> R.drawable.subgoal_enable_online_rent_collection_illustration
        "subgoal_FirstProperty" -> R.drawable.subgoal_first_property_illustration
        "subgoal_FirstScreening" -> R.drawable.subgoal_first_screening_illustration
        "subgoal_MarketProperty" -> R.drawable.subgoal_market_property_illustration
        else -> R.drawable.subgoal_enable_online_rent_collection_illustration
    }
}

/**
 * Composable because painterResource must run in composition; unlike getIDForOnboardingIcon it
 * returns null for unknown names, so a new icon has to be added to both tables.
 */
@Composable
fun getPainterForOnboardingIcon(icon: String): Painter? {
    return when (icon) {
        "goal_HavingALook" -> painterResource(id = R.drawable.goal_having_a_look_illustration)
        "goal_FindTenant" -> painterResource(id = R.drawable.goal_find_tenant_illustration)
        "goal_Onboarding" -> painterResource(id = R.drawable.goal_onboarding_illustration)
        "goal_OnlineRentCollection" -> painterResource(id = R.drawable.goal_online_rent_collection_illustration)
        "subgoal_FirstExpense" -> painterResource(id = R.drawable.subgoal_first_expense_illustration)
        "subgoal_FirstPayment" -> painterResource(id = R.drawable.subgoal_first_payment_illustration)
        "subgoal_EnableOnlineRentCollection" -> painterResource(id = R.drawable.subgoal_enable_online_rent_collection_illustration)
        "subgoal_FirstProperty" -> painterResource(id = R.drawable.subgoal_first_property_illustration)
        "subgoal_FirstScreening" -> painterResource(id = R.drawable.subgoal_first_screening_illustration)
        "subgoal_MarketProperty" -> painterResource(id = R.drawable.subgoal_market_property_illustration)
        else -> null
    }
}
