package app.di

import app.landlord.ui.OnboardingController

/** Builds the app-wide OnboardingController (one per Koin container). */
object OnboardingControllerFactory {
    fun create(): OnboardingController = OnboardingController()
}
