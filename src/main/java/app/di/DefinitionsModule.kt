package app.di

import app.di2.OkHttpModule
import app.di2.RetrofitModule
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
    viewModel { EmptyStateDefinition(this, it) }
}
