package start

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.definitionsModule
import app.di2.ApiModule
import app.preferences.PreferencesRepositoryImpl
import app.preferences.UserSettingsRepository
import app.repository.MfaRepository
import app.repository.MfaRepositoryImpl
import app.repository.PropertyRepositoryImpl
import base.BaseApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer

/** The app's Koin graph: every definition it loads can be created. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class KoinGraphTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionResolves() {
        StubServer.start().use { server ->
            pointAppAt(server)
            val koin = startKoin {
                androidContext(ApplicationProvider.getApplicationContext<Application>())
                // appModule waits for other areas' view models; its bindings that these definitions use:
                modules(definitionsModule, module {
                    single { ApiModule.providePropertyApi(get(named("LandlordStudio"))) }
                    single { PropertyRepositoryImpl(propertiesApi = get(), applicationContext = get()) }
                    single { ApiModule.provideLoginApi(get(named("UnauthorisedLandlordStudioInstance"))) }
                    single<MfaRepository> { MfaRepositoryImpl(loginApi = get(), applicationContext = get()) }
                    single<UserSettingsRepository> { PreferencesRepositoryImpl(application = get()) }
                })
            }.koin
            val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
            // View models that take a saved state or an id get them as parameters, as their screens pass them.
            val failures = definitions.mapNotNull { d ->
                runCatching { koin.get<Any>(d.primaryType, d.qualifier) { parametersOf(SavedStateHandle(), "1") } }
                    .exceptionOrNull()?.let { e -> "${d.primaryType.simpleName}: ${generateSequence(e) { it.cause }.last()}" }
            }
            assertEquals(emptyList<String>(), failures)
        }
    }
}
