/*
 * Start screen that reports whether the accessibility service, the overlay permission and, from
 * SDK 33, the notification permission are in place, and wires five menu buttons to
 * MainMenuClickListener. onCreate must find statusText before refreshStatus runs, and onResume
 * calls refreshStatus each time the screen comes back, so changes made in system settings show up.
 * Both result launchers are registered as field initialisers, since registerForActivityResult has
 * to be called before the activity is started.
 */
package com.renvovel.opennavbar;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.settings.MainActivityResultListener;
import app.settings.MainMenuClickListener;

/**
 * Start screen: shows what the navigation bar still needs and leads to each setting.
 */
public final class MainActivity extends AppCompatActivity {
    /**
     * The second argument tells the two MainActivityResultListener instances apart, one per
     * launcher.
     */
    public final ActivityResultLauncher overlayPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainActivityResultListener(this, 0));
    public final ActivityResultLauncher notificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new MainActivityResultListener(this, 1));
    public TextView statusText;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        this.statusText = (TextView) findViewById(R.id.statusText);
        // The button order follows MainMenuClickListener's modes 0 to 4.
        int[] buttons = {R.id.btnSettings, R.id.btnAccessibility, R.id.btnOverlay, R.id.btnNotifications, R.id.btnAppDetails};
        for (int mode = 0; mode < buttons.length; mode++) {
            findViewById(buttons[mode]).setOnClickListener(new MainMenuClickListener(this, mode));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshStatus();
    }

    /**
     * Builds one status line per check, joined with newlines; below SDK 33 only two lines appear.
     */
    public final void refreshStatus() {
        StringBuilder sb = new StringBuilder();
        sb.append(getString(isServiceEnabled() ? R.string.status_service_on : R.string.status_service_off));
        sb.append('\n').append(getString(Settings.canDrawOverlays(this) ? R.string.status_overlay_on : R.string.status_overlay_off));
        // Notifications need a runtime permission only from SDK 33.
        if (Build.VERSION.SDK_INT >= 33) {
            boolean granted = checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
            sb.append('\n').append(getString(granted ? R.string.status_notifications_on : R.string.status_notifications_off));
        }
        this.statusText.setText(sb.toString());
    }

    private boolean isServiceEnabled() {
        // The setting is a colon-separated list of flattened component names, or null when nothing
        // has been stored.
        String enabled = Settings.Secure.getString(getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null) {
            return false;
        }
        ComponentName service = new ComponentName(this, NavigationOverlayService.class);
        for (String name : enabled.split(":")) {
            // Comparing parsed ComponentNames instead of strings matches both the short "pkg/.Cls"
            // and the full class form; a malformed entry parses to null, and equals rejects null.
            if (service.equals(ComponentName.unflattenFromString(name))) {
                return true;
            }
        }
        return false;
    }
}
