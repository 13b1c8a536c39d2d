package app.di

import app.di2.OkHttpModule
import app.di2.RetrofitModule
import app.onboarding.DashboardViewModel2
import identity.IdentityManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The graph that the app/di definitions describe: the three named Retrofits ("LandlordStudio",
 * "UnauthorisedLandlordStudioInstance", "Directions"), the APIs, repositories and view models.
 * Loaded with appModule by MyApplication. A definition joins here once its file builds.
 */
val definitionsModule = module {
    single { OkHttpModule.provideOkHttpClient(get()) }
    single(named("Directions")) { RetrofitModule.provideDirectionsRetrofit(get()) }
    single { IdentityManager() }
    viewModel { DashboardViewModel2() }
    single { AnalyticsWidgetApiDefinition.instance(this, it) }
    single { AnalyticsWidgetRepository2Definition.instance(this, it) }
    single { ApiContextDefinition.instance(this, it) }
    single { ApiServiceDefinitionA(this, it) }
    single { ApiServiceDefinitionB(this, it) }
    single { ApiServiceDefinitionC(this, it) }
    single { ApiServiceDefinitionD(this, it) }
    single { ApiServiceDefinitionE(this, it) }
    single { ApiServiceDefinitionF(this, it) }
    single { AppStorageDefinition(this, it) }
    viewModel { AppViewModelDefinition.instance(this, it) }
    single { CalendarApiDefinition(it) }
    viewModel { BankLinkViewModelDefinition.instance(this, it) }
    single { BankRulesRepositoryDefinition.instance(this, it) }
    viewModel { BareViewModelDefinition.instance(this, it) }
    viewModel { BaseViewModelDefinition.instance(this, it) }
    viewModel { BookingRepositoryDefinition(it) }
    single { AnalyticsRepositoryDefinition(it) }
    single { CategoryRepositoryDefinition.create(this, it) }
    single { ClientApiDefinition.create(this, it) }
    single { ClientRepositoryDefinition(it) }
    single { ClientRepositoryDefinition.create(this, it) }
    single { ContextServiceDefinition.instance(this, it) }
    single { ContextStorageDefinition.instance(this, it) }
    single { DataSourceDefinitionA(this, it) }
    single { DataSourceDefinitionB(this, it) }
    viewModel { DefaultHelper(it) }
    viewModel { DefaultsViewModelDefinition.instance(this, it) }
    viewModel { EmptyStateDefinition(this, it) }
    viewModel { EmptyViewModelDefinition.instance(this, it) }
    single { ImageLoader(it) }
    single { LandlordApiDefinition.instance(this, it) }
    single { LandlordConfigDefinition(it) }
    single { LandlordRepositoryDefinition.instance(this, it) }
    single { BookingApiDefinition(it) }
    single { ClientsApiDefinition(it) }
    viewModel { ListManagementViewModelDefinition(it) }
    viewModel { ListingRepositoryDefinition(it) }
    single { AnalyticsDefinition(it) }
    single { LocationServiceDefinition(this, it) }
    single { MaintenanceRequestApiDefinition.instance(this, it) }
    single { NetworkContextDefinition.instance(this, it) }
    single { OnboardingApiDefinition(it) }
    single { OnboardingControllerDefinition.create(this, it) }
    single { ReminderApiDefinition(it) }
    viewModel { PaymentViewModelDefinition.create(this, it) }
    viewModel { PaymentsViewModelDefinition.create(this, it) }
    single { PlacesClientDefinition(it) }
    single { PlacesClientDefinition2(this, it) }
    single { PlacesRepositoryDefinition(this, it) }
    viewModel { PlainViewModelDefinition.instance(this, it) }
    single { PrescreeningQuestionApiDefinition.create(this, it) }
    viewModel { ProfileRepositoryDefinition(it) }
    viewModel { PropertyEstimateViewModelDefinition.instance(this, it) }
    single { PropertyListingApiDefinition.create(this, it) }
    viewModel { ReconciliationViewModelDefinition.instance(this, it) }
    single { ReminderCategoryApiDefinition.create(this, it) }
    single { ReportRepositoryDefinition.create(this, it) }
    viewModel { ReportsViewModelDefinition.create(this, it) }
    single { RepositoryDefinitionB2(this, it) }
    single { RepositoryDefinitionC(this, it) }
    single(named("UnauthorisedLandlordStudioInstance")) { RetrofitClientDefinition.instance(this, it) }
    single(named("LandlordStudio")) { NetworkModuleDefinition2(it) }
    single { RetrofitServiceDefinitionA(this, it) }
    viewModel { ScreenViewModelDefinition.instance(this, it) }
    viewModel { AddressSearchRepositoryDefinition(it) }
    single { AuthManagerDefinition(it) }
    single { AccountApiDefinition(it) }
    single { SiftAnalyticsInitializerDefinition.instance(this, it) }
    viewModel { StringArgViewModelDefinition.instance(this, it) }
    viewModel { SettingsRepositoryDefinition(it) }
    single { TransactionCategoryApiDefinition.create(this, it) }
    single { LocationTrackerDefinition(it) }
    single { ViewDataSourceDefinition(this, it) }
    viewModel { ViewModelDefinitionA(this, it) }
    viewModel { ViewModelDefinitionB2(this, it) }
    viewModel { ViewModelDefinitionC2(this, it) }
    viewModel { ViewModelDefinitionD2(this, it) }
    single { ViewModelDefinitionE2(this, it) }
    viewModel { ViewModelDefinitionF2(this, it) }
    viewModel { AuthRepositoryDefinition(it) }
}
