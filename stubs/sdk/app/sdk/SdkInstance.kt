// Stand-in for the Mixpanel analytics client (com.mixpanel.android:mixpanel-android's MixpanelAPI),
// which the app holds as SdkInstance: tracked events go to Android's log, nothing is sent.
package app.sdk

import android.util.Log
import org.json.JSONObject

class SdkInstance {
    fun track(eventName: String, properties: JSONObject?) {
        Log.i("Mixpanel", "$eventName $properties")
    }
}
