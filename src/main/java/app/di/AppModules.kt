package app.di

import androidx.lifecycle.SavedStateHandle
import app.di2.ApiModule
import app.onboarding.BlankViewModel
import app.onboarding.CashflowWidgetViewModel
import app.onboarding.EmptyViewModel
import app.onboarding.LeaseDatesViewModel
import app.onboarding.ListingViewModel
import app.onboarding.ListingsViewModel
import app.onboarding.MaintenanceRequestEditViewModel
import app.onboarding.MaintenanceRequestListViewModel
import app.onboarding.OnboardingGoalsViewModel
import app.onboarding.OnboardingViewModel
import app.onboarding.PropertyListScreen
import app.onboarding.PropertyListingsViewModel
import app.onboarding.SavedPropertyIdViewModel
import app.onboarding.SavedStateViewModel
import app.onboarding.SyndicationViewModel
import app.onboarding.TooltipsViewModel
import app.preferences.PreferencesRepositoryImpl
import app.preferences.UserSettingsRepository
import app.repository.AnalyticsWidgetRepository
import app.repository.AnalyticsWidgetRepositoryImpl
import app.repository.DirectionsRepositoryImpl
import app.repository.IdentityVerificationApiImpl
import app.repository.ListingDataSource
import app.repository.ListingRepository
import app.repository.MaintenanceRequestRepository
import app.repository.MaintenanceRequestRepositoryImpl
import app.repository.MfaRepository
import app.repository.MfaRepositoryImpl
import app.repository.OnboardingRepository
import app.repository.OnboardingRepositoryImpl
import app.repository.PropertyRepository
import app.repository.PropertyRepositoryImpl
import app.repository.ReverseGeocoder
import app.repository.TenantApplicationRepository
import app.repository.TenantApplicationRepositoryImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * These names must match the qualifiers on the definitions they look up; a mismatch fails only at
 * resolution time.
 */
private const val LANDLORD_STUDIO_INSTANCE = "LandlordStudio"
private const val UNAUTHORISED_LANDLORD_STUDIO_INSTANCE = "UnauthorisedLandlordStudioInstance"
private const val DIRECTIONS_INSTANCE = "Directions"

val appModule = module {
    // single gives one shared instance per container, created on first use.
    single { ApiModule.provideIdentityVerificationApi(get(named(LANDLORD_STUDIO_INSTANCE))) }
    single { ApiModule.providePropertyApi(get(named(LANDLORD_STUDIO_INSTANCE))) }
    single { ApiModule.provideDirectionsApi(get(named(DIRECTIONS_INSTANCE))) }
    single {
        ListingRepository(
            propertyListingApi = get(),
            prescreeningQuestionApi = get(),
            context = get()
        )
    } bind ListingDataSource::class
    // The bind adds PropertyRepository as a second lookup type; the concrete class stays
    // resolvable too, which the view models below rely on when asking for the Impl types.
    single { PropertyRepositoryImpl(propertyApi = get(), context = get()) } bind PropertyRepository::class
    single { TenantApplicationRepositoryImpl(api = get()) } bind TenantApplicationRepository::class
    // No bind, so this can only be resolved as DirectionsRepositoryImpl.
    single { DirectionsRepositoryImpl(api = get()) }
    single { OnboardingRepositoryImpl(api = get()) } bind OnboardingRepository::class
    viewModel {
        OnboardingGoalsViewModel(repo = get<OnboardingRepositoryImpl>())
    }
    viewModel {
        OnboardingViewModel(get<OnboardingRepositoryImpl>())
    }
    single { MaintenanceRequestRepositoryImpl(api = get()) } bind MaintenanceRequestRepository::class
    viewModel {
        MaintenanceRequestListViewModel(get<MaintenanceRequestRepositoryImpl>())
    }
    viewModel {
        MaintenanceRequestEditViewModel(get<MaintenanceRequestRepository>())
    }

    viewModel {
        ListingViewModel(
            repo = get<ListingRepository>(),
            applicationRepo = get<TenantApplicationRepositoryImpl>()
        )
    }
    //AnalyticsWidget
    single { AnalyticsWidgetRepositoryImpl(api = get()) } bind AnalyticsWidgetRepository::class

    //Cashflow
    viewModel {
        // UserSettingsRepository is declared further down; order in the module doesn't matter
        // because definitions resolve lazily when first requested.
        CashflowWidgetViewModel(analyticsWidgetRepository = get<AnalyticsWidgetRepositoryImpl>(), userSettings = get<UserSettingsRepository>())
    }

    viewModel {
        ListingsViewModel(repository = get<ListingRepository>())
    }

    // Login uses the unauthorised instance, unlike the other APIs here.
    single {
        ApiModule.provideLoginApi(get(named(UNAUTHORISED_LANDLORD_STUDIO_INSTANCE)))
    }
    // Declared with an explicit type, so this is registered only as MfaRepository; asking for
    // MfaRepositoryImpl would fail to resolve.
    single<MfaRepository> { MfaRepositoryImpl(api = get(), context = get()) }
    single<UserSettingsRepository> { PreferencesRepositoryImpl(app = get()) }

    //identity verification
    single { IdentityVerificationApiImpl(apiService = get(), context = get()) }

    // The handle is taken from the parameters given at resolution; resolving without one fails.
    viewModel { (handle: SavedStateHandle) ->
        SavedStateViewModel(handle = handle)
    }
    single {
        ReverseGeocoder(app = get())
    }

    viewModel { (handle: SavedStateHandle) ->
        SavedPropertyIdViewModel(handle = handle)
    }
    viewModel {
        PropertyListingsViewModel(repository = get<ListingRepository>())
    }
    viewModel {
        LeaseDatesViewModel()
    }

    viewModel {
        SyndicationViewModel(get<ListingRepository>())
    }

    viewModel {
        TooltipsViewModel(userSettings = get<UserSettingsRepository>())
    }

    viewModel {
        EmptyViewModel()
    }

    viewModel {
        PropertyListScreen()
    }

    viewModel {
        BlankViewModel()
    }
}
