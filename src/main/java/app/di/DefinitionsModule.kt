/*
 * Registers the app's Koin graph: the HTTP client and qualified Retrofits, the Retrofit-backed
 * APIs, the repositories and the view models. Each single yields one instance per Koin container,
 * built on first lookup, while each viewModel entry gives every ViewModelStoreOwner its own
 * instance. Definitions come in three forms: function objects called with this and it, classes
 * reached through their companion instance, and Scope lambdas passed as definition. Koin resolves
 * dependencies at lookup time, so entry order does not matter, but every type a definition asks
 * for must be registered in a loaded module under the same qualifier.
 */
package app.di

import app.onboarding.MainScreenViewModel
import identity.IdentityManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import app.api.landlord.TenantApplicationApi
import retrofit2.Retrofit
import app.api.landlord.OwnerApi
import app.api.landlord.BankLinkApi
import app.api.landlord.BankReconciliationApi
import app.onboarding.AccountViewModel
import app.onboarding.AnalyticsWidgetViewModel
import app.onboarding.AnalyticsWidgetsViewModel
import app.onboarding.ClientViewModel
import app.onboarding.OwnersViewModel
import app.onboarding.SuppliersViewModel
import app.repository.AccountRepository
import app.repository.BookingRepository
import app.repository.CashflowWidgetRepository
import app.repository.ClientDataSource
import app.repository.OwnersRepository
import app.repository.OwnersRepositoryImpl
import app.repository.PlacesRepository
import app.repository.ReportRepository
import app.repository.ReportSettingsRepository
import app.repository.SteadilyQuoteDataSource
import app.repository.SuppliersRepositoryImpl
import app.onboarding.MileageEditorViewModel
import app.repository.DirectionsRepositoryImpl
import app.repository.MileageRemoteDataSource
import app.repository.MixpanelTracker
import app.repository.ReverseGeocoder

/**
 * The graph that the app/di definitions describe: the three named Retrofits ("LandlordStudio",
 * "UnauthorisedLandlordStudioInstance", "Directions"), the APIs, repositories and view models.
 * Loaded with appModule by MyApplication. A definition joins here once its file builds.
 */
