/*
 * Static helpers backed by the single Application object, which onCreate stores in instance; other
 * classes use getAppResources to look up raw resources by name. The status string and the timer
 * start are plain statics shared by every caller, so a second startTimer restarts the one shared
 * clock.
 */
package org.calsaza.dialog;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.widget.Toast;

/**
 * The application: keeps itself for static access to its resources, and holds the small helpers
 * for messages, the loading status, timing and mail.
 */
public class AppContext extends Application {

	private static AppContext instance;
	private static String status = "";
	private static long timerStart;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static Resources getAppResources() {
		// instance stays null until Application.onCreate has run.
		return instance.getResources();
	}

	public static void showError(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
	}

	public static void showMessage(Context context, String message) {
		// Messages appear as a short toast; errors appear as a dialog whose OK button, having no
		// listener, only closes it.
		showToast(context, message);
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void reset() {
		status = "";
	}

	public static void setStatus(String text) {
		status = text;
		Log.d("AppContext", "status: " + status);
	}

	public static void startTimer() {
		timerStart = System.currentTimeMillis();
	}

	/**
	 * Returns the milliseconds since startTimer.
	 */
	public static long stopTimer(String label) {
		long elapsed = System.currentTimeMillis() - timerStart;
		// An empty label skips the log but still returns the time, so a start at 1000 ms and a
		// stop at 1250 ms return 250.
		if (label.length() > 0)
			Log.d("AppContext", label + ": " + elapsed + " ms");
		return elapsed;
	}

	public static void sendEmail(Context context, String to, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		// message/rfc822 asks for apps that handle mail, and the chooser lets the user pick one.
		context.startActivity(Intent.createChooser(intent, subject));
	}
}
