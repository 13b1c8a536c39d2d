package start

import androidx.lifecycle.SavedStateHandle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import com.valsaria.landlordstudio.MyApplication
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer

/** The app's Koin graph: every definition it loads can be created. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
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
            // MyApplication started the graph: appModule and definitionsModule.
            val koin = GlobalContext.get()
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
