package app.di

import android.app.Application
import app.repository.SessionChecker
import coil.ImageLoader
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * SessionChecker takes two dependencies, both resolved by their inferred constructor parameter
 * types.
 */
internal val SessionCheckerDefinition: Scope.(ParametersHolder) -> SessionChecker = {
    SessionChecker(get(), get())
}

// Definition for ImageLoader
object ImageLoaderDefinition {
    fun create(scope: Scope, params: ParametersHolder): ImageLoader {
        // Delegates to ImageLoaderModule, resolving only the Application and OkHttpClient it takes.
        return ImageLoaderModule.provideImageLoader(
            scope.get<Application>(),
            scope.get<OkHttpClient>()
        )
    }
}