val definitionsModule = module {
    // The Context argument is inferred from the provider's parameter type, and the client carries
    // the 15 s connect and 30 s read/write timeouts plus the auth header interceptor.
    single { OkHttpModule.provideOkHttpClient(get()) }
    // The qualifier keeps this Retrofit apart from the "LandlordStudio" one, so only lookups
    // naming "Directions" receive it.
    single(named("Directions")) { RetrofitModule.provideDirectionsRetrofit(get()) }
    single { IdentityManager() }
    viewModel { MainScreenViewModel() }
    // Forwarding it passes any caller-supplied parameters on to the definition unchanged.
    single { BankRulesRepositoryDefinition.instance(this, it) }
    // The bind also answers get<BookingRepository>(), which BankRuleViewModelDefinition uses, with
    // this same single instance.
    single { CategoryRepositoryDefinition.create(this, it) } bind BookingRepository::class
    single { OkHttpClientDefinition.instance(this, it) }
    // Needs the Application and the LeaseApi registered further down, which works because
    // resolution is lazy.
    single { LeaseRepositoryDefinition(this, it) }
    // Objects implementing Function2 inherit the operator invoke, so they can be called directly
    // with the scope and parameters.
    viewModel { FlagViewModelDefinition(this, it) }
    // These lambdas take the scope as their receiver, so calling them with only it uses the
    // enclosing this implicitly.
    viewModel { PropertiesViewModelDefinition(it) }
    viewModel { CalendarViewModelDefinition(it) }
    single { OnboardingControllerDefinition.create(this, it) }
    single { PlacesRepositoryDefinition(this, it) } bind PlacesRepository::class
    // Resolves the SdkInstance registered by SdkInstanceDefinition further down in this module.
    single { MixpanelTrackerDefinition(this, it) }
    viewModel { LoginViewModelDefinition(it) }
    single { SuppliersRepositoryDefinition(this, it) }
    single(named("UnauthorisedLandlordStudioInstance")) { UnauthorisedLandlordStudioRetrofitDefinition.instance(this, it) }
    // Nearly every API here looks up Retrofit by this exact qualifier string, so renaming it
    // breaks all of them at lookup time.
    single(named("LandlordStudio")) { LandlordStudioRetrofitDefinition(it) }
    single { SiftAnalyticsInitializerDefinition.instance(this, it) }
    single { ReminderRepositoryDefinition(this, it) }
    viewModel { RemindersViewModelDefinition(this, it) }
    viewModel { MfaViewModelDefinition(this, it) }
    // Listings and tenant applications
    single { PropertyListingApiDefinition.create(this, it) }
    single { PrescreeningQuestionApiDefinition.create(this, it) }
    // The API interface is created straight from the qualified Retrofit, with no provider in
    // between.
    single { get<Retrofit>(named("LandlordStudio")).create(TenantApplicationApi::class.java) }
    // APIs on ApiModule and the "LandlordStudio" Retrofit
    single { AnalyticsWidgetApiDefinition.instance(this, it) }
    single { LeaseApiDefinition(this, it) }
    single { PaymentApiDefinition(this, it) }
    single { PaymentScheduleApiDefinition(this, it) }
    single { SupplierApiDefinition(this, it) }
    single { ReportApiDefinition(this, it) }
    single { ReminderScheduleApiDefinition(this, it) }
    single { ClientApiDefinition.create(this, it) }
    single { ReminderCategoryApiDefinition.create(this, it) }
    single { TransactionCategoryApiDefinition.create(this, it) }
    single { SteadilyQuoteApiDefinition.instance(this, it) }
    single { BankRuleApiDefinition.instance(this, it) }
    single { MaintenanceRequestApiDefinition.instance(this, it) }
    single { MileageRemoteDataSourceDefinition(this, it) }
    // Lambda definitions are passed as values and never invoked here; Koin calls them with the
    // scope and parameters.
    single(definition = ReportSettingsApiDefinition)
    single(definition = BankAccountApiDefinition)
    single(definition = CalendarApiDefinition)
    single(definition = OnboardingApiDefinition)
    single(definition = ReminderApiDefinition)
    single(definition = AccountApiDefinition)
    viewModel(definition = PropertyListViewModelDefinition)
    viewModel(definition = GoalOnboardingViewModelDefinition)
    // Repositories, clients and view models of the other definitions
    single { SteadilyQuoteRepositoryDefinition.instance(this, it) } bind SteadilyQuoteDataSource::class
    // Forwarding it matters here, because CreateLeaseViewModel reads its SavedStateHandle from
    // parameter 0 and fails when none is supplied.
    viewModel { CreateLeaseViewModelDefinition.instance(this, it) }
    viewModel { BankLinkViewModelDefinition.instance(this, it) }
    viewModel { ListStepViewModelDefinition.instance(this, it) }
    viewModel { BaseViewModelDefinition.instance(this, it) }
    viewModel { ReminderFilterViewModelDefinition.instance(this, it) }
    // Its BookingRepository argument is served through the bind on the category repository
    // registered above.
    viewModel(definition = BankRuleViewModelDefinition)
    single(definition = CalendarRepositoryDefinition)
    single { ClientRepositoryDefinition.create(this, it) } bind ClientDataSource::class
    viewModel { UnitListViewModelDefinition.instance(this, it) }
    single(definition = SessionCheckerDefinition) bind AccountRepository::class
    // Registered under a qualifier, so an unqualified lookup of ImageLoader does not return this
    // instance.
    single(named("landlordStudioAuthenticated")) { ImageLoaderDefinition.create(this, it) }
    single(definition = ReportSettingsRepositoryDefinition) bind ReportSettingsRepository::class
    single(definition = SdkInstanceDefinition)
    viewModel { PaymentViewModelDefinition.create(this, it) }
    viewModel { PaymentsViewModelDefinition.create(this, it) }
    single(definition = PlacesClientDefinition)
    viewModel { PlainViewModelDefinition.instance(this, it) }
    viewModel { ReconciliationViewModelDefinition.instance(this, it) }
    // The reconcile screen of a bank transaction (app/ui/reconcile), with the same three repositories
    viewModel { app.onboarding.ReconcileViewModel(get<app.repository.BankRepository>(), get<app.repository.LeaseRepository>(), get<SuppliersRepositoryImpl>()) }
    single { ReportRepositoryDefinition.create(this, it) } bind ReportRepository::class
    viewModel { ReportsViewModelDefinition.create(this, it) }
    // The bind lets callers ask for the CashflowWidgetRepository interface, while the definition
    // still needs AnalyticsWidgetApi and a Context.
    single(definition = CashflowWidgetRepositoryDefinition) bind CashflowWidgetRepository::class
    // Each of its three lookups uses an exact registered type, so registering the repositories
    // only under interfaces would break it.
    viewModel(definition = BankRulesViewModelDefinition)
    // All four constructor arguments are resolved by inferred type.
    single(definition = BankRepositoryDefinition)
    // BankLinkApi and BankReconciliationApi share the one "LandlordStudio" Retrofit instance.
    single { get<Retrofit>(named("LandlordStudio")).create(BankLinkApi::class.java) }
    single { get<Retrofit>(named("LandlordStudio")).create(BankReconciliationApi::class.java) }
    viewModel { PropertyViewModelDefinition.instance(this, it) }
    viewModel(definition = OrganisationSettingsViewModelDefinition)
    // The tracker's interval is fixed at 10 000 ms inside the definition and cannot be changed by
    // the caller.
    single(definition = LocationTrackerDefinition)
    single(definition = PaymentRepositoryDefinition)
    // View models the report inputs and delete-account screen resolve, which no definition makes
    viewModel { AccountViewModel(get()) }
    viewModel { ClientViewModel(get()) }
    single { get<Retrofit>(named("LandlordStudio")).create(OwnerApi::class.java) }
    // The bind lets lookups of OwnersRepository return this same instance, and both constructor
    // arguments are resolved by type.
    single { OwnersRepositoryImpl(get(), get()) } bind OwnersRepository::class
    viewModel { OwnersViewModel(get()) }
    // Asks for the concrete SuppliersRepositoryImpl, so that exact type must be registered.
    viewModel { SuppliersViewModel(get<SuppliersRepositoryImpl>()) }
    // The launcher's widgets and the lease card's / organisation payments' overview
    viewModel { AnalyticsWidgetsViewModel(get()) }
    // Needs nothing from the scope, so each owner simply gets a fresh FilterViewModel.
    viewModel { viewmodel.FilterViewModel() }
    viewModel { AnalyticsWidgetViewModel(get()) }
    // Mileage entry (the directions repository and ReverseGeocoder come from appModule)
    viewModel { MileageEditorViewModel(get<DirectionsRepositoryImpl>(), get<MileageRemoteDataSource>(), get<ReverseGeocoder>(), get<MixpanelTracker>()) }
    // The tenant screening list and the application it opens
    viewModel { app.onboarding.TenantScreeningViewModel(get()) }
    // Takes no dependencies, so each owner gets a fresh instance.
    viewModel { viewmodel.TenantApplicationViewModel() }
    // The create-property screen
    viewModel { PropertyEstimateViewModelDefinition.instance(this, it) }
    // The security verification screen (UI/view/securityVerification/SvActivity)
    viewModel { IdentityVerificationViewModelDefinition.instance(this, it) }
}
