package app.di

import android.app.Application
import coil.ImageLoader
import okhttp3.OkHttpClient

/** Images of the signed-in API (listing photos, property icons) load through the authenticated client. */
object ImageLoaderModule {
    fun provideImageLoader(application: Application, okHttpClient: OkHttpClient): ImageLoader =
        ImageLoader.Builder(application).okHttpClient(okHttpClient).build()
}
