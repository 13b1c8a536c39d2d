package com.valsaria.landlordstudio.UI.view.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.state.setTaskFlags
import com.valsaria.landlordstudio.UI.view.main.MainActivity
import app.onboarding.OnboardingNav
import app.onboarding.OnboardingViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel
import app.landlord.ui.BaseComposeActivity

class OnboardingActivity : BaseComposeActivity() {
    /**
     * Set only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: OnboardingViewModel

    @Composable
    override fun Content() {
        OnboardingNav(viewModel = getViewModel(), onCompletion = { startOnboarding() })
        // The rocket has flown and the account is saved: back to the main screen, which the
        // launcher cleared (new task) to show this one; the contract reads RESULT_OK as done.
        if (viewModel.completedStepper && viewModel.completedNetworkRequests) {
            LaunchedEffect(Unit) {
                setResult(RESULT_OK)
                startActivity(Intent(this@OnboardingActivity, MainActivity::class.java).apply { setTaskFlags() })
                finish()
            }
        }
    }

    override fun getViewModel(): OnboardingViewModel {
        return viewModel
    }

    @OptIn(KoinInternalApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolved through Koin directly, as the member getViewModel() hides Koin's extension
        val store = viewModelStore
        // The activity's default creation extras carry its saved state.
        val extras = defaultViewModelCreationExtras
        setViewModel(
            resolveViewModel(
                OnboardingViewModel::class,
                store,
                extras = extras,
                qualifier = null,
                scope = getKoinScope(),
                parameters = null
            )
        )
    }

    fun setViewModel(viewModel: OnboardingViewModel) {
        this.viewModel = viewModel
    }

    /**
     * Content passes this as onStartOnboarding, so the view model syncs only when the UI triggers
     * it.
     */
    private fun startOnboarding() {
        getViewModel().syncWithOnboardingManager()
    }
}
