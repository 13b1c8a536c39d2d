/*
 * Static hooks that forward to analytics: initAll logs sign-up then registration completion, and
 * restoreState logs a login with the saved Bundle.
 */
package app.landlord.ui;

import android.os.Bundle;

public abstract class AppBootstrap {

  public static void initAll() {
    AnalyticsLogger.logSignUp();
    RegistrationTracker.logRegistrationComplete();
  }

  public static void restoreState(Bundle savedInstanceState) {
    AnalyticsLogger.logLogin(savedInstanceState);
  }
}
