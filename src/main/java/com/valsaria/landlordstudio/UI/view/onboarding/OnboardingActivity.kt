package com.valsaria.landlordstudio.UI.view.onboarding

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.onboarding2.OnboardingNav
import app.onboarding.OnboardingViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel
import app.landlord.ui2.BaseComposeActivity

class OnboardingActivity : BaseComposeActivity() {
    /**
     * Set only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: OnboardingViewModel

    @Composable
    override fun Content() {
        OnboardingNav(viewModel = getViewModel(), onCompletion = { startOnboarding() })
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
