/*
 * Turns failed HTTP responses into dialogs. handleError may be called off the main thread: it
 * first records a caller tag from the stack, then posts handleHttpError to the UI thread.
 * handleHttpError dismisses the progress dialog and chooses by status code: 401 offers logout, 404
 * restarts the main screen, 409 and 422 show the server's first error message, and any other code,
 * or any exception while reading the body, shows a retry/cancel error that logs an analytics
 * event. Its finally block closes the response on every path.
 */
package app.landlord.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class NetworkErrorHelper {

  /**
   * Returns the class of the frame just after this helper's frames. The prefix is stripped, "$1"
   * dropped, other "$" become "_", and the result is cut to 37 chars, so "UE_" plus tag is at most
   * 40. "com.valsaria.landlordstudio.UI.Foo$Bar$1" becomes "UI.Foo_Bar".
   */
  private static String callerTag() {
    StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
    String caller = null;
    boolean instance = false;
    // The loop walks from the top of the stack. instance records whether the previous frame was in
    // this file, so caller ends as the last frame that directly follows a helper frame.
    for (int i = 0; i < stackTrace.length; i++) {
      boolean internalClass = stackTrace[i].getFileName().equals("NetworkErrorHelper.java");
      if (instance && !internalClass) {
        caller = stackTrace[i].getClassName();
      }
      instance = internalClass;
    }
    caller = caller.replaceAll("com.valsaria.landlordstudio.", "");
    caller = caller.replaceAll("\\$1", "");
    caller = caller.replaceAll("\\$", "_");
    caller = caller.substring(0, Math.min(caller.length(), 37));
    return caller;
  }

  /**
   * Adapts the dialog click signature to a Runnable; the dialog and button index are ignored.
   */
  private static void runPositive(Runnable action, DialogInterface dialog, int which) {
    action.run();
  }

  private static void runNegative(Runnable action, DialogInterface dialog, int which) {
    action.run();
  }

  private static void handleHttpError(
      SweetAlertDialog pdialog, Response response, Activity ctx, Runnable okAction,
      Runnable cancelAction, String tag) {
    // The progress dialog is dismissed first so it does not remain behind whichever dialog
    // follows.
    pdialog.dismiss();
    try {
      int code = response.code();
      switch (code) {
        case 401:
          showLogoutDialog(ctx);
          break;
        case 404:
          showRefreshDialog(ctx);
          break;
        case 409:
        case 422:
          // Expects a body shaped like {"Errors":[{"Message":...}]}. A missing key, an empty array
          // or unparsable text throws and lands in the catch, which shows the generic error
          // instead.
          JSONObject jsonObject = new JSONObject(response.body().string());
          JSONArray errors = jsonObject.getJSONArray("Errors");
          String msg = errors.getJSONObject(0).getString("Message");

          // Okay has no listener, so this dialog only closes; the retry and cancel actions are not
          // run for validation errors.
          new AlertDialog.Builder(ctx)
              .setTitle("Validation Error")
              .setIcon(android.R.drawable.ic_dialog_alert)
              .setMessage(msg)
              .setPositiveButton("Okay", null)
              .show();
          break;
        default:
          showUnknownError(ctx, okAction, cancelAction, tag);
          break;
      }
    } catch (Exception e) {
      showUnknownError(ctx, okAction, cancelAction, tag);
    } finally {
      // Closing in finally releases the response whether a dialog was shown or an exception was
      // caught.
      response.close();
    }
  }

  public static void showUnknownError(
      Context ctx, Runnable okAction, Runnable cancelAction, String tag) {

    // The tag becomes part of the event name, so each calling screen logs its own event.
    AnalyticsLogger.logEvent2("UE_" + tag, null);
    new AlertDialog.Builder(ctx)
        .setTitle("Error")
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setMessage("An unknown error occurred.\n\nPlease try again or contact us at help@support.example")
          .setPositiveButton("Retry", (d, w) -> runPositive(okAction,d,w))
          .setNegativeButton("Cancel", (d, w) -> runNegative(cancelAction,d,w))
          .show();
  }

  public static void handleError(
      final Activity ctx,
      final Response response,
      final Runnable okAction,
      final Runnable cancelAction,
      final SweetAlertDialog pdialog) {

        // The tag is captured here, on the calling thread, because inside the posted lambda the
        // stack no longer contains the original caller.
        final String tag = callerTag();

    // runOnUiThread runs the lambda at once when already on the UI thread and otherwise posts it;
    // the dialogs must be built on the UI thread.
    ctx.runOnUiThread(
        () -> handleHttpError(pdialog, response, ctx, okAction, cancelAction, tag));
  }

  public static void showRefreshDialog(final Context ctx) {
    new AlertDialog.Builder(ctx)
        .setTitle("Error")
        .setIcon(android.R.drawable.ic_dialog_info)
        .setMessage("Your data has been updated by another device or via the website, " +
            "we will now refresh your data. Please try your operation again.")
        .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            // NEW_TASK with CLEAR_TASK discards the current back stack, so the user lands on a
            // freshly started main screen.
            Intent intent = new Intent().setClassName(ctx, "com.valsaria.landlordstudio.UI.view.main.MainActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ctx.startActivity(intent);
          }
        })
        .show();
  }

  public static void showLogoutDialog(final Context ctx) {
    new AlertDialog.Builder(ctx)
        .setTitle("Error")
        .setIcon(android.R.drawable.ic_dialog_info)
        .setMessage("There was an unexpected error, please login and try again. If you continue to see this message, contact us at help@support.example.")
        .setPositiveButton("Logout", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            // The session is cleared before the login screen is started in a new, cleared task.
            AppUtils.clearSession();
            Intent intent = new Intent().setClassName(ctx, "com.valsaria.landlordstudio.UI.view.login.LoginActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ctx.startActivity(intent);
          }
        })
        .show();
  }
}
