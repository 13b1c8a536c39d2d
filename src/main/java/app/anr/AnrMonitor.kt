/*
 * Polls every 500 ms on one background thread for processes in an error state, and sends an
 * AnrReport when this app's own uid is listed as not responding. start schedules checkRunnable,
 * which gets the ActivityManager and passes it to reportErrorProcesses. A report goes out only
 * when the main thread is judged stuck and its state string differs from the last one sent, so a
 * repeated state is reported once. Each method returns early when CrashShield.isObjectCrashing is
 * true for this class.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import instrument.AnrReport
import instrument.ReportUploader
import core.AppContextHolder
import shield.CrashShield
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object AnrMonitor {

    /**
     * Read once when the object initializes; each error entry's uid is compared with it, so ANRs
     * of other apps are ignored.
     */
    private val myUid = Process.myUid()
    /**
     * A single thread means checks never overlap, so lastThreadState is written by one scheduled
     * run at a time.
     */
    private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * State string of the last ANR reported; it is updated only when a report is built.
     */
    private var lastThreadState = ""

    private val checkRunnable: Runnable = Runnable {
        checkProcessErrors()
    }

    private fun checkProcessErrors() {
        if (CrashShield.isObjectCrashing(AnrMonitor::class.java)) return
        try {
            val activityManager =
                AppContextHolder.getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            reportErrorProcesses(activityManager)
        } catch (ignored: Exception) {
            // Ignore
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrMonitor::class.java)
        }
    }

    @JvmStatic
    fun reportErrorProcesses(manager: ActivityManager?) {
        if (CrashShield.isObjectCrashing(AnrMonitor::class.java)) return
        if (manager == null) return

        try {
            // The platform returns null when no process is in an error state, which ends this
            // check at once.
            val errors = manager.processesInErrorState ?: return
            for (processInfo in errors) {
                // Both must hold, so crashed processes and other apps' ANRs are skipped.
                if (processInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                    processInfo.uid == myUid
                ) {
                    val mainThread = Looper.getMainLooper().thread
                    val threadState = ReportUploader.getStateString(mainThread)

                    // If two polls 500 ms apart see the same state string, the second sends
                    // nothing.
                    if (threadState != lastThreadState && ReportUploader.isThreadStuck(mainThread)) {
                        // Recorded before send, so if send throws, the same state is not sent
                        // again.
                        lastThreadState = threadState
                        AnrReport.Builder.create(processInfo.shortMsg, threadState).send()
                    }
                }
            }
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrMonitor::class.java)
        }
    }

    @JvmStatic
    fun start() {
        if (CrashShield.isObjectCrashing(AnrMonitor::class.java)) return
        try {
            // The delay counts from the end of one check to the start of the next, and the first
            // check runs at once; each call to start adds another chain of checks.
            scheduler.scheduleWithFixedDelay(
                checkRunnable,
                /* initialDelay = */ 0,
                /* delay = */ 500,
                TimeUnit.MILLISECONDS
            )
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrMonitor::class.java)
        }
    }
}
