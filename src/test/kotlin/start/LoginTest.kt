/*
 * Drives LoginActivity inside a Compose test rule against a stub server started per test instance.
 * It covers sign-in, a wrong password, two-factor success and failure, registration, Google
 * sign-in and password reset. A rule chain runs an outer resource around the activity rule. Before
 * launch, that resource points the app at the stub, clears stored preferences and starts the login
 * Koin graph. After the activity ends, it stops Koin and closes the server. Outcomes are read from
 * both the stub's store and PreferenceStore.
 */
package start

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.UI.view.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.valsaria.landlordstudio.MyApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer
import storage.PreferenceStore

/** Signing in, registering and signing in with Google, through LoginActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class LoginTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and an empty
     * account store.
     */
    private val server = StubServer.start()

    /**
     * This is not a rule on its own; it runs only inside the chain, so the outer setup happens
     * before the activity launches.
     */
    val rule = createAndroidComposeRule<LoginActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            pointAppAt(server)
            PreferenceStore.getInstance(ApplicationProvider.getApplicationContext()).clear()
            startLoginGraph()
        }

        override fun after() {
            stopKoin()
            server.close()
        }
    }).around(rule)

    /**
     * Fills both fields through the view ids and clicks the main button. What the click does
     * depends on whether the screen is in login or register mode.
     */
    private fun submit(email: String, password: String) {
        rule.activity.findViewById<EditText>(R.id.editEmail)!!.setText(email)
        rule.activity.findViewById<EditText>(R.id.editPassword)!!.setText(password)
        rule.activity.findViewById<Button>(R.id.email_login_button)!!.performClick()
    }

    /**
     * The main button reads "Register" in register mode, and clicking buttonRegister switches to
     * login mode. If the screen is already in login mode, nothing is clicked.
     */
    private fun toLoginMode() {
        if (rule.activity.findViewById<Button>(R.id.email_login_button)!!.text == "Register") {
            rule.activity.findViewById<Button>(R.id.buttonRegister)!!.performClick()
        }
    }

    /**
     * Keeps every intent the activity has started. nextStartedActivity removes each intent as it
     * is read, and mainOpened is called many times while polling.
     */
    private val started = mutableListOf<Intent>()

    /** Whether LoginActivity has started the main screen (its own start of the sign-in picker aside). */
    private fun mainOpened(): Boolean {
        // Drains the queue until nextStartedActivity returns null.
        while (true) started += shadowOf(rule.activity).nextStartedActivity ?: break
        return started.any { it.component?.className == "com.valsaria.landlordstudio.UI.view.main.MainActivity" }
    }

    @Test
    fun logInStoresTheSessionAndOpensTheMainScreen() {
        // The returned account is compared below with the account that the saved token resolves to
        // on the stub.
        val account = server.store.addAccount("owner@example.com", "secret123")
        toLoginMode()
        submit("owner@example.com", "secret123")
        waitFor { mainOpened() }
        assertEquals("owner@example.com", PreferenceStore.getString("loggedInEmail"))
        assertEquals(account, server.store.byToken(PreferenceStore.getString("access_token")))
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        server.store.addAccount("owner@example.com", "secret123")
        toLoginMode()
        submit("owner@example.com", "wrong-password")
        // The progress dialog shows first; the error comes as an alert.
        waitFor { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!
        assertEquals("The email address or password is incorrect.", message.text.toString())
        assertFalse(mainOpened())
        // A failed sign-in must leave no access token stored.
        assertNull(PreferenceStore.getString("access_token"))
    }

    @Test
    fun twoFactorCodeCompletesTheLogIn() {
        server.store.addAccount("owner@example.com", "secret123").twoFactor = true
        toLoginMode()
        submit("owner@example.com", "secret123")
        // The code is only known once the login request has reached the stub, so the test waits
        // for it before reading.
        waitFor { server.store.lastCodeSentTo("owner@example.com") != null }
        val code = server.store.lastCodeSentTo("owner@example.com")!!
        // assertExists throws until the OTP field tagged "otp" is composed, so runCatching turns
        // it into a poll.
        waitFor { runCatching { rule.onNodeWithTag("otp").assertExists() }.isSuccess }
        rule.onNodeWithTag("otp").performTextInput(code)
        // Each round lets Compose settle before the started intents are drained.
        waitFor { rule.waitForIdle(); mainOpened() }
        // Exactly one verify request shows the code was submitted once.
        assertEquals(1, server.requests("/api/Account/VerifyLogin").size)
        assertEquals("owner@example.com", PreferenceStore.getString("loggedInEmail"))
    }

    @Test
    fun wrongTwoFactorCodeShowsTheServersMessage() {
        server.store.addAccount("owner@example.com", "secret123").twoFactor = true
        toLoginMode()
        submit("owner@example.com", "secret123")
        waitFor { rule.waitForIdle(); runCatching { rule.onNodeWithTag("otp").assertExists() }.isSuccess }
        // Picks a code that cannot equal the one sent: 000000 normally, or 111111 if the stub
        // happened to send 000000.
        val wrong = if (server.store.lastCodeSentTo("owner@example.com") == "000000") "111111" else "000000"
        rule.onNodeWithTag("otp").performTextInput(wrong)
        waitFor { rule.waitForIdle(); ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The code you entered is incorrect.", ShadowToast.getTextOfLatestToast())
        assertFalse(mainOpened())
    }

    @Test
    fun registerCreatesTheAccount() {
        // A device that never logged in opens in register mode.
        assertEquals("Register", rule.activity.findViewById<Button>(R.id.email_login_button)!!.text)
        // The screen starts in register mode, so this submit registers the account; there is no
        // toLoginMode call first.
        submit("new@example.com", "secret123")
        waitFor { mainOpened() }
        assertEquals("new@example.com", server.store.account("new@example.com")!!.email)
        assertEquals("new@example.com", PreferenceStore.getString("loggedInEmail"))
    }

    @Test
    fun googleSignInRegistersTheExternalAccount() {
        // Maps the token the picker result will carry to the email the stub resolves it to.
        server.store.externalEmails["google-id-token"] = "g@example.com"
        rule.activity.findViewById<Button>(R.id.btnLoginGmail)!!.performClick()
        // The Google button starts the sign-in picker for a result, with request code 9001.
        val signIn = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(9001, signIn.requestCode)
        // Removes the picker's own entry from the started-activity queue, so mainOpened sees only
        // later starts.
        shadowOf(rule.activity).nextStartedActivity
        // Returns a successful result carrying the idToken extra, as the picker would.
        shadowOf(rule.activity).receiveResult(signIn.intent, android.app.Activity.RESULT_OK,
            Intent().putExtra("idToken", "google-id-token"))
        waitFor { mainOpened() }
        assertEquals("2", server.store.account("g@example.com")!!.externalProvider)
        assertEquals("g@example.com", PreferenceStore.getString("loggedInEmail"))
    }

    @Test
    fun forgotPasswordSendsTheResetEmail() {
        server.store.addAccount("owner@example.com", "secret123")
        toLoginMode()
        rule.activity.findViewById<EditText>(R.id.editEmail)!!.setText("owner@example.com")
        rule.activity.findViewById<Button>(R.id.btnForgetPassword)!!.performClick()
        // The reset request is sent asynchronously, so the test polls until the stub records it.
        waitFor { server.store.passwordResets.isNotEmpty() }
        assertEquals(listOf("owner@example.com"), server.store.passwordResets)
    }
}
