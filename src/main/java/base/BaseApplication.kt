package base

import android.app.Application
import core.AppContextHolder

/**
 * The application's base: before the app's own start-up runs, it makes the application context
 * reachable for code without a Context of its own (AppContextHolder).
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContextHolder.init(this)
    }
}
