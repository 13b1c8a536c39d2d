package tracking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valsaria.landlordstudio.data.service.LocationTrackingService

/**
 * Sends LocationTrackingService its commands as intent actions ("ACTION_INIT", "ACTION_START",
 * "ACTION_PAUSE", "ACTION_RESUME", "ACTION_STOP"; "ACTION_ATTACH" with the screen's extras, which the
 * notification reopens).
 */
object TrackingCommands {

    fun sendCommand(context: Context, action: String) {
        attach(context, action, null)
    }

    fun attach(context: Context, action: String, extras: Bundle?) {
        val intent = Intent(context, LocationTrackingService::class.java).setAction(action)
        extras?.let { intent.putExtras(it) }
        context.startService(intent)
    }
}
