package core

import android.app.Application
import android.content.Context

/**
 * Holds the application context for code that has no Context of its own. The application sets
 * it at start ([init]); before that the running Application is used.
 */
object AppContextHolder {

    private var context: Context? = null

    @JvmStatic fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @JvmStatic fun getAppContext(): Context = context ?: currentApplication()
    @JvmStatic fun getApplicationContext(): Context = getAppContext()
    @JvmStatic fun context(): Context = getAppContext()

    /** ANR reports go to the crash reporter, which this build does not have. */
    @JvmStatic fun isAnrReportingEnabled(): Boolean = false

    private fun currentApplication(): Context {
        val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
        return app ?: throw IllegalStateException("No application context yet")
    }
}
