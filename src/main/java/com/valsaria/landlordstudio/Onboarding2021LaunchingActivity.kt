/*
 * Shows the final launch screen of onboarding. It creates a progress dialog that can't be
 * cancelled and passes it to AnalyticsHelper.startLaunch with a callback. When that callback runs,
 * the rocket view flies upward out of sight, and at the end of the animation MainActivity starts
 * in a fresh task.
 */
package com.valsaria.landlordstudio

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog

class Onboarding2021LaunchingActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before startLaunch receives it.
     */
    private lateinit var progressDialog: SweetAlertDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding2021_launching)

        progressDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        progressDialog.setTitleText("")
        progressDialog.setCancelable(false)

        // The block runs only when startLaunch invokes it; nothing here moves the rocket on its
        // own.
        AnalyticsHelper.startLaunch(this, progressDialog) {
            val rocketAnimation = findViewById<View>(R.id.rocketAnimation) as LottieAnimationView
            // Shifting by -(height + y) puts the bottom edge at the parent's top; e.g. y 800 and
            // height 300 give -1100, so the top ends at -300. It accelerates over 2.1 seconds.
            rocketAnimation.animate()
                .translationY((rocketAnimation.height + rocketAnimation.y) * -1)
                .setInterpolator(AccelerateInterpolator())
                .setDuration(2100)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        val intent = Intent(this@Onboarding2021LaunchingActivity, MainActivity::class.java)
                        // CLEAR_TASK with NEW_TASK removes every onboarding screen, so Back from
                        // MainActivity can't return to them.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                    }
                })
        }
    }
}
