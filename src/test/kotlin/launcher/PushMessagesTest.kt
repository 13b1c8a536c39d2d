/*
 * A Robolectric test checks that the manifest routes the messaging-event action in the app's
 * package to LSFirebaseMessagingService alone. It then drives the service directly with a new
 * token, a message whose receiver is "intercom_sdk", and a message without that receiver. Nothing
 * is asserted after those calls, so they pass as long as none throws.
 */
package launcher

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.valsaria.landlordstudio.LSFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Push messages: the messaging event reaches LSFirebaseMessagingService, which hands Intercom's pushes and tokens on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushMessagesTest {
    @Test
    fun messagingEventReachesTheService() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // single() fails if no service, or more than one, answers the action.
        val found = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        assertEquals(LSFirebaseMessagingService::class.java.name, found.single().serviceInfo.name)

        val service = Robolectric.setupService(LSFirebaseMessagingService::class.java)
        service.onNewToken("device-token")
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("receiver", "intercom_sdk"); putString("message", "Hi") }))
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("title", "not Intercom's") }))
    }
}
