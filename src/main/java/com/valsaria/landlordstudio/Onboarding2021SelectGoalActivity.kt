/*
 * Lists goals from AnalyticsHelper as GoalView rows; tapping a row stores that goal there and
 * redraws every row and the Continue button. The selection lives in AnalyticsHelper, not in this
 * activity, so each redraw reads it back. Continue and Skip each record their own event and then
 * open the first-property screen.
 */
package com.valsaria.landlordstudio

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import io.intercom.android.sdk.Intercom
import kotlinx.android.synthetic.main.activity_onboarding2021_select_goal.*

class Onboarding2021SelectGoalActivity : AppCompatActivity() {

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onHelpClick(view: View) {
        Intercom.client().displayMessageComposer()
    }

    private fun onLaterClick(view: View) {
        AnalyticsHelper.trackGoalSkipped()
        openFirstProperty()
    }

    private fun onContinueClick(view: View) {
        AnalyticsHelper.trackGoalContinued()
        openFirstProperty()
    }

    // Selection is delegated to selectGoal; the redraw shows whatever it stored, including on a
    // repeat tap.
    private fun onGoalClick(goal: Goal, view: View) {
        AnalyticsHelper.selectGoal(goal)
        refreshSelection()
    }

    fun openFirstProperty() {
        startActivity(Intent(this, Onboarding2021FirstPropertyActivity::class.java))
    }

    // One entry per goal row, in the order added, so refreshSelection can reach each row.
    private val goalViews = mutableListOf<GoalView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding2021_select_goal)

        scrollView.onTopOverscrollBlock = { headerLayout.visibility = View.VISIBLE }
        scrollView.onBottomOverscrollBlock = { headerLayout.visibility = View.GONE }

        backButton.setOnClickListener(::onBackClick)
        helpButton.setOnClickListener(::onHelpClick)
        nextButton.setOnClickListener(::onContinueClick)
        skipButton.setOnClickListener(::onLaterClick)

        populateGoals()
    }

    fun refreshSelection() {
        for (goalView in goalViews) {
            // Each row is marked selected exactly when its goal equals the stored one.
            goalView.setupSelected(goalView.goal == AnalyticsHelper.getSelectedGoal())
        }

        // Continue is disabled and dimmed to 30% until a goal is stored; Skip stays usable either
        // way.
        if (AnalyticsHelper.getSelectedGoal() != null) {
            nextButton.isEnabled = true
            nextButton.alpha = 1.0f
        } else {
            nextButton.isEnabled = false
            nextButton.alpha = 0.3f
        }
    }

    fun populateGoals() {
        // loadGoals runs before getGoals so the loop sees the loaded list.
        AnalyticsHelper.loadGoals()
        for (goal in AnalyticsHelper.getGoals()) {
            val goalView = GoalView(this)
            goalView.setupGoal(goal)
            // Rows start unselected; the refreshSelection call after the loop then marks any goal
            // already stored.
            goalView.setupSelected(false)
            goalsLayout.addView(goalView)
            // Each listener captures its own loop goal, so a tap reports the row's goal.
            goalView.setOnClickListener { view -> onGoalClick(goal, view) }
            goalViews.add(goalView)
        }
        refreshSelection()
    }
}
