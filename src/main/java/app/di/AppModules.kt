/*
 * Builds the app's single Koin module of API clients, repositories and view models. Each API
 * client is taken from a qualified instance defined outside this module, repositories are created
 * once and bound to their interface types, and view models pull those repositories in, some by
 * interface and some by concrete class. Because Koin resolves lazily, the order of the definitions
 * here does not matter, but every type asked for must be registered somewhere in the loaded
 * modules.
 */
package app.di

import androidx.lifecycle.SavedStateHandle
import app.onboarding.BlankViewModel
import app.onboarding.SubscriptionViewModel2
import app.onboarding.SubscriptionViewModel3
import app.repository.FeatureTrialRepository
import app.repository.FeatureTrialRepository2
import app.repository.SubscriptionRepository
import app.repository.SubscriptionRepositoryImpl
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
import app.repository.IdentityVerificationDataSource
import app.repository.ListingDataSource
import app.repository.ListingRepository
import app.repository.MaintenanceRequestRepository
import app.repository.MfaRepository
import app.repository.MfaRepositoryImpl
import app.repository.OnboardingRepository
import app.repository.OnboardingRepositoryImpl
import app.repository.PropertiesRepository
import app.repository.PropertyRepositoryImpl
import app.repository.ReverseGeocoder
import app.repository.TenantApplicationRepository
import app.repository.TenantApplicationRepositoryImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Qualifier names; each must match the name given when the instance it selects was defined, or
 * lookup fails at first use.
 */
private const val LANDLORD_STUDIO_INSTANCE = "LandlordStudio"
private const val UNAUTHORISED_LANDLORD_STUDIO_INSTANCE = "UnauthorisedLandlordStudioInstance"
private const val DIRECTIONS_INSTANCE = "Directions"

/**
 * Definitions run only when first requested, so a missing dependency shows up at runtime when that
 * object is first requested, not when the module loads.
 */
val appModule = module {
    single { ApiModule.provideIdentityVerificationApi(get(named(LANDLORD_STUDIO_INSTANCE))) }
    single { ApiModule.providePropertyApi(get(named(LANDLORD_STUDIO_INSTANCE))) }
    // Directions uses its own qualified instance, separate from the main one used by the two APIs
    // above.
    single { ApiModule.provideDirectionsApi(get(named(DIRECTIONS_INSTANCE))) }
    // Registered as ListingRepository and ListingDataSource; the view models below ask for the
    // concrete class.
    single {
        ListingRepository(
            listingsApi = get(),
            preScreeningApi = get(),
            appContext = get()
        )
    } bind ListingDataSource::class
    // The bind adds PropertiesRepository as a second lookup type; the concrete class stays
    // resolvable too, which the view models below rely on when asking for the Impl types.
    single { PropertyRepositoryImpl(propertiesApi = get(), applicationContext = get()) } bind PropertiesRepository::class
    single { TenantApplicationRepositoryImpl(tenantApplicationsApi = get(), applicationContext = get()) } bind TenantApplicationRepository::class
    // No bind, so this is reachable only as DirectionsRepositoryImpl.
    single { DirectionsRepositoryImpl(directionsApi = get()) }
    single(definition = OnboardingRepositoryDefinition) bind OnboardingRepository::class
    viewModel {
        // Asks for the concrete type, so the definition above must produce an
        // OnboardingRepositoryImpl for this lookup to succeed.
        OnboardingGoalsViewModel(onboardingRepository = get<OnboardingRepositoryImpl>())
    }
    viewModel {
        // Unnamed get() calls infer their types from the constructor's parameter positions, so
        // reordering that constructor changes what is injected.
        OnboardingViewModel(get(), get(), get(), get(), get(), get<OnboardingRepositoryImpl>(), get(), application = get())
    }
    // Passes the definition scope and any call-site parameters straight to the shared definition.
    single { MaintenanceRequestRepositoryDefinition.instance(this, it) } bind MaintenanceRequestRepository::class
    viewModel {
        MaintenanceRequestListViewModel(get<MaintenanceRequestRepository>())
    }
    viewModel {
        MaintenanceRequestEditViewModel(get<MaintenanceRequestRepository>())
    }

    viewModel {
        ListingViewModel(
            listingsRepository = get<ListingRepository>(),
            applicationRepository = get<TenantApplicationRepositoryImpl>()
        )
    }
    //AnalyticsWidget
    single { AnalyticsWidgetRepositoryDefinition.instance(this, it) } bind AnalyticsWidgetRepository::class

    //Cashflow
    viewModel {
        // Like the onboarding view model, this relies on the definition above producing the Impl
        // class, not only the bound interface.
        CashflowWidgetViewModel(widgetRepository = get<AnalyticsWidgetRepositoryImpl>(), userSettingsRepository = get<UserSettingsRepository>())
    }

    viewModel {
        ListingsViewModel(repository = get<ListingRepository>())
    }

    // Login uses the unauthorised instance, since it is needed before the user has signed in.
    single {
        ApiModule.provideLoginApi(get(named(UNAUTHORISED_LANDLORD_STUDIO_INSTANCE)))
    }
    // The explicit type argument registers only MfaRepository; asking for MfaRepositoryImpl would
    // not resolve.
    single<MfaRepository> { MfaRepositoryImpl(loginApi = get(), applicationContext = get()) }
    single<UserSettingsRepository> { PreferencesRepositoryImpl(application = get()) }

    //identity verification
    single { IdentityVerificationRepositoryDefinition.instance(this, it) } bind IdentityVerificationDataSource::class

    // The handle must be supplied as a parameter by whoever requests this view model; nothing here
    // provides it.
    viewModel { (handle: SavedStateHandle) ->
        SavedStateViewModel(handle = handle)
    }
    single {
        ReverseGeocoder(application = get())
    }

    viewModel { (handle: SavedStateHandle) ->
        SavedPropertyIdViewModel(state = handle)
    }
    viewModel {
        PropertyListingsViewModel(propertyListingsRepository = get<ListingRepository>())
    }
    viewModel {
        LeaseDatesViewModel()
    }

    viewModel {
        SyndicationViewModel(get<ListingRepository>())
    }

    viewModel {
        TooltipsViewModel(userSettingsRepository = get<UserSettingsRepository>())
    }

    viewModel {
        EmptyViewModel()
    }

    // A factory returns a new PropertyListScreen on every request, unlike the singletons above.
    factory {
        PropertyListScreen()
    }

    viewModel {
        BlankViewModel()
    }

    //Subscription and feature trials
    single(definition = SubscriptionApiDefinition)
    // The bind lets the view models below find it as SubscriptionRepositoryImpl while other
    // callers use the interface.
    single(definition = SubscriptionRepositoryDefinition) bind SubscriptionRepository::class
    single(definition = FeatureTrialApiDefinition)
    single(definition = FeatureTrialRepository2Definition) bind FeatureTrialRepository::class
    viewModel(definition = FeatureTrialViewModelDefinition)
    viewModel(definition = SubscriptionStatusViewModelDefinition)
    viewModel(definition = SubscriptionViewModelDefinition)
    viewModel { SubscriptionViewModel2(get<SubscriptionRepositoryImpl>()) }
    // Mixes the subscription repository with the feature-trial repository, both looked up by
    // concrete class.
    viewModel { SubscriptionViewModel3(get<SubscriptionRepositoryImpl>(), get<FeatureTrialRepository2>()) }
}
