package com.valsaria.landlordstudio.UI.view.onboarding

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.onboarding2.OnboardingNav
import app.onboarding.OnboardingViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.toExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.androidx.viewmodel.scope.emptyState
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolved through Koin directly, as the member getViewModel() hides Koin's extension
        val state = emptyState()
        val store = viewModelStore
        // With no saved state, the activity's default creation extras are used.
        val extras = state().toExtras(this) ?: defaultViewModelCreationExtras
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
