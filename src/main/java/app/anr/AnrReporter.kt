/*
 * Runs one setup per process: initialize uploads stored ANR reports when reporting is enabled,
 * then starts AnrMonitor polling. sendAnrReports reads the report files, keeps the valid ones,
 * sorts them with compareSeverity and posts the first five as a JSON array. The upload callback
 * gets that same sorted list and deletes those five only when the response has no error and its
 * "success" flag is true.
 */
package app.anr

import instrument.AnrReport
import instrument.ReportUploader
import org.json.JSONArray
import org.json.JSONException
import core.AppContextHolder
import sdk.LookupItem
import shield.CrashShield
import util.PickerStyle
import java.util.concurrent.atomic.AtomicBoolean

object AnrReporter {

    private val initialized = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun initialize() {
        if (CrashShield.isObjectCrashing(AnrReporter::class.java)) return
        try {
            // The flag is set before the work, so if a later step throws, initialize will not try
            // again.
            if (initialized.getAndSet(true)) return
            if (AppContextHolder.isAnrReportingEnabled()) {
                sendAnrReports()
            }
            // The monitor starts even when ANR reporting is disabled; only the upload of stored
            // reports is skipped.
            AnrMonitor.start()
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrReporter::class.java)
        }
    }

    @JvmStatic
    fun sendAnrReports() {
        if (CrashShield.isObjectCrashing(AnrReporter::class.java)) return
        try {
            if (PickerStyle.isDisabled()) return
            val reports: List<AnrReport> =
                ReportUploader.listReportFiles()
                    .map { file -> AnrReport.Builder.fromFile(file) }
                    .filter { it.isValid() }
                    .sortedWith { r1, r2 -> compareReports(r1, r2) }
            val reportsData = JSONArray()
            // At most five reports are sent at once
            for (i in 0 until minOf(reports.size, 5)) {
                reportsData.put(reports[i])
            }
            ReportUploader.post("anr_reports", reportsData) { response ->
                onReportsUploaded(reports, response)
            }
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrReporter::class.java)
        }
    }

    private fun compareReports(r1: AnrReport, r2: AnrReport): Int {
        if (CrashShield.isObjectCrashing(AnrReporter::class.java)) return 0
        // Returns 0 when the shield is active or on failure, so that pair counts as equal.
        return try {
            r1.compareSeverity(r2)
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrReporter::class.java)
            0
        }
    }

    private fun onReportsUploaded(reports: List<AnrReport>, response: LookupItem) {
        if (CrashShield.isObjectCrashing(AnrReporter::class.java)) return
        try {
            // A null JSON body fails the == true test; a body without "success" makes getBoolean
            // throw a JSONException, which is caught below, and nothing is deleted.
            if (response.getError() == null && response.getJson()?.getBoolean("success") == true) {
                // Matches the five indices that were posted: with 8 valid reports, 0–4 are sent
                // and deleted and 5–7 stay on disk for the next call.
                for (report in reports.take(5)) {
                    report.delete()
                }
            }
        } catch (ignored: JSONException) {
            // do nothing
        } catch (t: Throwable) {
            CrashShield.handleThrowable(t, AnrReporter::class.java)
        }
    }
}
