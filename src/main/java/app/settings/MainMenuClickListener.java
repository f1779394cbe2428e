/*
 * Click handler for the main screen's buttons, choosing its action by mode. Modes 0, 1 and the
 * default start screens directly, while modes 2 and 3 go through the activity's result launchers
 * so a result comes back. Modes 1 and the default catch a failed start and show a short error
 * toast instead.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.renvovel.opennavbar.MainActivity;
import com.renvovel.opennavbar.R;
import com.renvovel.opennavbar.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainMenuClickListener implements View.OnClickListener {
	// 0: settings, 1: accessibility settings, 2: overlay permission, 3: notification permission, otherwise: app details
	public final int mode;
	public final MainActivity owner;

	public MainMenuClickListener(MainActivity mainActivity, int mode) {
		this.mode = mode;
		this.owner = mainActivity;
	}

	@Override
	public final void onClick(View view) {
		switch (this.mode) {
			case 0:
				Intrinsics.checkNotNullParameter(this.owner, "this$0");
				MainActivity mainActivity = this.owner;
				Intent settingsIntent = new Intent(mainActivity, (Class<?>) SettingsActivity.class);
				mainActivity.startActivity(settingsIntent);
				break;
			case 1:
				MainActivity mainActivity2 = this.owner;
				Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
				try {
					Intent accessibilityIntent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
					mainActivity2.startActivity(accessibilityIntent);
					// A long toast leaves time to read the hint after the settings
					// screen opens.
					Toast.makeText(mainActivity2, mainActivity2.getString(R.string.msg_accessibility_hint), Toast.LENGTH_LONG).show();
				} catch (Exception unused) {
					// Any exception from startActivity lands here, and the hint toast is then
					// never shown.
					Toast.makeText(mainActivity2, mainActivity2.getString(R.string.error_open_settings), Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				Intrinsics.checkNotNullParameter(this.owner, "this$0");
				MainActivity mainActivity3 = this.owner;
				// Launches only while the permission is missing; if it is already held the click
				// does nothing.
				if (!Settings.canDrawOverlays(mainActivity3)) {
					// The package URI narrows the permission screen to this app, e.g. package:
					// followed by this app's package name.
					Intent overlayIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + mainActivity3.getPackageName()));
					mainActivity3.overlayPermissionLauncher.launch(overlayIntent);
				}
				break;
			case 3:
				Intrinsics.checkNotNullParameter(this.owner, "this$0");
				MainActivity mainActivity4 = this.owner;
				// API 33 is the first level with a runtime notification permission; below it the
				// click does nothing.
				if (Build.VERSION.SDK_INT >= 33) {
					mainActivity4.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
				}
				break;
			default:
				Intrinsics.checkNotNullParameter(this.owner, "this$0");
				MainActivity mainActivity5 = this.owner;
				try {
					Intent detailsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
					detailsIntent.setData(Uri.parse("package:" + mainActivity5.getPackageName()));
					// NEW_TASK is set on this intent only; the other starts in this method use the
					// default task.
					detailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mainActivity5.startActivity(detailsIntent);
				} catch (Exception detailsError) {
					// Falls back to the general settings screen, and shows the error toast only if
					// that start also fails.
					try {
						mainActivity5.startActivity(new Intent("android.settings.SETTINGS"));
					} catch (Exception settingsError) {
						Toast.makeText(mainActivity5, mainActivity5.getString(R.string.error_open_settings), Toast.LENGTH_SHORT).show();
					}
				}
				break;
		}
	}
}
